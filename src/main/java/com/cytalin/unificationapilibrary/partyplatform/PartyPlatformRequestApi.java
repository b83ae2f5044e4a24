/*
 * Static wrappers for the party platform endpoints. Each one builds a new Request, passes a URL
 * constant read from PartyPlatformHttpConfig at call time to loadDataByPathQueryGet, and names the
 * class the reply is parsed into. Every listener forwards the parsed object to the caller's
 * RequestListener on success and passes null on error, so callers get no error detail and must
 * check for null. The methods share no state between calls. getImgUrl is the only synchronous
 * member, and it only builds a string.
 */
package com.cytalin.unificationapilibrary.partyplatform;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.Request;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.unificationapilibrary.partyplatform.config.PartyPlatformHttpConfig;
import com.cytalin.unificationapilibrary.partyplatform.response.AnnounceDetailResponse;
import com.cytalin.unificationapilibrary.partyplatform.response.MeetingDataResponse;
import com.cytalin.unificationapilibrary.partyplatform.response.MeetingDetailResponse;
import com.cytalin.unificationapilibrary.partyplatform.response.PartyResourcesResponse;
import com.cytalin.unificationapilibrary.partyplatform.response.ScoreHistoryDataResponse;
import com.cytalin.unificationapilibrary.partyplatform.response.ScoreInfoResponse;
import com.cytalin.unificationapilibrary.partyplatform.response.ZhengceliuchengDetailResponse;
import com.cytalin.unificationapilibrary.partyplatform.response.ZhutijiaoyuDetailResponse;
import com.cytalin.unificationapilibrary.partyplatform.response.ZhutijiaoyuResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;

import java.util.Map;

/**
 * 党建平台业务类
 */

public final class PartyPlatformRequestApi {

    /**
     * 按类型获取数据列表
     *
     * @param callback
     */
    public static void getDataListByType(Map<String, String> header, Map<String, String> params, final RequestListener<ZhutijiaoyuResponse> callback) {
        // List pattern: params goes in the fifth argument and the third is null, as in
        // getMeetingList, getPoliciesprocesses, getMyScoreHistoryList and getNoticeList. The
        // detail methods swap these two slots, so keep each map in its slot when editing a call.
        new Request<ZhutijiaoyuResponse>().loadDataByPathQueryGet(PartyPlatformHttpConfig.GET_DATA_LIST_BY_TYPE, ZhutijiaoyuResponse.class, null, header,
                params, new Request.OnNetWorkListener<ZhutijiaoyuResponse>() {
                    @Override
                    public void onSuccess(ZhutijiaoyuResponse response) {
                        // The parsed response goes to the caller unchanged, with no check of its
                        // content here.
                        callback.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        // The callback gets null with no cause attached, so the caller must test
                        // for null before reading any field of the response.
                        callback.requestCallBack(null);
                    }

                });
    }

    /**
     * 数据详情获取
     */
    public static void getDataDetailById(Map<String, String> header, Map<String, String> params, final RequestListener<ZhutijiaoyuDetailResponse> callback) {
        // Detail pattern: params goes in the third argument and the fifth is null, the reverse of
        // the list calls. header stays in the fourth slot, as in every method except
        // getUserPartyId.
        new Request<ZhutijiaoyuDetailResponse>().loadDataByPathQueryGet(PartyPlatformHttpConfig.GET_DATA_DETAIL_BY_ID, ZhutijiaoyuDetailResponse.class, params, header,
                null, new Request.OnNetWorkListener<ZhutijiaoyuDetailResponse>() {
                    @Override
                    public void onSuccess(ZhutijiaoyuDetailResponse response) {
                        callback.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        callback.requestCallBack(null);
                    }
                });
    }

