package com.rallato.clientapp.qim.api.common.bean;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rallato.clientapp.qim.api.group.common.MemberIdentity;

import java.util.List;

public interface UserDetail {
    String getUsername();
    void setUsername(String name);
    String getUsernamePinyin();

    void setUsernamePinyin(String pinyin);

    String getPositionName();

    void setPositionName(String positionName);
    String getCompanyName();
    void setCompanyName(String companyName);

    /**
     * This may be null. getGroups, by contrast, is declared never null.
     */
    @Nullable
    QUserCompany getCompany();

    @NonNull
    List<MemberIdentity> getGroups();
    String getCompanyId();
}
