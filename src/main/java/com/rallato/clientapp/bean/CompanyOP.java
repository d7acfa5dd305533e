/*
 * Pairs a company's id and name with a list of CompanyOptionBean entries. The list is stored and
 * returned as the same reference.
 */
package com.rallato.clientapp.bean;

import com.rallato.clientapp.org.userdetail.bean.CompanyOptionBean;
import com.rallato.library.bean.BaseBean;

import java.util.List;

public class CompanyOP extends BaseBean {
    private String companyId;
    private String companyName;
    /**
     * Stays null until setCustomData runs, so callers check for null before iterating.
     */
    private List<CompanyOptionBean> customData;

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public List<CompanyOptionBean> getCustomData() {
        return customData;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCustomData(List<CompanyOptionBean> customData) {
        this.customData = customData;
    }
}
