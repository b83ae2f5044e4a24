/*
 * Holds the server endpoint URLs for the task center as mutable static strings. The default base
 * in COMPASS_BASE_IP is replaced by ApiApplication.COMMON_BASE_URL when initCompassHttp runs, and
 * each endpoint field is then built by appending a fixed path to that base. Until initCompassHttp
 * has been called, every endpoint field is null, so callers must run it before reading any of
 * them. Calling it again after the common base URL changes rebuilds all the fields from the new
 * value.
 */
package com.cytalin.unificationapilibrary.compass.config;

import com.cytalin.unificationapilibrary.app.ApiApplication;

/**
 * 指南针http请求地址
 */

public class CompassHttpConfig {

    /**
     * Default base that is read by nothing here before initCompassHttp overwrites it, so no
     * endpoint is ever built from this value; the endpoint fields stay unset until that method
     * runs.
     */
    private static String COMPASS_BASE_IP = "http://192.168.2.159:8801";

    /**
     * 指南针
     */
    //首页统计接口
    public static String COMPASS_GET_TASK_COUNT;
    //根据“我”创建的查询
    public static String COMPASS_MYCREATE_TASK_LIST;
    //根据“待我处理”查询
    public static String COMPASS_UNDO_TASK_LIST;
    //根据“待分配”查询
    public static String COMPASS_ALLOT_TASK_LIST;
    //根据“进行中”查询
    public static String COMPASS_ONDOING_TASK_LIST;
    //根据“已完成”查询
    public static String COMPASS_DONE_TASK_LIST;
    //根据“我关注的任务”查询
    public static String COMPASS_FOLLOW_TASK_LIST;
    //根据“未读”查询
    public static String COMPASS_MYUNREAD_TASK_LIST;
    //关注指南针任务
    public static String COMPASS_FOLLOW_TASK;
    //批量关注指南针任务
    public static String COMPASS_FOLLOW_TASK_BATCH;
    //取消关注指南针任务
    public static String COMPASS_CANCEL_FOLLOW_TASK;
    //批量取消关注指南针任务
    public static String COMPASS_CANCEL_FOLLOW_TASK_BATCH;
    //创建指南针分类
    public static String COMPASS_CREATE_CATEGORY;
    //编辑指南针分类名称
    public static String COMPASS_UPDATE_CATEGORY_NAME;
    //删除指南针分类
    public static String COMPASS_DEL_CATEGORY;
    //获取指南针分类列表
    public static String COMPASS_CATEGORY_LIST;
    //通过分类ID获取其分类下的任务列表
    public static String COMPASS_TASK_LIST_BY_CATEGORY;//通过分类ID获取其分类下的任务列表
    //将任务从分类中移除
    public static String COMPASS_DEL_TAST_TO_CATEGORY;//将任务从分类中移除
    //将任务移除分类
    public static String COMPASS_DEL_TAST_TO_CATEGORY_BATCH;//将任务移除分类
    //将任务复制到其他分类中
    public static String COMPASS_COPY_TAST_TO_CATEGORY;//将任务复制到其他分类中
    //将任务从分类移动到其他分类中
    public static String COMPASS_MOVE_FROM_CATEGORY_TO_NEW_CATEGORY;//将任务从分类移动到其他分类中

    public static void initCompassHttp() {
        // The base must be overwritten first, because every assignment below reads
        // COMPASS_BASE_IP. Moving this line further down would build those URLs from the previous
        // base.
        COMPASS_BASE_IP = ApiApplication.COMMON_BASE_URL;
        /**
         * 指南针
         */
        //首页统计接口
        COMPASS_GET_TASK_COUNT = COMPASS_BASE_IP + "/task/auth/center/getMyTaskSummary";
        //根据“我”创建的查询
        COMPASS_MYCREATE_TASK_LIST = COMPASS_BASE_IP + "/task/auth/center/getMyCreateTaskList";
        //根据“待我处理”查询
        COMPASS_UNDO_TASK_LIST = COMPASS_BASE_IP + "/task/auth/center/getMyUndoTaskList";
        //根据“待分配”查询
        COMPASS_ALLOT_TASK_LIST = COMPASS_BASE_IP + "/task/auth/center/getMyUnAllocateTaskList";
        //根据“进行中”查询
        COMPASS_ONDOING_TASK_LIST = COMPASS_BASE_IP + "/task/auth/center/getMyOngoingTaskList";
        //根据“已完成”查询
        COMPASS_DONE_TASK_LIST = COMPASS_BASE_IP + "/task/auth/center/getMyFinishedTaskList";
        //根据“我关注的任务”查询
        COMPASS_FOLLOW_TASK_LIST = COMPASS_BASE_IP + "/task/auth/center/getMyConcernedTaskList";
        //根据“未读”查询
        COMPASS_MYUNREAD_TASK_LIST = COMPASS_BASE_IP + "/task/auth/center/getMyUnreadTaskList";
        //关注指南针任务
        COMPASS_FOLLOW_TASK = COMPASS_BASE_IP + "/task/auth/center/addTaskConcerned";
        //批量关注指南针任务
        COMPASS_FOLLOW_TASK_BATCH = COMPASS_BASE_IP + "/task/auth/center/batchTaskConcerned";
        //取消关注指南针任务
        COMPASS_CANCEL_FOLLOW_TASK = COMPASS_BASE_IP + "/task/auth/center/cancelTaskConcerned";
        //批量取消关注指南针任务
        COMPASS_CANCEL_FOLLOW_TASK_BATCH = COMPASS_BASE_IP + "/task/auth/center/cancelTaskConcerned";
        //创建指南针分类
        COMPASS_CREATE_CATEGORY = COMPASS_BASE_IP + "/task/auth/center/category/addNewCategory";
        //编辑指南针分类名称
        COMPASS_UPDATE_CATEGORY_NAME = COMPASS_BASE_IP + "/task/auth/center/category/modifyCategoryName";
        //删除指南针分类
        COMPASS_DEL_CATEGORY = COMPASS_BASE_IP + "/task/auth/center/category/delete";
        //获取指南针分类列表
        COMPASS_CATEGORY_LIST = COMPASS_BASE_IP + "/task/auth/center/category/getMyCategoryList";
        //通过分类ID获取其分类下的任务列表
        COMPASS_TASK_LIST_BY_CATEGORY = COMPASS_BASE_IP + "/task/auth/center/getMyTaskListByCategoryId";
        //将任务从分类中移除
        COMPASS_DEL_TAST_TO_CATEGORY = COMPASS_BASE_IP + "/task/auth/center/category/removeTaskFromCategory";
        //将任务移除分类
        COMPASS_DEL_TAST_TO_CATEGORY_BATCH = COMPASS_BASE_IP + "/task/auth/center/category/removeTaskBatchFromCategory";
        //将任务复制到其他分类中
        COMPASS_COPY_TAST_TO_CATEGORY = COMPASS_BASE_IP + "/task/auth/center/category/copyTaskToCategory";
        //将任务从分类移动到其他分类中
        COMPASS_MOVE_FROM_CATEGORY_TO_NEW_CATEGORY = COMPASS_BASE_IP + "/task/auth/center/category/moveTaskFromCategoryToNewCategory";
    }
}
