/*
 * Read/write view of a user's displayable details: username, nickname, pinyin, head portrait, user
 * and company ids, an optional company record, and a list of MemberIdentity roles that
 * implementations must never return as null.
 */
package com.rallato.clientapp.qim.api.common.bean;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rallato.clientapp.qim.api.group.common.MemberIdentity;

import java.util.List;

public interface UserDetail {
    String getHeadPortrait();
    void setNickName(String name);
    String getNickName();

    void setUsernamePinyin(String pinyin);

    String getUsername();

    void setHeadPortrait(String headPortrait);
    String getUserId();
    void setUsername(String username);

    /**
     * This may be null. getBusiRoleEnums, by contrast, is declared never null.
     */
    @Nullable
    QUserCompany getCompany();

    @NonNull
    List<MemberIdentity> getBusiRoleEnums();
    String getCompanyId();
}
