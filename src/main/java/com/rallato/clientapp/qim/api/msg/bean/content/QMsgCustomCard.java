/*
 * A custom card message's six text fields, each starting as "", written as the message's JSON
 * content by buildContent; url is what the card opens.
 */
package com.rallato.clientapp.qim.api.msg.bean.content;

import com.google.gson.Gson;
import com.rallato.clientapp.qim.http.bean.QIApiBean;

/**
 * 自定义卡片消息: a card with an icon, title, description and up to two summary lines that opens its url.
 */
public class QMsgCustomCard implements QIApiBean {
    private String url = "";
    private String icon = "";
    private String title = "";
    private String desc = "";
    /**
     * summary and summary2 are separate fields rather than a list, so a card holds at most two
     * summary lines, and an unused one is still written as "".
     */
    private String summary = "";
    private String summary2 = "";

    /**
     * A new Gson on each call writes all six fields under their Java names.
     */
    public String buildContent() {
        return new Gson().toJson(this);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSummary2() {
        return summary2;
    }

    public void setSummary2(String summary2) {
        this.summary2 = summary2;
    }

}
