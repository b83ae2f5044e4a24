/*
 * Issues GET requests for organisation and user data and hands each result to a caller-supplied
 * RequestListener. Every method creates a new Request and reads its URL from ImOrganHttpConfig at
 * call time, so ImOrganHttpConfig.initImHttp must have run first. Each call passes a response
 * class and three map slots. On success the parsed response is forwarded unchanged; on error the
 * listener receives null. The methods differ mainly in the endpoint, the response type and which
 * slot each map goes into.
 */
package com.cytalin.unificationapilibrary.im.organ;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.Request;
import com.cytalin.unificationapilibrary.im.organ.config.ImOrganHttpConfig;
import com.cytalin.unificationapilibrary.im.organ.response.ImOrganListResponse;
import com.cytalin.unificationapilibrary.im.organ.response.UserResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;

import java.util.Map;

/**
 * Has only static methods, and each call builds its own Request and anonymous callback, so no
 * state is shared between calls.
 */
public final class ImOrganRequestApi {
    /**
     * 获取IM组织数据
     */
    public static void getOrganList(final Map<String, String> map, final RequestListener listener) {
        // This is the only method here that uses loadDataByPathGet; the other seven use
        // loadDataByPathQueryGet. Here map fills the second of the three map slots, and the first
        // and third are null.
        new Request<ImOrganListResponse>().loadDataByPathGet(ImOrganHttpConfig.IM_ORGAN_LIST, ImOrganListResponse.class, null, map, null, new Request.OnNetWorkListener<ImOrganListResponse>() {
            @Override
            public void onSuccess(ImOrganListResponse responseBean) {
                // Passes the response on as is; no status or payload check happens at this layer.
                listener.requestCallBack(responseBean);
            }

            @Override
            public void onError() {
                // Failure is reported as a null response rather than an exception, so every
                // listener must treat null as the error case.
                listener.requestCallBack(null);
            }
        });
    }


    /**
     * The first slot is null, map goes in the second and bodyMap in the third. The result is
     * parsed as raw BaseResponse, so the caller must inspect or cast the payload itself.
     */
    public static void getOrganListNew(final Map<String, String> map, final Map<String, String> bodyMap, final RequestListener listener) {
        new Request<BaseResponse>().loadDataByPathQueryGet(
                ImOrganHttpConfig.IM_ORGAN_ORGANLIST,
                BaseResponse.class,
                null,
                map,
                bodyMap,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse responseBean) {
                        listener.requestCallBack(responseBean);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    /**
     * Its single bodyMap goes in the second slot, where the other methods put map, and the third
     * slot is null.
     */
    public static void getOrganListAll(final Map<String, String> bodyMap, final RequestListener listener) {
        new Request<BaseResponse>().loadDataByPathQueryGet(ImOrganHttpConfig.IM_ORGAN_ORGANLIST_ALL, BaseResponse.class, null, bodyMap, null, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse responseBean) {
                listener.requestCallBack(responseBean);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }


    /**
     * Uses a different slot order from getOrganListNew: bodyMap goes first, map second and the
     * third slot is null.
     */
    public static void getOrganInfo(final Map<String, String> map, final Map<String, String> bodyMap, final RequestListener listener) {
        new Request<BaseResponse>().loadDataByPathQueryGet(
                ImOrganHttpConfig.IM_ORGAN_ORGAN_INFO,
                BaseResponse.class,
                bodyMap,
                map,
                null,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse responseBean) {
                        listener.requestCallBack(responseBean);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    /**
     * Like getOrganListAll, its single map fills the second slot, but the result is parsed as
     * ImOrganListResponse.
     */
    public static void getUserEnterpriseList(final Map<String, String> bodyMap, final RequestListener listener) {
        new Request<ImOrganListResponse>().loadDataByPathQueryGet(
                ImOrganHttpConfig.IM_ORGAN_GET_ENTERPRISE_LIST,
                ImOrganListResponse.class,
                null,
                bodyMap,
                null,
                new Request.OnNetWorkListener<ImOrganListResponse>() {
                    @Override
                    public void onSuccess(ImOrganListResponse responseBean) {
                        listener.requestCallBack(responseBean);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    /**
     * Same slot layout as getOrganListNew (null, map, bodyMap) but typed as ImOrganListResponse;
     * getOrganAllUserByOrgan below differs only in its endpoint.
     */
    public static void getOrganAndUserListByOrgan(final Map<String, String> map, final Map<String, String> bodyMap, final RequestListener listener) {
        new Request<ImOrganListResponse>().loadDataByPathQueryGet(
                ImOrganHttpConfig.IM_ORGAN_GET_ORGAN_AND_USER_BY_ORGAN,
                ImOrganListResponse.class,
                null,
                map,
                bodyMap,
                new Request.OnNetWorkListener<ImOrganListResponse>() {
                    @Override
                    public void onSuccess(ImOrganListResponse responseBean) {
                        listener.requestCallBack(responseBean);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    /**
     * Same request shape as getOrganAndUserListByOrgan, aimed at the all-users endpoint.
     */
    public static void getOrganAllUserByOrgan(final Map<String, String> map, final Map<String, String> bodyMap, final RequestListener listener) {
        new Request<ImOrganListResponse>().loadDataByPathQueryGet(
                ImOrganHttpConfig.IM_ORGAN_GET_ALL_USER_BY_ORGAN,
                ImOrganListResponse.class,
                null,
                map,
                bodyMap,
                new Request.OnNetWorkListener<ImOrganListResponse>() {
                    @Override
                    public void onSuccess(ImOrganListResponse responseBean) {
                        listener.requestCallBack(responseBean);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }


    /**
     * This is the only method with a typed RequestListener, so the callback receives a
     * UserResponse or null without a cast. It uses getOrganInfo's slot order: bodyMap first, map
     * second, null third.
     */
    public static void searchUserListInOrganByWord(final Map<String, String> map, final Map<String, String> bodyMap, final RequestListener<UserResponse> listener) {
        new Request<UserResponse>().loadDataByPathQueryGet(
                ImOrganHttpConfig.IM_ORGAN_SEARCH_USER_BY_WORD,
                UserResponse.class,
                bodyMap,
                map,
                null,
                new Request.OnNetWorkListener<UserResponse>() {
                    @Override
                    public void onSuccess(UserResponse responseBean) {
                        listener.requestCallBack(responseBean);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }
}
