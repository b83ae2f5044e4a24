/* Stand-in for the Baidu Location SDK (not served by Maven Central): written from the app's calls only. */
package com.baidu.location;

/** Receives the fixes of a started {@link LocationClient}, on the main thread. */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
