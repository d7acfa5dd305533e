/*
 * One company in a list of all the user's companies: its id, logo, name, group id and departments,
 * plus a collapsed flag that starts true and is the only value with a setter.
 */
package com.rallato.clientapp.bean;

import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

import java.util.ArrayList;
import java.util.List;

public class UserAllCompanyOrgBean extends BaseBean implements ClickableBean {
    /**
     * 企业id
     */
    public String companyId;
    /**
     * 企业logo
     */
    public String companyLogo;
    /**
     * 企业名称
     */
    public String companyName;
    /**
     * 群组id
     */
    public String groupId;
    /**
     * 组织
     */
    public List<DepartmentOrgModel> departments = new ArrayList<>();
    /**
     * 是否收起
     */
    private boolean isPackUp = true;

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyLogo() {
        return companyLogo;
    }

    public String getCompanyName() {
        return companyName;
    }

    /**
     * Starts as an empty ArrayList, so it is non-null unless the public field is reassigned; the
     * getter returns that same list, so adding to it changes this bean.
     */
    public List<DepartmentOrgModel> getDepartments() {
        return departments;
    }

    public String getGroupId() {
        return groupId;
    }

    public boolean isPackUp() {
        return isPackUp;
    }

    public void setPackUp(boolean packUp) {
        isPackUp = packUp;
    }

    @Override
    public String toString() {
        // Leaves out the collapsed flag; departments print through each DepartmentOrgModel's own
        // toString.
        return "UserAllCompanyOrgBean{" +
                "companyId='" + companyId + '\'' +
                ", companyLogo='" + companyLogo + '\'' +
                ", companyName='" + companyName + '\'' +
                ", departments=" + departments +
                ", groupId='" + groupId + '\'' +
                '}';
    }

    @Override
    public int getItemViewType() {
        return 548;
    }
}
