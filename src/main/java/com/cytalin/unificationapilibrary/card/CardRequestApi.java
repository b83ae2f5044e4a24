/*
 * Sends card-related requests to the backend and hands each result back through a RequestListener
 * callback. Each request method creates a new Request and picks one of four call styles: query
 * GET, JSON-body POST, path POST or DELETE. It pairs that style with an endpoint constant from
 * CardHttpConfig and a response class, then forwards the outcome: the object Request delivers on
 * success, null on error. Nothing is stored between calls, so the methods can be called in any
 * order. The three String methods send nothing; they build a URL by appending an id to a constant
 * and log it.
 */
package com.cytalin.unificationapilibrary.card;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.Request;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.unificationapilibrary.card.config.CardHttpConfig;
import com.cytalin.unificationapilibrary.card.response.ApplyCardInstantTraceResponse;
import com.cytalin.unificationapilibrary.card.response.CardActionResponse;
import com.cytalin.unificationapilibrary.card.response.CardAttachmentResponse;
import com.cytalin.unificationapilibrary.card.response.CardEvaluateDataResponse;
import com.cytalin.unificationapilibrary.card.response.CardInfoResponse;
import com.cytalin.unificationapilibrary.card.response.CardMemberResponse;
import com.cytalin.unificationapilibrary.card.response.LabelHistoryResponse;
import com.cytalin.unificationapilibrary.card.response.TaskDefineResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;

import java.util.Map;

import org.json.JSONObject;

/**
 * Holds only static members and no fields, so it carries no state of its own, and a fresh Request
 * per call means no request object is reused between calls.
 */
public final class CardRequestApi {

