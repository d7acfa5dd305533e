/*
 * Stand-in for the Baidu map, location and search SDK (com.baidu), an outside service that is not
 * rebuilt: a plain map service over the places and the device location that BaiduStandIn holds.
 * Turns an address into a point (from the known places) and a point into an address (the
 * nearest known place within 1 km, else the device's address when the point is the device's city).
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.BaiduStandIn;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        if (option == null || option.address == null) {
            return false;
        }
        GeoCodeResult result = new GeoCodeResult();
        result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        for (PoiInfo p : BaiduStandIn.places()) {
            boolean inCity = option.city == null || option.city.isEmpty() || (p.city != null && p.city.contains(option.city));
            if (inCity && BaiduStandIn.matches(p, option.address)) {
                result.error = SearchResult.ERRORNO.NO_ERROR;
                result.address = p.address;
                result.location = p.location;
                break;
            }
        }
        OnGetGeoCoderResultListener l = listener;
        if (l != null) {
            BaiduStandIn.deliver(() -> l.onGetGeoCodeResult(result));
        }
        return true;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option == null || option.location == null) {
            return false;
        }
        ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        result.location = option.location;
        result.poiList = BaiduStandIn.near(option.location, 1000, null);
        ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
        if (!result.poiList.isEmpty()) {
            PoiInfo nearest = result.poiList.get(0);
            result.address = nearest.address;
            detail.city = nearest.city;
        } else if (!BaiduStandIn.city().isEmpty()) {
            result.address = BaiduStandIn.address();
            detail.city = BaiduStandIn.city();
        } else {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            detail.province = BaiduStandIn.province();
            detail.district = BaiduStandIn.district();
            result.addressDetail = detail;
        }
        OnGetGeoCoderResultListener l = listener;
        if (l != null) {
            BaiduStandIn.deliver(() -> l.onGetReverseGeoCodeResult(result));
        }
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
