/* Stand-in for the Baidu Map SDK (not served by Maven Central; the real one renders with native code): written from the app's calls only. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** A marker on the map, made from {@link MarkerOptions}. */
public class Marker extends Overlay {
    private LatLng position;
    private BitmapDescriptor icon;
    private boolean draggable;
    private float anchorX = 0.5f, anchorY = 1f;

    Marker(MarkerOptions options) {
        position = options.position;
        icon = options.icon;
        draggable = options.draggable;
        anchorX = options.anchorX;
        anchorY = options.anchorY;
        zIndex = options.zIndex;
    }

    public LatLng getPosition() { return position; }
    public void setPosition(LatLng position) { this.position = position; }
    public BitmapDescriptor getIcon() { return icon; }
}
