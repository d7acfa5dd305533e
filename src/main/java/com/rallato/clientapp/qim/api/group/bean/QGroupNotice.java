/*
 * Holds one group notice: the group it belongs to, its text, its publisher and its publish time.
 */
package com.rallato.clientapp.qim.api.group.bean;

import com.rallato.clientapp.qim.http.bean.QIApiBean;

/**
 * 群通告
 */
public class QGroupNotice implements QIApiBean {
    /**
     * 群主键
     */
    private String groupId;
    /**
     * 内容
     */
    private String content;
    /**
     * 发布时间
     */
    private long publishTime;
    /**
     * 发布者
     */
    private String publisher;


    public String getContent() {
        return content;
    }

    public String getGroupId() {
        return groupId;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Takes an int, which widens into the long field. Values outside the int range cannot be set
     * through this method.
     */
    public void setPublishTime(int publishTime) {
        this.publishTime = publishTime;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }
}
