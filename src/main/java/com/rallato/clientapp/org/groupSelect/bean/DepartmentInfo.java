package com.rallato.clientapp.org.groupSelect.bean;

/** A step of the department path shown above the member selection: company, name and id. */
public class DepartmentInfo {
    public String companyId;
    public String departmentName;
    public String departmentId;

    public DepartmentInfo(String companyId, String departmentName, String departmentId) {
        this.companyId = companyId;
        this.departmentName = departmentName;
        this.departmentId = departmentId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getDepartmentId() {
        return departmentId;
    }
}
