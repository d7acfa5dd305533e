/*
 * Carries case count data for an overview screen and turns the raw values into display-ready
 * forms. Total counts are nullable Integers that their getters return as text: null becomes "--",
 * and any other value goes through StringUtils2.formatIntWithLimit with a limit of 999999 and "--"
 * as fallback. Each change flag is an Integer whose getter returns a boolean that is true only for
 * the value 1. The per-category StateItemBean lists are public fields, so they can be filled
 * directly; their getters return the same list references.
 */
package com.rallato.clientapp.bean.policysupport.ipoverview;

import com.rallato.clientapp.common.widget.statecardview.ProgressStateViewBean;
import com.rallato.clientapp.vendor.utils.StringUtils2;
import com.rallato.library.bean.BaseBean;

import java.util.List;

public class AppCaseCountInfo extends BaseBean {
    //商标案件个数
    private Integer caseTrademarkCount;
    //版权案件个数
    private Integer caseCopyrightCount;
    //财税案件个数
    private Integer caseFinanceCount;
    //项目申报个数
    private Integer caseProjectCount;
    /**
     * These totals are kept as Integer, not int, so a missing value stays null and displays as
     * "--" instead of 0.
     */
    private Integer publicityCount;
    private Integer patentCount;
    private Integer copyrightCount;
    private Integer trademarkCount;
    private Integer casePatentChange;
    private Integer caseTrademarkChange;
    private Integer caseCopyrightChange;
    private Integer caseFinanceChange;
    private Integer caseProjectChange;
    /**
     * Only the exact value 1 maps to true. Null, 0 and 2 all read as false. Example:
     * casePatentChange = 1 gives true, and casePatentChange = null gives false. The null check
     * must come first, or the Integer comparison would throw when unboxing null.
     */
    public boolean getCasePatentChange() {
        return casePatentChange !=null && casePatentChange == 1;
    }
    /**
     * Same rule as getCasePatentChange: only 1 means true.
     */
    public boolean getCaseTrademarkChange() {
        return caseTrademarkChange !=null && caseTrademarkChange == 1;
    }
    public boolean getCaseCopyrightChange() {
        return caseCopyrightChange !=null && caseCopyrightChange == 1;
    }
    public boolean getCaseFinanceChange() {
        return caseFinanceChange !=null && caseFinanceChange == 1;
    }
    public boolean getCaseProjectChange(){
        return caseProjectChange !=null && caseProjectChange == 1;
    }
    //专利个数数据
    public List<ProgressStateViewBean.StateItemBean> patentCountList;

    /**
     * Returns the public field directly, so a caller that changes the list also changes this
     * bean's data.
     */
    public List<ProgressStateViewBean.StateItemBean> getPatentCountList() {
        return patentCountList;
    }
    //商标个数数据
    public List<ProgressStateViewBean.StateItemBean> trademkCountList;
    public List<ProgressStateViewBean.StateItemBean> getTrademkCountList() {
        return trademkCountList;
    }

    //版权个数数据
    public List<ProgressStateViewBean.StateItemBean> copyCountList;

    public List<ProgressStateViewBean.StateItemBean> getCopyCountList() {
        return copyCountList;

    }
    //财税个数数据
    public List<ProgressStateViewBean.StateItemBean> financeCountList;

    public List<ProgressStateViewBean.StateItemBean> getFinanceCountList() {
        return financeCountList;
    }

    //项目个数数据
    public List<ProgressStateViewBean.StateItemBean> projectCountList;

    public List<ProgressStateViewBean.StateItemBean> getProjectCountList() {
        return projectCountList;
    }

    /**
     * Checks for null before calling the formatter, so formatIntWithLimit only ever gets a real
     * number. Example: null returns "--", and 42 is passed on with the 999999 limit.
     */
    public String getPublicityCount() {
        if(publicityCount==null){
            return "--";
        }
        return StringUtils2.formatIntWithLimit(publicityCount, 999999,"--");
    }

    /**
     * Same null and limit handling as getPublicityCount, applied to patentCount.
     */
    public String getPatentCount() {
        if(patentCount==null){
            return "--";
        }
        return StringUtils2.formatIntWithLimit(patentCount, 999999,"--");
    }

    public String getCopyrightCount() {
        if(copyrightCount==null){
            return "--";
        }
        return StringUtils2.formatIntWithLimit(copyrightCount, 999999,"--");
    }

    /**
     * Same null and limit handling as getPublicityCount, applied to trademarkCount.
     */
    public String getTrademarkCount() {
        if(trademarkCount==null){
            return "--";
        }
        return StringUtils2.formatIntWithLimit(trademarkCount, 999999,"--");
    }

    /**
     * The setters take Integer, and the getters return String, so reading a count and writing it
     * back is not possible without parsing.
     */
    public void setPublicityCount(Integer publicityCount) {
        this.publicityCount = publicityCount;
    }

    public void setPatentCount(Integer patentCount) {
        this.patentCount = patentCount;
    }

    public void setCopyrightCount(Integer copyrightCount) {
        this.copyrightCount = copyrightCount;
    }

    public void setTrademarkCount(Integer trademarkCount) {
        this.trademarkCount = trademarkCount;
    }

    /**
     * Stores the raw flag. Any value other than 1, including null, makes the matching boolean
     * getter return false.
     */
    public void setCasePatentChange(Integer casePatentChange) {
        this.casePatentChange = casePatentChange;
    }

    public void setCaseTrademarkChange(Integer caseTrademarkChange) {
        this.caseTrademarkChange = caseTrademarkChange;
    }

    public void setCaseCopyrightChange(Integer caseCopyrightChange) {
        this.caseCopyrightChange = caseCopyrightChange;
    }

    public void setCaseFinanceChange(Integer caseFinanceChange) {
        this.caseFinanceChange = caseFinanceChange;
    }

    public void setCaseProjectChange(Integer caseProjectChange) {
        this.caseProjectChange = caseProjectChange;
    }
}
