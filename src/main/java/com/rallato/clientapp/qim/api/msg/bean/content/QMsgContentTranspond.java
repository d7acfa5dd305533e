/*
 * Content of a forwarded single message: optional accompanying text and the forwarded item.
 * getAttachTextMsg turns that text into a separate text message based on the original.
 */
package com.rallato.clientapp.qim.api.msg.bean.content;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.rallato.clientapp.qim.api.msg.bean.MsgInfo;
import com.rallato.clientapp.qim.api.msg.bean.QMsg;
import com.rallato.clientapp.qim.api.msg.common.MsgContentType;
import com.rallato.clientapp.qim.http.bean.QIApiBean;

public class QMsgContentTranspond implements QIApiBean {

    private String text;
    private QMsgContentTranspondItem message;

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

    public QMsgContentTranspondItem getMessage() {
        return message;
    }

    public String getText() {
        return text;
    }

    public void setMessage(QMsgContentTranspondItem message) {
        this.message = message;
    }

    public void setText(String text) {
        this.text = text;
    }
}
