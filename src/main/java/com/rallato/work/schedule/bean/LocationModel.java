package com.rallato.work.schedule.bean;

import java.io.Serializable;

/**
 * 日程地点: the place picked on the map, coordinates kept as text as the schedule sends them.
 */
public class LocationModel implements Serializable {

    private String latitude;
    private String longitude;
    private String locationName;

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

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }
}
