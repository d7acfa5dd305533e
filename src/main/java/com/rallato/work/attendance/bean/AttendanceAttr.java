package com.rallato.work.attendance.bean;

import java.io.Serializable;

/**
 * 申请记录的属性: a name and value line of an attendance application (e.g. its type, its time).
 */
public class AttendanceAttr implements Serializable {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
