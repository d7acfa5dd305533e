/*
 * Stand-in for the Baidu map, location and search SDK (com.baidu), an outside service that is not
 * rebuilt: a plain map service over the places and the device location that BaiduStandIn holds.
 * Reports the device location of BaiduStandIn to its listeners: once when started or
 * asked, and every scanSpan ms (at least 1000) while started when the option sets one.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.baidu.BaiduStandIn;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation fix = fix();
            for (BDAbstractLocationListener l : listeners) {
                l.onReceiveLocation(fix);
            }
            if (option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option == null ? new LocationClientOption() : option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(report);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    public boolean isStarted() {
        return started;
    }

    /** Asks for a fresh fix; 0 when it will come, 6 when the client is not started. */
    public int requestLocation() {
        if (!started) {
            return 6;
        }
        handler.removeCallbacks(report);
        handler.post(report);
        return 0;
    }

    private BDLocation fix() {
        BDLocation fix = new BDLocation();
        LatLng where = BaiduStandIn.location();
        if (where == null) {
            fix.setLocType(BDLocation.TypeServerError);
            return fix;
        }
        fix.setLocType(option.openGps ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
        fix.setLatitude(where.latitude);
        fix.setLongitude(where.longitude);
        fix.setRadius(30f);
        if (option.needAddress) {
            fix.setAddress(BaiduStandIn.province(), BaiduStandIn.city(), BaiduStandIn.cityCode(),
                    BaiduStandIn.district(), BaiduStandIn.address());
        }
        List<PoiInfo> near = BaiduStandIn.near(where, 1000, null);
        if (option.needLocationDescribe && !near.isEmpty()) {
            fix.setLocationDescribe("在" + near.get(0).name + "附近");
        }
        if (option.needPoiList) {
            List<Poi> pois = new ArrayList<>();
            for (PoiInfo p : near) {
                pois.add(new Poi(p.uid, p.name, BaiduStandIn.distance(where, p.location)));
            }
            fix.setPoiList(pois);
        }
        return fix;
    }
}
