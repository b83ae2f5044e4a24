/* Stand-in for the Baidu Map SDK (not served by Maven Central; the real one renders with native code): written from the app's calls only. */
package com.baidu.mapapi;

import android.content.Context;

/** Start of the map SDK; the stand-in only notes that it was called. */
public class SDKInitializer {
    private static boolean initialized;

    public static void initialize(Context context) {
        // Only a flag here; the Baidu SDK sets up its map engine.
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
