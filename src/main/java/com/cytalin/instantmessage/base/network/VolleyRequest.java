/*
 * Holds one static Volley RequestQueue shared by every instance. buildRequestQueue must run before
 * newInstance, which throws otherwise. executeRequest wraps a Gson-parsing JsonRequest, and
 * executeRequestJsonObject wraps a JsonobjectRequest. Both let caller maps override the headers
 * (and, for the first, the body params), log the request and add it to the shared queue.
 */
package com.cytalin.instantmessage.base.network;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.cytalin.instantmessage.base.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONObject;

public class VolleyRequest {

    private static RequestQueue mRequestQueue;

    private VolleyRequest() {}

    /**
     * Calling this again replaces the shared queue, and later requests go to the new one.
     */
    public static void buildRequestQueue(Context context) {
        mRequestQueue = Volley.newRequestQueue(context);
    }

    public static VolleyRequest newInstance() {
        if (mRequestQueue == null) {
            throw new NullPointerException("Call buildRequestQueue method first.");
        }
        return new VolleyRequest();
    }

    <T> void executeRequest(int method, String url, Class<T> clz, final Map<String, String> header, final Map<String, String> param,
                            Response.Listener<T> listener, Response.ErrorListener errorListener) {

        JsonRequest<T> request=new JsonRequest<T>(method, url, clz, listener,
                errorListener){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The caller's map is modified in place, so it must be mutable, and any existing
                // Accept or Content-Type values are overwritten.
                if (header!=null) {
                    header.put("Accept", "application/json");
                    header.put("Content-Type", "application/json; charset=UTF-8");
                    return header;
                }

                // JsonRequest does not override getHeaders, so this gives Volley's base headers.
                return super.getHeaders();
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // A non-null param map is what Volley turns into the request body, and null falls
                // back to the base behaviour.
                if (param!=null) {
                    return param;
                }

                return super.getParams();
            }
        };
        // Logging runs before enqueueing, so getParams and getHeaders overrides are already in
        // effect when the body is read.
        printUrl(request);
        mRequestQueue.add(request);
    }


    /**
     * Json 来请求数据
     */
    <T> void executeRequestJsonObject(int method, String url, JSONObject jsonObject,final Map<String,String> headerParam,
                                             Response.Listener<JSONObject> listener, Response.ErrorListener errorListener){

        JsonobjectRequest<T> request=new JsonobjectRequest<T>(method, url, jsonObject, listener, errorListener){
            @Override
            public Map<String, String> getHeaders() {

                // Same in-place header merge as in executeRequest, which also requires a mutable
                // map.
                if (headerParam!=null) {

                    headerParam.put("Accept", "application/json");
                    headerParam.put("Content-Type", "application/json; charset=UTF-8");
                    return headerParam;
                }
                // Falls back to JsonobjectRequest's fixed JSON headers.
                return super.getHeaders();
            }
        };

        printUrl(request);
        mRequestQueue.add(request);

    }




    /**
     * Logs the URL, the body decoded as UTF-8 (or null) and the method name. Failures while
     * building the body are only printed, so logging never stops the request from being enqueued.
     */
    private void printUrl(com.android.volley.Request request) {
        try {
            String requestUrl=request.getUrl();
            byte[] postByte=request.getPostBody();
            String paramStr=null;
            if (null!=postByte){
                paramStr=new String(postByte,"utf-8");
            }
            String reqMethod="";
            // Methods not listed, such as HEAD or PATCH, leave reqMethod empty in the log.
            switch (request.getMethod()) {
                case com.android.volley.Request.Method.DEPRECATED_GET_OR_POST:
                    reqMethod="DEPRECATED_GET_OR_POST";
                    break;
                case com.android.volley.Request.Method.POST:
                    reqMethod="POST";
                    break;
                case com.android.volley.Request.Method.GET:
                    reqMethod="GET";
                    break;
                case com.android.volley.Request.Method.PUT:
                    reqMethod="PUT";
                    break;
                case com.android.volley.Request.Method.DELETE:
                    reqMethod="DELETE";
                    break;
            }
            LogUtils.paintE(LogUtils.DEBUG,"requestUrl="+requestUrl,this);
            LogUtils.paintE(LogUtils.DEBUG,"paramStr="+paramStr,this);
            LogUtils.paintE(LogUtils.DEBUG,"reqMethod="+reqMethod,this);
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

}
