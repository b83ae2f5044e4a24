/* Stand-in for the Baidu Map SDK (not served by Maven Central; the real one renders with native code): written from the app's calls only. */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/**
 * Screen point to map point, by plain Web-Mercator arithmetic around the map's centre
 * (256-pixel tiles, 2^zoom of them around the world).
 */
public class Projection {
    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    /** The point under a screen point, or null while the map has no centre yet. */
    public LatLng fromScreenLocation(Point point) {
        MapStatus status = map.getMapStatus();
        if (status.target == null || point == null) {
            return null;
        }
        double worldSize = 256 * Math.pow(2, status.zoom);
        double centreX = (status.target.longitude + 180) / 360 * worldSize;
        double sinLat = Math.sin(Math.toRadians(status.target.latitude));
        double centreY = (0.5 - Math.log((1 + sinLat) / (1 - sinLat)) / (4 * Math.PI)) * worldSize;
        int screenX = status.targetScreen == null ? 0 : status.targetScreen.x;
        int screenY = status.targetScreen == null ? 0 : status.targetScreen.y;
        double x = centreX + (point.x - screenX);
        double y = centreY + (point.y - screenY);
        double lon = x / worldSize * 360 - 180;
        double n = Math.PI - 2 * Math.PI * y / worldSize;
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(lat, lon);
    }
}
