/*
 * Carries a trademark case for consultation screens and maps it onto CaseInfo. getCaseName,
 * getCaseState and getCaseClassy read tradeMarkName, tradeMarkPro and tradeMarkClassy, and
 * getCaseId reads caseId. The seven-argument constructor fills trademark fields only, so caseId,
 * caseCode, type and bigtypename stay null until set.
 */
package com.rallato.clientapp.bean.consultation;

import com.rallato.clientapp.analytics.CaseInfo;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.library.bean.BaseBean;

public class TrademarkConsultationBean extends BaseBean implements CaseInfo {
    /**
     * Public flag, false by default, with no accessor.
     */
    public boolean isOrderCaseProgressActivityJump = false;

    /**
     * 商标图标
     */
    public String iconUrl;
    /**
     * 商标名称
     */
    public String tradeMarkName;
    /**
     * 商标流程状态
     */
    public String tradeMarkPro;
    /**
     * 商标注册号
     */
    public String tradeMarkNo;
    /**
     * 商标编号
     */
    public String tradeMarkId;
    /**
     * 申请类别编号
     */
    public String tradeMarkClassyId;
    /**
     * 申请类别
     */
    public String tradeMarkClassy;

    public String bigtypename;

    /**
     * Has no getter or setter, so it is read and written only through the public field.
     */
    public String caseCode;
    public String type;

    /**
     * Separate from tradeMarkId. getCaseId returns this field, which is null after the
     * seven-argument constructor.
     */
    public String caseId;

    public String getBigtypename() {
        return bigtypename;
    }

    @Override
    public String getCaseClassy() {
        return tradeMarkClassy;
    }

    @Override
    public String getCaseId() {
        return caseId;
    }

    @Override
    public String getCaseName() {
        return tradeMarkName;
    }

    @Override
    public String getCaseState() {
        return tradeMarkPro;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getTradeMarkClassy() {
        return tradeMarkClassy;
    }

    public String getTradeMarkClassyId() {
        return tradeMarkClassyId;
    }

    public String getTradeMarkId() {
        return tradeMarkId;
    }

    public String getTradeMarkName() {
        return tradeMarkName;
    }

    public String getTradeMarkNo() {
        return tradeMarkNo;
    }

    public String getTradeMarkPro() {
        return tradeMarkPro;
    }

    /**
     * Maps null or blank to "", so callers can compare without a null check, although the public
     * field itself may still hold null.
     */
    public String getType() {
        return StringUtils.isBlankOrNull(type) ? "" : type;
    }

    public void setBigtypename(String bigtypename) {
        this.bigtypename = bigtypename;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setTradeMarkClassy(String tradeMarkClassy) {
        this.tradeMarkClassy = tradeMarkClassy;
    }

    public void setTradeMarkClassyId(String tradeMarkClassyId) {
        this.tradeMarkClassyId = tradeMarkClassyId;
    }

    public void setTradeMarkId(String tradeMarkId) {
        this.tradeMarkId = tradeMarkId;
    }

    public void setTradeMarkName(String tradeMarkName) {
        this.tradeMarkName = tradeMarkName;
    }

    public void setTradeMarkNo(String tradeMarkNo) {
        this.tradeMarkNo = tradeMarkNo;
    }

    public void setTradeMarkPro(String tradeMarkPro) {
        this.tradeMarkPro = tradeMarkPro;
    }

    public void setType(String type) {
        this.type = type;
    }

    public TrademarkConsultationBean() {

    }

    /**
     * The argument order puts the class name before its id, then progress, registration number and
     * trademark id. All seven are Strings, so swapped arguments still compile.
     */
    public TrademarkConsultationBean(String iconUrl, String tradeMarkName, String tradeMarkClassy, String tradeMarkClassyId, String tradeMarkPro, String tradeMarkNo, String tradeMarkId) {
        this.iconUrl = iconUrl;
        this.tradeMarkName = tradeMarkName;
        this.tradeMarkClassy = tradeMarkClassy;
        this.tradeMarkClassyId = tradeMarkClassyId;
        this.tradeMarkPro = tradeMarkPro;
        this.tradeMarkNo = tradeMarkNo;
        this.tradeMarkId = tradeMarkId;
    }
}
