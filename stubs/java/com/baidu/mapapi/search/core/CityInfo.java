/*
 * Stand-in for the Baidu map, location and search SDK (com.baidu), an outside service that is not
 * rebuilt: a plain map service over the places and the device location that BaiduStandIn holds.
 * A city where a keyword finds places, with how many.
 */
package com.baidu.mapapi.search.core;

public class CityInfo {
    public String city;
    public int num;
}
