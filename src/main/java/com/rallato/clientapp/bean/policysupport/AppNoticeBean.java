/*
 * Holds a notice's name, its link and its creation time.
 */
package com.rallato.clientapp.bean.policysupport;

import com.rallato.library.bean.BaseBean;

public class AppNoticeBean extends BaseBean {
    /**
     * A long rather than a formatted string, so display code has to convert it; this class does
     * not fix its unit.
     */
    private long createTime;
    private String noticeName;
    private String noticeUrl;

    public long getCreateTime() {
        return createTime;
    }

    public String getNoticeName() {
        return noticeName;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setNoticeName(String noticeName) {
        this.noticeName = noticeName;
    }

    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }
}
