/*
 * Carries a patent case or a trademark for consultation screens and exposes it through CaseInfo.
 * getCaseId, getCaseName and getCaseState read caseId, caseName and casePro, while getCaseClassy
 * always returns an empty string. One constructor fills only trademark fields, another copies case
 * fields from a CaseListItemInfoModel, and the empty one leaves everything unset. caseType is kept
 * as text, and getCaseType turns it into an int only when it is all digits.
 */
package com.rallato.clientapp.bean.consultation;

import com.rallato.clientapp.bean.policysupport.patent.CaseListItemInfoModel;
import com.rallato.clientapp.analytics.CaseInfo;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.clientapp.vendor.utils.StringUtils;
import com.rallato.clientapp.vendor.utils.TextCheckUtils;
import com.rallato.library.bean.BaseBean;

/**
 * 描述：专利咨询（带case）实体
 */
public class CaseConsultationBean extends BaseBean implements CaseInfo {
    /**
     * Public flag, false by default, with no getter or setter.
     */
    public boolean isOrderCaseProgressActivityJump = false;

    /**
     * 专利图标
     */
    public String iconUrl;
    /**
     * 专利名称
     */
    public String caseName;
    public String caseTypeName;
    /**
     * 专利类型
     */
    public String caseType;
    /**
     * 专利流程
     */
    public String casePro;
    /**
     * 专利ID
     */
    public String caseId;
    /**
     * 专利code
     */
    public String caseCode;
    /**
     * 首字头像
     */
    public String caseHeadStr;
    public String tradeMarkId;
    public String tradeMarkName;
    public String tradeMarkClassy;
    public String tradeMarkPro;
    /**
     * Private, unlike the other fields; getType maps null or blank to an empty string.
     */
    private String type;

    @Override
    public String getCaseId() {
        return caseId;
    }

    @Override
    public String getCaseName() {
        return caseName;
    }

    public String getCasePro() {
        return casePro;
    }

    /**
     * Returns the same casePro value as getCasePro.
     */
    @Override
    public String getCaseState() {
        return casePro;
    }

    /**
     * Returns 0 when caseType is null, blank or holds any non-digit, and parses it otherwise. For
     * example, "2" gives 2, while "-1", "A2" and "" all give 0, because the minus sign is not a
     * digit.
     */
    public int getCaseType() {
        return !StringUtils.isBlankOrNull(caseType) ? (TextCheckUtils.isDigitsOnly(caseType) ? ParseUtils.parseInt(caseType) : 0) : 0;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * Raw text, which may be null, unlike the int that getCaseType returns.
     */
    public String getStringCaseType() {
        return caseType;
    }

    public String getTradeMarkClassy() {
        return tradeMarkClassy;
    }

    public String getTradeMarkId() {
        return tradeMarkId;
    }

    public String getTradeMarkName() {
        return tradeMarkName;
    }

    public String getTradeMarkPro() {
        return tradeMarkPro;
    }

    public String getType() {
        return StringUtils.isBlankOrNull(type) ? "" : type;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public void setCaseName(String caseName) {
        this.caseName = caseName;
    }

    public void setCasePro(String casePro) {
        this.casePro = casePro;
    }

    public void setCaseType(String caseType) {
        this.caseType = caseType;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setTradeMarkClassy(String tradeMarkClassy) {
        this.tradeMarkClassy = tradeMarkClassy;
    }

    public void setTradeMarkId(String tradeMarkId) {
        this.tradeMarkId = tradeMarkId;
    }

    public void setTradeMarkName(String tradeMarkName) {
        this.tradeMarkName = tradeMarkName;
    }

    public void setTradeMarkPro(String tradeMarkPro) {
        this.tradeMarkPro = tradeMarkPro;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Trademark constructor. The class number is stored as text through String.valueOf, so 25
     * becomes "25". caseId, caseName and caseType stay null, so getCaseId and getCaseName return
     * null and getCaseType returns 0.
     */
    public CaseConsultationBean(String iconUrl, String tradeMarkName, int tradeMarkClassy, String tradeMarkPro, String tradeMarkId) {
        this.iconUrl = iconUrl;
        this.tradeMarkName = tradeMarkName;
        this.tradeMarkClassy = String.valueOf(tradeMarkClassy);
        this.tradeMarkPro = tradeMarkPro;
        this.tradeMarkId = tradeMarkId;
    }

    /**
     * caseInfoModel is dereferenced at once, so it must not be null. The patent type goes through
     * String.valueOf and is parsed back later by getCaseType. iconUrl and all trademark fields
     * stay null.
     */
    public CaseConsultationBean(CaseListItemInfoModel caseInfoModel) {
        this.caseName = caseInfoModel.getCaseName();
        this.caseType = String.valueOf(caseInfoModel.getPatentType());
        this.casePro = caseInfoModel.getCaseState();
        this.caseId = caseInfoModel.getCaseId();
        this.type = caseInfoModel.getType();
    }

    public CaseConsultationBean() {

    }

    /**
     * Always empty, even when tradeMarkClassy is set by the trademark constructor.
     */
    @Override
    public String getCaseClassy() {
        return "";
    }
}
