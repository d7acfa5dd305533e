/*
 * Holds one search-result card sent as a chat message, and turns it into display data according to
 * the numeric code in titleKey. Whoever builds the message fills the public fields directly;
 * titleKey is set only through setTitleKey. getCommonKvList builds the label/value rows that
 * QiyuQzdSearchH5DetailMsgViewHolder lays out, while getQiyuProductDetail builds a ProductDetail
 * with a title, url, code-specific description and fallback picture link. Both methods switch on
 * the same set of codes, and any other code gives an empty row list and a detail with no
 * description or picture set.
 */
package com.rallato.clientapp.rallato.nationalKledgeBureau.qiyu;

import android.text.TextUtils;
import android.util.Pair;

import com.qiyukf.unicorn.api.ProductDetail;
import com.rallato.clientapp.qiyukf.message.CommonQiyuAttachment;
import com.rallato.clientapp.qiyukf.message.CommonQiyuViewHolder;
import com.rallato.clientapp.vendor.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 商标知产安卓搜索 H5 详情消息
 */

//查询相关案例详情
public class QiyuQzdSearchH5DetailMsgAttachment extends CommonQiyuAttachment {

    /**
     * The getters only read these fields back, and nothing in this class checks or normalises
     * them.
     */
    public String title;
    public String url;
    public String oriUrl;
    public String iconUrl;
    public String subTitle; //子标题
    public String subType;
    public String tradeStatus;
    /**
     * Selects the card variant, and is read by both builder methods and by the view holder on bind
     * and on click.
     */
    private int titleKey;
    public String companyName;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getOriUrl() {
        return oriUrl;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTradeStatus() {
        return tradeStatus;
    }

    public String getSubType() {
        return subType;
    }

    public int getTitleKey() {
        return titleKey;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setTitleKey(int titleKey) {
        this.titleKey = titleKey;
    }

    public QiyuQzdSearchH5DetailMsgAttachment() {
        // Every construction records this class's own name as the target class in the base
        // attachment.
        setTargetClass(QiyuQzdSearchH5DetailMsgAttachment.class.getName());
    }


    @Override
    public CommonQiyuViewHolder createViewHolder() {
        // Each call makes a new holder, and that holder casts the bound attachment back to this
        // type.
        return new QiyuQzdSearchH5DetailMsgViewHolder();
    }

    @Override
    public List<Pair<String, String>> getCommonKvList() {
        // Starts empty, so an unlisted code returns an empty list, which the holder handles by
        // hiding both rows.
        List<Pair<String, String>> resultList = new ArrayList<>();
        // Code 8110 gives two rows; 8111, 8112, 8114, 8118 and 8300 give one labelled row; 8113,
        // 8115, 8116 and 8117 give one row whose value is empty, so the holder shows only its key.
        switch (getTitleKey()) {
            //案例状态
            case 8110:
                resultList.add(new Pair<>("国际分类：", StringUtils2.orDefault(getSubTitle(), "--")));
                resultList.add(new Pair<>("案件状态：", StringUtils2.orDefault(getTradeStatus(), "--")));
                break;
            //登记日期
            case 8111:
                // The subtitle passes through splitString2Array, so "a b" is shown as "a" while a
                // single word is kept whole.
                resultList.add(new Pair<>("登记日期：", splitString2Array(StringUtils2.orDefault(getSubTitle(), "--"))));
                break;
            case 8112:
                resultList.add(new Pair<>("案件状态：", StringUtils2.orDefault(getSubTitle(), "--")));
                break;
            case 8114:
                resultList.add(new Pair<>("作者：", StringUtils2.orDefault(getSubTitle(), "--")));
                break;
            case 8113:
                resultList.add(new Pair<>("查看详情", ""));
                break;
            case 8115:
                // Here the subtitle itself goes in the key slot with an empty value, so the holder
                // shows it as a label and hides the value view.
                resultList.add(new Pair<>(StringUtils2.orDefault(getSubTitle(), "--"), ""));
                break;
            case 8116:
            case 8117:
                resultList.add(new Pair<>(StringUtils2.orDefault(getSubTitle(), "--"), ""));
                break;
            case 8118:
                resultList.add(new Pair<>("结案日期:", StringUtils2.orDefault(getSubTitle(), "--")));
                break;
            case 8300:
                resultList.add(new Pair<>("法定代表人：", StringUtils2.orDefault(getSubTitle(), "--")));
                break;
            default:
                break;
        }
        return resultList;
    }


    @Override
    public String getQiyuTitle() {
        return StringUtils2.orDefault(title, "--");
    }

    @Override
    public ProductDetail getQiyuProductDetail() {
        // Title and url are set for every code; description and picture are set only for the codes
        // listed below.
        ProductDetail.Builder builder = new ProductDetail.Builder();
        builder.setTitle(StringUtils2.orDefault(title, "--"));
        builder.setUrl(StringUtils2.orDefault(url, "--"));
        builder.setNote("");
        switch (getTitleKey()) {
            case 8110:
                // Joins the same two rows that getCommonKvList returns for this code into one
                // description, with a newline between them.
                builder.setDesc("国际分类：" + StringUtils2.orDefault(getSubTitle(), "--") + "\n" + "案件状态：" + StringUtils2.orDefault(getTradeStatus(), "--"));
                // Each listed code falls back to its own fixed picture link when no icon url is
                // set.
                builder.setPicture(StringUtils2.orDefault(getIconUrl(), "https://oss.example/APP/201911/295935885d5340249d7ce57f202763cb.png"));
                break;
            case 8111:
                builder.setDesc("登记日期：" + splitString2Array(StringUtils2.orDefault(getSubTitle(), "--")));
                builder.setPicture(StringUtils2.orDefault(getIconUrl(), "https://oss.example/APP/201911/25782d6c96874dbe9f0886efd18bb37c.png"));
                break;
            case 8112:
                builder.setDesc("案件状态：" + StringUtils2.orDefault(getSubTitle(), "--"));
                builder.setPicture(StringUtils2.orDefault(getIconUrl(), "https://oss.example/APP/201911/a10ecc66c8824edfb800842cea97db58.png"));
                break;
            case 8114:
                builder.setDesc("作者：" + StringUtils2.orDefault(getSubTitle(), "--"));
                builder.setPicture(StringUtils2.orDefault(getIconUrl(), "https://oss.example/APP/201911/0bb378d19f7642cc9f094dd979a7bb6d.png"));
                break;
            case 8113:
                builder.setDesc("查看详情");
                builder.setPicture(StringUtils2.orDefault(getIconUrl(), "https://oss.example/APP/201911/3087ff6deeb14f11a63c4b16c83fdda4.png"));
                break;
            case 8115:
                builder.setDesc("");
                builder.setPicture(StringUtils2.orDefault(getIconUrl(), "https://oss.example/APP/201911/ccf2069b4b77461789669d2979cfa17f.png"));
                break;
            case 8116:
                builder.setDesc(StringUtils2.orDefault(getSubTitle(), "--"));
                builder.setPicture(StringUtils2.orDefault(getIconUrl(), "https://oss.example/APP/201911/3d936addd343445087b72f8b88399e65.png"));
                break;
            case 8117:
                builder.setDesc(StringUtils2.orDefault(getSubTitle(), "--"));
                builder.setPicture(StringUtils2.orDefault(getIconUrl(), "https://oss.example/APP/201911/3ed2ff82b5cd4c19ad5029949cbbc49e.png"));
                break;
            case 8118:
                builder.setDesc("结案日期：" + StringUtils2.orDefault(getSubTitle(), "--"));
                builder.setPicture(StringUtils2.orDefault(getIconUrl(), "https://oss.example/APP/201911/8db235c15dc34e76a87094c816986d6b.png"));
                break;
            case 8300:
                builder.setDesc("法定代表人：" + StringUtils2.orDefault(getSubTitle(), "--"));
                builder.setPicture(StringUtils2.orDefault(getIconUrl(), "https://oss.example/APP/201911/c65467a0ac654c1fb86d115374805b35.png"));
                break;
            default:
                break;
        }
        return builder.build();
    }

    private String splitString2Array(String time) {
        // The input comes back unchanged unless the split yields exactly two non-empty parts.
        String result = time;
        try {
            // split drops trailing empty strings, so "a " yields one part and is kept whole, " b"
            // yields an empty first part and is kept, and "a b c" yields three parts and is kept.
            String[] arys = time.split(" ");
            if ((arys.length == 2) && (!TextUtils.isEmpty(arys[0])) && (!TextUtils.isEmpty(arys[1]))) {
                result = arys[0];
            }
        } catch (Exception e) {
            // Any exception from the split, such as the one a null input raises, gives an empty
            // string instead of propagating.
            result = "";
        }
        return result;
    }
}
