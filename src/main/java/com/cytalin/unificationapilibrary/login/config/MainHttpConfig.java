/*
 * Holds the login-side endpoint URLs as static strings, and every one is null until
 * initXieTongHttp runs. That method copies ApiApplication.COMMON_BASE_URL into the private base
 * field and appends a fixed path to it for each public constant. It must therefore run before any
 * URL is read, and again whenever the base URL changes.
 */
package com.cytalin.unificationapilibrary.login.config;

import com.cytalin.unificationapilibrary.app.ApiApplication;

public final class MainHttpConfig {
    public static String XTONGLOGIN;// 协同移动办公服务登陆接口
    private static String XIETONG_BASE_URL; //协同基础url
    public static String LOGIN_GET_CURRENT_LOGIN_USER_INFO;// 获取用户信息
    public static String USER_GET_IDENTITY_LIST;//获取用户所有身份
    public static String USER_SWITCH_IDENTITY;//代职信息切换

    /**
     * 修改个人信息
     */
    public static String USER_UPDATE_USER_INFO;//修改用户信息

    /**
     * 上传头像
     */
    public static String USER_UPLOAD_AVATOR;//上传头像
    public static String USER_SHOW_AVATOR;//展示头像

    public static void initXieTongHttp() {
        XIETONG_BASE_URL = ApiApplication.COMMON_BASE_URL;
        /**
         * 登录相关
         */
        XTONGLOGIN = XIETONG_BASE_URL + "/basic/login";
        LOGIN_GET_CURRENT_LOGIN_USER_INFO = XIETONG_BASE_URL + "/basic/auth/user/getMemberInfo";

        /**
         * 代职相关
         */
        USER_GET_IDENTITY_LIST = XIETONG_BASE_URL + "/basic/auth/user/getMyIdentityList";//获取用户所有身份
        USER_SWITCH_IDENTITY = XIETONG_BASE_URL + "/basic/auth/user/switchIdentity";//代职信息切换

        /**
         * 修改个人信息
         */
        USER_UPDATE_USER_INFO = XIETONG_BASE_URL + "/basic/auth/user/modify";//修改用户信息

        /**
         *头像上传下载
         */
        USER_UPLOAD_AVATOR = XIETONG_BASE_URL + "/basic/auth/upload";//上传头像
        // The trailing slash lets callers append an identifier directly: base B gives
        // B/basic/unauth/download/, and adding ID gives B/basic/unauth/download/ID.
        USER_SHOW_AVATOR = XIETONG_BASE_URL + "/basic/unauth/download/";//展示

    }
}
