/*
 * Maps the sender-type string to User or ImSystem by exact, case-sensitive match. Null, "IMSYSTEM"
 * or any unknown string falls back to User.
 */
package com.rallato.clientapp.qim.api.msg.common;

/**
 * 消息发送者类型（"user"表示是人，"imsystem"表示是系统）
 */
public enum SenderType {

    /**
     * 人
     */
    User("user"),

    /**
     * 系统
     */
    ImSystem("imsystem");

    public final String type;

    SenderType(String type) {
        this.type = type;
    }

    public static SenderType valueOfByType(String type) {
        for (SenderType sendType : SenderType.values()) {
            if (sendType.type.equals(type)) {
                return sendType;
            }
        }
        return SenderType.User;
    }
}
