/*
 * Classifies a stored unread value. Any non-negative number is Count, -1 is AllReaded, -2 is
 * NotShow, and any other negative value, such as -5, also falls back to NotShow.
 */
package com.rallato.clientapp.qim.api.msg.common;

public enum UnreadType {
    /**
     * 正数，实际的未读数
     */
    Count(0),
    /**
     * 标为已读
     */
    AllReaded(-1),
    /**
     * 不显示
     */
    NotShow(-2);

    public final int value;

    UnreadType(int value) {
        this.value = value;
    }

    public static UnreadType valueOfByType(int type) {
        if (type >= 0) {
            return Count;
        } else {
            for (UnreadType unreadType : values()) {
                if (unreadType.value == type) {
                    return unreadType;
                }
            }
            return NotShow;
        }
    }
}
