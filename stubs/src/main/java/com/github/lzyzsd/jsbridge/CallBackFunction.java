/* Stand-in for the missing part of JsBridge (com.github.lzyzsd.jsbridge, jitpack only), built on the X5 WebView (com.tencent.smtt.sdk) beside BridgeWebViewForScrollView and CustomWebChromeClient in src/main/java: written from the app's calls only. */
package com.github.lzyzsd.jsbridge;

/** Receives an answer across the bridge (the page's answer to a native call, or native's to the page). */
public interface CallBackFunction {
    void onCallBack(String data);
}
