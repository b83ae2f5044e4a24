/* Stand-in for the Baidu Map SDK (not served by Maven Central; the real one renders with native code): written from the app's calls only. */
package com.baidu.mapapi.map;

/** Description of something to draw on the map; {@link BaiduMap#addOverlay} turns it into an {@link Overlay}. */
public abstract class OverlayOptions {
    abstract Overlay newOverlay();
}
