/*
 * Holds an attendance group's name and average work time together with two collections:
 * groupBeans, typed only as Object, and childBeans, a list of AttendanceDayItem lists. No code
 * here links the two collections or checks their sizes, and every getter returns its field as
 * stored, possibly null.
 */
package com.rallato.work.attendance.bean;

import com.rallato.library.bean.BaseBean;

import java.util.List;

public class AttendanceGroupSummary extends BaseBean {

    /**
     * 考勤组名称
     */
    private String attendanceGroupName;
    /**
     * 平均工作时长
     */
    private Integer averageWorkTime;
    /**
     * Both the outer list and each inner list may be null, since nothing in this class initializes
     * them.
     */
    private List<List<AttendanceDayItem>> childBeans;
    private List<Object> groupBeans;

    public String getAttendanceGroupName() {
        return attendanceGroupName;
    }

    public Integer getAverageWorkTime() {
        return averageWorkTime;
    }

    public List<List<AttendanceDayItem>> getChildBeans() {
        return childBeans;
    }

    public List<Object> getGroupBeans() {
        return groupBeans;
    }

    public void setAttendanceGroupName(String attendanceGroupName) {
        this.attendanceGroupName = attendanceGroupName;
    }

    public void setAverageWorkTime(Integer averageWorkTime) {
        this.averageWorkTime = averageWorkTime;
    }

    public void setChildBeans(List<List<AttendanceDayItem>> childBeans) {
        this.childBeans = childBeans;
    }

    public void setGroupBeans(List<Object> groupBeans) {
        this.groupBeans = groupBeans;
    }
}
