package com.rallato.clientapp.qim.api.msg.task;

import com.rallato.clientapp.qim.http.bean.QIApiBean;

/**
 * A message the server took: the id (sessionId-messageId) it gave the message, its send time, and the
 * content to show for it here.
 */
public class QSendMsgRes implements QIApiBean {
    private String messageId;
    private long sendTime;
    private String content;

    public QSendMsgRes() {
    }

    public QSendMsgRes(String messageId, long sendTime, String content) {
        this.messageId = messageId;
        this.sendTime = sendTime;
        this.content = content;
    }

    public String getMessageId() {
        return messageId;
    }

    public long getSendTime() {
        return sendTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
