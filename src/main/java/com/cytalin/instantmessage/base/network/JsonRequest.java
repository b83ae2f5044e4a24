package com.cytalin.instantmessage.base.network;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.cytalin.instantmessage.base.utils.JsonFormat;
import com.cytalin.instantmessage.base.utils.LogUtils;

/**
 * Volley示例的JSONRequest，使用的是Gson解析
 *
 */
public class JsonRequest<T> extends com.android.volley.Request<T> {

	private final Response.Listener<T> listener;

	private final Gson gson = new Gson();

	private final Class<T> clazz;

	/**
	 * Make a request and return a parsed object from JSON.
	 *
	 * @param url
	 *            URL of the request to make
	 * @param listener
	 *            Listener to receive the response
	 * @param errorListener
	 *            Error listener, or null to ignore errors
	 */
	public JsonRequest(int method, String url, Class<T> clazz,
			Response.Listener<T> listener, Response.ErrorListener errorListener) {
		// Each try waits up to 15000 ms and the retry count is 0, so a timeout goes straight to
		// the error listener with no second attempt.
		super(method, url, errorListener);
		setRetryPolicy(new DefaultRetryPolicy(
				15000,
				0,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		this.clazz = clazz;
		this.listener = listener;
	}

	/**
	 * Make a GET request and return a parsed object from JSON.
	 */
	public JsonRequest(String url, Class<T> clazz,
			Response.Listener<T> listener, Response.ErrorListener errorListener) {
		super(Method.GET, url, errorListener);
		setRetryPolicy(new DefaultRetryPolicy(
				15000,
				0,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		this.clazz = clazz;
		this.listener = listener;
	}

	/**
	 * Volley calls this on the main thread with whatever parseNetworkResponse returned.
	 */
	@Override
	protected void deliverResponse(T response) {
		listener.onResponse(response);
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		try {

			// Headers and the full body are written to the debug log for every response.
			LogUtils.paintE(LogUtils.DEBUG,
					"header=" + new Gson().toJson(response.headers), this);

			// The charset comes from the Content-Type header; parseCharset falls back to
			// UTF-8 when none is given.
			String strResult = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
			LogUtils.paintE(LogUtils.DEBUG,
					"strResult=" + JsonFormat.format(strResult), this);
			// Gson maps the body onto clazz; a body that does not match throws and ends in the
			// catch below.
			return Response.success(gson.fromJson(strResult, clazz),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (Exception je) {
			je.printStackTrace();
		}
		// Any parse failure lands here and returns null instead of a Response.
		return null;
	}
}
