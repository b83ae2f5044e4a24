/*
 * Sends a named call with string data into a BridgeWebView's page, passing a callback that ignores
 * any reply.
 */
package com.cytalin.commonunification.utils;

import android.content.Context;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;

public class CallHandler {

	private Context mContext;
	private BridgeWebView webView;

	public CallHandler(Context mContext, BridgeWebView webView) {
		super();
		this.mContext = mContext;
		this.webView = webView;
	}

	public void callHandler(String handlerName, String data) {
		// The empty callback drops whatever string the page sends back.
		webView.callHandler(handlerName, data, new CallBackFunction() {
			@Override
			public void onCallBack(String str) {
			}

		});
	}
}
