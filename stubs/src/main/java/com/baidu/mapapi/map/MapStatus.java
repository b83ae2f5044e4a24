/* Stand-in for the Baidu Map SDK (not served by Maven Central; the real one renders with native code): written from the app's calls only. */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/** The map's camera: its centre point, zoom, and the screen point of that centre. */
public class MapStatus {
    public final LatLng target;
    public final float zoom;
    public final Point targetScreen;

    MapStatus(LatLng target, float zoom, Point targetScreen) {
        this.target = target;
        this.zoom = zoom;
        this.targetScreen = targetScreen;
    }

    public static class Builder {
        private LatLng target;
        private float zoom = 12f;

        public Builder target(LatLng target) { this.target = target; return this; }
        public Builder zoom(float zoom) { this.zoom = zoom; return this; }

        public MapStatus build() {
            return new MapStatus(target, zoom, null);
        }
    }
}
