/*
 * Describes a work shift: up to three work periods as start and end strings, a rest window with
 * its length, and tolerance, serious-late and absence rules, each stored as a flag plus a minute
 * count. AttendanceGroupInfo holds one of these as its bound shift. Times stay strings and flags
 * stay Integer codes; nothing here interprets them, and every getter returns its field as stored.
 */
package com.rallato.work.attendance.bean;

import com.rallato.library.bean.BaseBean;

import java.util.List;

/**
 * 班次信息
 */
public class ShiftInfo extends BaseBean {
    /**
     * 是否旷工
     */
    private Integer absentLate;
    /**
     * 旷工分钟数
     */
    private Integer absentLateTime;
    /**
     * 是否启用宽容度
     */
    private Integer allowLate;
    /**
     * 宽容分钟数
     */
    private Integer allowLateTime;
    /**
     * Same field name as in AttendanceGroupInfo.
     */
    private String companyId;
    /**
     * 一天时长
     */
    private Integer dayTimes;
    /**
     * Integer code; nothing in this class filters or checks on it.
     */
    private Integer deleted;

    /**
     * 第一次出勤-下班时间
     */

    private String firstEnd;
    /**
     * 第一次出勤-上班时间
     */
    private String firstStart;
    /**
     * id and shiftId are separate fields with separate accessors. The class never copies one into
     * the other, so each holds only what was set on it.
     */
    private String id;
    /**
     * 迟到-早退-未打卡的计数方式
     */
    private Integer lateLeaveArrive;
    private String name;

    /**
     * 休息时长
     */
    private Integer rest;

    /**
     * 休息时间-下班
     */
    private String restEnd;

    /**
     * 休息时间-上班
     */
    private String restStart;

    /**
     * 第二次出勤-下班时间
     */
    private String secondEnd;
    /**
     * 第二次出勤-上班时间
     */
    private String secondStart;
    /**
     * 是否严重迟到
     */
    private Integer seriousLate;
    /**
     * 严重迟到分钟数
     */
    private Integer seriousLateTime;
    /**
     * See id: this field is set and read independently of it.
     */
    private String shiftId;
    /**
     * 班次规则
     */
    private List<Object> shiftRules;
    /**
     * 第三次出勤-下班时间
     */
    private String thirdEnd;
    /**
     * 第三次出勤-上班时间
     */
    private String thirdStart;

    /**
     * 未打卡次数
     */
    private Integer unClockOut;

    public Integer getAbsentLate() {
        return absentLate;
    }

    /**
     * Returned whether or not absentLate is set, so callers must check the flag themselves before
     * using this minute count.
     */
    public Integer getAbsentLateTime() {
        return absentLateTime;
    }

    public Integer getAllowLate() {
        return allowLate;
    }

    /**
     * Returned whatever getAllowLate holds; the class never checks the flag before handing out the
     * minutes.
     */
    public Integer getAllowLateTime() {
        return allowLateTime;
    }

    public String getCompanyId() {
        return companyId;
    }

    public Integer getDayTimes() {
        return dayTimes;
    }

    public Integer getDeleted() {
        return deleted;
    }

    /**
     * Period times are plain strings, so ordering or comparing them needs parsing by the caller.
     * Periods that were never set return null.
     */
    public String getFirstEnd() {
        return firstEnd;
    }

    public String getFirstStart() {
        return firstStart;
    }

    public String getId() {
        return id;
    }

    public Integer getLateLeaveArrive() {
        return lateLeaveArrive;
    }

    public String getName() {
        return name;
    }

    public Integer getRest() {
        return rest;
    }

    public String getRestEnd() {
        return restEnd;
    }

    public String getRestStart() {
        return restStart;
    }

    public String getSecondEnd() {
        return secondEnd;
    }

    public String getSecondStart() {
        return secondStart;
    }

    public Integer getSeriousLate() {
        return seriousLate;
    }

    /**
     * Returned independently of getSeriousLate, so read the two together.
     */
    public Integer getSeriousLateTime() {
        return seriousLateTime;
    }

    public String getShiftId() {
        return shiftId;
    }

    /**
     * Elements are typed as Object, so callers must cast each one to whatever type they expect.
     */
    public List<Object> getShiftRules() {
        return shiftRules;
    }

    public String getThirdEnd() {
        return thirdEnd;
    }

    public String getThirdStart() {
        return thirdStart;
    }

    /**
     * May be null when unset; unboxing it directly to int would throw.
     */
    public Integer getUnClockOut() {
        return unClockOut;
    }

    public void setAbsentLate(Integer absentLate) {
        this.absentLate = absentLate;
    }

    public void setAbsentLateTime(Integer absentLateTime) {
        this.absentLateTime = absentLateTime;
    }

    public void setAllowLate(Integer allowLate) {
        this.allowLate = allowLate;
    }

    public void setAllowLateTime(Integer allowLateTime) {
        this.allowLateTime = allowLateTime;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setDayTimes(Integer dayTimes) {
        this.dayTimes = dayTimes;
    }

    public void setDeleted(Integer deleted) {
        this.deleted = deleted;
    }

    public void setFirstEnd(String firstEnd) {
        this.firstEnd = firstEnd;
    }

    public void setFirstStart(String firstStart) {
        this.firstStart = firstStart;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLateLeaveArrive(Integer lateLeaveArrive) {
        this.lateLeaveArrive = lateLeaveArrive;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRest(Integer rest) {
        this.rest = rest;
    }

    public void setRestEnd(String restEnd) {
        this.restEnd = restEnd;
    }

    public void setRestStart(String restStart) {
        this.restStart = restStart;
    }

    public void setSecondEnd(String secondEnd) {
        this.secondEnd = secondEnd;
    }

    public void setSecondStart(String secondStart) {
        this.secondStart = secondStart;
    }

    public void setSeriousLate(Integer seriousLate) {
        this.seriousLate = seriousLate;
    }

    public void setSeriousLateTime(Integer seriousLateTime) {
        this.seriousLateTime = seriousLateTime;
    }

    public void setShiftId(String shiftId) {
        this.shiftId = shiftId;
    }

    public void setShiftRules(List<Object> shiftRules) {
        this.shiftRules = shiftRules;
    }

    public void setThirdEnd(String thirdEnd) {
        this.thirdEnd = thirdEnd;
    }

    public void setThirdStart(String thirdStart) {
        this.thirdStart = thirdStart;
    }

    public void setUnClockOut(Integer unClockOut) {
        this.unClockOut = unClockOut;
    }
}
