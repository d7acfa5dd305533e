/*
 * Stand-in for the Baidu map, location and search SDK (com.baidu), an outside service that is not
 * rebuilt: a plain map service over the places and the device location that BaiduStandIn holds.
 * The map a MapView shows: where it looks, the overlays, the device position; it tells
 * its listener when where it looks changes, and hands marker taps on.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private final MapView view;
    private MapStatus status = new MapStatus(null, 12f);
    private final List<Overlay> overlays = new ArrayList<>();
    private MyLocationData myLocation;
    private OnMapStatusChangeListener statusListener;
    private OnMarkerClickListener markerClickListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setMapStatus(MapStatusUpdate update) {
        change(update);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        change(update);
    }

    private void change(MapStatusUpdate update) {
        if (update == null) {
            return;
        }
        MapStatus next = update.applyTo(status);
        OnMapStatusChangeListener l = statusListener;
        if (l != null) {
            l.onMapStatusChangeStart(status);
            l.onMapStatusChangeStart(status, 3);
        }
        status = next;
        view.invalidate();
        if (l != null) {
            l.onMapStatusChange(next);
            view.post(() -> l.onMapStatusChangeFinish(next));
        }
    }

    /** A drag on the view moves the centre (reason 1: a gesture); finished when the finger lifts. */
    void pan(LatLng target, boolean first, boolean last) {
        OnMapStatusChangeListener l = statusListener;
        if (first && l != null) {
            l.onMapStatusChangeStart(status);
            l.onMapStatusChangeStart(status, 1);
        }
        if (target != null) {
            status = new MapStatus(target, status.zoom);
            view.invalidate();
            if (l != null) {
                l.onMapStatusChange(status);
            }
        }
        if (last && l != null) {
            l.onMapStatusChangeFinish(status);
        }
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay o = options.create(this);
        overlays.add(o);
        overlays.sort((a, b) -> Integer.compare(a.options.zIndex, b.options.zIndex));
        view.invalidate();
        return o;
    }

    public List<Overlay> addOverlays(List<OverlayOptions> options) {
        List<Overlay> out = new ArrayList<>();
        for (OverlayOptions o : options) {
            out.add(addOverlay(o));
        }
        return out;
    }

    void remove(Overlay overlay) {
        overlays.remove(overlay);
        view.invalidate();
    }

    public void clear() {
        overlays.clear();
        view.invalidate();
    }

    List<Overlay> overlays() {
        return overlays;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocation = data;
        view.invalidate();
    }

    public MyLocationData getLocationData() {
        return myLocation;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** A tap on a marker's point (within touchRadius px) goes to the marker listener. */
    boolean tap(float x, float y, float touchRadius, MapView.Projection at) {
        if (markerClickListener == null) {
            return false;
        }
        for (int i = overlays.size() - 1; i >= 0; i--) {
            Overlay o = overlays.get(i);
            if (o instanceof Marker && ((Marker) o).getPosition() != null) {
                android.graphics.PointF p = at.toScreen(((Marker) o).getPosition());
                if (Math.hypot(p.x - x, p.y - y) <= touchRadius) {
                    return markerClickListener.onMarkerClick((Marker) o);
                }
            }
        }
        return false;
    }
}
