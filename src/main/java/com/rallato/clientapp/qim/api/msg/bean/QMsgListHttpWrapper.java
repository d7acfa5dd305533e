/*
 * Holds the messages from a list response. The list starts empty rather than null, though the
 * setter can store null.
 */
package com.rallato.clientapp.qim.api.msg.bean;

import com.rallato.clientapp.qim.http.bean.QServerListBean;

import java.util.ArrayList;
import java.util.List;

public class QMsgListHttpWrapper extends QServerListBean {

    private List<QMsg> msgList = new ArrayList<>();

    public List<QMsg> getMsgList() {
        return msgList;
    }

    public void setMsgList(List<QMsg> msgList) {
        this.msgList = msgList;
    }
}
