/*
 * Wraps one UserInfoModel for a selectable contact list, adding a department id string, a checked
 * flag that starts false and an enabled flag that starts true.
 */
package com.rallato.clientapp.bean;

import com.rallato.greendao.temp_org.UserInfoModel;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

public class ShowOrgContactBean extends BaseBean implements ClickableBean {
    private UserInfoModel bean;
    /**
     * 部门id
     */
    private String departmentIds;
    private boolean isCheck = false ;
    private boolean isEnable = true;

    public ShowOrgContactBean(UserInfoModel bean) {
        this.bean = bean;
    }

    @Override
    public boolean equals(Object o) {
        // Two wrappers are equal when their users' identifiers are equal, so contains or indexOf
        // on a list finds a wrapper built around a different object for the same user; a
        // non-wrapper or null argument gives false, and this wrapper's bean must not be null.
        return o instanceof ShowOrgContactBean && bean.getIdentifier().equals(((ShowOrgContactBean)o).getBean().getIdentifier());
    }

    public UserInfoModel getBean() {
        return bean;
    }

    public String getDepartmentIds() {
        return departmentIds;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setDepartmentIds(String departmentIds) {
        this.departmentIds = departmentIds;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    @Override
    public int getItemViewType() {
        return 289;
    }
}
