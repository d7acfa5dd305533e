package com.rallato.clientapp.widget.location.bean;

import com.baidu.mapapi.search.core.PoiInfo;

/**
 * A place in a result list: the place, whether it is the checked one, and the keyword that found it
 * (marked in its name).
 */
public class ShowPoiInfo {
    private final PoiInfo poiInfo;
    private boolean show;
    private String searchKey;

    public ShowPoiInfo(PoiInfo poiInfo) {
        this.poiInfo = poiInfo;
    }

    public PoiInfo getPoiInfo() {
        return poiInfo;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }
}
