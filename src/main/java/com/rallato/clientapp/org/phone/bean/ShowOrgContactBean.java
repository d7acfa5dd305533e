/*
 * Wraps an organization UserInfoModel as a list item of type 289 and adds the member's department
 * IDs plus check and enable flags. The flags start unchecked and enabled. Equality compares the
 * wrapped users' identifiers, so two wrappers around different objects for the same user are
 * equal.
 */
package com.rallato.clientapp.org.phone.bean;

import com.rallato.clientapp.common.common.api.bean.IApiBean;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

public class ShowOrgContactBean extends BaseBean implements ClickableBean, IApiBean {
    /**
     * The fully qualified name picks the greendao UserInfoModel rather than the same-named class
     * in this package.
     */
    private com.rallato.greendao.temp_org.UserInfoModel bean;
    private String departmentIds;
    private boolean isCheck = false;
    private boolean isEnable = true;


    public ShowOrgContactBean(com.rallato.greendao.temp_org.UserInfoModel bean) {
        this.bean = bean;
    }

    @Override
    public int getItemViewType() {
        return 289;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ShowOrgContactBean) {
            return bean.getIdentifier().equals(((ShowOrgContactBean) obj).getBean().getIdentifier());
        }
        return false;
    }

    public com.rallato.greendao.temp_org.UserInfoModel getBean() {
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

}