    /**
     * 获取卡片基本信息
     *
     * @param params
     * @param requestListener
     */
    public static void getCardBasicInfo(final Map<String, String> headers, Map<String, String> params, final com.cytalin.unificationapilibrary.reqListener.RequestListener requestListener) {
        // Query-style GET: params go in the third argument, headers in the fourth, and the fifth
        // is null. BaseResponse is the target class, so card-specific fields are not typed here.
        // The fully qualified listener type is the same RequestListener imported above.
        new Request<BaseResponse>().loadDataByPathQueryGet(CardHttpConfig.CARD_BASIC_CARDINFO, BaseResponse.class, params, headers, null, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                // The listener is called without a null check, so callers must pass a non-null
                // listener or the callback throws NullPointerException.
                requestListener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                // Failure carries no error detail: the listener sees null, so a null argument is
                // the only way a caller can tell this call failed.
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * 获取申请卡片详情
     *
     * @param params
     * @param listener 网络请求回调
     */
    public static void getApplyCardDetailInfo(final Map<String, String> headers, Map<String, String> params, final RequestListener listener) {
        // Same query GET as getCardBasicInfo, but Request is given CardInfoResponse as the target
        // class, so the listener receives that type on success.
        new Request<CardInfoResponse>().loadDataByPathQueryGet(CardHttpConfig.CARD_APPLY_DETAIL_INFO, CardInfoResponse.class, params, headers, null, new Request.OnNetWorkListener<CardInfoResponse>() {
            @Override
            public void onSuccess(CardInfoResponse response) {
                // The CardInfoResponse is handed on as is, with no check or copy in between.
                listener.requestCallBack(response);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 获取卡片动作列表
     *
     * @param params
     * @param listener 网络请求回调
     */
    public static void getCardActionList(final Map<String, String> headers, Map<String, String> params, final RequestListener listener) {
        // Query GET answered as CardActionResponse; params and headers sit in the same argument
        // slots as the other query GETs.
        new Request<CardActionResponse>().loadDataByPathQueryGet(CardHttpConfig.CARD_GET_ACTION_LIST, CardActionResponse.class, params, headers, null, new Request.OnNetWorkListener<CardActionResponse>() {
            @Override
            public void onSuccess(CardActionResponse response) {
                listener.requestCallBack(response);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 新建看板中的卡片
     *
     * @param params
     * @param listener 网络请求回调
     */
    public static void createCardInBoard(final Map<String, String> headers, JSONObject params, final com.cytalin.unificationapilibrary.reqListener.RequestListener listener) {
        // JSON POST: the second argument is null, the JSONObject is the body, and headers come
        // fifth, after the response class. This argument order differs from the GET style, so
        // switching a method between styles means reordering its arguments.
        new Request<BaseResponse>().loadDataJsonByPost(CardHttpConfig.CREATE_CARD_IN_BOARD, null, params, BaseResponse.class, headers, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                listener.requestCallBack(response);
            }

            @Override
            public void onError() {
                // As in every method here, an error reaches the listener as null rather than as a
                // thrown exception.
                listener.requestCallBack(null);
            }
        });
    }


    /**
     * 获取卡片附件列表
     *
     * @param params
     * @param listener 网络请求回调
     */
    public static void getAttachmentListInCard(final Map<String, String> headers, Map<String, String> params, final RequestListener listener) {
        // Query GET answered as CardAttachmentResponse; any attachment-type filter must already be
        // in params, since nothing is added here.
        new Request<CardAttachmentResponse>().loadDataByPathQueryGet(CardHttpConfig.CARD_GET_ATTACHMENT_LIST_BY_ATTACHMENTTYPE_IN_CARD, CardAttachmentResponse.class, params, headers, null, new Request.OnNetWorkListener<CardAttachmentResponse>() {
            @Override
            public void onSuccess(CardAttachmentResponse response) {
                listener.requestCallBack(response);
            }

            @Override
            public void onError() {
                // A failed fetch yields null, not an empty response, so callers should not read
                // null as meaning there are no attachments.
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 在卡片中新增附件
     *
     * @param params
     * @param listener 网络请求回调
     */
    public static void addAttachmentInCard(final Map<String, String> headers, JSONObject params, final com.cytalin.unificationapilibrary.reqListener.RequestListener listener) {
        // JSON POST with the attachment description carried entirely in params; nothing is checked
        // before sending.
        new Request<BaseResponse>().loadDataJsonByPost(CardHttpConfig.CARD_ADD_ATTACHMENT_IN_CARD, null, params, BaseResponse.class, headers, new Request.OnNetWorkListener<BaseResponse>() {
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
     * 新建清单
     *
     * @param params
     * @param listener 网络请求回调
     */
    public static void createInvetoryInCard(final Map<String, String> headers, JSONObject params, final RequestListener listener) {
        // JSON POST to the inventory-create endpoint; callers must use the method name exactly as
        // spelled.
        new Request<BaseResponse>().loadDataJsonByPost(CardHttpConfig.CREATE_INVENTORY_IN_CARD, null, params, BaseResponse.class, headers, new Request.OnNetWorkListener<BaseResponse>() {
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
     * 删除卡片中的清单
     *
     * @param params
     * @param listener 网络请求回调
     */
    public static void delInventoryInCard(final Map<String, String> headers, Map<String, String> params, final RequestListener listener) {
        // DELETE style: params third, null fourth, headers fifth, null sixth. The listener is a
        // raw OnNetWorkListener, so onSuccess receives Object instead of BaseResponse.
        new Request<BaseResponse>().loadDataByDelete(CardHttpConfig.DEL_INVENTORY_IN_CARD, BaseResponse.class, params, null, headers, null, new Request.OnNetWorkListener() {
            @Override
            public void onSuccess(Object response) {
                // The Object is forwarded unchanged; callers that need a BaseResponse must cast it
                // themselves.
                listener.requestCallBack(response);
            }

            @Override
            public void onError() {
                // Failure still arrives as null, so the Object result needs a null check before
                // any cast.
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 获取卡片中的评论列表
     *
     * @param headerParam
     * @param params
     * @param listener         网络请求回调
     */
    public static void getEvaluateListInCard(final Map<String, String> headerParam, Map<String, String> params, final RequestListener listener) {
        // Unlike the other query GETs, the third argument is null and the caller's params map goes
        // in the fifth slot, which the sibling GETs leave null. The headers parameter is also
        // named headerParam here. Moving the map to the third slot would change which Request slot
        // carries it.
        new Request<CardEvaluateDataResponse>().loadDataByPathQueryGet(CardHttpConfig.EVALUATE_LIST_IN_CARD, CardEvaluateDataResponse.class, null, headerParam, params, new Request.OnNetWorkListener<CardEvaluateDataResponse>() {
            @Override
            public void onSuccess(CardEvaluateDataResponse response) {
                // Success arrives typed as CardEvaluateDataResponse.
                listener.requestCallBack(response);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 创建卡片中的评论
     *
     * @param params
     * @param listener 网络请求回调
     */
    public static void createEvaluateInCard(final Map<String, String> headers, JSONObject params, final com.cytalin.unificationapilibrary.reqListener.RequestListener listener) {
        // JSON POST that creates a comment; the body is the params object, unchanged.
        new Request<BaseResponse>().loadDataJsonByPost(CardHttpConfig.EVALUATE_CREATE_IN_CARD, null, params, BaseResponse.class, headers, new Request.OnNetWorkListener<BaseResponse>() {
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
     * 删除卡片中的评论
     *
     * @param params
     * @param listener 网络请求回调
     */
    public static void deleteEvaluateInCard(final Map<String, String> headers, Map<String, String> params, final com.cytalin.unificationapilibrary.reqListener.RequestListener listener) {
        // DELETE with a typed listener, so unlike delInventoryInCard the success value arrives as
        // BaseResponse.
        new Request<BaseResponse>().loadDataByDelete(CardHttpConfig.EVALUATE_DEL_IN_CARD, BaseResponse.class, params, null, headers, null, new Request.OnNetWorkListener<BaseResponse>() {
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
     * 获取报表数据
     *
     * @param headerParam
     * @param params
     * @param listener    网络请求回调
     */
    public static void getReportFormInit(final Map<String, String> headerParam, final Map<String, String> params, final RequestListener listener) {
        // Query GET with a raw listener: BaseResponse is requested, but onSuccess takes Object,
        // and that Object is what the listener gets. Both maps are final but are only read here.
        new Request<BaseResponse>().loadDataByPathQueryGet(CardHttpConfig.REPORT_FORM_INIT_IN_CARD, BaseResponse.class, params, headerParam, null, new Request.OnNetWorkListener() {
            @Override
            public void onSuccess(Object response) {
                // Passes the success object through as Object; no cast is made.
                listener.requestCallBack(response);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }
    /**
     * 更新卡片信息
     *
     * @param headerParam
     * @param params
     * @param listener    网络请求回调
     */
    public static void updateCardInfo(final Map<String, String> headerParam, final JSONObject params, final com.cytalin.unificationapilibrary.reqListener.RequestListener listener) {
        // The update methods from here down to updateCardStatus share one shape and differ only in
        // the endpoint constant. All field selection lives in the JSON body the caller builds.
        new Request<BaseResponse>().loadDataJsonByPost(CardHttpConfig.CARD_UPDATE_CARD_INFO, null, params, BaseResponse.class, headerParam, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                listener.requestCallBack(response);
            }

            @Override
            public void onError() {
                // For every update method an error gives null, and this class makes no retry.
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 更新卡片标题
     *
     * @param headerParam
     * @param params
     * @param listener    网络请求回调
     */
    public static void updateCardName(final Map<String, String> headerParam, final JSONObject params, final com.cytalin.unificationapilibrary.reqListener.RequestListener listener) {
        // Title update through its own endpoint; the body is sent as the caller built it, with
        // nothing added.
        new Request<BaseResponse>().loadDataJsonByPost(CardHttpConfig.CARD_UPDATE_CARD_TITLE, null, params, BaseResponse.class, headerParam, new Request.OnNetWorkListener<BaseResponse>() {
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
     * 更新卡片描述
     *
     * @param headerParam
     * @param params
     * @param listener    网络请求回调
     */
    public static void updateCardDesc(final Map<String, String> headerParam, final JSONObject params, final com.cytalin.unificationapilibrary.reqListener.RequestListener listener) {
        // Description update, wired the same as updateCardName apart from the endpoint.
        new Request<BaseResponse>().loadDataJsonByPost(CardHttpConfig.CARD_UPDATE_CARD_DESC, null, params, BaseResponse.class, headerParam, new Request.OnNetWorkListener<BaseResponse>() {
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
     * 更新卡片开始时间
     *
     * @param headerParam
     * @param params
     * @param listener    网络请求回调
     */
    public static void updateCardStartTime(final Map<String, String> headerParam, final JSONObject params, final com.cytalin.unificationapilibrary.reqListener.RequestListener listener) {
        // Start-time update; any time format is set by the caller in params, and none is applied
        // here.
        new Request<BaseResponse>().loadDataJsonByPost(CardHttpConfig.CARD_UPDATE_CARD_START_TIME, null, params, BaseResponse.class, headerParam, new Request.OnNetWorkListener<BaseResponse>() {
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
     * 更新卡片结束时间
     *
     * @param headerParam
     * @param params
     * @param listener    网络请求回调
     */
    public static void updateCardEndTime(final Map<String, String> headerParam, final JSONObject params, final com.cytalin.unificationapilibrary.reqListener.RequestListener listener) {
        // End-time update; no comparison with the start time happens here, so the order of start
        // and end is left to the caller or the server.
        new Request<BaseResponse>().loadDataJsonByPost(CardHttpConfig.CARD_UPDATE_CARD_END_TIME, null, params, BaseResponse.class, headerParam, new Request.OnNetWorkListener<BaseResponse>() {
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
     * 更新卡片工时
     *
     * @param headerParam
     * @param params
     * @param listener    网络请求回调
     */
    public static void updateCardWorkingHour(final Map<String, String> headerParam, final JSONObject params, final com.cytalin.unificationapilibrary.reqListener.RequestListener listener) {
        // Working-hours update; the value is sent exactly as found in params.
        new Request<BaseResponse>().loadDataJsonByPost(CardHttpConfig.CARD_UPDATE_CARD_WORKING_HOUR, null, params, BaseResponse.class, headerParam, new Request.OnNetWorkListener<BaseResponse>() {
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
     * 更新卡片状态
     *
     * @param headerParam
     * @param params
     * @param listener    网络请求回调
     */
    public static void updateCardStatus(final Map<String, String> headerParam, final JSONObject params, final com.cytalin.unificationapilibrary.reqListener.RequestListener listener) {
        // Status update through the same JSON POST path as the other update methods.
        new Request<BaseResponse>().loadDataJsonByPost(CardHttpConfig.CARD_UPDATE_CARD_STATUS, null, params, BaseResponse.class, headerParam, new Request.OnNetWorkListener<BaseResponse>() {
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
     * Builds a URL without any network call. The id is appended directly after CARD_DOWNLOAD_FILE
     * with no separator or encoding added, and a null id becomes the text "null" through Java
     * string concatenation. For an id "42" the result is the constant followed by "42".
     */
    public static String getCardFileDownloadUrl(final String cardId) {
        String url = CardHttpConfig.CARD_DOWNLOAD_FILE + cardId;
        // Logged through LogUtils at the DEBUG level before returning; logging does not change the
        // returned value.
        LogUtils.paintE(LogUtils.DEBUG, "文件下载url=" + url, CardRequestApi.class);


        return url;
    }

    public static String getCardAttachmentImg(final String cardId) {
        // Same construction as getCardFileDownloadUrl but on the image constant; whatever the
        // cardId argument holds is appended as is.
        String url = CardHttpConfig.CARD_SHOW_ATTACHMENT_IMG + cardId;
        LogUtils.paintE(LogUtils.DEBUG, "url=" + url, CardRequestApi.class);


        return url;
    }


    /**
     * Avatar URL built the same way, by appending the given id to CARD_SHOW_USER_AVATOR; callers
     * must match the method name's spelling.
     */
    public static String getCardUserAvator(final String cardId) {
        String url = CardHttpConfig.CARD_SHOW_USER_AVATOR + cardId;
        LogUtils.paintE(LogUtils.DEBUG, "url=" + url, CardRequestApi.class);


        return url;
    }

    /**
     * 获取"审请单-节点跟踪列表"
     *
     * @param params
     * @param listener 网络请求回调
     */
    public static void getApplyCardInstantTraceList(final Map<String, String> headers, Map<String, String> params, final RequestListener listener) {
        // Query GET for the trace list, answered as ApplyCardInstantTraceResponse.
        new Request<ApplyCardInstantTraceResponse>().loadDataByPathQueryGet(CardHttpConfig.CARD_APPLY_INSTANT_TRACK_LIST, ApplyCardInstantTraceResponse.class, params, headers, null, new Request.OnNetWorkListener<ApplyCardInstantTraceResponse>() {
            @Override
            public void onSuccess(ApplyCardInstantTraceResponse response) {
                listener.requestCallBack(response);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 获取卡片人员列表
     *
     * @param params
     * @param listener 网络请求回调
     */
    public static void getCardMemberList(final Map<String, String> headers, Map<String, String> params, final RequestListener listener) {
        // getCardMemberList and getCardMembersList both produce CardMemberResponse but call
        // different constants, CARD_MEMBER_LIST here and CARD_GET_MEMBER_LIST below. The two
        // methods are therefore not interchangeable.
        new Request<CardMemberResponse>().loadDataByPathQueryGet(CardHttpConfig.CARD_MEMBER_LIST, CardMemberResponse.class, params, headers, null, new Request.OnNetWorkListener<CardMemberResponse>() {
            @Override
            public void onSuccess(CardMemberResponse response) {
                listener.requestCallBack(response);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 获取卡片成员列表
     *
     * @param headers
     * @param params
     * @param listener
     */
    public static void getCardMembersList(final Map<String, String> headers, Map<String, String> params, final RequestListener listener) {
        // Same wiring as getCardMemberList apart from the endpoint constant.
        new Request<CardMemberResponse>().loadDataByPathQueryGet(CardHttpConfig.CARD_GET_MEMBER_LIST, CardMemberResponse.class, params, headers, null, new Request.OnNetWorkListener<CardMemberResponse>() {
            @Override
            public void onSuccess(CardMemberResponse response) {
                listener.requestCallBack(response);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 获取流程图
     *
     * @param headers
     * @param params
     * @param listener
     */
    public static void getCardApplyTraceImgData(final Map<String, String> headers, Map<String, String> params, final RequestListener listener) {
        // Raw listener again, so this result reaches the caller as Object even though BaseResponse
        // is requested.
        new Request<BaseResponse>().loadDataByPathQueryGet(CardHttpConfig.CARD_APPLY_TRACE_IMG, BaseResponse.class, params, headers, null, new Request.OnNetWorkListener() {
            @Override
            public void onSuccess(Object baseResponse) {
                // Forwarded as Object; this class does no conversion of the returned data.
                listener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 添加卡片用户
     *
     * @param headers
     * @param params
     * @param requestListener
     */
    public static void addCardUser(final Map<String, String> headers, JSONObject params, final com.cytalin.unificationapilibrary.reqListener.RequestListener requestListener) {
        // Single-user add by JSON body; addCardUserByBatch below makes the same call on a
        // different endpoint.
        new Request<BaseResponse>().loadDataJsonByPost(CardHttpConfig.CARD_ADD_USER, null, params, BaseResponse.class, headers, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                requestListener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * 批量添加卡片用户
     *
     * @param headers
     * @param params
     * @param requestListener
     */
    public static void addCardUserByBatch(final Map<String, String> headers, JSONObject params, final com.cytalin.unificationapilibrary.reqListener.RequestListener requestListener) {
        // Batch form of addCardUser; the users travel inside the JSON body, so the batch size is
        // whatever the caller puts there.
        new Request<BaseResponse>().loadDataJsonByPost(CardHttpConfig.CARD_ADD_USER_BATCH, null, params, BaseResponse.class, headers, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                requestListener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * 删除卡片用户
     *
     * @param headers
     * @param params
     * @param requestListener
     */
    public static void deleteCardUser(final Map<String, String> headers, Map<String, String> params, final com.cytalin.unificationapilibrary.reqListener.RequestListener requestListener) {
        // DELETE with a raw listener, so the success value is Object, as in delInventoryInCard.
        new Request<BaseResponse>().loadDataByDelete(CardHttpConfig.CARD_DELETE_USER, BaseResponse.class, params, null, headers, null, new Request.OnNetWorkListener() {
            @Override
            public void onSuccess(Object baseResponse) {
                requestListener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * 关注卡片
     *
     * @param headers
     * @param params
     * @param requestListener
     */
    public static void followCard(final Map<String, String> headers, Map<String, String> params, final com.cytalin.unificationapilibrary.reqListener.RequestListener requestListener) {
        // Path POST: params third, headers fourth, fifth null, and no JSON body is sent. Follow
        // and unfollow are separate endpoints rather than a toggle, so calling followCard again
        // does not undo a follow.
        new Request<BaseResponse>().loadDataByPathPost(CardHttpConfig.CARD_ADD_CARD_FOLLOW_IN_CARD, BaseResponse.class, params, headers, null, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                requestListener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                // A failed call reports only null, so this callback cannot tell a network failure
                // from a server refusal.
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * 取消关注卡片
     *
     * @param headers
     * @param params
     * @param requestListener
     */
    public static void cancelFollowCard(final Map<String, String> headers, Map<String, String> params, final com.cytalin.unificationapilibrary.reqListener.RequestListener requestListener) {
        // Counterpart of followCard, built the same way on the cancel constant.
        new Request<BaseResponse>().loadDataByPathPost(CardHttpConfig.CARD_CANCEL_CARD_FOLLOW_IN_CARD, BaseResponse.class, params, headers, null, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                requestListener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * 归档卡片
     *
     * @param headers
     * @param params
     * @param requestListener
     */
    public static void archiveCard(final Map<String, String> headers, Map<String, String> params, final com.cytalin.unificationapilibrary.reqListener.RequestListener requestListener) {
        // Archiving uses a path POST with params, not a JSON body.
        new Request<BaseResponse>().loadDataByPathPost(CardHttpConfig.CARD_ARCHIVE_CARD_IN_CARD, BaseResponse.class, params, headers, null, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                requestListener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * 取消归档卡片
     *
     * @param headers
     * @param params
     * @param requestListener
     */
    public static void cancelArchiveCard(final Map<String, String> headers, Map<String, String> params, final com.cytalin.unificationapilibrary.reqListener.RequestListener requestListener) {
        // Reverses archiveCard through its own endpoint, with the same call shape.
        new Request<BaseResponse>().loadDataByPathPost(CardHttpConfig.CARD_CANCEL_ARCHIVE_CARD_IN_CARD, BaseResponse.class, params, headers, null, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                requestListener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * 移动到我的工作
     *
     * @param headers
     * @param params
     * @param requestListener
     */
    public static void receiveCard(final Map<String, String> headers, Map<String, String> params, final com.cytalin.unificationapilibrary.reqListener.RequestListener requestListener) {
        // Single-card receive uses a path POST with a Map, while receiveCardBatch below sends a
        // JSONObject body, so the two take different parameter types.
        new Request<BaseResponse>().loadDataByPathPost(CardHttpConfig.CARD_RECEIVE_CARD, BaseResponse.class, params, headers, null, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                requestListener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * 批量移动到我的工作
     *
     * @param headers
     * @param params
     * @param requestListener
     */
    public static void receiveCardBatch(final Map<String, String> headers, JSONObject params, final com.cytalin.unificationapilibrary.reqListener.RequestListener requestListener) {
        // JSON POST form of receiveCard for several cards at once.
        new Request<BaseResponse>().loadDataJsonByPost(CardHttpConfig.CARD_RECEIVE_CARD_BATCH, null, params, BaseResponse.class, headers, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                requestListener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * 删除卡片
     *
     * @param headers
     * @param params
     * @param requestListener
     */
    public static void deleteCard(final Map<String, String> headers, Map<String, String> params, final com.cytalin.unificationapilibrary.reqListener.RequestListener requestListener) {
        // DELETE for a whole card, with a typed BaseResponse listener.
        new Request<BaseResponse>().loadDataByDelete(CardHttpConfig.CARD_DELETE_IN_CARD, BaseResponse.class, params, null, headers, null, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                requestListener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * 获取关联业务
     *
     * @param headers
     * @param params
     * @param requestListener
     */
    public static void getBussinessInfo(final Map<String, String> headers, JSONObject params, final com.cytalin.unificationapilibrary.reqListener.RequestListener requestListener) {
        // Although this fetches data, it uses the JSON POST style, so the query goes in a body
        // rather than in URL parameters.
        new Request<BaseResponse>().loadDataJsonByPost(CardHttpConfig.CARD_GET_YEWU_INFO, null, params, BaseResponse.class, headers, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                requestListener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * 删除文件
     *
     * @param headers
     * @param params
     * @param requestListener
     */
    public static void deleteFile(final Map<String, String> headers, Map<String, String> params, final com.cytalin.unificationapilibrary.reqListener.RequestListener requestListener) {
        // DELETE on the file endpoint; params decide which file, and nothing is checked here.
        new Request<BaseResponse>().loadDataByDelete(CardHttpConfig.CARD_DEL_FILE, BaseResponse.class, params, null, headers, null, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                requestListener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * 卡片解除关联
     *
     * @param headers
     * @param params
     * @param requestListener
     */
    public static void cardDissolveRelationInCard(final Map<String, String> headers, Map<String, String> params, final com.cytalin.unificationapilibrary.reqListener.RequestListener requestListener) {
        // Removing a relation uses a path POST, not the DELETE style.
        new Request<BaseResponse>().loadDataByPathPost(CardHttpConfig.CARD_DISPOSE_RELATION, BaseResponse.class, params, headers, null, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                requestListener.requestCallBack(baseResponse);
            }

            @Override
            public void onError() {
                requestListener.requestCallBack(null);
            }
        });
    }

    /**
     * 获取卡片定义
     *
     * @param params
     * @param listener
     */
    public static void getCardDefine(final Map<String, String> headers, Map<String, String> params, final RequestListener listener) {
        // Query GET answered as TaskDefineResponse, the type the listener receives on success.
        new Request<TaskDefineResponse>().loadDataByPathQueryGet(CardHttpConfig.CARD_GET_DEFINE, TaskDefineResponse.class, params, headers, null, new Request.OnNetWorkListener<TaskDefineResponse>() {
            @Override
            public void onSuccess(TaskDefineResponse response) {
                listener.requestCallBack(response);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }


    /**
     * 审核
     *
     * @param headers
     * @param params
     * @param listener
     */
    public static void cardAddApprove(final Map<String, String> headers, JSONObject params, final RequestListener<BaseResponse> listener) {
        // From here on the listener is typed RequestListener<BaseResponse>, which gives callers
        // compile-time typing that the raw listeners above lack. This call is a JSON POST.
        new Request<BaseResponse>().loadDataJsonByPost(CardHttpConfig.CARD_APPROVE_ADD, null, params, BaseResponse.class, headers, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                listener.requestCallBack(response);
            }

            @Override
            public void onError() {
                // Null is still passed on error even though the listener is typed, so the type
                // does not rule out null.
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 删除审核
     *
     * @param headers
     * @param params
     * @param listener
     */
    public static void cardDelApprove(final Map<String, String> headers, Map<String, String> params, final RequestListener<BaseResponse> listener) {
        // Removal goes through a path POST on CARD_APPROVE_DEL, not the DELETE style.
        new Request<BaseResponse>().loadDataByPathPost(CardHttpConfig.CARD_APPROVE_DEL, BaseResponse.class, params, headers, null, new Request.OnNetWorkListener<BaseResponse>() {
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
     * 获取该用户创建的标签列表
     *
     * @param headers
     * @param listener
     */
    public static void getMyLabelList(final Map<String, String> headers, final RequestListener<LabelHistoryResponse> listener) {
        // Takes no params: the query map is null, so only the endpoint and headers are sent.
        new Request<LabelHistoryResponse>().loadDataByPathQueryGet(CardHttpConfig.CARD_LABEL_GET_MYLABEL_LIST, LabelHistoryResponse.class, null, headers, null, new Request.OnNetWorkListener<LabelHistoryResponse>() {
            @Override
            public void onSuccess(LabelHistoryResponse labelHistoryResponse) {
                listener.requestCallBack(labelHistoryResponse);
            }

            @Override
            public void onError() {
                // A failed fetch yields null, so callers must handle null before reading the label
                // list.
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 添加标签
     */
    public static void addLabel(final Map<String, String> headers, JSONObject params, final RequestListener<BaseResponse> listener) {
        // JSON POST that creates a label from the body.
        new Request<BaseResponse>().loadDataJsonByPost(CardHttpConfig.CARD_LABEL_ADD_LABEL, null, params, BaseResponse.class, headers, new Request.OnNetWorkListener<BaseResponse>() {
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
     * 修改标签
     */
    public static void updateLabel(final Map<String, String> headers, JSONObject params, final RequestListener<BaseResponse> listener) {
        // Same call shape as addLabel, on the update constant.
        new Request<BaseResponse>().loadDataJsonByPost(CardHttpConfig.CARD_LABEL_UPDATE_LABEL, null, params, BaseResponse.class, headers, new Request.OnNetWorkListener<BaseResponse>() {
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
     * 删除标签
     */
    public static void delLabel(final Map<String, String> headers, Map<String, String> params, final RequestListener<BaseResponse> listener) {
        // DELETE style with a typed listener; params name the label to remove.
        new Request<BaseResponse>().loadDataByDelete(CardHttpConfig.CARD_LABEL_DEL_LABEL, BaseResponse.class, params, null, headers, null, new Request.OnNetWorkListener<BaseResponse>() {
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
     * 添加卡片标签
     */
    public static void addCardLabelByBatch(final Map<String, String> headers, JSONObject params, final RequestListener<BaseResponse> listener) {
        // Batch label attach by JSON body; both the labels and the cards are described inside
        // params.
        new Request<BaseResponse>().loadDataJsonByPost(CardHttpConfig.CARD_LABEL_ADDLABEL_BATCH, null, params, BaseResponse.class, headers, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                listener.requestCallBack(response);
            }

            @Override
            public void onError() {
                // Ends the same way as every other method here: null on failure.
                listener.requestCallBack(null);

            }
        });
    }

}
