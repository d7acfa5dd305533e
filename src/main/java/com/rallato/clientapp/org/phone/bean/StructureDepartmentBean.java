package com.rallato.clientapp.org.phone.bean;

import com.rallato.library.entity.ClickableBean;

import java.io.Serializable;

/**
 * One department of the organisation structure: its id, name, parent, company, and the number of
 * members in it and its sub-departments (as the server sends it, a string).
 */
public class StructureDepartmentBean implements Serializable, ClickableBean {
    private String departmentId;
    private String departmentName;
    private String departmentParentId;
    private String companyId;
    private String members;

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getDepartmentParentId() {
        return departmentParentId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getMembers() {
        return members;
    }

    public void setMembers(String members) {
        this.members = members;
    }

    /** A department row of a structure list. */
    @Override
    public int getItemViewType() {
        return 263;
    }
}
