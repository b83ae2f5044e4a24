/*
 * Holds the HTTP endpoint URLs for friend, friend-application, friend-group, chat-session,
 * messaging-account and contracts requests as public static strings. Every URL field stays null
 * until initImHttp runs. That method reads the shared base URL from ApiApplication and appends a
 * fixed path to it, so callers must invoke it after that base is set and before reading any field.
 */
package com.cytalin.unificationapilibrary.im.contact.config;

import com.cytalin.unificationapilibrary.app.ApiApplication;

public class ImContactHttpConfig {
    //基地址
    private static String IM_CONTACT_BASE_IP = "http://192.168.2.159:8801";

    /**
     * This field and the others below are written only by initImHttp; reading one before that call
     * yields null.
     */
    public static String IM_CONTACT_INFO;
    public static String IM_CONTACT_LIST;
    public static String IM_CONTACT_FIND_IDENTITY_LIST;
    public static String IM_CONTACT_BY_GROUP;
    public static String IM_CONTACT_CREATE_GROUP;
    public static String IM_CONTACT_MOVETO_GROUP;
    public static String IM_CONTACT_SEARCH_USER_BY_MOBILE;
    public static String IM_CONTACT_USER_ORGAN;
    public static String IM_CONTACT_DEL;
    public static String IM_CONTACT_ADD_FRIEND_APPLY;
    public static String IM_CONTACT_APPLY_ADDFRIENDLIST;
    public static String IM_CONTACT_APPLY_ADDFRIEND_AGREE;
    public static String IM_CONTACT_APPLY_ADDFRIEND_REFUSE;
    public static String IM_CONTACT_APPLY_ADDFRIEND_CANCEL;
    public static String IM_CONTACT_APPLY_ADDFRIEND_DELETE;
    public static String IM_CHECK_USER_FRIEND_STATUS;
    public static String IM_CHECK_IS_MESSAGECHAT;
    public static String IM_CHAT_GET_USERID;
    public static String IM_CONTACT_IM_ACCOUNT;
    public static String IM_CONTACT_IM_ACCOUNT_BY_USER;

    //联系人
    public static String IM_CONTRACT_LIST;
    public static String IM_CONTRACT_LIST_BY_IDENTITY;
    public static String IM_CHECK_USER_IS_CONTRACT;
    public static String IM_ADD_USER_CONTRACT;
    public static String IM_DEL_USER_CONTRACT;

    /**
     * Rebuilds every URL from the current base, so calling it again after COMMON_BASE_URL changes
     * refreshes all fields at once; with a base B, IM_CONTACT_LIST becomes B +
     * "/basic/auth/friend/getMyFriendUserList". If COMMON_BASE_URL is null, Java string
     * concatenation makes each URL start with the text "null".
     */
    public static void initImHttp() {
        IM_CONTACT_BASE_IP = ApiApplication.COMMON_BASE_URL;
        // Unlike the other paths, this one ends with a slash, so text appended to it forms the
        // final path segment.
        IM_CONTACT_INFO = IM_CONTACT_BASE_IP + "/basic/auth/user/get/";
        IM_CONTACT_LIST = IM_CONTACT_BASE_IP + "/basic/auth/friend/getMyFriendUserList";
        IM_CONTACT_FIND_IDENTITY_LIST = IM_CONTACT_BASE_IP + "/basic/auth/friend/getMyFriendIdentityList";
        IM_CONTACT_CREATE_GROUP = IM_CONTACT_BASE_IP + "/basic/auth/friend/group/addGroup";
        IM_CONTACT_BY_GROUP = IM_CONTACT_BASE_IP + "/basic/auth/friend/getMyFriendListByGroup";
        IM_CONTACT_MOVETO_GROUP = IM_CONTACT_BASE_IP + "/basic/auth/friend/moveFriendToGroup";
        IM_CONTACT_SEARCH_USER_BY_MOBILE = IM_CONTACT_BASE_IP + "/basic/auth/friend/queryUserByMobile";
        IM_CONTACT_USER_ORGAN = IM_CONTACT_BASE_IP + "/basic/auth/user/organuser/getUserOrganList";
        IM_CONTACT_DEL = IM_CONTACT_BASE_IP + "/basic/auth/friend/disbandFriend";
        IM_CONTACT_ADD_FRIEND_APPLY = IM_CONTACT_BASE_IP + "/basic/auth/friend/apply/create";
        IM_CONTACT_APPLY_ADDFRIENDLIST = IM_CONTACT_BASE_IP + "/basic/auth/friend/apply/getFriendApplyList";
        IM_CONTACT_APPLY_ADDFRIEND_AGREE = IM_CONTACT_BASE_IP + "/basic/auth/friend/apply/accept";
        IM_CONTACT_APPLY_ADDFRIEND_REFUSE = IM_CONTACT_BASE_IP + "/basic/auth/friend/apply/refuse";
        IM_CONTACT_APPLY_ADDFRIEND_CANCEL = IM_CONTACT_BASE_IP + "/basic/auth/friend/apply/revoke";
        IM_CONTACT_APPLY_ADDFRIEND_DELETE = IM_CONTACT_BASE_IP + "/basic/auth/friend/apply/remove";
        IM_CHECK_USER_FRIEND_STATUS = IM_CONTACT_BASE_IP + "/basic/auth/friend/isAlreadyFriendRelationByUserId";
        // This URL and the next use the /message/process prefix instead of /basic, but share the
        // same base.
        IM_CHECK_IS_MESSAGECHAT = IM_CONTACT_BASE_IP + "/message/process/auth/query/session/whetherChatSingleMessageSessionExist";
        IM_CHAT_GET_USERID = IM_CONTACT_BASE_IP + "/message/process/auth/query/session/signal/chat/user";
        IM_CONTACT_IM_ACCOUNT = IM_CONTACT_BASE_IP + "/basic/auth/message/getUserImAccount";
        IM_CONTACT_IM_ACCOUNT_BY_USER = IM_CONTACT_BASE_IP + "/basic/auth/message/getUserImAccountByUserId";
        //联系人
        IM_CONTRACT_LIST = IM_CONTACT_BASE_IP + "/basic/auth/contracts/getMyContractsUserList";
        // The contract URLs follow the same base-plus-path rule under /basic/auth/contracts.
        IM_CONTRACT_LIST_BY_IDENTITY = IM_CONTACT_BASE_IP + "/basic/auth/contracts/getMyContractsIdentityList";
        IM_CHECK_USER_IS_CONTRACT = IM_CONTACT_BASE_IP + "/basic/auth/contracts/wetherContractsHasExistByUserId";
        IM_ADD_USER_CONTRACT = IM_CONTACT_BASE_IP + "/basic/auth/contracts/addContractsByUserId";
        IM_DEL_USER_CONTRACT = IM_CONTACT_BASE_IP + "/basic/auth/contracts/deleteByUserId";
    }
}
