/*
 * Holds the card-related request URLs as mutable static strings, all built from one base address.
 * CARD_BASE_IP starts with a literal default, and every endpoint field is null until
 * initCardHttpConfig runs. That method first copies ApiApplication.COMMON_BASE_URL into
 * CARD_BASE_IP, then builds each endpoint by appending a fixed path to it. The strings are
 * concatenated once and keep the base value seen at call time. The method must therefore run after
 * COMMON_BASE_URL is set, and run again if that base changes.
 */
package com.cytalin.unificationapilibrary.card.config;

import com.cytalin.unificationapilibrary.app.ApiApplication;

public class CardHttpConfig {
    /**
     * 变量
     */
    public static String CARD_BASE_IP = "http://192.168.2.159:8801";
    /**
     * This and every endpoint field below stay null until initCardHttpConfig assigns them, so
     * reading one earlier yields null rather than a URL.
     */
    public static String CARD_BASIC_CARDINFO;//卡片基础信息
    public static String CARD_GET_DEFINE;//我的审批定义
    public static String CREATE_CARD_IN_BOARD;//创建卡片
    public static String CARD_DELETE_IN_CARD;//删除卡片
    public static String CARD_ADD_USER;//添加成员
    public static String CARD_ADD_USER_BATCH;//添加多个成员
    public static String CARD_DELETE_USER;//移除任务成员
    public static String CARD_APPLY_DETAIL_INFO; //卡片详情信息
    public static String CARD_ADD_ATTACHMENT_IN_CARD; //卡片中添加附件
    public static String CARD_GET_ATTACHMENT_LIST_BY_ATTACHMENTTYPE_IN_CARD; //获取卡片附件列表（根据type）
    public static String CARD_UPDATE_CARD_INFO;//更新卡片信息
    public static String CARD_UPDATE_CARD_END_TIME; //更新卡片结束时间
    public static String CARD_UPDATE_CARD_START_TIME;//更新卡片开始时间
    public static String CARD_UPDATE_CARD_TITLE; //更新卡片标题
    public static String CARD_UPDATE_CARD_DESC; //更新卡片描述
    public static String CARD_UPDATE_CARD_WORKING_HOUR; //更新卡片作业时数
    public static String CARD_UPDATE_CARD_STATUS; //更新卡片状态
    public static String CREATE_INVENTORY_IN_CARD; //创建新的存货
    public static String DEL_INVENTORY_IN_CARD; //存货删除
    public static String EVALUATE_LIST_IN_CARD; //卡片评论列表
    public static String EVALUATE_CREATE_IN_CARD; // 创建新的评论
    public static String EVALUATE_DEL_IN_CARD; // 评论删除
    public static String REPORT_FORM_INIT_IN_CARD; // 汇报单列表页初始化
    public static String CARD_SHOW_USER_AVATOR; // 显示用户头像
    public static String CARD_APPLY_INSTANT_TRACK_LIST; //获取场景轨迹列表
    public static String CARD_APPLY_TRACE_IMG; //获取场景流程图
    public static String CARD_MEMBER_LIST; //卡片成员列表
    /**
     * Distinct from CARD_MEMBER_LIST: this one is built from the getTaskUserList path, the other
     * from getSceneInstantUserListByTaskId.
     */
    public static String CARD_GET_MEMBER_LIST; //卡片成员列表
    public static String CARD_UPLOAD_FILE;//上传文件，获取文件id
    public static String CARD_DEL_FILE; //删除卡片文件
    public static String CARD_SHOW_ATTACHMENT_IMG;//显示卡片内文件/图片
    public static String CARD_DOWNLOAD_FILE;//卡片文件下载
    public static String CARD_ADD_CARD_FOLLOW_IN_CARD; //添加卡片关注
    public static String CARD_CANCEL_CARD_FOLLOW_IN_CARD; //取消卡片关注
    public static String CARD_ARCHIVE_CARD_IN_CARD; // 卡片归档
    public static String CARD_CANCEL_ARCHIVE_CARD_IN_CARD; //取消卡片归档
    public static String CARD_RECEIVE_CARD; // 承接卡片
    public static String CARD_RECEIVE_CARD_BATCH; // 批量承接卡片
    public static String CARD_GET_ACTION_LIST; //获取卡片动态列表

