/*
 * Builds the party platform module's endpoint addresses by joining one shared base URL with fixed
 * paths, and publishes them as public static strings for request code to read. Every address field
 * stays null until initPartyHttpConfig runs. It must therefore be called after
 * ApiApplication.COMMON_BASE_URL holds its value and before any request reads these fields.
 * Calling it again rebuilds all addresses from the base URL current at that moment.
 */
package com.cytalin.unificationapilibrary.partyplatform.config;

import com.cytalin.unificationapilibrary.app.ApiApplication;

/**
 * <p>Description: 党建平台模块接口</p>
 */
public final class PartyPlatformHttpConfig {

    /**
     * Copy of the base URL taken at initialisation; it is private, so only initPartyHttpConfig
     * derives addresses from it.
     */
    private static String PARTY_PLATFORM_BASE_URL;

    /**
     * 按类型获取党建数据列表
     */
    public static String GET_DATA_LIST_BY_TYPE;

    /**
     * 获取党建数据详细信息
     */
    public static String GET_DATA_DETAIL_BY_ID;

    /**
     * 获取党建附件列表
     */
    public static String GET_DATA_DETAIL_FILE_LIST;

    /**
     * 获取会议列表
     */
    public static String GET_MEETING_LIST;

    /**
     * 获取会议详情
     */
    public static String GET_MEETING_DETAIL;

    /**
     * 获取政策流程列表
     */
    public static String GET_POLICIESPROCESS_LIST;

    /**
     * 获取政策流程详情
     */
    public static String GET_POLICIESPROCESS_DETAIL;

    /**
     * 获取当前用户的党员ID
     */
    public static String GET_USER_PARTY_ID;

    /**
     * 获取积分信息
     */
    public static String GET_MY_SCORE_INFO;

    /**
     * 获取积分历史列表
     */
    public static String GET_MY_SCORE_HISTORY_LIST;

    /**
     * 获取党建资源数据
     */
    public static String GET_PARTY_RESOURCE_DATA;

    /**
     * 获取通知公告列表
     */
    public static String GET_NOTICE_LIST;

    /**
     * 获取通知公告详情
     */
    public static String GET_NOTICE_DETAIL;

    /**
     * 获取党建图片
     */
    public static String PARTY_IMG_SHOW;

    public static void initPartyHttpConfig() {

        // The base is read when this method is called, not when the class loads. If it is still
        // null, Java string concatenation makes every address start with the text null.
        PARTY_PLATFORM_BASE_URL = ApiApplication.COMMON_BASE_URL;

        GET_DATA_LIST_BY_TYPE = PARTY_PLATFORM_BASE_URL + "/party/auth/jourmalism/list";

        GET_DATA_DETAIL_BY_ID = PARTY_PLATFORM_BASE_URL + "/party/auth/jourmalism/get";

        GET_DATA_DETAIL_FILE_LIST = PARTY_PLATFORM_BASE_URL + "/party/auth/jourmalism/jourmalismFileList";

        GET_MEETING_LIST = PARTY_PLATFORM_BASE_URL + "/party/auth/meeting/list";

        GET_MEETING_DETAIL = PARTY_PLATFORM_BASE_URL + "/party/auth/meeting/get";

        GET_POLICIESPROCESS_LIST = PARTY_PLATFORM_BASE_URL + "/party/auth/policiesprocesses/list";

        GET_POLICIESPROCESS_DETAIL = PARTY_PLATFORM_BASE_URL + "/party/auth/policiesprocesses/get";

        GET_USER_PARTY_ID = PARTY_PLATFORM_BASE_URL + "/party/auth/base/getCurrentPartyMemberId";

        GET_MY_SCORE_INFO = PARTY_PLATFORM_BASE_URL + "/party/auth/score/get";

        GET_MY_SCORE_HISTORY_LIST = PARTY_PLATFORM_BASE_URL + "/party/auth/scorehistory/list";

        GET_PARTY_RESOURCE_DATA = PARTY_PLATFORM_BASE_URL + "/party/auth/resources/get";

        GET_NOTICE_LIST = PARTY_PLATFORM_BASE_URL + "/party/auth/notice/list";

        GET_NOTICE_DETAIL = PARTY_PLATFORM_BASE_URL + "/party/auth/notice/get";

        // This is the only address under the unauth path, and it ends with a slash so a path
        // segment can be appended directly.
        PARTY_IMG_SHOW = PARTY_PLATFORM_BASE_URL + "/party/unauth/download/";

    }
}
