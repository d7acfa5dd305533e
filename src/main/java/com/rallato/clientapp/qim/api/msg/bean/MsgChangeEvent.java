/*
 * Carries one message change to listeners: a fixed event type, plus an optional message and
 * session id set after construction. It is Named by its type's constant name.
 */
package com.rallato.clientapp.qim.api.msg.bean;

import android.support.annotation.NonNull;

import com.rallato.clientapp.qim.api.common.bean.Named;

/**
 * 报文变更事件
 */
public class MsgChangeEvent implements Named {

    /**
     * Set only by the constructor and never changed, so name() always reports the type the event
     * was built with.
     */
    private MsgEventType eventType;
    private MsgInfo msgInfo;
    private String sessionId;

    public MsgChangeEvent(@NonNull MsgEventType eventType) {
        this.eventType = eventType;
    }

    public void setMsgInfo(MsgInfo msgInfo) {
        this.msgInfo = msgInfo;
    }

    public MsgInfo getMsgInfo() {
        return msgInfo;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @NonNull
    @Override
    public String name() {
        // Returns the enum constant's declared name exactly as spelled, e.g.
        // "SESSION_LAST_MSG_CHANGE" or "NewMsg". The spellings mix styles, so anything matching on
        // name() must use them verbatim.
        return eventType.name();
    }

    public enum MsgEventType {
        /**
         * 新的消息
         */
        NewMsg,
        /**
         * 某个会话的最后一条消息
         */
        SESSION_LAST_MSG_CHANGE,
        /**
         * 消息发送状态变化
         */
        MsgSendStatusChange,
        /**
         * 消息状态变化
         */
        MsgStatusChange,
        /**
         * 消息读人数变化
         */
        CountMsgReadChange,
        /**
         * 文件上传中
         */
        FileMsgUploadProgressChange,
        /**
         * 文件下载中
         */
        FileMsgDownloadProgressChange,
    }
}
