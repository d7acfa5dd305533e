/*
 * Maps numeric role codes to constants, with Owner 0 and Normal 1; valueOfByType returns Normal
 * for unknown codes such as 5.
 */
package com.rallato.clientapp.qim.api.group.common;

public enum MemberRole {
    Owner(0),
    Normal(1),
    Admin(2);

    public final int type;

    MemberRole(int type) {
        this.type = type;
    }

    public static MemberRole valueOfByType(int type) {
        for (MemberRole mode : MemberRole.values()) {
            if (mode.type == type) {
                return mode;
            }
        }
        return MemberRole.Normal;
    }
}
