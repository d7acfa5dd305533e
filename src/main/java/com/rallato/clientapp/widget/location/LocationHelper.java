/*
 * Wraps the Baidu location client and nearby POI search for one caller. The constructor builds a
 * LocationClient set to the cached default option; callers register listeners on it, then
 * startLocation starts it or, once it is running, asks for a new location, and stopLocation halts
 * it. Nearby search is separate: setPoiListener must run first, since it creates the PoiSearch
 * that searchNearby uses and destroySearch releases. A shared lock serializes starting and
 * stopping.
 */
package com.rallato.clientapp.widget.location;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;

/**
 * 封装百度地图的定位,周边检索
 */
public class LocationHelper {

    /**
     * 百度地图定位客户端
     */
    private LocationClient locationClient = null;

    /**
     * 百度地图PoiSearch
     */
    private PoiSearch poiSearch;

    /**
     * 百度参数定位客户端配置
     */
    private LocationClientOption locationOption;

    /**
     * 对象锁
     */
    private final Object lock = new Object();

    /**
     * Each instance gets its own client, so registered listeners and started state belong to this
     * helper alone.
     */
    public LocationHelper(Context context) {
        if (locationClient == null) {
            synchronized (lock) {
                if (locationClient == null) {
                    locationClient = new LocationClient(context);
                    locationClient.setLocOption(createDefaultOption());
                }
            }
        }
    }

    /**
     * 创建对象
     *
     * @return LocationHelper
     */
    public static final LocationHelper create(Context context) {
        // Same as calling the constructor; every call returns a new helper with its own client.
        return new LocationHelper(context);
    }


    /**
     * 释放周边检索资源
     */
    public void destroySearch() {
        if (poiSearch != null) {
            poiSearch.destroy();
        }
    }


    /**
     * 启动定位
     */
    public void startLocation() {
        synchronized (lock) {
            // A running client is asked for a new location at once instead of being started again;
            // a stopped one is started and then reports according to its option.
            if (locationClient != null && locationClient.isStarted()) {
                //重复定位
                locationClient.requestLocation();
            } else if (locationClient != null && !locationClient.isStarted()) {
                //定位初始化
                locationClient.start();
            }
        }
    }


    /**
     * 停止定位
     */
    public void stopLocation() {
        synchronized (lock) {
            if (locationClient != null && locationClient.isStarted()) {
                locationClient.stop();
            }
        }
    }


    /**
     * 设置周边搜索
     */
    public boolean setPoiListener(OnGetPoiSearchResultListener listener) {
        boolean result = false;
        // A null listener leaves the search untouched and returns false; otherwise the search
        // object is created on first use, reused afterwards, and given this listener.
        if (listener != null) {
            if (poiSearch == null) {
                poiSearch = PoiSearch.newInstance();
            }
            //设置poi检索事件监听
            poiSearch.setOnGetPoiSearchResultListener(listener);
            result = true;
        }
        return result;
    }


    /**
     * 反注册处理
     */
    public void unregisterLocationListener(BDAbstractLocationListener listener) {
        if (listener != null) {
            locationClient.unRegisterLocationListener(listener);
        }
    }

    /**
     * 周边检索
     */
    public void searchNearby(LatLng location, String keyword, int pageNum) {
        // Searches within 1000 metres of the given point, nearest first, and pageNum picks the
        // result page. Results reach the listener passed to setPoiListener; before that call the
        // search object is null and the request is dropped.
        PoiNearbySearchOption searchOption = new PoiNearbySearchOption()
                //检索关键字
                .keyword(keyword)
                //排序方式
                .sortType(PoiSortType.distance_from_near_to_far)
                //设置检索中心点
                .location(location)
                //检索半径，单位米
                .radius(1000)
                //分页编号
                .pageNum(pageNum);
        if (poiSearch != null) {
            poiSearch.searchNearby(searchOption);
        }
    }


    /**
     * 注册百度定位监听器
     */
    public boolean registerLocationListener(BDAbstractLocationListener listener) {
        boolean result = false;
        if (listener != null) {
            // Returns true only when a listener was actually registered, so a caller can tell that
            // a null argument was ignored.
            locationClient.registerLocationListener(listener);
            result = true;
        }
        return result;
    }

    /**
     * 设置定位客户端参数
     */
    public boolean setLocationOption(LocationClientOption option) {
        if (option != null) {
            // A running client is stopped before the new option is applied and is not restarted
            // here, so call startLocation afterwards to resume.
            if (locationClient.isStarted()) {
                locationClient.stop();
            }
            locationClient.setLocOption(option);
        }
        // The result is true only when the option was applied.
        return option != null;
    }

    /**
     * 默认定位参数配置
     *
     * @return LocationClientOption
     */
    public LocationClientOption createDefaultOption() {
        // Built once and cached, so every call, including the constructor's, returns the same
        // option object and changes made to it are shared.
        if (locationOption == null) {
            locationOption = new LocationClientOption();
            //可选，设置定位模式为高精度
            locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            //可选，设置返回经纬度坐标类型为bd09ll
            locationOption.setCoorType("bd09ll");
            //可选，需要地址信息
            locationOption.setIsNeedAddress(true);
            //可选，每2000毫秒定位一次
            locationOption.setScanSpan(2000);
            //可选，需要地址信息
            locationOption.setIsNeedAddress(true);
            //可选，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
            locationOption.setIsNeedLocationDescribe(true);
            //可选，不需要设备方向
            locationOption.setNeedDeviceDirect(false);
            //可选，设置stop的时候不杀死定位进程
            locationOption.setIgnoreKillProcess(true);
            //可选，开启Gps定位
            locationOption.setOpenGps(true);
            //可选，不需要海拔信息
            locationOption.setIsNeedAltitude(false);
            //可选，关闭位置通知
            locationOption.setLocationNotify(false);
            //可选，设置是否收集Crash信息
            locationOption.SetIgnoreCacheException(false);
            //可选，需要位置语义化结果
            locationOption.setIsNeedLocationDescribe(true);
            //可选，需要周边POI列表
            locationOption.setIsNeedLocationPoiList(true);
        }
        return locationOption;
    }
}
