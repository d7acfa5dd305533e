package com.rallato.clientapp.rallato.serviceprogress.common.bean;

import com.rallato.clientapp.common.common.api.bean.IApiBean;

import java.util.List;

/**
 * One status group of the "all cases" overview: the status and the first cases in it.
 */
public class CaseRetModel<T> implements IApiBean {
    private Integer count;
    private int statusCode;
    private String statusName;
    private List<T> caseInfoList;

    public Integer getCount() {
        return count;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusName() {
        return statusName;
    }

    public List<T> getCaseInfoList() {
        return caseInfoList;
    }
}
