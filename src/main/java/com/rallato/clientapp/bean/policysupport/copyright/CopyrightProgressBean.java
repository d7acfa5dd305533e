package com.rallato.clientapp.bean.policysupport.copyright;

import com.rallato.clientapp.vendor.utils.DateUtils2;
import com.rallato.library.bean.BaseBean;
import com.rallato.library.entity.ClickableBean;

public class CopyrightProgressBean extends BaseBean implements ClickableBean {
    private String TAG = "CopyrightProgressBean";
    private String activityName;
    private String approver;
    private String endTime;
    private String statusName;
    /**
     * Both flags default to false until setEnd or setStart is called.
     */
    private boolean isEnd;
    private boolean isStart;

    public String getActivityName() {
        return activityName;
    }

    public String getApprover() {
        return approver;
    }

    public String getEndTime() {
        if (endTime != null && endTime.length() > 0) {
            // Uses Long.valueOf rather than ParseUtils.parseLong, so non-numeric text throws
            // NumberFormatException here; null or empty text gives an empty string instead.
            return DateUtils2.formatDate(Long.valueOf(endTime));
        }
        return "";
    }

    public String getStatusName() {
        return statusName;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public boolean isStart() {
        return isStart;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setApprover(String approver) {
        this.approver = approver;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setStart(boolean start) {
        isStart = start;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    @Override
    public int getItemViewType() {
        return 388;
    }
}
