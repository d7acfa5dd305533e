/*
 * Stand-in for the Baidu map, location and search SDK (com.baidu), an outside service that is not
 * rebuilt: a plain map service over the places and the device location that BaiduStandIn holds.
 * A marker: its image at a point.
 */
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {
    public enum MarkerAnimateType { none, drop, grow, jump }

    LatLng position;
    BitmapDescriptor icon;
    float anchorX = 0.5f;
    float anchorY = 1f;
    boolean draggable;
    MarkerAnimateType animateType = MarkerAnimateType.none;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions anchor(float x, float y) {
        anchorX = x;
        anchorY = y;
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public MarkerOptions animateType(MarkerAnimateType type) {
        animateType = type;
        return this;
    }

    @Override
    void draw(Canvas canvas, Paint paint, MapView.Projection at) {
        if (position == null) {
            return;
        }
        PointF p = at.toScreen(position);
        if (icon != null && icon.bitmap != null) {
            canvas.drawBitmap(icon.bitmap, p.x - icon.bitmap.getWidth() * anchorX, p.y - icon.bitmap.getHeight() * anchorY, paint);
        } else {
            paint.setColor(0xffe53935);
            canvas.drawCircle(p.x, p.y, 12, paint);
        }
    }

    @Override
    Overlay create(BaiduMap map) {
        return new Marker(map, this);
    }
}
