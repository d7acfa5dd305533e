/*
 * Stand-in for the Baidu map, location and search SDK (com.baidu), an outside service that is not
 * rebuilt: a plain map service over the places and the device location that BaiduStandIn holds.
 * A plain map: a light ground with the overlays and the device position drawn where
 * they are around the centre (Web-Mercator scale of the zoom level); dragging moves the centre.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX;
    private float lastY;
    private float downX;
    private float downY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(0xffe8efe0);
        BitmapDescriptorFactory.setContext(context);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * Does nothing in this stub, which draws no zoom buttons, unlike the Baidu MapView, which
     * shows or hides its zoom controls.
     */
    public void showZoomControls(boolean show) {
    }

    /**
     * Empty here, as is onPause; the Baidu MapView resumes and pauses its map rendering when these
     * are called from the activity's lifecycle.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    /** Places points on the view around the map's centre. */
    public final class Projection {
        private double metresPerPixel() {
            MapStatus s = map.getMapStatus();
            double lat = s.target == null ? 0 : s.target.latitude;
            return 156543.03392 * Math.cos(Math.toRadians(lat)) / Math.pow(2, s.zoom);
        }

        public PointF toScreen(LatLng p) {
            LatLng c = map.getMapStatus().target;
            if (c == null) {
                c = p;
            }
            double mpp = metresPerPixel();
            double dx = Math.toRadians(p.longitude - c.longitude) * 6378137 * Math.cos(Math.toRadians(c.latitude));
            double dy = Math.toRadians(p.latitude - c.latitude) * 6378137;
            return new PointF((float) (getWidth() / 2.0 + dx / mpp), (float) (getHeight() / 2.0 - dy / mpp));
        }

        public LatLng fromScreen(float x, float y) {
            LatLng c = map.getMapStatus().target;
            double mpp = metresPerPixel();
            double dLat = Math.toDegrees((getHeight() / 2.0 - y) * mpp / 6378137);
            double dLng = Math.toDegrees((x - getWidth() / 2.0) * mpp / (6378137 * Math.cos(Math.toRadians(c.latitude))));
            return new LatLng(c.latitude + dLat, c.longitude + dLng);
        }

        public float metresToPixels(double metres) {
            return (float) (metres / metresPerPixel());
        }
    }

    private final Projection projection = new Projection();

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Overlay o : map.overlays()) {
            o.options.draw(canvas, paint, projection);
        }
        MyLocationData me = map.getLocationData();
        if (me != null) {
            PointF p = projection.toScreen(new LatLng(me.latitude, me.longitude));
            paint.setColor(0x552196f3);
            canvas.drawCircle(p.x, p.y, Math.max(8, projection.metresToPixels(me.accuracy)), paint);
            paint.setColor(0xff2196f3);
            canvas.drawCircle(p.x, p.y, 8, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Only a one-finger drag that pans and a short tap near a marker are handled in this stub;
        // the Baidu MapView also zooms by pinching.
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = downX = e.getX();
                lastY = downY = e.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (map.getMapStatus().target != null) {
                    LatLng target = projection.fromScreen(getWidth() / 2f - (e.getX() - lastX), getHeight() / 2f - (e.getY() - lastY));
                    map.pan(target, !dragging, false);
                    dragging = true;
                }
                lastX = e.getX();
                lastY = e.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    map.pan(null, false, true);
                } else if (Math.hypot(e.getX() - downX, e.getY() - downY) < 10) {
                    map.tap(e.getX(), e.getY(), 40, projection);
                }
                return true;
            default:
                return super.onTouchEvent(e);
        }
    }
}
