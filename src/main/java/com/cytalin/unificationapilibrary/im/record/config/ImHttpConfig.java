package com.cytalin.unificationapilibrary.im.record.config;

import com.cytalin.unificationapilibrary.app.ApiApplication;

/**
 * Every URL below stays null until initImHttp runs. initImHttp reads
 * ApiApplication.COMMON_BASE_URL at call time, so it must run after that value is set, and it has
 * to be called again if the base URL changes later. Until then, the base address keeps only its
 * hard-coded default.
 */
public class ImHttpConfig {
    //api 基地址
    private static String IM_RECORD_BASE_IP = "http://192.168.2.159:8801";

    //获取消息记录列表接口 - 仅限个人消息记录列表使用
    public static String IM_RECORD_LIST;

    //获取消息记录列表接口 - 仅限个人消息记录列表使用
    public static String IM_RECORD_LIST_BY_PAGE;

    //通过会话id获取当前这个会话的详情
    public static String IM_RECORD_DETAIL;

    //会话 设置消息免打扰
    public static String IM_RECORD_DISTURB;

    //删除某个聊天窗口
    public static String IM_RECORD_DELETE;

    //消息置顶
    public static String IM_RECORD_SET_RECORD_TOP;

    //取消消息置顶
    public static String IM_RECORD_SET_RECORD_CANCEL_TOP;

    //清空未读消息数
    public static String IM_RECORD_CLEAR_UNREADCOUNT;

    //清空消息会话列表
    public static String IM_RECORD_CLEAR_MESSAGE_LIST;

    //获取消息记录列表接口
    public static String IM_RECORD_LIST_BY_BUSINESS;

    //检查是否已经创建任务单聊会话
    public static String IM_CARD_CHECK_SINGLE_CHAT;

    //检查是否已经创建业务单聊任务会话
    public static String IM_BUSINESS_CHECK_SINGLE_CHAT;

    //创建卡片单聊会话
    public static String IM_CARD_CREATE_SINGLE_CHAT;

    //创建业务单聊会话
    public static String IM_BUSINESS_CREATE_SINGLE_CHAT;

    //创建卡片群聊会话
    public static String IM_CARD_CREATE_GROUP_SESSION;

    //创建业务群聊会话
    public static String IM_BUSINESS_CREATE_GROUP_SESSION;

    //清除推送注册id
    public static String IM_CLEAR_JPUSH_REGISTRY_ID;

    //查询消息宫格未读消息数
    public static String IM_CHAT_GET_NEWMESSAGE_COUNT;

    /**
     * im相关接口初始化
     */
    public static void initImHttp() {
        //im相关接口初始化
        IM_RECORD_BASE_IP = ApiApplication.COMMON_BASE_URL;

        //获取消息记录列表接口
        IM_RECORD_LIST = IM_RECORD_BASE_IP + "/message/process/auth/query/session/list";

        //获取消息记录列表接口 - 仅限消息记录列表使用(分页)
        IM_RECORD_LIST_BY_PAGE = IM_RECORD_BASE_IP + "/message/process/auth/query/session/listByPage";

        //获取消息记录详情接口
        IM_RECORD_DETAIL = IM_RECORD_BASE_IP + "/message/process/auth/query/session/getUserSession";

        //设置消息是否免打扰接口
        IM_RECORD_DISTURB = IM_RECORD_BASE_IP + "/message/process/auth/runtime/configMessageDisturbSwitch";

        //删除会话窗口接口
        IM_RECORD_DELETE = IM_RECORD_BASE_IP + "/message/process/auth/runtime/session/delete";

        //消息置顶接口
        IM_RECORD_SET_RECORD_TOP = IM_RECORD_BASE_IP + "/message/process/auth/runtime/topping";

        //取消消息置顶接口
        IM_RECORD_SET_RECORD_CANCEL_TOP = IM_RECORD_BASE_IP + "/message/process/auth/runtime/cancelTopping";

        //清空未读消息数接口
        IM_RECORD_CLEAR_UNREADCOUNT = IM_RECORD_BASE_IP + "/message/process/auth/runtime/clearUserSessionUnreadCount";

        //清空消息会话列表接口
        IM_RECORD_CLEAR_MESSAGE_LIST = IM_RECORD_BASE_IP + "/message/process/auth/runtime/clearMessageList";

        //获取业务会话列表接口
        IM_RECORD_LIST_BY_BUSINESS = IM_RECORD_BASE_IP + "/message/process/auth/query/session/list/business";

        //接口 - 检查是否已经创建任务单聊会话
        IM_CARD_CHECK_SINGLE_CHAT = IM_RECORD_BASE_IP + "/message/process/auth/query/session/whetherTaskSingleMessageSessionExist";

        //接口 - 检查是否已经创建业务单聊任务会话
        IM_BUSINESS_CHECK_SINGLE_CHAT = IM_RECORD_BASE_IP + "/message/process/auth/query/session/whetherBusinessSingleMessageSessionExist";

        //接口 - 创建任务单聊会话
        IM_CARD_CREATE_SINGLE_CHAT = IM_RECORD_BASE_IP + "/message/process/auth/runtime/createSingleTaskMessageSession";

        //接口 - 创建业务单聊会话
        IM_BUSINESS_CREATE_SINGLE_CHAT = IM_RECORD_BASE_IP + "/message/process/auth/runtime/createSingleBusinessMessageSession";

        //接口 - 创建卡片群聊会话
        IM_CARD_CREATE_GROUP_SESSION = IM_RECORD_BASE_IP + "/message/process/auth/runtime/createGroupTaskMessageSession";

        //接口 - 创建业务群聊会话
        IM_BUSINESS_CREATE_GROUP_SESSION = IM_RECORD_BASE_IP + "/message/process/auth/runtime/createGroupBusinessMessageSession";

        //清除推送注册id
        IM_CLEAR_JPUSH_REGISTRY_ID = IM_RECORD_BASE_IP + "/message/process/auth/runtime/clearRegistryId";
        //查询消息宫格未读消息数
        IM_CHAT_GET_NEWMESSAGE_COUNT = IM_RECORD_BASE_IP + "/message/process/auth/query/session/getMyUnreadTotalCount";
    }
}
