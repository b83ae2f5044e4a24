/*
 * Wraps the app-market HTTP endpoints as static, callback-based calls. Each method creates a fresh
 * Request typed to its response class and sends it to a URL field of ApplicationHttpConfig. It
 * then adapts the network listener to the caller's RequestListener, passing the parsed response on
 * success and null on any error. The URL fields are read at call time, so
 * ApplicationHttpConfig.initAppHttp must have run before any call, or the endpoint is still null.
 * getAppIconUrl is the one synchronous helper, building a download URL without sending a request.
 */
package com.cytalin.unificationapilibrary.application;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.Request;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.unificationapilibrary.application.config.ApplicationHttpConfig;
import com.cytalin.unificationapilibrary.application.resonance.AppCommentResponse;
import com.cytalin.unificationapilibrary.application.resonance.AppInfoResponse;
import com.cytalin.unificationapilibrary.application.resonance.AppResponse;
import com.cytalin.unificationapilibrary.application.resonance.AppcategoryResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;

import java.util.Map;

import org.json.JSONObject;

public final class ApplicationRequestApi {

    /**
     * 获取应用分类列表
     *
     * @param queryParams
     * @param requestListner
     */
    public static void getAppCategoryList(final Map<String, String> queryParams, final Map<String, String> headerMap, final RequestListener requestListner) {
        // A new Request is built per call; the category list passes null first, then the caller's
        // query map and header map.
        Request<AppcategoryResponse> request = new Request<AppcategoryResponse>();
        request.loadDataByPathQueryGet(ApplicationHttpConfig.GET_APP_CATEGORY_LIST, AppcategoryResponse.class, null, queryParams, headerMap, new Request.OnNetWorkListener<AppcategoryResponse>() {

            @Override
            public void onSuccess(AppcategoryResponse t) {
                // No status field is inspected here; whatever parsed response the Request hands
                // over is passed on unchanged.
                requestListner.requestCallBack(t);
            }

            @Override
            public void onError() {
                // Errors are reported as a null response rather than an exception, so every
                // RequestListener given to this class must null-check its argument.
                requestListner.requestCallBack(null);
            }
        });
    }

    /**
     * 获取我的应用列表
     *
     * @param pathVariable
     * @param queryParams
     * @param requestListner
     */
    public static void getMyAppList(final Map<String, String> pathVariable, final Map<String, String> queryParams, final RequestListener requestListner) {
        Request<AppResponse> request = new Request<>();
        // The my-app list and the market list below use the same response type and argument layout
        // and differ only in endpoint.
        request.loadDataByPathQueryGet(ApplicationHttpConfig.GET_MY_APPLIST, AppResponse.class, null, pathVariable, queryParams, new Request.OnNetWorkListener<AppResponse>() {

            @Override
            public void onSuccess(AppResponse t) {
                requestListner.requestCallBack(t);
            }

            @Override
            public void onError() {
                requestListner.requestCallBack(null);
            }
        });
    }

    /**
     * 获取应用列表
     *
     * @param pathVariable
     * @param queryParams
     * @param requestListner
     */
    public static void getAppListInMarket(final Map<String, String> pathVariable, final Map<String, String> queryParams, final RequestListener requestListner) {
        Request<AppResponse> request = new Request<AppResponse>();
        request.loadDataByPathQueryGet(ApplicationHttpConfig.GET_APPLIST_IN_MARKET, AppResponse.class, null, pathVariable, queryParams, new Request.OnNetWorkListener<AppResponse>() {

            @Override
            public void onSuccess(AppResponse t) {
                requestListner.requestCallBack(t);
            }

            @Override
            public void onError() {
                requestListner.requestCallBack(null);
            }
        });
    }

    /**
     * 获取应用详情
     *
     * @param queryparams    参数
     * @param pathVariable   路径path
     * @param requestListner
     */
    public static void getAppDetailInfo(final Map<String, String> queryparams, final Map<String, String> pathVariable, final RequestListener requestListner) {
        Request<AppInfoResponse> request = new Request<AppInfoResponse>();
        // The detail lookup passes the path variables first and the query map second, with null in
        // the last map slot.
        request.loadDataByPathQueryGet(ApplicationHttpConfig.GET_APP_DETAIL_INFO, AppInfoResponse.class, pathVariable, queryparams, null, new Request.OnNetWorkListener<AppInfoResponse>() {

            @Override
            public void onSuccess(AppInfoResponse t) {
                requestListner.requestCallBack(t);
            }

            @Override
            public void onError() {
                requestListner.requestCallBack(null);
            }
        });
    }

