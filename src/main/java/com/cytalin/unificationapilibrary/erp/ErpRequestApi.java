/*
 * Sends GET requests to URLs that the caller supplies, passing parameters and headers to
 * Request.loadDataByPathQueryGet with BaseResponse as the result type. Each method reports through
 * the given RequestListener: the parsed response on success, or null on error. The two methods
 * have identical bodies, so the URL the caller passes decides which server operation runs.
 */
package com.cytalin.unificationapilibrary.erp;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.Request;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;

import java.util.Map;

public final class ErpRequestApi {

    /**
     * erp根据业务不同，获取相应的任务参数
     *
     * @param url
     * @param httpHead
     * @param requestParams
     */
    public static void getParamsByBusiness(String url, Map<String, String> httpHead, Map<String, String> requestParams, final RequestListener listener) {
        // The listener is captured by the anonymous callback and invoked only when the request
        // completes, so this method returns before any result exists.
        new Request<BaseResponse>().loadDataByPathQueryGet(url, BaseResponse.class, requestParams, httpHead, null, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                listener.requestCallBack(response);
            }

            @Override
            public void onError() {
                // Failure is reported as a null response, so listeners must treat a null argument
                // as an error.
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * erp根据业务不同，获取相应的任务参数
     *
     * @param url
     * @param httpHead
     * @param requestParams
     */
    public static void getParamsByBusinessScene(String url, Map<String, String> httpHead, Map<String, String> requestParams, final RequestListener listener) {
        // Same call as getParamsByBusiness; only the URL the caller passes differs.
        new Request<BaseResponse>().loadDataByPathQueryGet(url, BaseResponse.class, requestParams, httpHead, null, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                listener.requestCallBack(response);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }
}
