/*
 * Detail row for the project list that implements CaseInfo from its id, name and state and reports
 * a fixed view type. It mixes boxed Integer fields, which can be null, with primitive long
 * timestamps, which default to 0. It also holds display strings for progress, stage and status
 * names and a trademark icon URL.
 */
package com.rallato.clientapp.bean.policysupport;

import com.rallato.clientapp.analytics.CaseInfo;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

/**
 * describe  : 项目管理 -> cell详情数据
 */
public class PolicyListDetailBean extends BaseBean implements ClickableBean , CaseInfo {

    /**
     * Boxed Integer, so null means no amount was supplied, and unboxing it into an int then throws
     * NullPointerException. Check it before doing arithmetic; the type also limits the amount to
     * 2147483647.
     */
    private Integer publictiyAmount;// 申报金额
    private Integer batch;// 申报批次
    /**
     * Primitive long, so a missing date reads as 0 rather than null; check for 0 before formatting
     * it.
     */
    private long applyDate;// 申报日期
    private String caseId;// 项目ID
    private String caseName;// 项目名称
    private String caseState;// 项目状态
    private String rateProgressName; //项目进度字符串
    private String trademarkUrl;// 商标图标的URL
    /**
     * Like applyDate, 0 until set, with no null state.
     */
    private long updateTime;
    private String stageName;
    private String statusName;

    public long getApplyDate() {
        return applyDate;
    }

    public Integer getBatch() {
        return batch;
    }

    @Override
    public String getCaseId() {
        return caseId;
    }

    @Override
    public String getCaseName() {
        return caseName;
    }

    @Override
    public String getCaseState() {
        return caseState;
    }

    public Integer getPublictiyAmount() {
        return publictiyAmount;
    }

    public String getRateProgressName() {
        return rateProgressName;
    }

    public String getStageName() {
        return stageName;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getTrademarkUrl() {
        return trademarkUrl;
    }


    public long getUpdateTime() {
        return updateTime;
    }

    public void setApplyDate(long applyDate) {
        this.applyDate = applyDate;
    }

    public void setBatch(Integer batch) {
        this.batch = batch;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public void setCaseName(String caseName) {
        this.caseName = caseName;
    }

    public void setCaseState(String caseState) {
        this.caseState = caseState;
    }

    public void setPublictiyAmount(Integer publictiyAmount) {
        this.publictiyAmount = publictiyAmount;
    }

    public void setRateProgressName(String rateProgressName) {
        this.rateProgressName = rateProgressName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public void setTrademarkUrl(String trademarkUrl) {
        this.trademarkUrl = trademarkUrl;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Empty string, the same as NewestCaseInfoBean, since this row stores no case classification.
     */
    @Override
    public String getCaseClassy() {
        return "";
    }

    @Override
    public int getItemViewType() {
        return 337;
    }
}
