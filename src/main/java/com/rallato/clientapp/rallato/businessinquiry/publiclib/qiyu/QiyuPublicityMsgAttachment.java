/*
 * Carries a publicity case, as a name and a type kept as text, inside a chat message, and feeds
 * the chat widget its display data. createViewHolder pairs it with QiyuPublicityMsgViewHolder.
 * That holder reads getCaseName and the numeric getCaseType when the message is shown or tapped.
 * The product-detail and title methods build the card's text from the case name, with "--" used as
 * a fallback.
 */
package com.rallato.clientapp.rallato.businessinquiry.publiclib.qiyu;

import android.util.Pair;

import com.qiyukf.unicorn.api.ProductDetail;
import com.rallato.clientapp.qiyukf.message.CommonQiyuAttachment;
import com.rallato.clientapp.qiyukf.message.CommonQiyuViewHolder;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.clientapp.vendor.utils.StringUtils2;
import com.rallato.clientapp.vendor.utils.TextCheckUtils;

import java.util.ArrayList;
import java.util.List;

public class QiyuPublicityMsgAttachment extends CommonQiyuAttachment {
    public String caseName;
    public String caseType;

    public QiyuPublicityMsgAttachment() {
        // Records this class's own name with the base attachment. Subclasses copying this
        // constructor must pass their own class.
        setTargetClass(QiyuPublicityMsgAttachment.class.getName());
    }

    @Override // com.rallato.clientapp.qiyukf.message.CommonQiyuAttachment
    public CommonQiyuViewHolder createViewHolder() {
        return new QiyuPublicityMsgViewHolder();
    }

    public String getCaseClassy() {
        // Always empty here. No case class is carried by this attachment.
        return "";
    }

    public String getCaseName() {
        return this.caseName;
    }

    public int getCaseType() {
        // Converts the stored text to a number, falling back to 0. For example, "2" passes both
        // checks and yields 2, while null, blank or a value with non-digits yields 0 without
        // parsing.
        if (StringUtils.isBlankOrNull(this.caseType) || !TextCheckUtils.isDigitsOnly(this.caseType)) {
            return 0;
        }
        return ParseUtils.parseInt(this.caseType);
    }

    @Override // com.rallato.clientapp.qiyukf.message.CommonQiyuAttachment
    public List<Pair<String, String>> getCommonKvList() {
        // One entry only: a fixed label paired with an empty value.
        List arrayList = new ArrayList<>();
        arrayList.add(new Pair("查看详情", ""));
        return arrayList;
    }

    @Override // com.rallato.clientapp.qiyukf.message.CommonQiyuAttachment
    public ProductDetail getQiyuProductDetail() {
        ProductDetail.Builder builder = new ProductDetail.Builder();
        // StringUtils2.orDefault supplies "--" in place of the case name when it is missing, and
        // getQiyuTitle uses the same fallback.
        builder.setTitle(StringUtils2.orDefault(this.caseName, "--"));
        builder.setDesc("");
        builder.setNote("");
        // Description and note stay empty. The picture is one fixed image address shared by every
        // case.
        builder.setPicture("https://public-oss.example/APP/201911/9fb596d4b02d414ca4504bd33fdca921.png");
        return builder.build();
    }

    @Override // com.rallato.clientapp.qiyukf.message.CommonQiyuAttachment
    public String getQiyuTitle() {
        return StringUtils2.orDefault(this.caseName, "--");
    }

    public String getStringCaseType() {
        // Returns the raw text, unlike getCaseType, which converts it and falls back to 0.
        return this.caseType;
    }

    public void setCaseName(String caseName) {
        this.caseName = caseName;
    }

    public void setCaseType(String caseType) {
        this.caseType = caseType;
    }
}
