/*
 * Carries an integer and three lists of ApplicationBean as a plain data holder marked with
 * IApiBean. Each getter returns the stored reference and each setter replaces it, with no copying
 * or checks. Every field starts null, so callers must handle null lists until the matching setter
 * has run.
 */
package com.rallato.clientapp.rallato.newhome.bean;

import com.rallato.clientapp.common.common.api.bean.IApiBean;
import com.rallato.clientapp.rallato.ApplicationBean;

import java.util.List;

public class UserApplicationModel implements IApiBean {
    private Integer                  extendField;
    private List<ApplicationBean> firstApplication;
    private List<ApplicationBean> otherApplication;
    private List<ApplicationBean> topApplication;

    public Integer getExtendField() {
        return extendField;
    }

    public List<ApplicationBean> getFirstApplication() {
        return firstApplication;
    }

    public List<ApplicationBean> getOtherApplication() {
        return otherApplication;
    }

    public List<ApplicationBean> getTopApplication() {
        return topApplication;
    }

    public void setExtendField(Integer extendField) {
        this.extendField = extendField;
    }

    /**
     * The list is stored as given, so later changes the caller makes to it show through the
     * getters.
     */
    public void setFirstApplication(List<ApplicationBean> firstApplication) {
        this.firstApplication = firstApplication;
    }

    public void setOtherApplication(List<ApplicationBean> otherApplication) {
        this.otherApplication = otherApplication;
    }

    public void setTopApplication(List<ApplicationBean> topApplication) {
        this.topApplication = topApplication;
    }
}
