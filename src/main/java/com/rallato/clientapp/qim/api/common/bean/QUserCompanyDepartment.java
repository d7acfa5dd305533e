/*
 * A department's id and name read from the qim API; toString returns the name alone, so the
 * department prints as its label (null when the name is unset).
 */
package com.rallato.clientapp.qim.api.common.bean;

import com.rallato.clientapp.qim.http.bean.QIApiBean;

/**
 * A department the user belongs to in a company.
 */
public class QUserCompanyDepartment implements QIApiBean {
    private String departmentId;
    private String departmentName;

    public String getDepartmentId() {
        return departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    @Override
    public String toString() {
        return departmentName;
    }
}