    /**
     * 详情附件信息
     *
     * @param callback
     */
    public static void getDataDetailFileListById(Map<String, String> header, Map<String, String> params, final RequestListener<BaseResponse> callback) {
        // Parses into BaseResponse with no type arguments, so any generic payload it carries has
        // no compile-time type and the caller must cast it.
        new Request<BaseResponse>().loadDataByPathQueryGet(PartyPlatformHttpConfig.GET_DATA_DETAIL_FILE_LIST, BaseResponse.class, params, header, null,
                new Request.OnNetWorkListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        callback.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        callback.requestCallBack(null);
                    }
                });
    }

    /**
     * 获取会议信息
     *
     * @param header
     */
    public static void getMeetingList(Map<String, String> header, Map<String, String> params, final RequestListener<MeetingDataResponse> callback) {
        // Meeting list, built with the list pattern: params in the fifth slot and null in the
        // third.
        new Request<MeetingDataResponse>().loadDataByPathQueryGet(PartyPlatformHttpConfig.GET_MEETING_LIST, MeetingDataResponse.class, null, header,
                params, new Request.OnNetWorkListener<MeetingDataResponse>() {
                    @Override
                    public void onSuccess(MeetingDataResponse response) {
                        callback.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        callback.requestCallBack(null);
                    }

                });
    }

    /**
     * 获取会议 详情
     *
     * @param header
     */
    public static void getMeetingDetail(Map<String, String> header, Map<String, String> params, final RequestListener<MeetingDetailResponse> callback) {
        // Meeting detail, built with the detail pattern: params in the third slot and null in the
        // fifth.
        new Request<MeetingDetailResponse>().loadDataByPathQueryGet(PartyPlatformHttpConfig.GET_MEETING_DETAIL, MeetingDetailResponse.class, params, header,
                null, new Request.OnNetWorkListener<MeetingDetailResponse>() {
                    @Override
                    public void onSuccess(MeetingDetailResponse response) {
                        callback.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        callback.requestCallBack(null);
                    }
                });
    }


    /**
     * 获取政策流程列表
     *
     * @param header
     */
    public static void getPoliciesprocesses(Map<String, String> header, Map<String, String> params, final RequestListener<ZhutijiaoyuResponse> callback) {
        // Parses into ZhutijiaoyuResponse, the same class used by getDataListByType and
        // getNoticeList, so a change to that class affects all three list results.
        new Request<ZhutijiaoyuResponse>().loadDataByPathQueryGet(PartyPlatformHttpConfig.GET_POLICIESPROCESS_LIST, ZhutijiaoyuResponse.class, null, header,
                params, new Request.OnNetWorkListener<ZhutijiaoyuResponse>() {
                    @Override
                    public void onSuccess(ZhutijiaoyuResponse response) {
                        callback.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        callback.requestCallBack(null);
                    }

                });
    }

    /**
     * 政策流程详情
     */
    public static void getPoliciesprocessesDetailById(Map<String, String> header, Map<String, String> params, final RequestListener<ZhengceliuchengDetailResponse> callback) {
        // Detail pattern with its own response class, ZhengceliuchengDetailResponse.
        new Request<ZhengceliuchengDetailResponse>().loadDataByPathQueryGet(PartyPlatformHttpConfig.GET_POLICIESPROCESS_DETAIL, ZhengceliuchengDetailResponse.class, params, header,
                null, new Request.OnNetWorkListener<ZhengceliuchengDetailResponse>() {
                    @Override
                    public void onSuccess(ZhengceliuchengDetailResponse response) {
                        callback.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        callback.requestCallBack(null);
                    }
                });
    }

    /*
     * 获取用户党组织Id
     */
    public static void getUserPartyId(Map<String, String> params, final RequestListener<BaseResponse<String, String>> callback) {
        // This is the only method without a header parameter. Its params map is passed as the
        // fourth argument, the slot the other methods use for header, with null in the third and
        // fifth. The (Class) cast is needed because BaseResponse.class has type
        // Class<BaseResponse>, which does not match Class<BaseResponse<String, String>>. The raw
        // cast compiles with an unchecked warning, and the String type arguments are not checked
        // at runtime.
        new Request<BaseResponse<String, String>>().loadDataByPathQueryGet(PartyPlatformHttpConfig.GET_USER_PARTY_ID, (Class) BaseResponse.class, null, params,
                null, new Request.OnNetWorkListener<BaseResponse<String, String>>() {
                    @Override
                    public void onSuccess(BaseResponse<String, String> response) {
                        callback.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        callback.requestCallBack(null);
                    }
                });
    }

    /**
     * 获取我的总分
     *
     * @param header
     */
    public static void getMyscoreInfo(Map<String, String> header, Map<String, String> params, final RequestListener<ScoreInfoResponse> callback) {
        // Detail pattern: params in the third slot, null in the fifth.
        new Request<ScoreInfoResponse>().loadDataByPathQueryGet(PartyPlatformHttpConfig.GET_MY_SCORE_INFO, ScoreInfoResponse.class, params, header,
                null, new Request.OnNetWorkListener<ScoreInfoResponse>() {
                    @Override
                    public void onSuccess(ScoreInfoResponse response) {
                        callback.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        callback.requestCallBack(null);
                    }

                });
    }

    /**
     * 获取我的积分列表
     *
     * @param header
     */
    public static void getMyScoreHistoryList(Map<String, String> header, Map<String, String> params, final RequestListener<ScoreHistoryDataResponse> callback) {
        // List pattern: params in the fifth slot, null in the third.
        new Request<ScoreHistoryDataResponse>().loadDataByPathQueryGet(PartyPlatformHttpConfig.GET_MY_SCORE_HISTORY_LIST, ScoreHistoryDataResponse.class, null, header,
                params, new Request.OnNetWorkListener<ScoreHistoryDataResponse>() {
                    @Override
                    public void onSuccess(ScoreHistoryDataResponse response) {
                        callback.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        callback.requestCallBack(null);
                    }
                });
    }

    /**
     * 获取党建资源数据
     *
     * @param header
     */
    public static void getPartyResourceData(Map<String, String> header, Map<String, String> params, final RequestListener<PartyResourcesResponse> callback) {
        // Uses the detail pattern, with params in the third slot, even though the name says
        // resource data rather than a detail by id.
        new Request<PartyResourcesResponse>().loadDataByPathQueryGet(PartyPlatformHttpConfig.GET_PARTY_RESOURCE_DATA, PartyResourcesResponse.class, params, header,
                null, new Request.OnNetWorkListener<PartyResourcesResponse>() {
                    @Override
                    public void onSuccess(PartyResourcesResponse response) {
                        callback.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        callback.requestCallBack(null);
                    }
                });

    }

    /**
     * 获取公告信息列表
     *
     * @param params
     * @param callback
     */
    public static void getNoticeList(Map<String, String> header, Map<String, String> params, final RequestListener<ZhutijiaoyuResponse> callback) {
        // List pattern that also parses into ZhutijiaoyuResponse, the same class used by
        // getDataListByType and getPoliciesprocesses.
        new Request<ZhutijiaoyuResponse>().loadDataByPathQueryGet(PartyPlatformHttpConfig.GET_NOTICE_LIST, ZhutijiaoyuResponse.class, null, header,
                params, new Request.OnNetWorkListener<ZhutijiaoyuResponse>() {
                    @Override
                    public void onSuccess(ZhutijiaoyuResponse response) {
                        callback.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        callback.requestCallBack(null);
                    }
                });
    }

    /*
     * 获取党务公告详情
     */
    public static void getNoticeDetail(Map<String, String> header, Map<String, String> params, final RequestListener<AnnounceDetailResponse> callback) {
        // Detail pattern with AnnounceDetailResponse.
        new Request<AnnounceDetailResponse>().loadDataByPathQueryGet(PartyPlatformHttpConfig.GET_NOTICE_DETAIL, AnnounceDetailResponse.class, params, header,
                null, new Request.OnNetWorkListener<AnnounceDetailResponse>() {
                    @Override
                    public void onSuccess(AnnounceDetailResponse response) {
                        callback.requestCallBack(response);
                    }

                    @Override
                    public void onError() {
                        callback.requestCallBack(null);
                    }
                });
    }

    /**
     * 图片展示的url
     */
    public static String getImgUrl(String path) {
        // Plain concatenation with no separator added: if PARTY_IMG_SHOW is P and path is a.png,
        // the result is Pa.png. A null path appends the text null.
        String party_img_url = PartyPlatformHttpConfig.PARTY_IMG_SHOW + path;
        // Logs the full URL on every call before returning it.
        LogUtils.paintE("party_img_url=" + party_img_url, PartyPlatformRequestApi.class);
        return party_img_url;
    }
}
