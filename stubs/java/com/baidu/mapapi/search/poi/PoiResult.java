/*
 * Stand-in for the Baidu map, location and search SDK (com.baidu), an outside service that is not
 * rebuilt: a plain map service over the places and the device location that BaiduStandIn holds.
 * One page of places found.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import java.util.ArrayList;
import java.util.List;

public class PoiResult extends SearchResult {
    private List<PoiInfo> allPoi = new ArrayList<>();
    private List<CityInfo> suggestCityList = new ArrayList<>();
    private int currentPageNum;
    private int totalPageNum;
    private int totalPoiNum;

    public List<PoiInfo> getAllPoi() {
        return allPoi;
    }

    public List<CityInfo> getSuggestCityList() {
        return suggestCityList;
    }

    public int getCurrentPageNum() {
        return currentPageNum;
    }

    public int getTotalPageNum() {
        return totalPageNum;
    }

    public int getTotalPoiNum() {
        return totalPoiNum;
    }

    /** The page pageNum (from 0) of found, pageCapacity a page. */
    static PoiResult page(List<PoiInfo> found, int pageNum, int pageCapacity) {
        PoiResult r = new PoiResult();
        r.totalPoiNum = found.size();
        r.totalPageNum = (found.size() + pageCapacity - 1) / pageCapacity;
        r.currentPageNum = pageNum;
        int from = pageNum * pageCapacity;
        if (found.isEmpty() || from >= found.size()) {
            r.error = ERRORNO.RESULT_NOT_FOUND;
        } else {
            r.allPoi = new ArrayList<>(found.subList(from, Math.min(found.size(), from + pageCapacity)));
        }
        return r;
    }

    static PoiResult elsewhere(List<CityInfo> cities) {
        PoiResult r = new PoiResult();
        r.error = ERRORNO.AMBIGUOUS_KEYWORD;
        r.suggestCityList = cities;
        return r;
    }
}
