/*
 * Maps speak-status codes to constants, 0 for Normal and 1 for UnSpeak; valueOfByType returns
 * Normal for any other code.
 */
package com.rallato.clientapp.qim.api.group.common;

public enum SpeakStatus {
    Normal(0),
    UnSpeak(1);

    public final int type;

    SpeakStatus(int type) {
        this.type = type;
    }

    public static SpeakStatus valueOfByType(int type) {
        for (SpeakStatus mode : SpeakStatus.values()) {
            if (mode.type == type) {
                return mode;
            }
        }
        return Normal;
    }
}
