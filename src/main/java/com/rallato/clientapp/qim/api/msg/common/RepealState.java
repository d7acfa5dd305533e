/*
 * A two-state revocation flag with integer codes. valueOfByType maps any code other than 0 or 1,
 * such as 5, to Normal.
 */
package com.rallato.clientapp.qim.api.msg.common;

public enum RepealState {
    Normal(0),
    Repealed(1);

    public int type;

    RepealState(int type) {
        this.type = type;
    }

    public static RepealState valueOfByType(int type) {
        for (RepealState repealState : RepealState.values()) {
            if (repealState.type == type) {
                return repealState;
            }
        }
        return Normal;
    }
}
