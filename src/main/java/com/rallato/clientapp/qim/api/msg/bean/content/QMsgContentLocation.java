/*
 * A location message's title, description and coordinates, turned into JSON content by
 * buildContent; the two strings start as "" and the coordinates as 0.0.
 */
package com.rallato.clientapp.qim.api.msg.bean.content;

import com.google.gson.Gson;
import com.rallato.clientapp.qim.http.bean.QIApiBean;

/**
 * 位置消息: a place by its title, description and coordinates.
 */
public class QMsgContentLocation implements QIApiBean {
    private String title = "";
    private String desc = "";
    /**
     * The coordinates are primitive doubles, so an unset latitude or longitude is written as 0.0
     * instead of being left out of the JSON.
     */
    private double latitude;
    private double longitude;

    /**
     * Gson writes the four fields under their Java names.
     */
    public String buildContent() {
        return new Gson().toJson(this);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

}
