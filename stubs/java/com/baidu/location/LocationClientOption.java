/*
 * Stand-in for the Baidu map, location and search SDK (com.baidu), an outside service that is not
 * rebuilt: a plain map service over the places and the device location that BaiduStandIn holds.
 * What a location client reports, and how often.
 */
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors, Hight }

    int scanSpan;
    boolean needAddress;
    boolean needLocationDescribe;
    boolean needPoiList;
    boolean openGps;
    String coorType = "gcj02";
    LocationMode mode = LocationMode.Hight_Accuracy;

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public int getScanSpan() {
        return scanSpan;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setIsNeedLocationDescribe(boolean needLocationDescribe) {
        this.needLocationDescribe = needLocationDescribe;
    }

    public void setIsNeedLocationPoiList(boolean needPoiList) {
        this.needPoiList = needPoiList;
    }

    /** Altitude is not reported by the stand-in. */
    public void setIsNeedAltitude(boolean needAltitude) {
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setLocationMode(LocationMode mode) {
        this.mode = mode;
    }

    /** The stand-in reports no heading. */
    public void setNeedDeviceDirect(boolean needDirect) {
    }

    /** The stand-in reports on its scan span only. */
    public void setLocationNotify(boolean notify) {
    }

    /** The stand-in keeps no cache. */
    public void SetIgnoreCacheException(boolean ignore) {
    }

    /** The stand-in runs in the app's process. */
    public void setIgnoreKillProcess(boolean ignore) {
    }
}
