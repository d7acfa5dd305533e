package com.rallato.clientapp.qim.api.group.common;

import com.rallato.clientapp.qim.http.bean.QIApiBean;

/**
 * A tag shown beside a group or session, e.g. name "orgvip" with the company's name as its text.
 */
public class QGroupTag implements QIApiBean {
    private String name;
    private String desc;

    public QGroupTag(String name, String desc) {
        this.name = name;
        this.desc = desc;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }
}
