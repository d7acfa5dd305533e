/*
 * Plain bean for a group-assistant message. It holds a type string and a description string, both
 * starting empty, and a nested QMsgContentGroupAsst payload that stays null until setMsg is
 * called.
 */
package com.rallato.clientapp.qim.api.msg.bean.content;

import com.rallato.clientapp.qim.http.bean.QIApiBean;

public class QGroupAsstMsgContent implements QIApiBean {
    private String type = "";
    private String desc = "";

    private QMsgContentGroupAsst msg;

    public String getDesc() {
        return desc;
    }

    public QMsgContentGroupAsst getMsg() {
        return msg;
    }

    public String getType() {
        return type;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setMsg(QMsgContentGroupAsst msg) {
        this.msg = msg;
    }

    public void setType(String type) {
        this.type = type;
    }
}
