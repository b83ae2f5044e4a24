/* Stand-in for the missing part of JsBridge (com.github.lzyzsd.jsbridge, jitpack only), built on the X5 WebView (com.tencent.smtt.sdk) beside BridgeWebViewForScrollView and CustomWebChromeClient in src/main/java: written from the app's calls only. */
package com.github.lzyzsd.jsbridge;

/** Native code the page calls by name; answers through the function. */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
