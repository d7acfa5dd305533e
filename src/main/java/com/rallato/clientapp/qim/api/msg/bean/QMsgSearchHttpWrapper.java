/*
 * Holds message search results: the matched messages together with the conversation they belong
 * to.
 */
package com.rallato.clientapp.qim.api.msg.bean;

import com.google.gson.annotations.SerializedName;
import com.rallato.clientapp.qim.api.session.bean.QSession;
import com.rallato.clientapp.qim.http.bean.QIApiBean;

import java.util.List;

public class QMsgSearchHttpWrapper implements QIApiBean {

    private List<QMsg> messages;
    /**
     * Filled from the JSON key "convInfo", not "session".
     */
    @SerializedName(value = "convInfo")
    private QSession session;

    public List<QMsg> getMessages() {
        return messages;
    }

    public QSession getSession() {
        return session;
    }

    public void setMessages(List<QMsg> messages) {
        this.messages = messages;
    }

    public void setSession(QSession session) {
        this.session = session;
    }
}
