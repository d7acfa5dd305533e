/*
 * Holds an Integer extendField and two application lists, first and other, typed as BaseBean
 * rather than CompanyApplicationBean as in UserApplicationModel. Any BaseBean subclass, such as a
 * SpaceBean or TitleBean row, can therefore be placed among the entries. Lists are stored as given
 * and are null until set.
 */
package com.rallato.clientapp.bean;

import com.rallato.library.bean.BaseBean;

import java.util.List;

public class UiShowApplicationModel extends BaseBean {
    private Integer extendField;
    private List<BaseBean> firstApplication;
    private List<BaseBean> otherApplication;

    public Integer getExtendField() {
        return extendField;
    }

    public List<BaseBean> getFirstApplication() {
        return firstApplication;
    }

    public List<BaseBean> getOtherApplication() {
        return otherApplication;
    }

    public void setExtendField(Integer extendField) {
        this.extendField = extendField;
    }

    public void setFirstApplication(List<BaseBean> firstApplication) {
        this.firstApplication = firstApplication;
    }

    public void setOtherApplication(List<BaseBean> otherApplication) {
        this.otherApplication = otherApplication;
    }
}
