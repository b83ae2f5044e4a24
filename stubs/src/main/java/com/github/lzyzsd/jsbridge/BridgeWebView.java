/* Stand-in for the missing part of JsBridge (com.github.lzyzsd.jsbridge, jitpack only), built on the X5 WebView (com.tencent.smtt.sdk) beside BridgeWebViewForScrollView and CustomWebChromeClient in src/main/java: written from the app's calls only. */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A WebView joined to its page by a message bridge. The page side is the asset
 * WebViewJavascriptBridge.js, put into each page when it has loaded (by {@link BridgeWebViewClient});
 * it gives the page window.WebViewJavascriptBridge (registerHandler, callHandler, send, init) and
 * fires the document event WebViewJavascriptBridgeReady.
 * <p>
 * Messages are JSON objects: a call is {handlerName, data, callbackId}, an answer is
 * {responseId, responseData}. The page posts them to the native object {@value #NATIVE_NAME};
 * native code hands them to the page's window.WebViewJavascriptBridge._handleMessageFromNative.
 * Native handlers run on the main thread. Calls made before the bridge script is in the page wait
 * and go when it is.
 */
public class BridgeWebView extends com.tencent.smtt.sdk.WebView {
    static final String NATIVE_NAME = "JsBridgeNative";
    static final String SCRIPT_ASSET = "WebViewJavascriptBridge.js";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> callbacks = new HashMap<>();
    private List<String> waiting = new ArrayList<>();
    private long nextCallbackId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new NativeChannel(), NATIVE_NAME);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    public void unregisterHandler(String handlerName) {
        handlers.remove(handlerName);
    }

    /** Calls the page's handler of that name; its answer comes to the callback (may be null). */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            if (data != null) {
                message.put("data", data);
            }
            if (callBack != null) {
                String callbackId = "native_cb_" + (++nextCallbackId);
                callbacks.put(callbackId, callBack);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            return;
        }
        sendToPage(message.toString());
    }

    /** Called by {@link BridgeWebViewClient} when a page has loaded: puts in the script, then sends what waited. */
    void onPageLoaded() {
        String script = readScript();
        if (script != null) {
            evaluateJavascript(script, null);
        }
        List<String> queued = waiting;
        waiting = null;
        if (queued != null) {
            for (String message : queued) {
                sendToPage(message);
            }
        }
    }

    private void sendToPage(String message) {
        if (waiting != null) {
            waiting.add(message);
            return;
        }
        String js = "window.WebViewJavascriptBridge && window.WebViewJavascriptBridge._handleMessageFromNative("
                + JSONObject.quote(message) + ");";
        evaluateJavascript(js, null);
    }

    /** A message the page posted, handled on the main thread. */
    void onMessageFromPage(String json) {
        final JSONObject message;
        try {
            message = new JSONObject(json);
        } catch (JSONException e) {
            return;
        }
        String responseId = message.optString("responseId", null);
        if (responseId != null) {
            CallBackFunction callBack = callbacks.remove(responseId);
            if (callBack != null) {
                callBack.onCallBack(message.isNull("responseData") ? null : message.optString("responseData"));
            }
            return;
        }
        final String callbackId = message.optString("callbackId", null);
        CallBackFunction answer = new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                if (callbackId == null) {
                    return;
                }
                JSONObject response = new JSONObject();
                try {
                    response.put("responseId", callbackId);
                    if (data != null) {
                        response.put("responseData", data);
                    }
                } catch (JSONException e) {
                    return;
                }
                sendToPage(response.toString());
            }
        };
        BridgeHandler handler = handlers.get(message.optString("handlerName", ""));
        if (handler != null) {
            handler.handler(message.isNull("data") ? null : message.optString("data"), answer);
        }
    }

    private String readScript() {
        try (InputStream in = getContext().getAssets().open(SCRIPT_ASSET)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    /** The object the page posts to; the page's calls arrive off the main thread. */
    private class NativeChannel {
        @JavascriptInterface
        public void post(final String json) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onMessageFromPage(json);
                }
            });
        }
    }
}
