/*
 * Holds one trademark's progress data and exposes it through CaseInfo. The case name comes from
 * the trademark name, the case class from the class text (not its id), and the case state from the
 * progress text. Fields are public, so they can be set directly or through the seven-argument
 * constructor, whose parameter order matches the field order that follows it. The type getter
 * turns null or blank into an empty string.
 */
package com.rallato.clientapp.market.order.list.bean;

import com.rallato.clientapp.analytics.CaseInfo;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.library.bean.BaseBean;

/**
 * 商标的进度使用的bean
 */
public class TradeMarkInfoBean extends BaseBean implements CaseInfo {


    public TradeMarkInfoBean() {
    }

    /**
     * Seven strings in a fixed order; swapping two same-typed arguments would compile but put
     * values into the wrong fields. type, caseCode, caseId and bigtypename stay null under this
     * constructor.
     */
    public TradeMarkInfoBean(String iconUrl, String tradeMarkName, String tradeMarkClassy, String tradeMarkClassyId, String tradeMarkPro, String tradeMarkNo, String tradeMarkId) {
        this.iconUrl = iconUrl;
        this.tradeMarkName = tradeMarkName;
        this.tradeMarkClassy = tradeMarkClassy;
        this.tradeMarkClassyId = tradeMarkClassyId;
        this.tradeMarkPro = tradeMarkPro;
        this.tradeMarkNo = tradeMarkNo;
        this.tradeMarkId = tradeMarkId;
    }

    public String type;
    /**
     * Starts false; no member of this class reads or sets it.
     */
    public boolean isOrderCaseProgressActivityJump = false; // 是否需要做跳转操作
    public String caseCode;
    public String caseId; // 通用类id
    public String iconUrl;
    public String tradeMarkName;
    public String tradeMarkClassy;
    public String tradeMarkClassyId;
    public String tradeMarkPro;
    public String tradeMarkNo;
    public String tradeMarkId;
    public String bigtypename;

    public String getBigtypename() {
        return bigtypename;
    }

    public void setBigtypename(String bigtypename) {
        this.bigtypename = bigtypename;
    }

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    /**
     * Returns tradeMarkName, so CaseInfo callers and getTradeMarkName see the same value.
     */
    @Override
    public String getCaseName() {
        return tradeMarkName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getTradeMarkClassy() {
        return tradeMarkClassy;
    }

    public void setTradeMarkClassy(String tradeMarkClassy) {
        this.tradeMarkClassy = tradeMarkClassy;
    }

    public String getTradeMarkId() {
        return tradeMarkId;
    }

    public void setTradeMarkId(String tradeMarkId) {
        this.tradeMarkId = tradeMarkId;
    }

    /**
     * Returns the class text, tradeMarkClassy, not tradeMarkClassyId, as the CaseInfo class.
     */
    public String getCaseClassy() {
        return tradeMarkClassy;
    }

    /**
     * Returns tradeMarkPro, so the CaseInfo state is the trademark progress text.
     */
    @Override
    public String getCaseState() {
        return tradeMarkPro;
    }

    public String getTradeMarkName() {
        return tradeMarkName;
    }

    public void setTradeMarkName(String tradeMarkName) {
        this.tradeMarkName = tradeMarkName;
    }

    public String getTradeMarkPro() {
        return tradeMarkPro;
    }

    public void setTradeMarkPro(String tradeMarkPro) {
        this.tradeMarkPro = tradeMarkPro;
    }

    public String getTradeMarkClassyId() {
        return tradeMarkClassyId;
    }

    public void setTradeMarkClassyId(String tradeMarkClassyId) {
        this.tradeMarkClassyId = tradeMarkClassyId;
    }

    public String getTradeMarkNo() {
        return tradeMarkNo;
    }

    public void setTradeMarkNo(String tradeMarkNo) {
        this.tradeMarkNo = tradeMarkNo;
    }

    /**
     * Never returns null: null or blank gives "", and any other value is returned as stored.
     */
    public String getType() {
        if (StringUtils.isBlankOrNull(type)) {
            return "";
        }
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
