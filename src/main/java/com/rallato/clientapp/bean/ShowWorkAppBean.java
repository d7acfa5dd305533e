/*
 * Groups the work application module's entries into two lists of CompanyApplicationBean,
 * commanApps and enterpriseApps; both are null until set, and each setter stores the list it is
 * given without copying it.
 */
package com.rallato.clientapp.bean;

import com.rallato.library.bean.BaseBean;

import java.util.List;

/**
 * @description: 工作应用模块
 */
public class ShowWorkAppBean extends BaseBean {

    private List<CompanyApplicationBean> commanApps;
    private List<CompanyApplicationBean> enterpriseApps;

    public List<CompanyApplicationBean> getCommanApps() {
        return commanApps;
    }

    public List<CompanyApplicationBean> getEnterpriseApps() {
        return enterpriseApps;
    }

    public void setCommanApps(List<CompanyApplicationBean> commanApps) {
        this.commanApps = commanApps;
    }

    public void setEnterpriseApps(List<CompanyApplicationBean> enterpriseApps) {
        this.enterpriseApps = enterpriseApps;
    }
}
