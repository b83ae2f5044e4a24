/*
 * Wraps Volley's JsonObjectRequest to send JSON Accept and Content-Type headers and to log the raw
 * response before parsing it into a JSONObject. The body is decoded with the charset from the
 * response headers, falling back to UTF-8, and cache metadata is also taken from those headers.
 * Any failure during parsing is logged, and the method returns null instead of a Response.
 */
package com.cytalin.instantmessage.base.network;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.cytalin.instantmessage.base.utils.JsonFormat;
import com.cytalin.instantmessage.base.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Volley示例的JSONObjectRequest
 *
 */
public class JsonobjectRequest<T> extends JsonObjectRequest {

	public JsonobjectRequest(int method, String url, JSONObject jsonRequest,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		super(method, url, jsonRequest, listener, errorListener);
	}

	@Override
	public Map<String, String> getHeaders() {
		// A new map is built on each call, so only these two headers are sent unless a subclass
		// overrides this method.
		Map<String, String> localMap = new HashMap<String, String>();
		localMap.put("Accept", "application/json");
		localMap.put("Content-Type", "application/json; charset=UTF-8");

		return localMap;
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(
			NetworkResponse response) {

		try {
			// The headers are logged before decoding, so they appear even when the body later
			// fails to parse.
			LogUtils.paintE(LogUtils.DEBUG,
					"header=" + new Gson().toJson(response.headers), this);

			String jsonStr = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
			LogUtils.paintE(LogUtils.DEBUG,
					"jsonStr=" + JsonFormat.format(jsonStr), this);
			new JSONObject(jsonStr);
			return Response.success(new JSONObject(jsonStr),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (Exception e) {
			LogUtils.paintE(LogUtils.DEBUG, "error=" + e.getMessage(), this);
		}
		return null;
	}
}
