/* Stand-in for the Baidu Map SDK (not served by Maven Central; the real one renders with native code): written from the app's calls only. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

/** A camera change made by {@link MapStatusUpdateFactory}; unset parts keep the map's current value. */
public class MapStatusUpdate {
    final LatLng target;
    final Float zoom;
    final LatLngBounds bounds;
    final int boundsWidth, boundsHeight;

    MapStatusUpdate(LatLng target, Float zoom, LatLngBounds bounds, int boundsWidth, int boundsHeight) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.boundsWidth = boundsWidth;
        this.boundsHeight = boundsHeight;
    }
}
