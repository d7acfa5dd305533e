/*
 * Stand-in for the Baidu map, location and search SDK (com.baidu), an outside service that is not
 * rebuilt: a plain map service over the places and the device location that BaiduStandIn holds.
 * The world the stand-in serves: the device location (unset: no fix) and the known places.
 * Set by the start command or a test; readable by every stand-in class.
 */
package com.baidu;

import android.os.Handler;
import android.os.Looper;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import java.util.ArrayList;
import java.util.List;

public final class BaiduStandIn {
    private static LatLng location;
    private static String city = "";
    private static String cityCode = "";
    private static String province = "";
    private static String district = "";
    private static String address = "";
    private static final List<PoiInfo> PLACES = new ArrayList<>();

    private BaiduStandIn() {
    }

    /** Where the device is; null: the location client reports no fix. */
    public static synchronized void setLocation(LatLng where, String province, String city, String cityCode,
                                                String district, String address) {
        location = where;
        BaiduStandIn.province = province;
        BaiduStandIn.city = city;
        BaiduStandIn.cityCode = cityCode;
        BaiduStandIn.district = district;
        BaiduStandIn.address = address;
    }

    /** A place that searches can find. */
    public static synchronized void addPlace(String name, String address, String city, LatLng where) {
        PoiInfo info = new PoiInfo();
        info.uid = "p" + (PLACES.size() + 1);
        info.name = name;
        info.address = address;
        info.city = city;
        info.location = where;
        PLACES.add(info);
    }

    public static synchronized void clear() {
        location = null;
        province = city = cityCode = district = address = "";
        PLACES.clear();
    }

    public static synchronized LatLng location() {
        return location;
    }

    public static synchronized String province() {
        return province;
    }

    public static synchronized String city() {
        return city;
    }

    public static synchronized String cityCode() {
        return cityCode;
    }

    public static synchronized String district() {
        return district;
    }

    public static synchronized String address() {
        return address;
    }

    public static synchronized List<PoiInfo> places() {
        return new ArrayList<>(PLACES);
    }

    /** Great-circle distance in metres. */
    public static double distance(LatLng a, LatLng b) {
        double r = 6371000;
        double p1 = Math.toRadians(a.latitude), p2 = Math.toRadians(b.latitude);
        double dp = p2 - p1, dl = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * r * Math.asin(Math.sqrt(h));
    }

    /** The known places near a point (within radius metres), nearest first. */
    public static List<PoiInfo> near(LatLng center, int radius, String keyword) {
        List<PoiInfo> out = new ArrayList<>();
        for (PoiInfo p : places()) {
            if (center != null && p.location != null && distance(center, p.location) <= radius && matches(p, keyword)) {
                out.add(p);
            }
        }
        out.sort((x, y) -> Double.compare(distance(center, x.location), distance(center, y.location)));
        return out;
    }

    public static boolean matches(PoiInfo p, String keyword) {
        return keyword == null || keyword.isEmpty() || (p.name != null && p.name.contains(keyword))
                || (p.address != null && p.address.contains(keyword));
    }

    /** Runs a result callback on the main thread, as the SDK does. */
    public static void deliver(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
