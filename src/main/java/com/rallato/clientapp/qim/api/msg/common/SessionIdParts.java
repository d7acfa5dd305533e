/*
 * Joins and splits strings of the form "sessionId-messageId", with an optional "-clientMessageId".
 * QMessageIdInfo.createByMessageId builds its IDs from parse.
 */
package com.rallato.clientapp.qim.api.msg.common;

import android.support.annotation.NonNull;

public class SessionIdParts {
    /**
     * 会话ID
     */
    public String sessionId;
    /**
     * 各stream独自的顺序帧ID
     */
    public long messageId;
    /**
     * 客户端消息ID，只有三段时才有值
     */
    public long clientMessageId;

    /**
     * 说明：把会话ID和消息ID用"-"拼接
     */
    public static String joinParts(@NonNull String sessionId, long messageId) {
        StringBuilder outputStr = new StringBuilder();

        outputStr.append(sessionId);
        outputStr.append("-");
        outputStr.append(messageId);
        return outputStr.toString();
    }

    /**
     * 说明：解析用"-"拼接的会话ID、消息ID（及可选的客户端消息ID）
     */
    public static SessionIdParts parse(@NonNull String messageId) {
        SessionIdParts messageIdParts = new SessionIdParts();
        // Splits on every dash. "s-45-7" gives "s", 45 and 7, and "s-45" leaves clientMessageId at
        // 0. Fewer than two parts throws ArrayIndexOutOfBoundsException, and four or more parts
        // leave clientMessageId at 0.
        String[] states = messageId.split("-");
        messageIdParts.sessionId = states[0];
        messageIdParts.messageId = Long.parseLong(states[1]);
        if (states.length == 3) {
            messageIdParts.clientMessageId = Long.parseLong(states[2]);
        }
        return messageIdParts;
    }
}
