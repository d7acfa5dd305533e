package com.rallato.work.attendance.bean;

import java.io.Serializable;

/**
 * 月度考勤状态: the attendance state of one day of the month ("yyyy-MM-dd"; 0 is normal, other values
 * mark the day as abnormal on the calendar).
 */
public class AttendanceStateBean implements Serializable {

    private String date;
    private Integer status;

    public String getDate() {
        return date;
    }

    public Integer getStatus() {
        return status;
    }
}
