/*
 * Holds the user's departments, contact list, a group id and an Integer count shown for other
 * companies; every field is null until its setter runs.
 */
package com.rallato.clientapp.bean;

import com.rallato.greendao.temp_org.UserInfoModel;
import com.rallato.library.bean.BaseBean;

import java.util.List;

public class UserDepartmentOrgModel extends BaseBean {

    /**
     * 组织
     */
    private List<DepartmentOrgModel> departments;

    /**
     * 好友
     */
    private List<UserInfoModel> contacts;

    /**
     * 群组id
     */
    private String groupId;

    /**
     * 其他企业人数显示
     */
    private Integer otherCompanyNumber;

    public List<DepartmentOrgModel> getDepartments() {
        return departments;
    }

    /**
     * The accessors are named friends while the field is contacts; getFriends and setFriends read
     * and write that same list.
     */
    public List<UserInfoModel> getFriends() {
        return contacts;
    }

    public String getGroupId() {
        return groupId;
    }

    /**
     * An Integer, so it is null until set, and unboxing it before then throws
     * NullPointerException.
     */
    public Integer getOtherCompanyNumber() {
        return otherCompanyNumber;
    }

    public void setDepartments(List<DepartmentOrgModel> departments) {
        this.departments = departments;
    }

    public void setFriends(List<UserInfoModel> contacts) {
        this.contacts = contacts;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setOtherCompanyNumber(Integer otherCompanyNumber) {
        this.otherCompanyNumber = otherCompanyNumber;
    }
}
