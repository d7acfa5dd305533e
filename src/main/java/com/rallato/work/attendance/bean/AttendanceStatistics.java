/*
 * Sums up one employee's attendance counts together with the AttendanceDayItem rows behind each
 * category: absence, leave, extra, missed punch, late and early leave. Every list getter
 * substitutes a fresh empty ArrayList when its field is null, and getAverageWorkTime substitutes
 * 0, so callers can iterate or unbox those without checks. The count getters return their Integer
 * fields unchanged and may yield null.
 */
package com.rallato.work.attendance.bean;

import com.rallato.library.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 员工考勤记录统计数据汇总
 */
public class AttendanceStatistics extends BaseBean {
    /**
     * Returned as stored, so unlike the list getters it can come back null.
     */
    private Integer absentCount;
    /**
     * Read through getAbsentInfos to get an empty list instead of null.
     */
    private List<AttendanceDayItem> absentInfos;
    /**
     * 请假天数
     */
    private Integer askLeaveCount;
    private List<AttendanceDayItem> askLeaveInfos;
    /**
     * 出勤天数
     */
    private Integer attendanceDays;
    /**
     * 考勤组名称
     */
    private String attendanceGroupName;
    /**
     * 平均工作时长
     */
    private Integer averageWorkTime;
    /**
     * Read through getExtraInfos, which never returns null.
     */
    private List<AttendanceDayItem> extraInfos;

    /**
     * 漏签次数
     */
    private Integer lackCount;
    /**
     * Rows behind lackCount; the count and the list are set separately, so nothing keeps lackCount
     * equal to the list's size.
     */
    private List<AttendanceDayItem> lackInfos;
    /**
     * 迟到次数
     */
    private Integer lateCount;
    private List<AttendanceDayItem> lateInfos;
    /**
     * 迟到时间
     */
    private Integer lateTime;
    /**
     * 外勤天数
     */
    private Integer leaveCount;
    /**
     * 早退次数
     */
    private Integer leaveEarlyDays;
    private List<AttendanceDayItem> leaveEarlyInfos;
    /**
     * 休息天数
     */
    private Integer restDays;
    /**
     * 工作加班时长
     */
    private Integer workExtraCount;

    public Integer getAbsentCount() {
        return absentCount;
    }

    public List<AttendanceDayItem> getAbsentInfos() {
        // The empty list returned for a null field is a new, detached object. Items added to it
        // are not stored in this bean, so populate it with setAbsentInfos. The same holds for
        // every list getter in this class.
        return absentInfos == null ? new ArrayList<>() : absentInfos;
    }

    public Integer getAskLeaveCount() {
        return askLeaveCount;
    }

    public List<AttendanceDayItem> getAskLeaveInfos() {
        return askLeaveInfos == null ? new ArrayList<>() : askLeaveInfos;
    }

    public Integer getAttendanceDays() {
        return attendanceDays;
    }

    public String getAttendanceGroupName() {
        return attendanceGroupName;
    }

    public Integer getAverageWorkTime() {
        // Defaults a missing average to 0 so callers can unbox it to int; the field itself stays
        // null until it is set.
        return averageWorkTime == null ? 0 : averageWorkTime;
    }

    public List<AttendanceDayItem> getExtraInfos() {
        return extraInfos == null ? new ArrayList<>() : extraInfos;
    }

    public Integer getLackCount() {
        // Returns null when unset, and unboxing that to int throws a NullPointerException; the
        // list getters guard against null, but the count getters do not.
        return lackCount;
    }

    public List<AttendanceDayItem> getLackInfos() {
        return lackInfos == null ? new ArrayList<>() : lackInfos;
    }

    public Integer getLateCount() {
        return lateCount;
    }

    public List<AttendanceDayItem> getLateInfos() {
        return lateInfos == null ? new ArrayList<>() : lateInfos;
    }

    public Integer getLateTime() {
        return lateTime;
    }

    public Integer getLeaveCount() {
        return leaveCount;
    }

    public Integer getLeaveEarlyDays() {
        return leaveEarlyDays;
    }

    public List<AttendanceDayItem> getLeaveEarlyInfos() {
        return leaveEarlyInfos == null ? new ArrayList<>() : leaveEarlyInfos;
    }

    public Integer getRestDays() {
        return restDays;
    }

    public Integer getWorkExtraCount() {
        return workExtraCount;
    }

    public void setAbsentCount(Integer absentCount) {
        this.absentCount = absentCount;
    }

    public void setAbsentInfos(List<AttendanceDayItem> absentInfos) {
        this.absentInfos = absentInfos;
    }

    public void setAskLeaveCount(Integer askLeaveCount) {
        this.askLeaveCount = askLeaveCount;
    }

    public void setAskLeaveInfos(List<AttendanceDayItem> askLeaveInfos) {
        this.askLeaveInfos = askLeaveInfos;
    }

    public void setAttendanceDays(Integer attendanceDays) {
        this.attendanceDays = attendanceDays;
    }

    public void setAttendanceGroupName(String attendanceGroupName) {
        this.attendanceGroupName = attendanceGroupName;
    }

    public void setAverageWorkTime(Integer averageWorkTime) {
        this.averageWorkTime = averageWorkTime;
    }

    public void setExtraInfos(List<AttendanceDayItem> extraInfos) {
        this.extraInfos = extraInfos;
    }

    public void setLackCount(Integer lackCount) {
        this.lackCount = lackCount;
    }

    public void setLackInfos(List<AttendanceDayItem> lackInfos) {
        this.lackInfos = lackInfos;
    }

    public void setLateCount(Integer lateCount) {
        this.lateCount = lateCount;
    }

    public void setLateInfos(List<AttendanceDayItem> lateInfos) {
        this.lateInfos = lateInfos;
    }

    public void setLateTime(Integer lateTime) {
        this.lateTime = lateTime;
    }

    public void setLeaveCount(Integer leaveCount) {
        this.leaveCount = leaveCount;
    }

    public void setLeaveEarlyDays(Integer leaveEarlyDays) {
        this.leaveEarlyDays = leaveEarlyDays;
    }

    public void setLeaveEarlyInfos(List<AttendanceDayItem> leaveEarlyInfos) {
        this.leaveEarlyInfos = leaveEarlyInfos;
    }

    public void setRestDays(Integer restDays) {
        this.restDays = restDays;
    }

    public void setWorkExtraCount(Integer workExtraCount) {
        this.workExtraCount = workExtraCount;
    }
}
