/*
 * Serializable holder for the settings of an advanced search: conditions, keyword, target, type
 * and case state as strings, plus a result flag. Every field starts as null and is only read or
 * written through the matching getter and setter, which do no checks or conversion.
 */
package com.rallato.clientapp.common.common.mta.beans;

import com.rallato.clientapp.common.common.api.bean.IApiBean;

import java.io.Serializable;

/**
 * @Describe 高级搜索数据对象
 */
public class SearchProBean implements Serializable, IApiBean {
    private String conditions;//搜索条件
    private String searchKey;//搜索关键字
    private String searchTarget;//搜索标的
    private String searchType;//搜索类型
    private String caseState; //事件状态
    /**
     * Boxed Boolean, so null means unset and callers must check before unboxing; the accessors are
     * named getResult and setResult rather than after isResult.
     */
    private Boolean isResult;//搜索结果

    public String getCaseState() {
        return caseState;
    }

    public String getConditions() {
        return conditions;
    }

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
