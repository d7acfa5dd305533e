/*
 * Pairs a company id with a department id as a plain bean, built empty and filled through setters
 * or in one step through the two-argument constructor. It defines no equals or hashCode, so two
 * instances with the same ids stay distinct in lists and sets.
 */
package com.rallato.library.bean.org;

import com.rallato.library.bean.BaseBean;

/**
 * 部门信息
 */

public class DepartmentsBean extends BaseBean {

    private String companyId;
    private String departmentId;

    /**
     * Both ids stay null until set.
     */
    public DepartmentsBean() {

    }

    public String getCompanyId() {
        return companyId;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    @Override
    public String toString() {
        return "departments{" +
                "companyId='" + companyId + '\'' +
                ", departmentId='" + departmentId + '\'' +
                '}';
    }

    public DepartmentsBean(String companyId, String departmentId) {
        this.companyId = companyId;
        this.departmentId = departmentId;
    }
}
