/*
 * Holds the roles a user has in one company: the company id plus role ids and role names, each
 * kept as one string. It only stores and returns these values, with no parsing.
 */
package com.rallato.clientapp.org.userdetail.bean;

import com.rallato.clientapp.common.common.api.bean.IApiBean;
import com.rallato.library.bean.BaseBean;

/**
 * 用户角色数据
 */
public class UserRoleModel extends BaseBean implements IApiBean {

    //公司id
    private String companyId;
    //角色id
    private String roleIds;
    //角色名称
    private String roleNames;

    public String getCompanyId() {
        return companyId;
    }

    public String getRoleIds() {
        return roleIds;
    }

    public String getRoleNames() {
        return roleNames;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setRoleIds(String roleIds) {
        this.roleIds = roleIds;
    }

    public void setRoleNames(String roleNames) {
        this.roleNames = roleNames;
    }
}