    /**
     * 添加应用到我的应用
     *
     * @param requestListner
     */
    public static void addAppFromMarket(final Map<String, String> queryParams, final Map<String, String> pathVariable, final RequestListener requestListner) {
        Request<BaseResponse> request = new Request<BaseResponse>();
        // Adding an app goes through the same loadDataByPathQueryGet loader as the reads and
        // yields only a BaseResponse, with no app data returned.
        request.loadDataByPathQueryGet(ApplicationHttpConfig.ADD_APP_FROM_MARKET, BaseResponse.class, pathVariable, queryParams, null, new Request.OnNetWorkListener<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse t) {
                requestListner.requestCallBack(t);
            }

            @Override
            public void onError() {
                requestListner.requestCallBack(null);
            }
        });
    }

    /**
     * 从我的应用中删除应用
     *
     * @param queryParams
     * @param requestListner
     */
    public static void delAppFromMyAppList(final Map<String, String> queryParams, final Map<String, String> pathVariable, final RequestListener requestListner) {
        Request<BaseResponse> request = new Request<BaseResponse>();
        // Removal is the one call here sent through loadDataByDelete; of its four map slots, the
        // path map fills the first and the query map the third.
        request.loadDataByDelete(ApplicationHttpConfig.DEL_APP_FROM_MY_APPLIST, BaseResponse.class, pathVariable, null, queryParams, null, new Request.OnNetWorkListener<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse t) {
                requestListner.requestCallBack(t);
            }

            @Override
            public void onError() {
                requestListner.requestCallBack(null);
            }
        });
    }

    /**
     * 获取应用评论信息
     *
     * @param queryparams
     * @param pathVariable
     * @param requestListner
     */
    public static void getAppCommentList(final Map<String, String> queryparams, final Map<String, String> pathVariable, final RequestListener requestListner) {
        Request<AppCommentResponse> request = new Request<AppCommentResponse>();
        // The comment list passes null first, then the query map, then the path map.
        request.loadDataByPathQueryGet(ApplicationHttpConfig.APP_COMMENT_LIST, AppCommentResponse.class, null, queryparams, pathVariable, new Request.OnNetWorkListener<AppCommentResponse>() {

            @Override
            public void onSuccess(AppCommentResponse t) {
                requestListner.requestCallBack(t);
            }

            @Override
            public void onError() {
                requestListner.requestCallBack(null);
            }
        });
    }

    /**
     * 推荐(新增)应用评论
     *
     * @param path
     * @param requestListner
     */
    public static void createAppComment(final Map<String, String> path, final JSONObject jsonObject, final RequestListener requestListner) {
        Request<BaseResponse> request = new Request<BaseResponse>();
        // Creating a comment posts jsonObject as a JSON body; the slot before the body is null,
        // and the path map follows the response class.
        request.loadDataJsonByPost(ApplicationHttpConfig.APP_COMMENT_CREATE, null, jsonObject, BaseResponse.class, path, new Request.OnNetWorkListener<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse t) {
                requestListner.requestCallBack(t);
            }

            @Override
            public void onError() {
                requestListner.requestCallBack(null);
            }
        });
    }

    /**
     * 获取所有应用列表
     *
     * @param queryParams
     * @param requestListner
     */
    public static void getAllApplicationList(final Map<String, String> queryParams, final RequestListener<AppResponse> requestListner) {
        // Unlike the other methods, this one takes a typed RequestListener<AppResponse>, so the
        // callback needs no cast; on error it still receives null.
        Request<AppResponse> request = new Request<AppResponse>();
        request.loadDataByPathQueryGet(ApplicationHttpConfig.ALL_APP_LIST, AppResponse.class, null, queryParams, null, new Request.OnNetWorkListener<AppResponse>() {

            @Override
            public void onSuccess(AppResponse t) {
                requestListner.requestCallBack(t);
            }

            @Override
            public void onError() {
                requestListner.requestCallBack(null);
            }
        });
    }

    /**
     * 获取应用图标fileId
     *
     * @param fileId app图标fileId
     * @return
     */
    public static String getAppIconUrl(String fileId) {
        // This is plain concatenation: with APP_ICON_SHOW ending in "/basic/unauth/download/" and
        // fileId "a1", the result is that prefix followed by "a1". By Java string rules, a null
        // fileId appends the text "null".
        String imgUrl = ApplicationHttpConfig.APP_ICON_SHOW + fileId;
        // Every built icon URL is logged through LogUtils.paintE with its first argument true.
        LogUtils.paintE(true, "app url=" + imgUrl, ApplicationRequestApi.class);
        return imgUrl;
    }
}
