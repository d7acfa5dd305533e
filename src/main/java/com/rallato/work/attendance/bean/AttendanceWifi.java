package com.rallato.work.attendance.bean;

import java.io.Serializable;

/**
 * 考勤WiFi: a network of the attendance group where punching is allowed, known by its MAC address.
 */
public class AttendanceWifi implements Serializable {

    private String id;
    private String name;
    private String mac;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
