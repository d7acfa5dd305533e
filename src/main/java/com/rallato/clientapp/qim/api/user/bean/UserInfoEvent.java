/*
 * An event reporting a change to user information, with a change type fixed at construction and an
 * optional UserInfo attached afterwards.
 */
package com.rallato.clientapp.qim.api.user.bean;

import android.support.annotation.NonNull;

import com.rallato.clientapp.qim.api.common.bean.QIApiEvent;

/**
 * 用户信息变更事件
 */
public class UserInfoEvent implements QIApiEvent {

    private ChangeType changeType;
    /**
     * Stays null until setUserInfo is called.
     */
    private UserInfo userInfo;

    /**
     * 变更类型
     */
    public enum ChangeType {
        UserInfoChange
    }

    public UserInfoEvent(@NonNull ChangeType changeType) {
        this.changeType = changeType;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * 获取变更类型名称
     */
    @NonNull
    @Override
    public String name() {
        // Returns the enum constant's name, for example "UserInfoChange".
        return changeType.name();
    }
}
