package com.rallato.clientapp.bean;

/**
 * The base data an H5 page hands the app (QZDAPP_setBaseData, as JSON): the title its screen shows.
 */
public class H5BaseData {
    private String title;

    public String getTitle() {
        return title;
    }
}
