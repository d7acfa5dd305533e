/*
 * Stand-in for the Baidu map, location and search SDK (com.baidu), an outside service that is not
 * rebuilt: a plain map service over the places and the device location that BaiduStandIn holds.
 * What to draw on the map.
 */
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class OverlayOptions {
    int zIndex;

    /** Draws the overlay; at(point) gives the point's place on the view. */
    abstract void draw(Canvas canvas, Paint paint, MapView.Projection at);

    abstract Overlay create(BaiduMap map);
}
