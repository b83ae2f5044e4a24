/*
 * Offers one method per HTTP shape (POST, GET, JSON POST, path, query and mixed parameters,
 * DELETE). Each method builds the final URL from path and query maps, then hands method, URL,
 * headers and body params to VolleyRequest. It also adapts Volley's two callbacks to
 * OnNetWorkListener, where a null parsed result also counts as failure.
 * VolleyRequest.buildRequestQueue must already have run, or newInstance throws before anything is
 * sent.
 */
package com.cytalin.instantmessage.base.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.cytalin.instantmessage.base.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class Request<T> {


    /**
     * POST   请求
     *
     */
    public void loadDataPost(String url, Class<T> c, Map<String, String> param, final OnNetWorkListener listener) {

        // param goes out as the form body through getParams, and header is null, so only Volley's
        // default headers apply.
        VolleyRequest.newInstance().executeRequest(com.android.volley.Request.Method.POST, url, c, null, param, new Response.Listener<T>() {

            @Override
            public void onResponse(T response) {

                // A null parsed object is reported through onError rather than reaching onSuccess.
                if (null!=response){
                    listener.onSuccess(response);
                }else {
                    listener.onError();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // The VolleyError is dropped, so listeners cannot tell a timeout from an HTTP or
                // parse error.
                listener.onError();
            }

        });
    }


    /**
     * GET   请求
     */
    public void loadDataGet(String url, Class<T> c, Map<String, String> param, final OnNetWorkListener listener) {

        // Example: {a=1, b="x y"} gives url?a=1&b=x+y. A null or empty map leaves the URL ending
        // in a bare '?'.
        url = url + "?" + encodedParams(param);
        // All parameters travel in the query string, so both headers and body params are null
        // here.
        VolleyRequest.newInstance().executeRequest(com.android.volley.Request.Method.GET, url, c, null, null, new Response.Listener<T>() {

            @Override
            public void onResponse(T response) {
                if (null!=response){
                    listener.onSuccess(response);
                }else {
                    listener.onError();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError();
            }

        });
    }


    /**
     * POST Json 来请求数据
     */
    public void loadDataJsonByPost(String url, Map<String, String> paramList, JSONObject jsonObject, final Class<T> clz, Map<String, String> headParam, final OnNetWorkListener listener) {

        url = url + "?" + encodedParams(paramList);

        // When headParam is not null, VolleyRequest adds JSON Accept and Content-Type entries to
        // it, so the caller's map must be mutable.
        VolleyRequest.newInstance().executeRequestJsonObject(com.android.volley.Request.Method.POST, url, jsonObject, headParam, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (null!=response){
                    // The JSONObject is turned back into text and then mapped onto clz with Gson,
                    // inside the success callback.
                    listener.onSuccess(new Gson().fromJson(response.toString(), clz));
                }else {
                    listener.onError();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError();
            }
        });

    }




    /**
     * POST 请求
     */
    public void loadDataByPost(String url, Class<T> c, Map<String, String> header, Map<String, String> param, final OnNetWorkListener listener) {

        // header is mutated by VolleyRequest to gain the JSON headers, and param becomes the
        // request body.
        VolleyRequest.newInstance().executeRequest(com.android.volley.Request.Method.POST, url, c, header, param, new Response.Listener<T>() {

            @Override
            public void onResponse(T response) {

                if (null!=response){
                    listener.onSuccess(response);
                }else {
                    listener.onError();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError();
            }

        });
    }



    /**
     * GET Path获取   路径参数请求
     */

    public void loadDataByPathGet(String url, Class<T> c,Map<String, String> pathparam, Map<String, String> header, Map<String, String> param, final OnNetWorkListener listener) {

        // Only the map's values are used, in its iteration order. For example, {id=42} turns
        // /users into /users/42.
        url = url + convertUrlPath(pathparam);
        VolleyRequest.newInstance().executeRequest(com.android.volley.Request.Method.GET, url, c, header, param, new Response.Listener<T>() {

            @Override
            public void onResponse(T response) {
                if (null!=response){
                    listener.onSuccess(response);
                }else {
                    listener.onError();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError();
            }

        });
    }


    /**
     * GET PathQuery混合获取 来请求数据
     */

    public void loadDataByPathQueryGet(String url, Class<T> c,Map<String, String> pathparam, Map<String, String> header,Map<String, String> queryparam, final OnNetWorkListener listener) {

        // Path segments must come before the query string. Example: /u + {id=7} + {q=a} gives
        // /u/7?q=a.
        url=url+convertUrlPath(pathparam);
        url = url+"?"+encodedParams(queryparam);


        // The body is null because every non-path parameter has already gone into the query
        // string.
        VolleyRequest.newInstance().executeRequest(com.android.volley.Request.Method.GET, url, c, header, null, new Response.Listener<T>() {

            @Override
            public void onResponse(T response) {
                if (null!=response){
                    listener.onSuccess(response);
                }else {
                    listener.onError();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError();
            }

        });
    }



    /**
     * POST Path获取   路径参数下拉取
     */
    public void loadDataByPathPost(String url, Class<T> c,Map<String, String> pathparam, Map<String, String> header, Map<String, String> param, final OnNetWorkListener listener) {
        url = url + convertUrlPath(pathparam);
        VolleyRequest.newInstance().executeRequest(com.android.volley.Request.Method.POST, url, c, header, param, new Response.Listener<T>() {

            @Override
            public void onResponse(T response) {
                if (null!=response){
                    listener.onSuccess(response);
                }else {
                    listener.onError();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError();
            }

        });
    }


    /**
     * POST 请求   多混合参数
     */
    public void loadDataByParamsPost(String url, Class<T> c,
                                     Map<String, String> pathparam, Map<String, String> queryparam, Map<String, String> header,
                                     Map<String, String> param, final OnNetWorkListener listener) {

        // Path values are appended first, then the query string, while param is still sent as the
        // body.
        url = url + convertUrlPath(pathparam);
        url = url + "?" + encodedParams(queryparam);
        VolleyRequest.newInstance().executeRequest(com.android.volley.Request.Method.POST, url, c, header, param, new Response.Listener<T>() {

            @Override
            public void onResponse(T response) {
                if (null!=response){
                    listener.onSuccess(response);
                }else {
                    listener.onError();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError();
            }

        });
    }



    /**
     * Delete 删除
     */
    public void loadDataByDelete(String url, Class<T> c,Map<String, String> pathparam, Map<String, String> queryparam, Map<String, String> header,
                                 Map<String, String> param, final OnNetWorkListener listener) {

        // The URL is built exactly as in loadDataByParamsPost, but the request uses the DELETE
        // method.
        url = url + convertUrlPath(pathparam);
        url = url + "?" + encodedParams(queryparam);
        VolleyRequest.newInstance().executeRequest(com.android.volley.Request.Method.DELETE, url, c, header, param, new Response.Listener<T>() {

            @Override
            public void onResponse(T response) {
                if (null!=response){
                    listener.onSuccess(response);
                }else {
                    listener.onError();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError();
            }

        });
    }




    /**
     * Each value is URL-encoded and given a leading '/', and the keys are ignored. {u="a b",
     * v="7"} in that order yields "/a+b/7". If encoding fails, the segment is left empty and only
     * '/' is added.
     */
    private static String convertUrlPath(Map<String, String> params) {
        StringBuilder paramsEncoded = new StringBuilder();
        String encodedPath = "";
        if (params != null) {
            Iterator<String> iterator = params.values().iterator();
            while (iterator.hasNext()) {
                String value = iterator.next();
                paramsEncoded.append("/");
                try {
                    encodedPath = URLEncoder.encode(value, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    encodedPath = "";
                }
                paramsEncoded.append(encodedPath);
            }
        }

        // A null or empty map yields "", which leaves the caller's URL unchanged.
        return !StringUtils.isEmpty(paramsEncoded.toString()) ? paramsEncoded.toString() : "";
    }



    /**
     * Keys are appended as given, while values are UTF-8 URL-encoded, and entries with a null
     * value are skipped. {a=1, b=null, c="x&y"} yields "a=1&c=x%26y".
     */
    private String encodedParams(Map<String, String> params) {
        StringBuilder encodedParams = new StringBuilder();
        if (params != null) {
            Iterator<String> iterator = params.keySet().iterator();
            String key = "";
            while (iterator.hasNext()) {
                key = iterator.next();
                if (params.get(key) == null) {
                    continue;
                }
                encodedParams.append(key).append('=');
                try {
                    encodedParams.append(URLEncoder.encode(params.get(key), "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                encodedParams.append('&');
            }
        }
        // After every pair a '&' is added, so the last '&' is always that trailing separator,
        // never one inside a value (values are encoded). If no pair was written, the index is -1
        // and nothing is removed.
        int index = encodedParams.lastIndexOf("&");
        if (index != -1)
            encodedParams.deleteCharAt(index);
        return encodedParams.toString();
    }


    /**
     * The callbacks above call this interface through its raw type, so onSuccess receives the
     * parsed object without a compile-time type check.
     */
    public interface OnNetWorkListener<T> {

        public void onSuccess(T t);

        public void onError();
    }


}
