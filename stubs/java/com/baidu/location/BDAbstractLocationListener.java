/*
 * Stand-in for the Baidu map, location and search SDK (com.baidu), an outside service that is not
 * rebuilt: a plain map service over the places and the device location that BaiduStandIn holds.
 */
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);

    /** A hot-spot (tethered connection) report; this stand-in never sends one. */
    public void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState) {
    }
}
