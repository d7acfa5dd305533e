/*
 * Holds an Integer extendField and two CompanyApplicationBean lists, the commonly used first ones
 * and the others; each is null until set and stored as given.
 */
package com.rallato.clientapp.bean;

import com.rallato.library.bean.BaseBean;

import java.util.List;

public class UserApplicationModel extends BaseBean {

    private Integer extendField;
    /**
     * 企业常用应用
     */
    private List<CompanyApplicationBean> firstApplication;

    /**
     * Kept apart from firstApplication; no code here moves or merges entries between the two
     * lists.
     */
    private List<CompanyApplicationBean> otherApplication;

    public Integer getExtendField() {
        return extendField;
    }

    public List<CompanyApplicationBean> getFirstApplication() {
        return firstApplication;
    }

    public List<CompanyApplicationBean> getOtherApplication() {
        return otherApplication;
    }

    public void setExtendField(Integer extendField) {
        this.extendField = extendField;
    }

    public void setFirstApplication(List<CompanyApplicationBean> firstApplication) {
        this.firstApplication = firstApplication;
    }

    public void setOtherApplication(List<CompanyApplicationBean> otherApplication) {
        this.otherApplication = otherApplication;
    }
}
