/*
 * Lists a message's send states with integer codes. valueOfByType maps any unknown code, such as
 * 9, to Initial.
 */
package com.rallato.clientapp.qim.api.msg.common;

/**
 * 消息发送状态<br>
 */
public enum MsgSendStatus {
    /**
     * 本地，未发送
     */
    Initial(0),

    /**
     * 本地，发送中
     */
    Sending(1),

    /**
     * 本地，发送失败
     */
    Fail(2),

    /**
     * 正常状态
     */
    Success(3),

    /**
     * 已撤回
     */
    Repealed(4),

    /**
     * 已删除（已作废）
     */
    @Deprecated
    Deleted(5),

    /**
     * 本地，已取消
     */
    Canceled(6)

    ;

    public final int type;

    MsgSendStatus(int type) {
        this.type = type;
    }

    public static MsgSendStatus valueOfByType(int type) {
        for (MsgSendStatus sendStatus : MsgSendStatus.values()) {
            if (sendStatus.type == type) {
                return sendStatus;
            }
        }
        return Initial;
    }

    /**
     * Exactly the four states marked local in their comments count here; Success, Repealed and
     * Deleted do not.
     */
    public boolean isLocal() {
        return equals(Initial)
                || equals(Sending)
                || equals(Fail)
                || equals(Canceled);
    }

}
