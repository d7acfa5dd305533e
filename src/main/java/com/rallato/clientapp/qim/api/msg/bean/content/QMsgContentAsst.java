/*
 * An assistant message's name, icon and html, each starting as an empty string, turned into the
 * message's JSON content by buildContent.
 */
package com.rallato.clientapp.qim.api.msg.bean.content;

import com.google.gson.Gson;
import com.rallato.clientapp.qim.http.bean.QIApiBean;

/**
 * 助手消息: an assistant's message, shown as html, with the assistant's name and icon.
 */
public class QMsgContentAsst implements QIApiBean {
    private String name = "";
    private String icon = "";
    private String html = "";

    /**
     * A new Gson on each call writes all three fields under their Java names; an unset field is
     * written as "" rather than left out, since none starts as null.
     */
    public String buildContent() {
        return new Gson().toJson(this);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

}
