/*
 * Wraps a punch-card overview: the currDayShift and noGroup Integer flags, the group's settings,
 * and the list of punch records.
 */
package com.rallato.work.attendance.bean;

import com.rallato.library.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class PunchCardSummary extends BaseBean {

    private Integer currDayShift;
    private AttendanceGroupInfo groupInfo;
    private Integer noGroup;
    /**
     * Starts as an empty list, so reading it before any data arrives does not yield null.
     * setPunchCardVO accepts null, however, and after that getPunchCardVO returns null.
     */
    private List<PunchCardRecord> punchCardVO = new ArrayList<>();

    public Integer getCurrDayShift() {
        return currDayShift;
    }

    public AttendanceGroupInfo getGroupInfo() {
        return groupInfo;
    }

    public Integer getNoGroup() {
        return noGroup;
    }

    public List<PunchCardRecord> getPunchCardVO() {
        return punchCardVO;
    }

    public void setCurrDayShift(Integer currDayShift) {
        this.currDayShift = currDayShift;
    }

    public void setGroupInfo(AttendanceGroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

    public void setNoGroup(Integer noGroup) {
        this.noGroup = noGroup;
    }

    public void setPunchCardVO(List<PunchCardRecord> punchCardVO) {
        this.punchCardVO = punchCardVO;
    }
}
