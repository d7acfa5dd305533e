/*
 * Holds a manually entered member's phone and username as a list item of type 292. Two beans are
 * equal when their phone strings match, whatever the usernames are.
 */
package com.rallato.clientapp.org.phone.bean;

import com.rallato.clientapp.common.common.api.bean.IApiBean;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

/**
 * 手动添加成员
 */
public class ManualAddMemberBean extends BaseBean implements ClickableBean, IApiBean {
    //手机号码
    public String phone;
    //用户名
    public String username;

    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof ManualAddMemberBean) {
            // getAccount returns the phone, so this compares the two phone fields.
            return phone.equals(((ManualAddMemberBean) obj).getAccount());
        }
        return false;
    }

    public String getAccount() {
        return phone;
    }

    public String getUsername() {
        return username;
    }

    public void setAccount(String phone) {
        this.phone = phone;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public int getItemViewType() {
        return 292;
    }
}
