/*
 * Holds one place as an id, a display name, a full address and latitude and longitude kept as
 * strings, all reached through plain getters and setters. Every field stays null until it is set,
 * and the coordinates must be parsed before any numeric use. The class is Serializable, so it can
 * travel in an Intent or a Bundle.
 */
package com.rallato.work.attendance.bean;

import java.io.Serializable;

/**
 * 考勤地点: a place of the attendance group where punching is allowed (coordinates as text).
 */
public class AddressBean implements Serializable {

    private String id;
    private String address;
    private String addressName;
    private String latitude;
    private String longitude;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
