/*
 * One day's date string with the list of schedules that fall on it; the getters return the fields
 * as stored.
 */
package com.rallato.work.schedule.bean;

import com.rallato.library.bean.BaseBean;

import java.util.List;

/**
 * 当天日程
 */
public class DaySchedule extends BaseBean {

    public String date;

    // 当前日期所有日程
    public List<ScheduleBean> scheduleList;

    public String getDate() {
        return date;
    }

    public List<ScheduleBean> getSchedules() {
        return scheduleList;
    }

    @Override
    public String toString() {
        return "DayScheduleBean{" +
                "date='" + date + '\'' +
                ", schedules=" + scheduleList +
                '}';
    }
}
