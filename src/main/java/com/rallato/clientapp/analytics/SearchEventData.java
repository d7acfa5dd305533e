/*
 * Serializable, mutable holder of search parameters that AnalyticsTracker.reportSearch reads
 * through its getters. Callers fill it with setters. Any string field left unset stays null and is
 * reported as an empty string.
 */
package com.rallato.clientapp.analytics;

import java.io.Serializable;

/**
 * @name 搜索事件的数据模版
 */

public class SearchEventData implements Serializable{

    /**
     * 搜索关键字
     */
    private String searchKey;
    /**
     * 是否有搜索结果
     */
    private Boolean isResult;
    /**
     * 搜索目标
     */
    private String searchTarget;
    /**
     * 搜索类型
     */
    private String searchType;
    /**
     * 搜索条件
     */
    private String conditions;
    /**
     * 工单状态
     */
    private String caseState;

    /**
     * Leaves every field null; set the wanted ones before reporting.
     */
    public SearchEventData() {
    }

    public String getCaseState() {
        return caseState;
    }

    public String getConditions() {
        return conditions;
    }

    /**
     * Returns the boxed flag, which is null when setResult was never called; reportSearch then
     * sends the text "null" rather than an empty string.
     */
    public Boolean getResult() {
        return isResult;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public String getSearchTarget() {
        return searchTarget;
    }

    public String getSearchType() {
        return searchType;
    }

    public void setCaseState(String caseState) {
        this.caseState = caseState;
    }

    public void setConditions(String conditions) {
        this.conditions = conditions;
    }

    public void setResult(Boolean result) {
        isResult = result;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void setSearchTarget(String searchTarget) {
        this.searchTarget = searchTarget;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }
}
