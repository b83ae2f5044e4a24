/*
 * Holds the group-chat endpoint URLs as mutable static strings, which stay null until initImHttp
 * runs. initImHttp copies the shared base URL from ApiApplication and appends a fixed path for
 * each endpoint. It must run before any caller reads these fields, and again whenever the shared
 * base changes, because each URL is built only once, at call time.
 */
package com.cytalin.unificationapilibrary.im.group.config;

import com.cytalin.unificationapilibrary.app.ApiApplication;

public class ImGroupHttpConfig {

    /**
     * Overwritten at the start of initImHttp, before any endpoint string is built from it.
     */
    private static String IM_GROUP_BASE_IP = "http://192.168.2.159:8801";
    public static String IM_GROUP_CREATE_GROUP;

    public static String IM_GROUP_LIST;

    public static String IM_GROUP_DETAIL;

    public static String IM_GROUP_EDIT_NAME;

    public static String IM_GROUP_EDIT_ANNOUNCE;

    public static String IM_GROUP_ADD_MEM;

    public static String IM_GROUP_DELETE_MEM;

    public static String IM_GROUP_MEM_LIST_BYGROUP;

    public static String IM_GROUP_BANDED_GROUP;

    public static String IM_GROUP_UPDATE_NICKNAME;

    public static String IM_GROUP_SET_SHOW_SWITCH;


    /**
     * Rebuilds all eleven public URLs in one pass; calling it twice with the same base gives the
     * same strings.
     */
    public static void initImHttp() {
        // The base is assigned first so every path below joins the current shared URL; if
        // COMMON_BASE_URL is null, Java string concatenation makes each field start with the text
        // "null".
        IM_GROUP_BASE_IP = ApiApplication.COMMON_BASE_URL;
        // Each URL is the base followed directly by a path that begins with a slash, so a base
        // ending in "/" yields a double slash.
        IM_GROUP_CREATE_GROUP = IM_GROUP_BASE_IP + "/message/process/auth/runtime/createGroupChatMessageSession";
        IM_GROUP_LIST = IM_GROUP_BASE_IP + "/message/process/auth/query/session/list";
        IM_GROUP_DETAIL = IM_GROUP_BASE_IP + "/message/process/auth/group/runtime/getGroupDetailInfoByUserSessionId";
        IM_GROUP_EDIT_NAME = IM_GROUP_BASE_IP + "/message/process/auth/group/runtime/modifyGroupName";
        IM_GROUP_EDIT_ANNOUNCE = IM_GROUP_BASE_IP + "/message/process/auth/group/runtime/modifyGroupAnnouncement";
        IM_GROUP_ADD_MEM = IM_GROUP_BASE_IP + "/message/process/auth/group/runtime/addUser";
        IM_GROUP_DELETE_MEM = IM_GROUP_BASE_IP + "/message/process/auth/group/runtime/removeUser";
        IM_GROUP_MEM_LIST_BYGROUP = IM_GROUP_BASE_IP + "/message/process/auth/group/runtime/getGroupUserList";
        IM_GROUP_BANDED_GROUP = IM_GROUP_BASE_IP + "/message/process/auth/group/runtime/disbandedGroup";
        IM_GROUP_UPDATE_NICKNAME = IM_GROUP_BASE_IP + "/message/process/auth/group/runtime/modifyGroupNickName";
        IM_GROUP_SET_SHOW_SWITCH = IM_GROUP_BASE_IP + "/message/process/auth/group/runtime/configNickNameSwitch";
    }
}
