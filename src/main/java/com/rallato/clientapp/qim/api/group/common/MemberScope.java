/*
 * Maps numeric scope codes 0 to 3 to constants; valueOfByType falls back to Internal, not
 * External, for unknown codes, so -1 reads as Internal.
 */
package com.rallato.clientapp.qim.api.group.common;

public enum MemberScope {
    External(0),
    Internal(1),
    Depart(2),
    FullDepart(3);

    public final int type;

    MemberScope(int type) {
        this.type = type;
    }

    public static MemberScope valueOfByType(int type) {
        for (MemberScope mode : MemberScope.values()) {
            if (mode.type == type) {
                return mode;
            }
        }
        return MemberScope.Internal;
    }
}
