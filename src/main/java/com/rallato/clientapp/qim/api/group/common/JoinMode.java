/*
 * Maps numeric join-mode codes 0 to 3 to constants; valueOfByType returns Apply for any unknown
 * code, so 9 reads as Apply.
 */
package com.rallato.clientapp.qim.api.group.common;

public enum JoinMode {
    Apply(0),
    Immediate(1),
    NotAllow(2),
    AlreadyIn(3);

    public final int type;

    JoinMode(int type) {
        this.type = type;
    }

    public static JoinMode valueOfByType(int type) {
        for (JoinMode mode : JoinMode.values()) {
            if (mode.type == type) {
                return mode;
            }
        }
        return Apply;
    }
}
