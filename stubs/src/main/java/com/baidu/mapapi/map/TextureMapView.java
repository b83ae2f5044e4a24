/* Stand-in for the Baidu Map SDK (not served by Maven Central; the real one renders with native code): written from the app's calls only. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;

/** A map view inflated from a layout: the same plain view as {@link MapView}. */
public class TextureMapView extends MapView {

    public TextureMapView(Context context) {
        super(context);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextureMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
