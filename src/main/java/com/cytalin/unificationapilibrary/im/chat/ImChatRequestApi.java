/*
 * Wraps the chat server's endpoints in static methods. Each one starts a single asynchronous
 * request through the shared Request class and hands the outcome to a RequestListener. URLs come
 * from ImChatHttpConfig fields. Requests take one of four forms: a JSON body by POST, a
 * path-and-query GET, a path GET, or a DELETE with parameters. The caller supplies the headers and
 * the body or parameters. Every success passes the parsed response object to requestCallBack, and
 * every error passes null, so listeners must treat null as failure. getImgShowUrl only builds a
 * string and sends nothing.
 */
package com.cytalin.unificationapilibrary.im.chat;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.Request;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.unificationapilibrary.im.chat.config.ImChatHttpConfig;
import com.cytalin.unificationapilibrary.im.chat.response.ImChatContextResponse;
import com.cytalin.unificationapilibrary.im.chat.response.ImChatResponse;
import com.cytalin.unificationapilibrary.im.chat.response.MsgReadUserResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;

import java.util.Map;

import org.json.JSONObject;

/**
 * 星聊接口
 */

public final class ImChatRequestApi {

    /**
     * im获取ChatList，按会话排序
     *
     * @param json
     * @param immutable
     * @param httpHead
     */
    public static void getChatListBySession(Map<String, String> httpHead, JSONObject json, Map<String, String> immutable, final RequestListener listener) {
        // The immutable map goes in loadDataJsonByPost's second slot, where the other POST methods
        // here pass null; json is sent as the body and ImChatResponse is the parse target.
        new Request<ImChatResponse>().loadDataJsonByPost(ImChatHttpConfig.IM_CHAT_LIST, immutable, json, ImChatResponse.class, httpHead
                , new Request.OnNetWorkListener<ImChatResponse>() {
                    @Override
                    public void onSuccess(ImChatResponse response) {
                        listener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    /**
     * im获取ChatList，按最新时间排序
     *
     * @param json
     * @param httpHead
     */
    public static void getChatListByNewTime(Map<String, String> httpHead, JSONObject json, Map<String, String> immutable, final RequestListener listener) {
        // Same call shape as getChatListBySession; only the endpoint differs, so any difference in
        // the ordering of results comes from the server behind that URL.
        new Request<ImChatResponse>().loadDataJsonByPost(ImChatHttpConfig.IM_CHAT_LIST_BY_NEWTIME, immutable, json, ImChatResponse.class, httpHead
                , new Request.OnNetWorkListener<ImChatResponse>() {
                    @Override
                    public void onSuccess(ImChatResponse response) {
                        listener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    /**
     * 获取星聊中某个聊天窗口的聊天内容
     *
     * @param httpHead
     * @param requestParams
     */
    public static void getChatContextList(Map<String, String> httpHead, Map<String, String> requestParams,
                                          final RequestListener<ImChatContextResponse> listener) {
        // Unlike most methods here, the listener is typed to ImChatContextResponse, so the
        // callback receives the response without a cast; it still receives null on error.
        new Request<ImChatContextResponse>().loadDataByPathQueryGet(ImChatHttpConfig.IM_CHAT_CONTEXT_LIST, ImChatContextResponse.class, requestParams, httpHead, null, new Request.OnNetWorkListener<ImChatContextResponse>() {
            @Override
            public void onSuccess(ImChatContextResponse response) {
                listener.requestCallBack(response);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 创建星聊聊天消息
     *
     * @param httpHead
     * @param json
     * @param listener
     */
    public static void createChatMessage(Map<String, String> httpHead, JSONObject json, final RequestListener listener) {
        // The message travels only in the JSON body, with null in the extra-map slot; whether it
        // was sent is known only through the listener.
        new Request<BaseResponse>().loadDataJsonByPost(ImChatHttpConfig.IM_CHAT_SEND_MESSAGE, null, json, BaseResponse.class,
                httpHead, new Request.OnNetWorkListener<BaseResponse>() {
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

    /**
     * 创建单聊时如果没有聊天室的话,需要先创建聊天室
     */
    public static void createSingleChat(Map<String, String> httpHead, JSONObject json, final RequestListener listener) {
        // Same POST shape as createChatMessage against a different endpoint; the listener gets the
        // raw BaseResponse and must read any result from it.
        new Request<BaseResponse>().loadDataJsonByPost(ImChatHttpConfig.IM_CHAT_CREATE_SINGLE_CHAT, null, json, BaseResponse.class,
                httpHead, new Request.OnNetWorkListener<BaseResponse>() {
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

    /**
     * 设置消息的阅读状态为已读
     *
     * @param httpHead
     * @param requestParams
     * @param listener
     */
    public static void setMessageStatus(Map<String, String> httpHead, Map<String, String> requestParams, final RequestListener listener) {
        // Uses a raw Request and a raw OnNetWorkListener, so onSuccess receives an Object;
        // BaseResponse.class is still passed as the parse target, and the object is forwarded
        // unchanged.
        new Request().loadDataByPathGet(ImChatHttpConfig.IM_CHAT_SETMESSAGE_READ_STATUS, BaseResponse.class, requestParams, httpHead, null
                , new Request.OnNetWorkListener() {
                    @Override
                    public void onSuccess(Object response) {
                        listener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    /**
     * 删除消息
     */
    public static void deleteMesaage(Map<String, String> httpHead, Map<String, String> requestParams, final RequestListener listener) {
        // For loadDataByDelete, the parameters are followed by null and then the headers. This
        // order differs from the GET calls here, where the headers come straight after the
        // parameters.
        new Request<BaseResponse>().loadDataByDelete(ImChatHttpConfig.IM_CHAT_DELETE_MESSAGE, BaseResponse.class, requestParams, null, httpHead,
                null, new Request.OnNetWorkListener<BaseResponse>() {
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

    /**
     * 批量删除消息
     *
     * @param httpHead
     * @param json
     * @param listener
     */
    public static void deleteMesaageBatch(Map<String, String> httpHead, JSONObject json, final RequestListener listener) {
        // The batch delete is a JSON POST rather than a DELETE, so what to delete travels in json,
        // not in request parameters.
        new Request<BaseResponse>().loadDataJsonByPost(ImChatHttpConfig.IM_CHAT_DELETE_MESSAGE_BATCH, null, json, BaseResponse.class,
                httpHead, new Request.OnNetWorkListener<BaseResponse>() {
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

    /**
     * 消息撤回
     */
    public static void chehuiMesaage(Map<String, String> httpHead, Map<String, String> requestParams, final RequestListener listener) {
        // The recall uses the same DELETE argument order as deleteMesaage; only the endpoint
        // differs.
        new Request<BaseResponse>().loadDataByDelete(ImChatHttpConfig.IM_CHAT_CHEHUI_MESSAGE, BaseResponse.class, requestParams, null, httpHead,
                null, new Request.OnNetWorkListener<BaseResponse>() {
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

    /**
     * 转发消息
     */
    public static void forwardMessage(Map<String, String> httpHead, JSONObject json, final RequestListener listener) {
        // Forwarding is a JSON POST; the contents of json are passed through unchecked, and the
        // server's verdict comes back in the BaseResponse.
        new Request<BaseResponse>().loadDataJsonByPost(ImChatHttpConfig.IM_CHAT_FORWARD, null, json, BaseResponse.class,
                httpHead, new Request.OnNetWorkListener<BaseResponse>() {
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

    /**
     * 获取已读人员列表
     */
    public static void getReadMsgUserList(Map<String, String> httpHead, Map<String, String> requestParams, final RequestListener listener) {
        // The result is parsed into MsgReadUserResponse; getUnReadMsgUserList uses the same type
        // and call shape with another endpoint.
        new Request<MsgReadUserResponse>().loadDataByPathQueryGet(ImChatHttpConfig.IM_CHAT_GET_READ_USER_LIST, MsgReadUserResponse.class,
                requestParams, httpHead, null, new Request.OnNetWorkListener<MsgReadUserResponse>() {
                    @Override
                    public void onSuccess(MsgReadUserResponse response) {
                        listener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    /**
     * 获取未读人员列表
     */
    public static void getUnReadMsgUserList(Map<String, String> httpHead, Map<String, String> requestParams, final RequestListener listener) {
        // Shares its response type with getReadMsgUserList, so one listener implementation can
        // handle both lists.
        new Request<MsgReadUserResponse>().loadDataByPathQueryGet(ImChatHttpConfig.IM_CHAT_GET_UNREAD_USER_LIST, MsgReadUserResponse.class,
                requestParams, httpHead, null, new Request.OnNetWorkListener<MsgReadUserResponse>() {
                    @Override
                    public void onSuccess(MsgReadUserResponse response) {
                        listener.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

    /**
     * 保存极光推送id
     *
     * @param httpHead
     * @param json
     */
    public static void setUpJgRegistryId(Map<String, String> httpHead, JSONObject json, final RequestListener<BaseResponse> listener) {
        // The push registration id is carried inside json; the listener is typed to BaseResponse
        // and receives null on failure.
        new Request<BaseResponse>().loadDataJsonByPost(ImChatHttpConfig.IM_CHAT_SET_JG_REGISTRY_ID, null, json, BaseResponse.class, httpHead
                , new Request.OnNetWorkListener<BaseResponse>() {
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

    /**
     * Builds the image URL synchronously by appending mediaId straight onto the image base, with
     * no request made. Example: a base of ".../show/" plus mediaId "abc" gives ".../show/abc". A
     * null mediaId yields a URL ending in the text null.
     */
    public static String getImgShowUrl(String mediaId) {
        final String url = ImChatHttpConfig.IM_CHAT_SHOW_IMG + mediaId;
        // Logs the built URL with the LogUtils.DEBUG flag before returning it; the logging does
        // not change the returned value.
        LogUtils.paintE(LogUtils.DEBUG, "url=" + url, ImChatRequestApi.class);
        return url;
    }

}
