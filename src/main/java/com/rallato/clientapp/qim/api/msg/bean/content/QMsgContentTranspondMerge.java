/*
 * Content of a merged forward: optional text and a list of forwarded items. buildContent writes
 * both to JSON, and getAttachTextMsg turns the text into its own text message.
 */
package com.rallato.clientapp.qim.api.msg.bean.content;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.rallato.clientapp.qim.api.msg.bean.MsgInfo;
import com.rallato.clientapp.qim.api.msg.bean.QMsg;
import com.rallato.clientapp.qim.api.msg.common.MsgContentType;
import com.rallato.clientapp.qim.http.bean.QIApiBean;

import java.util.List;

public class QMsgContentTranspondMerge implements QIApiBean {

    private String text;
    /**
     * Null until set; getMessageList returns this list itself.
     */
    private List<QMsgContentTranspondItem> messageList;

    public String buildContent() {
        return new Gson().toJson(this);
    }

    @Nullable
    public MsgInfo getAttachTextMsg(MsgInfo org) {
        String text = getText();
        if (!TextUtils.isEmpty(text)) {
            QMsg mut = org.cloneMsg();
            mut.setContentType(MsgContentType.Text.mineType);
            mut.setContent(text);
            return new MsgInfo(mut);
        }
        return null;
    }

    public List<QMsgContentTranspondItem> getMessageList() {
        return messageList;
    }

    public String getText() {
        return text;
    }

    public void setMessageList(List<QMsgContentTranspondItem> messageList) {
        this.messageList = messageList;
    }

    public void setText(String text) {
        this.text = text;
    }
}
