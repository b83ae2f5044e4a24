/*
 * Holds the chat server's HTTP endpoint addresses as mutable static strings, each built by
 * initImHttp from ApiApplication.COMMON_BASE_URL plus a fixed path. Until initImHttp runs, every
 * public endpoint field is null and only the base address holds its built-in default. Calling
 * initImHttp again rebuilds every address from whatever COMMON_BASE_URL holds at that moment, so
 * it should run after that value is set and before any request reads these fields.
 */
package com.cytalin.unificationapilibrary.im.chat.config;

import com.cytalin.unificationapilibrary.app.ApiApplication;

public class ImChatHttpConfig {
    /**
     * Replaced at the start of initImHttp before any endpoint is concatenated, so the endpoints
     * are built from the shared base URL rather than from this initial value.
     */
    private static String IM_CHAT_BASE_IP = "http://192.168.2.159:8801";//war地址
    /**
     * Null until initImHttp has run; code reading it earlier would hand a null address to the
     * network layer.
     */
    public static String IM_CHAT_LIST;
    public static String IM_CHAT_LIST_BY_NEWTIME;
    public static String IM_CHAT_CONTEXT_LIST;
    public static String IM_CHAT_GET_READ_USER_LIST;
    public static String IM_CHAT_GET_UNREAD_USER_LIST;
    public static String IM_CHAT_SEND_MESSAGE;
    public static String IM_CHAT_CREATE_SINGLE_CHAT;
    public static String IM_CHAT_UPLOAD_FILE;
    public static String IM_CHAT_SHOW_IMG;
    public static String IM_CHAT_SETMESSAGE_READ_STATUS;
    public static String IM_CHAT_DELETE_MESSAGE;
    public static String IM_CHAT_DELETE_MESSAGE_BATCH;
    public static String IM_CHAT_CHEHUI_MESSAGE;
    public static String IM_CHAT_FORWARD;
    public static String IM_CHAT_SET_JG_REGISTRY_ID;

    /**
     * Reassigns the base address first and then builds every endpoint from it, so the base must be
     * set before the concatenations. The image address is the only one ending in a slash, ready
     * for a path segment to be appended directly.
     */
    public static void initImHttp() {
        // 基础访问链接
        IM_CHAT_BASE_IP = ApiApplication.COMMON_BASE_URL;

        //获取聊天历史消息列表
        IM_CHAT_LIST = IM_CHAT_BASE_IP + "/message/process/auth/query/message/listByPage";
        //获取聊天消息下拉列表
        IM_CHAT_LIST_BY_NEWTIME = IM_CHAT_BASE_IP + "/message/process/auth/query/message/listByPage/pullDown";
        //获取单个消息的详细信息
        IM_CHAT_CONTEXT_LIST = IM_CHAT_BASE_IP + "/message/process/auth/query/message/context/list";
        //获取已读未读
        IM_CHAT_GET_READ_USER_LIST = IM_CHAT_BASE_IP + "/message/process/auth/query/message/readUserList";
        // Companion to the read-user address above: same base and path prefix, differing only in
        // the last segment.
        IM_CHAT_GET_UNREAD_USER_LIST = IM_CHAT_BASE_IP + "/message/process/auth/query/message/unReadUserList";
        //发送消息
        IM_CHAT_SEND_MESSAGE = IM_CHAT_BASE_IP + "/message/process/auth/runtime/send";
        //创建单聊会话
        IM_CHAT_CREATE_SINGLE_CHAT = IM_CHAT_BASE_IP + "/message/process/auth/runtime/createSingleChatMessageSession";
        //上传通用文件
        IM_CHAT_UPLOAD_FILE = IM_CHAT_BASE_IP + "/message/process/auth/upload";
        //显示图片
        IM_CHAT_SHOW_IMG = IM_CHAT_BASE_IP + "/message/process/unauth/download/";
        //设置为消息已读
        IM_CHAT_SETMESSAGE_READ_STATUS = IM_CHAT_BASE_IP + "/message/process/auth/runtime/setupMessageHistoryUnreadFlag";
        //删除消息
        IM_CHAT_DELETE_MESSAGE = IM_CHAT_BASE_IP + "/message/process/auth/runtime/delete";
        //批量删除消息
        IM_CHAT_DELETE_MESSAGE_BATCH = IM_CHAT_BASE_IP + "/message/process/auth/runtime/deleteBatch";
        //撤回消息
        IM_CHAT_CHEHUI_MESSAGE = IM_CHAT_BASE_IP + "/message/process/auth/runtime/withdraw";
        //消息转发
        IM_CHAT_FORWARD = IM_CHAT_BASE_IP + "/message/process/auth/runtime/forward";
        //上传极光id
        IM_CHAT_SET_JG_REGISTRY_ID = IM_CHAT_BASE_IP + "/message/process/auth/runtime/setupRegistryId";
    }


}
