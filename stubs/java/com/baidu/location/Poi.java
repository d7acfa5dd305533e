/*
 * Stand-in for the Baidu map, location and search SDK (com.baidu), an outside service that is not
 * rebuilt: a plain map service over the places and the device location that BaiduStandIn holds.
 * A place near a location fix.
 */
package com.baidu.location;

public class Poi {
    private final String id;
    private final String name;
    private final double rank;

    public Poi(String id, String name, double rank) {
        this.id = id;
        this.name = name;
        this.rank = rank;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getRank() {
        return rank;
    }
}
