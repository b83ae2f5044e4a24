package com.cytalin.unificationapilibrary.im.record;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.Request;
import com.cytalin.unificationapilibrary.im.record.config.ImHttpConfig;
import com.cytalin.unificationapilibrary.im.record.response.ImRecordDataResponse;
import com.cytalin.unificationapilibrary.im.record.response.RecordInfoResponse;
import com.cytalin.unificationapilibrary.im.record.response.RecordResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;

import java.util.Map;

import org.json.JSONObject;

/**
 * im接口
 */

public final class ImRecordRequestApi {
    /**
     * 获取消息记录列表 仅限个人消息记录列表使用
     */
    public static void getMyImRecordList(Map<String, String> urlMap, Map<String, String> headerMap, final RequestListener listener) {
        // The URL constant is read at call time, so this holds null until
        // ImHttpConfig.initImHttp() has run; call that first. This variant passes headerMap in the
        // last map slot and null in the third, unlike getImRecordList, which puts headers third.
        new Request<RecordResponse>().loadDataByPathQueryGet(ImHttpConfig.IM_RECORD_LIST, RecordResponse.class, null, urlMap, headerMap, new Request.OnNetWorkListener<RecordResponse>() {
            @Override
            public void onSuccess(RecordResponse response) {
                // Success and failure both go through the same callback, so the listener must
                // treat a null argument as the failure case.
                listener.requestCallBack(response);
            }

            @Override
            public void onError() {
                // Failure is reported as a null response, with no error detail passed on.
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 获取消息记录列表 仅限个人消息记录列表使用
     */
    public static void getMyImRecordListByPage(Map<String, String> urlMap, Map<String, String> headerMap, final RequestListener listener) {
        // Same argument layout as getMyImRecordList, but against the paged endpoint and parsed as
        // ImRecordDataResponse rather than RecordResponse.
        new Request<ImRecordDataResponse>().loadDataByPathQueryGet(ImHttpConfig.IM_RECORD_LIST_BY_PAGE, ImRecordDataResponse.class, null, urlMap, headerMap, new Request.OnNetWorkListener<ImRecordDataResponse>() {
            @Override
            public void onSuccess(ImRecordDataResponse response) {
                listener.requestCallBack(response);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 获取消息记录列表
     */
    public static void getImRecordList(Map<String, String> urlMap, Map<String, String> headerMap, final RequestListener listener) {
        // Uses loadDataByPathGet rather than the query variant, with headers in the third slot and
        // null last; the endpoint is the same IM_RECORD_LIST as getMyImRecordList.
        new Request<RecordResponse>().loadDataByPathGet(ImHttpConfig.IM_RECORD_LIST, RecordResponse.class, headerMap, urlMap, null, new Request.OnNetWorkListener<RecordResponse>() {
            @Override
            public void onSuccess(RecordResponse response) {
                listener.requestCallBack(response);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 获取消息记录列表
     */
    public static void getImRecordListByBussiness(Map<String, String> urlMap, Map<String, String> headerMap, final RequestListener listener) {
        // Same call shape as getImRecordList, but against the business session list endpoint.
        new Request<RecordResponse>().loadDataByPathGet(ImHttpConfig.IM_RECORD_LIST_BY_BUSINESS, RecordResponse.class, headerMap, urlMap, null, new Request.OnNetWorkListener<RecordResponse>() {
            @Override
            public void onSuccess(RecordResponse response) {
                listener.requestCallBack(response);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }


    /**
     * Fetches one session's details. The keys urlMap must carry are set by callers, not here.
     */
    public static void getSessionDetail(Map<String, String> urlMap, Map<String, String> headerMap, final RequestListener listener) {
        // Headers go in the third slot here, the reverse of the two getMyImRecordList variants,
        // even though this also uses loadDataByPathQueryGet.
        new Request<RecordInfoResponse>().loadDataByPathQueryGet(ImHttpConfig.IM_RECORD_DETAIL, RecordInfoResponse.class, headerMap, urlMap, null, new Request.OnNetWorkListener<RecordInfoResponse>() {
            @Override
            public void onSuccess(RecordInfoResponse response) {
                listener.requestCallBack(response);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 设置消息免打扰
     */
    public static void setSessionDisturbSwitch(Map<String, String> urlMap, JSONObject parameter, final RequestListener listener) {
        // The JSON body is posted with null as the second argument; there is no header map, and
        // urlMap is passed last.
        new Request<BaseResponse>().loadDataJsonByPost(ImHttpConfig.IM_RECORD_DISTURB, null, parameter, BaseResponse.class, urlMap, new Request.OnNetWorkListener<BaseResponse>() {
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
     * 删除某个聊天窗口
     */
    public static void deleteRecord(Map<String, String> urlMap, Map<String, String> headerMap, final RequestListener listener) {
        // Raw OnNetWorkListener, so the listener receives the response as an Object. Headers are
        // third and urlMap fifth, with null in the slots between and after.
        new Request<BaseResponse>().loadDataByDelete(ImHttpConfig.IM_RECORD_DELETE, BaseResponse.class, headerMap, null, urlMap, null, new Request.OnNetWorkListener() {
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
     * 消息设置置顶
     */
    public static void setRecordTopStatus(Map<String, String> urlMap, Map<String, String> headerMap, final RequestListener listener) {
        // Top and cancel-top differ only in the endpoint constant; both are path POSTs with no
        // body.
        new Request<BaseResponse>().loadDataByPathPost(ImHttpConfig.IM_RECORD_SET_RECORD_TOP, BaseResponse.class, headerMap, urlMap, null, new Request.OnNetWorkListener() {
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
     * 取消消息置顶
     */
    public static void setRecordCancelTopStatus(Map<String, String> urlMap, Map<String, String> headerMap, final RequestListener listener) {
        // Mirror of setRecordTopStatus, against the cancel-top endpoint.
        new Request<BaseResponse>().loadDataByPathPost(ImHttpConfig.IM_RECORD_SET_RECORD_CANCEL_TOP, BaseResponse.class, headerMap, urlMap, null, new Request.OnNetWorkListener() {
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
     * 清空未读消息数
     */
    public static void clearRecordUnReadCount(Map<String, String> urlMap, Map<String, String> headerMap, final RequestListener listener) {
        // Clearing the unread count is sent as a GET, not a POST, so keep the query-style loader
        // if you edit this.
        new Request<BaseResponse>().loadDataByPathQueryGet(ImHttpConfig.IM_RECORD_CLEAR_UNREADCOUNT, BaseResponse.class, headerMap, urlMap, null, new Request.OnNetWorkListener() {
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
     * 清空聊天记录
     */
    public static void clearMessageList(Map<String, String> urlMap, Map<String, String> headerMap, final RequestListener listener) {
        // Same delete loader as deleteRecord, but with a typed listener, so onSuccess receives a
        // BaseResponse.
        new Request<BaseResponse>().loadDataByDelete(ImHttpConfig.IM_RECORD_CLEAR_MESSAGE_LIST, BaseResponse.class, headerMap, null, urlMap, null, new Request.OnNetWorkListener<BaseResponse>() {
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
     * 检查会话是否存在
     */
    public static void checkCardSingleChat(Map<String, String> urlMap, Map<String, String> headerMap, final RequestListener listener) {
        // Existence check for a card single chat; the listener gets the raw response, and null on
        // failure.
        new Request<BaseResponse>().loadDataByPathQueryGet(ImHttpConfig.IM_CARD_CHECK_SINGLE_CHAT, BaseResponse.class, headerMap, urlMap, null, new Request.OnNetWorkListener() {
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
     * 检查会话是否存在
     */
    public static void checkBusinessSingleChat(Map<String, String> urlMap, Map<String, String> headerMap, final RequestListener listener) {
        // Same as checkCardSingleChat, against the business endpoint.
        new Request<BaseResponse>().loadDataByPathQueryGet(ImHttpConfig.IM_BUSINESS_CHECK_SINGLE_CHAT, BaseResponse.class, headerMap, urlMap, null, new Request.OnNetWorkListener() {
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
     * 创建卡片群聊
     */
    public static void createCardGroupSession(Map<String, String> urlMap, JSONObject parameter, final RequestListener listener) {
        // The four create methods share one shape: a JSON POST with no headers, differing only in
        // the endpoint constant.
        new Request<BaseResponse>().loadDataJsonByPost(ImHttpConfig.IM_CARD_CREATE_GROUP_SESSION, null, parameter, BaseResponse.class, urlMap, new Request.OnNetWorkListener<BaseResponse>() {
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
     * 创建卡片单聊
     */
    public static void createCardSingleChat(Map<String, String> urlMap, JSONObject parameter, final RequestListener listener) {
        new Request<BaseResponse>().loadDataJsonByPost(ImHttpConfig.IM_CARD_CREATE_SINGLE_CHAT, null, parameter, BaseResponse.class, urlMap, new Request.OnNetWorkListener<BaseResponse>() {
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
     * 创建业务群聊
     */
    public static void createBusinessGroupSession(Map<String, String> urlMap, JSONObject parameter, final RequestListener listener) {
        // Business counterpart of createCardGroupSession.
        new Request<BaseResponse>().loadDataJsonByPost(ImHttpConfig.IM_BUSINESS_CREATE_GROUP_SESSION, null, parameter, BaseResponse.class, urlMap, new Request.OnNetWorkListener<BaseResponse>() {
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
     * 创建业务单聊
     */
    public static void createBusinessSingleChat(Map<String, String> urlMap, JSONObject parameter, final RequestListener listener) {
        // Business counterpart of createCardSingleChat.
        new Request<BaseResponse>().loadDataJsonByPost(ImHttpConfig.IM_BUSINESS_CREATE_SINGLE_CHAT, null, parameter, BaseResponse.class, urlMap, new Request.OnNetWorkListener<BaseResponse>() {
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
     * 清除推送注册id
     */
    public static void clearJpushRegistryId(Map<String, String> urlMap, Map<String, String> headerMap, final RequestListener<BaseResponse> listener) {
        // The listener is typed to BaseResponse here, unlike most raw listeners in this class.
        new Request<BaseResponse>().loadDataByPathPost(ImHttpConfig.IM_CLEAR_JPUSH_REGISTRY_ID, BaseResponse.class, headerMap, urlMap, null, new Request.OnNetWorkListener<BaseResponse>() {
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
     * 获取消息宫格未读消息数
     */
    public static void getNewMsgCount(Map<String, String> urlMap, final RequestListener<BaseResponse<Double, String>> listener) {
        // The class token is the raw BaseResponse.class, so the Double type argument is not
        // checked when parsing. Callers should not assume the payload is really a Double without
        // checking it.
        new Request<BaseResponse<Double, String>>().loadDataByPathQueryGet(ImHttpConfig.IM_CHAT_GET_NEWMESSAGE_COUNT, (Class) BaseResponse.class, null, urlMap, null, new Request.OnNetWorkListener<BaseResponse<Double, String>>() {
            @Override
            public void onSuccess(BaseResponse<Double, String> response) {
                listener.requestCallBack(response);
            }

            @Override
            public void onError() {
                // A null here means the request failed, not that the count is zero.
                listener.requestCallBack(null);
            }
        });
    }
}
