/*
 * Adapts a QGroupMember to the UserDetail interface by holding one reference to it and forwarding
 * every getter and setter to it. Nothing is copied. The setters write straight into the wrapped
 * member, so any other holder of the same QGroupMember sees the change. The getters report
 * whatever that member holds at the time of the call.
 */
package com.rallato.clientapp.qim.api.group.bean;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rallato.clientapp.qim.api.common.bean.QUserCompany;
import com.rallato.clientapp.qim.api.common.bean.UserDetail;
import com.rallato.clientapp.qim.api.group.common.MemberIdentity;

import java.util.List;

public class QGroupMemberInfo implements UserDetail {

    /**
     * Set once by the constructor from the argument as given and never reassigned, so one wrapper
     * always views the same member object.
     */
    @NonNull
    private QGroupMember qGroupMember;

    public QGroupMemberInfo(@NonNull QGroupMember qGroupMember) {
        this.qGroupMember = qGroupMember;
    }

    @Override
    public String getHeadPortrait() {
        return qGroupMember.getHeadPortrait();
    }

    @Override
    public String getNickName() {
        return qGroupMember.getNickName();
    }

    @Override
    public String getUsername() {
        return qGroupMember.getUsername();
    }

    @Override
    public String getUserId() {
        return qGroupMember.getUserId();
    }

    @Nullable
    @Override
    public QUserCompany getCompany() {
        return qGroupMember.getCompany();
    }

    @NonNull
    @Override
    public List<MemberIdentity> getBusiRoleEnums() {
        return qGroupMember.getBusiRoleEnums();
    }

    public int getRole() {
        return qGroupMember.getRole();
    }

    @Override
    public String getCompanyId() {
        return qGroupMember.getCompanyId();
    }

    public String getUsernamePinyin() {
        return qGroupMember.getUsernamePinyin();
    }

    @Override
    public String toString() {
        // The text comes from QGroupMember's own toString, wrapped in this class name.
        return "QGroupMemberInfo{" +
            "qGroupMember=" + qGroupMember +
            '}';
    }

    @Override
    public void setNickName(String nickName) {
        this.qGroupMember.setNickName(nickName);
    }

    @Override
    public void setUsernamePinyin(String usernamePinyin) {
        this.qGroupMember.setUsernamePinyin(usernamePinyin);
    }

    @Override
    public void setHeadPortrait(String headPortrait) {
        this.qGroupMember.setHeadPortrait(headPortrait);
    }

    @Override
    public void setUsername(String username) {
        this.qGroupMember.setUsername(username);
    }
}
