/*
 * A mutable holder that a caller fills through setters with the company, the name and the parent
 * of the department to create.
 */
package com.rallato.clientapp.bean.search;

import com.rallato.library.bean.BaseBean;

/**
 * A department to create: its company, name and parent department.
 */
public class DepartmentCreateBean extends BaseBean {
    private String companyId;
    private String departmentName;
    /**
     * The parent is referred to by id, as a string. The getters return exactly what the setters
     * stored, with no check that the id exists.
     */
    private String departmentParentId;

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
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

    public void setDepartmentParentId(String departmentParentId) {
        this.departmentParentId = departmentParentId;
    }
}
