/*
 * Holds a jump-assistant notice as three strings, each starting as "" rather than null, and turns
 * them into the message's JSON content through buildContent.
 */
package com.rallato.clientapp.qim.api.msg.bean.content;

import com.google.gson.Gson;
import com.rallato.clientapp.qim.http.bean.QIApiBean;

/**
 * 跳转助手消息: a notice with its type, text and the route it opens.
 */
public class QGotoAsstMsgContent implements QIApiBean {
    private String type = "";
    private String desc = "";
    private String url = "";

    /**
     * A new Gson on each call writes type, desc and url under their Java names, so renaming a
     * field changes the JSON key.
     */
    public String buildContent() {
        return new Gson().toJson(this);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
