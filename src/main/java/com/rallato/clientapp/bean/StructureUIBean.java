/*
 * Holds one level of an organization structure as two lists, departments and users; both stay null
 * until set, and each setter keeps the given list itself, so later changes to it show through the
 * getter.
 */
package com.rallato.clientapp.bean;

import com.rallato.clientapp.org.phone.bean.StructureDepartmentBean;
import com.rallato.greendao.temp_org.UserInfoModel;
import com.rallato.library.bean.BaseBean;

import java.util.List;

public class StructureUIBean extends BaseBean {
    private List<StructureDepartmentBean> departments;
    private List<UserInfoModel> users;

    public List<StructureDepartmentBean> getDepartments() {
        return departments;
    }

    public List<UserInfoModel> getUsers() {
        return users;
    }

    public void setDepartments(List<StructureDepartmentBean> departments) {
        this.departments = departments;
    }

    public void setUsers(List<UserInfoModel> users) {
        this.users = users;
    }
}
