/* Stand-in for the Baidu Map SDK (not served by Maven Central; the real one renders with native code): written from the app's calls only. */
package com.baidu.mapapi.map;

import android.os.Bundle;

/** Something drawn on the map. */
public abstract class Overlay {
    private Bundle extraInfo;
    int zIndex;

    public void setExtraInfo(Bundle extraInfo) { this.extraInfo = extraInfo; }
    public Bundle getExtraInfo() { return extraInfo; }
}
