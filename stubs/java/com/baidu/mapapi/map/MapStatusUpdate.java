/*
 * Stand-in for the Baidu map, location and search SDK (com.baidu), an outside service that is not
 * rebuilt: a plain map service over the places and the device location that BaiduStandIn holds.
 * A change of where the map looks (a new centre, a new zoom, or both).
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {
    final LatLng target;
    final Float zoom;

    MapStatusUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    MapStatus applyTo(MapStatus status) {
        return new MapStatus(target != null ? target : status.target, zoom != null ? zoom : status.zoom);
    }
}
