/* Stand-in for the Baidu Map SDK (not served by Maven Central; the real one renders with native code): written from the app's calls only. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {
    LatLng position;
    BitmapDescriptor icon;
    int zIndex;
    boolean draggable;
    float anchorX = 0.5f, anchorY = 1f;

    public MarkerOptions position(LatLng position) { this.position = position; return this; }
    public MarkerOptions icon(BitmapDescriptor icon) { this.icon = icon; return this; }
    public MarkerOptions zIndex(int zIndex) { this.zIndex = zIndex; return this; }
    public MarkerOptions draggable(boolean draggable) { this.draggable = draggable; return this; }
    public MarkerOptions anchor(float x, float y) { this.anchorX = x; this.anchorY = y; return this; }

    @Override
    Overlay newOverlay() {
        return new Marker(this);
    }
}
