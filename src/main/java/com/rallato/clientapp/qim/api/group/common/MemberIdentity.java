/*
 * Maps identity strings to constants with a case-sensitive match; valueOfByType returns Normal for
 * null or unknown text, so "Staff" and "invalid" both read as Normal.
 */
package com.rallato.clientapp.qim.api.group.common;

import android.support.annotation.NonNull;

public enum MemberIdentity {
    Normal("normal"),
    Staff("staff"),
    Adviser("adviser"),
    Professor("professor"),
    OrgVip("orgvip"),
    Invalid("Invalid");

    public final String type;

    MemberIdentity(String type) {
        this.type = type;
    }

    @NonNull
    public static MemberIdentity valueOfByType(String type) {
        for (MemberIdentity role : MemberIdentity.values()) {
            if (role.type.equals(type)) {
                return role;
            }
        }
        return Normal;
    }
}