    public static String CARD_GET_YEWU_INFO; //获取业务实例

    // 关联任务
    /*父卡片设置子卡片*/
    public static String CARD_DISPOSE_RELATION;
    /*添加关联卡片*/
    public static String CARD_APPROVE_ADD;
    /*删除关联卡片*/
    public static String CARD_APPROVE_DEL;

    // 标签
    /*我的标签*/
    public static String CARD_LABEL_GET_MYLABEL_LIST;
    /*添加标签*/
    public static String CARD_LABEL_ADD_LABEL;
    /*修改标签*/
    public static String CARD_LABEL_UPDATE_LABEL;
    /*删除标签*/
    public static String CARD_LABEL_DEL_LABEL;
    /*添加卡片标签*/
    public static String CARD_LABEL_ADDLABEL_BATCH;

    /**
     * Rebuilds every endpoint from the current ApiApplication.COMMON_BASE_URL, and calling it
     * again overwrites all fields. If that base is null, Java string concatenation yields values
     * that begin with the text null; for example, CARD_DELETE_IN_CARD becomes
     * null/task/auth/task/delete.
     */
    public static void initCardHttpConfig() {
        // This must come first, because every later line concatenates onto CARD_BASE_IP. Moved
        // below them, it would leave the endpoints built on the previous base, such as the literal
        // default.
        CARD_BASE_IP = ApiApplication.COMMON_BASE_URL;
        CARD_BASIC_CARDINFO = CARD_BASE_IP + "/task/auth/task/getTaskBasicDetails";
        CARD_GET_DEFINE = CARD_BASE_IP + "/task/auth/task/getSignalTaskSceneDefineDetails";
        // Unlike the surrounding /task paths, this one sits under /board.
        CREATE_CARD_IN_BOARD = CARD_BASE_IP + "/board/auth/task/createNormalTask";
        CARD_DELETE_IN_CARD = CARD_BASE_IP + "/task/auth/task/delete";
        CARD_ADD_USER = CARD_BASE_IP + "/task/auth/task/addUser";
        CARD_ADD_USER_BATCH = CARD_BASE_IP + "/task/auth/task/addUserBatch";
        CARD_DELETE_USER = CARD_BASE_IP + "/task/auth/task/deleteUser";
        CARD_APPLY_DETAIL_INFO = CARD_BASE_IP + "/task/auth/task/queryTaskById";
        CARD_ADD_ATTACHMENT_IN_CARD = CARD_BASE_IP + "/task/auth/task/addAttachment";
        CARD_GET_ATTACHMENT_LIST_BY_ATTACHMENTTYPE_IN_CARD = CARD_BASE_IP + "/task/auth/task/getTaskAttachmentList";
        CARD_UPDATE_CARD_INFO = CARD_BASE_IP + "/task/auth/task/updateTaskInfo";
        CARD_UPDATE_CARD_END_TIME = CARD_BASE_IP + "/task/auth/task/modifyEndTime";
        CARD_UPDATE_CARD_START_TIME = CARD_BASE_IP + "/task/auth/task/modifyStartTime";
        CARD_UPDATE_CARD_TITLE = CARD_BASE_IP + "/task/auth/task/modifyTaskName";
        CARD_UPDATE_CARD_DESC = CARD_BASE_IP + "/task/auth/task/modifyTaskDesc";
        CARD_UPDATE_CARD_WORKING_HOUR = CARD_BASE_IP + "/task/auth/task/modifyTaskSpendTime";
        CARD_UPDATE_CARD_STATUS = CARD_BASE_IP + "/task/auth/task/modifyTaskStatus";
        CREATE_INVENTORY_IN_CARD = CARD_BASE_IP + "/task/auth/task/addInventory";
        DEL_INVENTORY_IN_CARD = CARD_BASE_IP + "/task/auth/inventory/delete";
        EVALUATE_LIST_IN_CARD = CARD_BASE_IP + "/task/auth/evaluate/list";
        EVALUATE_CREATE_IN_CARD = CARD_BASE_IP + "/task/auth/evaluate/save";
        EVALUATE_DEL_IN_CARD = CARD_BASE_IP + "/task/auth/evaluate/delete";
        // This and CARD_APPLY_TRACE_IMG use the /approval prefix, not /task.
        REPORT_FORM_INIT_IN_CARD = CARD_BASE_IP + "/approval/auth/resource/getFormJsonData";
        // Unlike the other endpoints, this one ends with a trailing slash, so the value reads as a
        // prefix for a further path segment. CARD_SHOW_ATTACHMENT_IMG and CARD_DOWNLOAD_FILE are
        // built from the identical path.
        CARD_SHOW_USER_AVATOR = CARD_BASE_IP + "/task/unauth/download/";
        CARD_APPLY_INSTANT_TRACK_LIST = CARD_BASE_IP + "/task/auth/task/getSceneInstantTraceById";
        CARD_APPLY_TRACE_IMG = CARD_BASE_IP + "/approval/auth/resource/getSceneDiagramWithLine";
        CARD_MEMBER_LIST = CARD_BASE_IP + "/task/auth/task/getSceneInstantUserListByTaskId";
        CARD_GET_MEMBER_LIST = CARD_BASE_IP + "/task/auth/task/getTaskUserList";
        CARD_UPLOAD_FILE = CARD_BASE_IP + "/task/auth/upload";
        CARD_DEL_FILE = CARD_BASE_IP + "/task/auth/task/deleteAttachment";
        CARD_SHOW_ATTACHMENT_IMG = CARD_BASE_IP + "/task/unauth/download/";
        // Same string as CARD_SHOW_USER_AVATOR and CARD_SHOW_ATTACHMENT_IMG; editing one of these
        // three lines leaves the other two unchanged.
        CARD_DOWNLOAD_FILE = CARD_BASE_IP + "/task/unauth/download/";
        CARD_ADD_CARD_FOLLOW_IN_CARD = CARD_BASE_IP + "/task/auth/task/addConcern";
        CARD_CANCEL_CARD_FOLLOW_IN_CARD = CARD_BASE_IP + "/task/auth/task/cancelConcern";
        CARD_ARCHIVE_CARD_IN_CARD = CARD_BASE_IP + "/task/auth/task/filedTask";
        CARD_CANCEL_ARCHIVE_CARD_IN_CARD = CARD_BASE_IP + "/task/auth/task/unFiledTask";
        CARD_RECEIVE_CARD = CARD_BASE_IP + "/task/auth/task/receive";
        CARD_RECEIVE_CARD_BATCH = CARD_BASE_IP + "/task/auth/task/receiveBatch";
        CARD_GET_ACTION_LIST = CARD_BASE_IP + "/task/auth/task/getTaskActionListById";
        CARD_GET_YEWU_INFO = CARD_BASE_IP + "/task/auth/message/getMessageResourceLinkMeta";
        // These three relation endpoints nest extra segments (dispose/parent/relation,
        // approval/add, approval/delete) instead of a single action name.
        CARD_DISPOSE_RELATION = CARD_BASE_IP + "/task/auth/task/dispose/parent/relation";
        CARD_APPROVE_ADD = CARD_BASE_IP + "/task/auth/task/approval/add";
        CARD_APPROVE_DEL = CARD_BASE_IP + "/task/auth/task/approval/delete";
        CARD_LABEL_GET_MYLABEL_LIST = CARD_BASE_IP + "/task/auth/label/getMyLabelList";
        CARD_LABEL_ADD_LABEL = CARD_BASE_IP + "/task/auth/label/addTaskLabel";
        CARD_LABEL_UPDATE_LABEL= CARD_BASE_IP + "/task/auth/label/modifyTaskLabel";
        CARD_LABEL_DEL_LABEL= CARD_BASE_IP + "/task/auth/label/delete";
        // Built under /task/auth/task, whereas the other label endpoints above use
        // /task/auth/label.
        CARD_LABEL_ADDLABEL_BATCH = CARD_BASE_IP + "/task/auth/task/addLabelBatch";

    }
}
