/*
 * Holds the detail record of a single patent case: names, numbers, parties and status as plain
 * strings, plus a list of fee entries and a list of notice items. Two date fields are stored as
 * raw numeric text; their getters parse that text with ParseUtils.parseLong and format it with
 * DateUtils2.formatDate, and return "" when it is null or empty. caseType is also stored as text
 * and returned as an int, with 0 when it is blank or null. All other getters return the stored
 * value unchanged.
 */
package com.rallato.clientapp.bean.policysupport.patent;

import com.rallato.clientapp.bean.policysupport.copyright.CopyrightNoticeItemBean;
import com.rallato.clientapp.vendor.utils.CheckUtils;
import com.rallato.clientapp.vendor.utils.DateUtils2;
import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.library.bean.BaseBean;

import java.util.List;

public class AppPatentCaseDetailModel extends BaseBean {
    //申请编号
    private String applyNumber;
    //申请时间
    private String applyTime;
    //授权日期
    private String authorizationDate;
    //授权编号 or 注册号
    private String authorizationNumber;
    //案件名称（专利案件名称）
    private String caseName;
    //类别
    private String caseType;
    //国别
    private String country;
    //客户地址
    private String custAdderss;
    //客户名称
    private String custName;
    //费用列表
    private List<ExpensesManageModel> expensesManages;
    //第一申请人
    private String firstApply;
    //专利发明人
    private String inventorName;
    private String other;
    //申请人
    private String requestCostName;
    //专利状态
    private String appStatus;
    //信息列表
    private List<CopyrightNoticeItemBean> noticeVos;


    /**
     * Returned as stored; this class does not interpret the status.
     */
    public String getAppStatus() {
        return appStatus;
    }

    public String getApplyNumber() {
        return applyNumber;
    }

    /**
     * Getter and setter are asymmetric: setApplyTime stores raw text, while this returns formatted
     * text, so the getter's result should not be fed back into the setter. A null or empty string
     * returns "" without any parsing.
     */
    public String getApplyTime() {
        if(applyTime!=null && applyTime.length()>0){
            return DateUtils2.formatDate(ParseUtils.parseLong(applyTime));
        }
        return "";
    }

    /**
     * Same conversion as getApplyTime. Only null and length 0 are skipped, so a string of spaces
     * still goes to ParseUtils.parseLong.
     */
    public String getAuthorizationDate() {
        if(authorizationDate!=null && authorizationDate.length()>0){
            return DateUtils2.formatDate(ParseUtils.parseLong(authorizationDate));
        }
        return "";
    }

    public String getAuthorizationNumber() {
        return authorizationNumber;
    }

    public String getCaseName() {
        return caseName;
    }

    /**
     * The guard uses CheckUtils.isBlankOrNull before ParseUtils.parseInt, so null returns 0
     * without parsing. Example: "2" gives 2. Because the fallback is 0, a missing type cannot be
     * told apart from a type stored as "0".
     */
    public int getCaseType() {
        if(!CheckUtils.isBlankOrNull(caseType)){
            return ParseUtils.parseInt(caseType);
        }
        return 0;
    }

    public String getCountry() {
        return country;
    }

    public String getCustAdderss() {
        return custAdderss;
    }

    public String getCustName() {
        return custName;
    }

    /**
     * Returns the stored list reference, or null if it was never set.
     */
    public List<ExpensesManageModel> getExpensesManages() {
        return expensesManages;
    }

    public String getFirstApply() {
        return firstApply;
    }

    public String getInventorName() {
        return inventorName;
    }

    public List<CopyrightNoticeItemBean> getNoticeVos() {
        return noticeVos;
    }

    public String getOther() {
        return other;
    }

    public String getRequestCostName() {
        return requestCostName;
    }

    public void setAppStatus(String appStatus) {
        this.appStatus = appStatus;
    }

    public void setApplyNumber(String applyNumber) {
        this.applyNumber = applyNumber;
    }

    /**
     * Stores raw text; any formatting happens only in getApplyTime.
     */
    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public void setAuthorizationDate(String authorizationDate) {
        this.authorizationDate = authorizationDate;
    }

    public void setAuthorizationNumber(String authorizationNumber) {
        this.authorizationNumber = authorizationNumber;
    }

    public void setCaseName(String caseName) {
        this.caseName = caseName;
    }

    /**
     * Stores the raw string; getCaseType returns its parsed int form.
     */
    public void setCaseType(String caseType) {
        this.caseType = caseType;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCustAdderss(String custAdderss) {
        this.custAdderss = custAdderss;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public void setExpensesManages(List<ExpensesManageModel> expensesManages) {
        this.expensesManages = expensesManages;
    }

    public void setFirstApply(String firstApply) {
        this.firstApply = firstApply;
    }

    public void setInventorName(String inventorName) {
        this.inventorName = inventorName;
    }

    public void setNoticeVos(List<CopyrightNoticeItemBean> noticeVos) {
        this.noticeVos = noticeVos;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public void setRequestCostName(String requestCostName) {
        this.requestCostName = requestCostName;
    }
}
