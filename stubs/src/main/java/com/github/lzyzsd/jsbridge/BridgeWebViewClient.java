/* Stand-in for the missing part of JsBridge (com.github.lzyzsd.jsbridge, jitpack only), built on the X5 WebView (com.tencent.smtt.sdk) beside BridgeWebViewForScrollView and CustomWebChromeClient in src/main/java: written from the app's calls only. */
package com.github.lzyzsd.jsbridge;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/** Web client of a {@link BridgeWebView}: when a page has loaded it puts the bridge script into it. */
public class BridgeWebViewClient extends WebViewClient {
    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.onPageLoaded();
    }
}
