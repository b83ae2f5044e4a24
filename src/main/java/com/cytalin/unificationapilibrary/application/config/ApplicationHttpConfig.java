/*
 * Holds the app-market endpoint URLs as static strings that ApplicationRequestApi reads. All
 * endpoint fields stay null until initAppHttp runs. That method replaces IM_BASE_IP with
 * ApiApplication.COMMON_BASE_URL and appends a fixed path to it for each endpoint.
 */
package com.cytalin.unificationapilibrary.application.config;

import com.cytalin.unificationapilibrary.app.ApiApplication;

public class ApplicationHttpConfig {

     /**
      * initAppHttp overwrites this initial value, so only code that reads the field before that
      * call sees it.
      */
     public static String IM_BASE_IP = "http://192.168.2.159:8801";


    /**
     * 获取应用分类列表
     */
    public static String GET_APP_CATEGORY_LIST;
    /**
     * 获取我的应用列表
     */
    public static String GET_MY_APPLIST;
    /**
     * 获取应用列表
     */
    public static String GET_APPLIST_IN_MARKET;
    /**
     * 从应用市场添加应用
     */
    public static String ADD_APP_FROM_MARKET;
    /**
     * 从我的应用中删除应用
     */
    public static String DEL_APP_FROM_MY_APPLIST;
    /**
     * 根据应用id获取应用详细信息
     */
    public static String GET_APP_DETAIL_INFO;
    /**
     * 获取应用评论列表
     */
    public static String APP_COMMENT_LIST;
    /**
     * 创建应用评论
     */
    public static String APP_COMMENT_CREATE;
    /**
     * 获取所有的应用列表
     */
    public static String ALL_APP_LIST;
    /**
     * 获取应用图标
     */
    public static String APP_ICON_SHOW;



    public static void initAppHttp() {
        // The base is taken from COMMON_BASE_URL at call time: with a base "B", the category list
        // becomes "B/basic/auth/market/category/list". If the base is still null, Java
        // concatenation produces URLs starting with "null".
        IM_BASE_IP = ApiApplication.COMMON_BASE_URL;

        GET_APP_CATEGORY_LIST = IM_BASE_IP + "/basic/auth/market/category/list";
        GET_MY_APPLIST = IM_BASE_IP + "/basic/auth/market/detail/getMyApplicationDetailsList";
        GET_APPLIST_IN_MARKET = IM_BASE_IP + "/basic/auth/market/detail/getApplicationDetailsList";
        ADD_APP_FROM_MARKET = IM_BASE_IP + "/basic/auth/market/mine/addMyApplication";
        DEL_APP_FROM_MY_APPLIST = IM_BASE_IP + "/basic/auth/market/mine/removeMyApplication";
        GET_APP_DETAIL_INFO = IM_BASE_IP + "/basic/auth/market/detail/getApplicationDetailsById";
        APP_COMMENT_LIST = IM_BASE_IP + "/basic/auth/market/comment/getApplicationCommentList";
        APP_COMMENT_CREATE = IM_BASE_IP + "/basic/auth/market/comment/save";
        ALL_APP_LIST = IM_BASE_IP + "/basic/auth/application/getMyApplicationList";
        APP_ICON_SHOW = IM_BASE_IP + "/basic/unauth/download/";
    }


}
