package com.rallato.clientapp.bean.policysupport.copyright;

import com.rallato.clientapp.vendor.utils.ParseUtils;
import com.rallato.clientapp.vendor.utils.DateUtils2;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

/**
 * 通知书条目
 */
public class CopyrightNoticeItemBean extends BaseBean implements ClickableBean {
    private String createTime;
    private String noticeName;
    private String noticeUrl;
    private boolean isNoData = false;

    /**
     * The only constructor, so every instance states up front whether it is a placeholder; true
     * marks a no-data row.
     */
    public CopyrightNoticeItemBean(boolean isNoData) {
        this.isNoData = isNoData;
    }

    /**
     * Null or empty stored time gives an empty string; otherwise the text is parsed as a long and
     * formatted by DateUtils2.
     */
    public String getCreateTime() {
        if(createTime != null && createTime.length() > 0){
            return DateUtils2.formatDate(ParseUtils.parseLong(createTime));
        }
        return "";
    }

    public String getNoticeName() {
        return noticeName;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public boolean isNoData() {
        return isNoData;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setNoData(boolean noData) {
        isNoData = noData;
    }

    public void setNoticeName(String noticeName) {
        this.noticeName = noticeName;
    }

    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }

    @Override
    public int getItemViewType() {
        return 375;
    }
}
