/*
 * Maps integer origin codes to User or System. valueOfByType returns User for any unknown code, so
 * only 2 reaches the System branch of parseContent.
 */
package com.rallato.clientapp.qim.api.msg.common;

/**
 * 消息类型
 */
public enum MsgOrigin {
    /**
     * 用户消息
     */
    User(1),
    /**
     * 系统消息
     */
    System(2)
    ;

    public final int type;

    MsgOrigin(int type) {
        this.type = type;
    }

    public static MsgOrigin valueOfByType(int type) {
        for (MsgOrigin msgOrigin : MsgOrigin.values()) {
            if (msgOrigin.type == type) {
                return msgOrigin;
            }
        }
        return User;
    }
}
