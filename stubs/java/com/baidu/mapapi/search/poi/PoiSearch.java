/*
 * Stand-in for the Baidu map, location and search SDK (com.baidu), an outside service that is not
 * rebuilt: a plain map service over the places and the device location that BaiduStandIn holds.
 * Finds the known places around a point or in a city; the result comes on the main thread.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.BaiduStandIn;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Searches the places that BaiduStandIn holds in memory, where the SDK sends each search to
 * Baidu's servers.
 */
public class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        if (option == null || option.location == null) {
            return false;
        }
        // The option's sortType is never read here, while the SDK orders nearby results by it.
        List<PoiInfo> found = BaiduStandIn.near(option.location, option.radius, option.keyword);
        deliver(PoiResult.page(found, option.pageNum, option.pageCapacity));
        return true;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        if (option == null || option.keyword == null) {
            return false;
        }
        List<PoiInfo> found = new ArrayList<>();
        Map<String, Integer> elsewhere = new LinkedHashMap<>();
        for (PoiInfo p : BaiduStandIn.places()) {
            if (!BaiduStandIn.matches(p, option.keyword)) {
                continue;
            }
            if (option.city == null || option.city.isEmpty() || (p.city != null && p.city.contains(option.city))) {
                found.add(p);
            } else if (p.city != null) {
                elsewhere.merge(p.city, 1, Integer::sum);
            }
        }
        if (found.isEmpty() && !elsewhere.isEmpty()) {
            List<CityInfo> cities = new ArrayList<>();
            for (Map.Entry<String, Integer> e : elsewhere.entrySet()) {
                CityInfo c = new CityInfo();
                c.city = e.getKey();
                c.num = e.getValue();
                cities.add(c);
            }
            deliver(PoiResult.elsewhere(cities));
        } else {
            deliver(PoiResult.page(found, option.pageNum, option.pageCapacity));
        }
        return true;
    }

    private void deliver(PoiResult result) {
        OnGetPoiSearchResultListener l = listener;
        if (l != null) {
            BaiduStandIn.deliver(() -> l.onGetPoiResult(result));
        }
    }

    public void destroy() {
        listener = null;
    }
}
