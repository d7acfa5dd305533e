/*
 * Wraps a QUser so it can be used as a UserDetail, passing each read and write through to the
 * wrapped user. It also carries a list of group-member identities that starts with
 * MemberIdentity.Normal. getNickName and getUsername return "" when no user is wrapped; every
 * other method dereferences qUser directly.
 */
package com.rallato.clientapp.qim.api.user.bean;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rallato.clientapp.qim.api.common.bean.QUserCompany;
import com.rallato.clientapp.qim.api.common.bean.UserDetail;
import com.rallato.clientapp.qim.api.group.common.MemberIdentity;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户类
 */
public class UserInfo implements UserDetail {

    /**
     * Marked non-null by the constructor; writes through this object change the same QUser that
     * callers may hold elsewhere.
     */
    private QUser qUser;
    private List<MemberIdentity> groupTypes = new ArrayList<>();

    public UserInfo(@NonNull QUser qUser) {
        // Every instance starts with exactly one identity, Normal.
        groupTypes.add(MemberIdentity.Normal);
        this.qUser = qUser;
    }

    @Override
    public String getHeadPortrait() {
        //获取用户头像
        return qUser.getHeadPortrait();
    }

    @Override
    public void setNickName(String name) {
        //设置用户昵称
        this.qUser.setNickName(name);
    }

    @Override
    public String getNickName() {
        //获取用户nickName
        if (qUser != null) {
            return qUser.getNickName();
        }
        // Falls back to "" only in this getter and getUsername; the other methods have no null
        // guard.
        return "";
    }

    @Override
    public void setUsernamePinyin(String pinyin) {
        //设置用户名拼音
        this.qUser.setUsernamePinyin(pinyin);
    }

    @Override
    public String getUsername() {
        //获取用户在公司中的名称
        QUser qUser = this.qUser;
        if (qUser != null) {
            // Only the company entry's username is used here; unlike QUser.getUsername, a user
            // without a company yields "" rather than its own username field.
            QUserCompany company = qUser.getCompany();
            if (company != null) {
                return company.getUsername();
            }
        }
        return "";
    }

    @Override
    public void setHeadPortrait(String userName) {
        //设置用户头像
        this.qUser.setHeadPortrait(userName);
    }

    /**
     * 获取用户Id
     *
     * @return 用户Id
     */
    @Override
    public String getUserId() {
        return qUser.getUserId();
    }

    /**
     * 设置用户名称
     */
    @Override
    public void setUsername(String userId) {
        this.qUser.setUsername(userId);
    }

    @Override
    @Nullable
    public QUserCompany getCompany() {
        return qUser.getCompany();
    }

    /**
     * 用户的群成员身份列表
     *
     * @return 身份列表
     */
    @NonNull
    @Override
    public List<MemberIdentity> getBusiRoleEnums() {
        // The internal list itself is returned, so changes a caller makes to it are seen by later
        // callers of this instance.
        return groupTypes;
    }

    @Override
    public String getCompanyId() {
        // Delegates to QUser's fallback chain: company entry, then own ID, then the account's
        // company ID.
        return qUser.getCompanyId();
    }

    @Override
    public String toString() {
        return "QUserInfo{" +
                "qUser=" + qUser +
                '}';
    }
}
