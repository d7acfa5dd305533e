/*
 * Puts a company's detail record, its extended record and a percent string into one serializable
 * object.
 */
package com.rallato.clientapp.bean.policysupport;

import com.rallato.clientapp.bean.CompanyDetailBean;
import com.rallato.clientapp.bean.CompanyExtendBean;

import java.io.Serializable;

/**
 * 文件描述：合并返回结果
 */

public class CompanyAndExtendVO implements Serializable {
    private CompanyExtendBean companyExtend;
    private CompanyDetailBean companyInfo;
    /**
     * A string, so no range or format is enforced; the value is kept exactly as received.
     */
    private String percent;

    public CompanyExtendBean getCompanyExtend() {
        return companyExtend;
    }

    public CompanyDetailBean getCompanyInfo() {
        return companyInfo;
    }

    public String getPercent() {
        return percent;
    }

    public void setCompanyExtend(CompanyExtendBean companyExtend) {
        this.companyExtend = companyExtend;
    }

    public void setCompanyInfo(CompanyDetailBean companyInfo) {
        this.companyInfo = companyInfo;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }
}
