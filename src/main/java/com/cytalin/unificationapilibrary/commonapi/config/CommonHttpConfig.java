/*
 * Holds the service endpoint URLs for dictionary, file, version, registration, company search and
 * join, login and password calls as mutable static strings. COMMON_BASE_IP starts with a built-in
 * default, but every other field stays null until initCommonHttpConfig runs. That method replaces
 * the base with ApiApplication.COMMON_BASE_URL and rebuilds each endpoint by appending a fixed
 * path to it. Request code reads these fields directly, so initialization must happen before the
 * first request, and calling it again after the application base changes refreshes every URL.
 */
package com.cytalin.unificationapilibrary.commonapi.config;

import com.cytalin.unificationapilibrary.app.ApiApplication;

/**
 * com.cytalin.unificationapilibrary.
 * Describe：通用相关操作访问的URL
 */

public final class CommonHttpConfig {

    /**
     * 基础地址（需加端口）
     */
    public static  String COMMON_BASE_IP = "http://192.168.2.159:8801";

    /**
     * 根据字典类型获取字典列表
     */
    public static  String COMMON_GET_DICT_LIST_BY_TYPE;
    /**
     * 根据字典父级ID获取字典列表
     */
    public static  String COMMON_GET_DICT_LIST_BY_PARENT;
    /**
     * 获取文件内容
     */
    public static  String COMMON_GET_FILE;
    /**
     * 根据code值查询value值
     */
    public static  String COMMON_GET_VALUE_BY_CODE;
    /**
     * 查看新版本
     */
    public static  String COMMON_CHECK_APP_VERSION;
    /**
     * 验证手机号是否已被注册
     */
    public static  String COMMON_CHECK_MOBILE_VALID;
    /**
     * 发送短信验证码（注册）
     */
    public static  String COMMON_SEND_VALIDATECODE;
    /**
     * 发送短信验证码（重置密码）
     */
    public static  String COMMON_SEND_VALIDATECODE_FOR_PASSWORD;
    /**
     * 验证手机验证码是否可用（注册）
     */
    public static  String COMMON_CHECK_VALIDATECODE;
    /**
     * 验证手机验证码是否可用（重置密码）
     */
    public static  String COMMON_CHECK_VALIDATECODE_FOR_PASSWORD;
    /**
     * 用户注册
     */
    public static  String COMMON_REGIST_USER;
    /**
     * 公司注册(未登录)
     */
    public static  String COMMON_REGIST_COMPANY;
    /**
     * 公司注册(已登录)
     */
    public static  String COMMON_AUTH_REGIST_COMPANY;
    /**
     * 搜索公司（按公司名称，未登录）
     */
    public static  String COMMON_SEARCH_COMPANY_BY_NAME;
    /**
     * 搜索公司（按公司名称，已登录）
     */
    public static  String COMMON_AUTH_SEARCH_COMPANY_BY_NAME;
    /**
     * 搜索公司（按企业统一公司识别码，未登录）
     */
    public static  String COMMON_SEARCH_COMPANY_BY_CODE;
    /**
     * 搜索公司（按企业统一公司识别码，已登录）
     */
    public static  String COMMON_AUTH_SEARCH_COMPANY_BY_CODE;
    /**
     * 申请加入公司(未登录)
     */
    public static  String COMMON_APPLY_JOIN_COMPANY;
    /**
     * 申请加入公司(已登录)
     */
    public static  String COMMON_AUTH_APPLY_JOIN_COMPANY;
    /**
     * 查询申请人
     */
    public static  String COMMON_APPLY_COMPANY_LIST;
    /**
     * 查询已登录人员申请加入的公司
     */
    public static  String COMMON_AUTH_APPLY_COMPANY_LIST;
    /**
     * 登录接口
     */
    public static  String COMMON_REGIST_LOGIN;
    /**
     * 找回密码接口
     */
    public static  String COMMON_SET_PASSWORD;
    /**
     * 修改密码接口
     */
    public static  String COMMON_UPDATE_PASSWORD;

    /**
     * Must run before any endpoint field is read, since until then they are null. The default base
     * given at declaration is overwritten here, so that default matters only to code that reads
     * COMMON_BASE_IP before this call. Calling it more than once is harmless: each call rebuilds
     * all URLs from the current application base.
     */
    public static void initCommonHttpConfig(){
        // The base is assigned first because every following line concatenates onto it. If
        // COMMON_BASE_URL is null, Java string concatenation does not fail; it yields URLs that
        // begin with the text "null".
        COMMON_BASE_IP= ApiApplication.COMMON_BASE_URL;
        // The unauth and auth segments line up with the not-logged-in and logged-in variants named
        // in the field comments. The base must not end with a slash: a base ending in "/" would
        // produce ".../" + "/basic/unauth/..." and so a double slash.
        COMMON_GET_DICT_LIST_BY_TYPE = COMMON_BASE_IP + "/basic/unauth/dict/getDictListByType";
        COMMON_GET_DICT_LIST_BY_PARENT = COMMON_BASE_IP + "/basic/unauth/dict/getDictListByParentId";
        COMMON_GET_FILE = COMMON_BASE_IP + "/basic/auth/getFile";
        COMMON_GET_VALUE_BY_CODE = COMMON_BASE_IP + "/basic/auth/parameter/getValueByCode";
        COMMON_CHECK_APP_VERSION = COMMON_BASE_IP + "/basic/auth/version/getLastestVersionInfo";
        COMMON_CHECK_MOBILE_VALID = COMMON_BASE_IP + "/basic/unauth/registry/wetherMobileAvailable";
        COMMON_SEND_VALIDATECODE = COMMON_BASE_IP + "/basic/unauth/registry/sendValidateCode";
        COMMON_SEND_VALIDATECODE_FOR_PASSWORD = COMMON_BASE_IP + "/basic/unauth/password/sendValidateCode";
        COMMON_CHECK_VALIDATECODE = COMMON_BASE_IP + "/basic/unauth/registry/validateCode";
        COMMON_CHECK_VALIDATECODE_FOR_PASSWORD = COMMON_BASE_IP + "/basic/unauth/password/validateCode";
        COMMON_REGIST_USER = COMMON_BASE_IP + "/basic/unauth/registry/registryNewUser";
        COMMON_REGIST_COMPANY = COMMON_BASE_IP + "/basic/unauth/registry/registryNewCompany";
        // Paired with COMMON_REGIST_COMPANY. The two URLs differ only in the auth versus unauth
        // segment, so callers choose between them by login state, and the same pattern holds for
        // the search and apply-join pairs.
        COMMON_AUTH_REGIST_COMPANY = COMMON_BASE_IP + "/basic/auth/registry/registryNewCompany";
        COMMON_SEARCH_COMPANY_BY_NAME = COMMON_BASE_IP + "/basic/unauth/registry/queryCompanyByName";
        COMMON_AUTH_SEARCH_COMPANY_BY_NAME = COMMON_BASE_IP + "/basic/auth/registry/queryCompanyByName";
        COMMON_SEARCH_COMPANY_BY_CODE = COMMON_BASE_IP + "/basic/unauth/registry/queryCompanyByRegistryCode";
        COMMON_AUTH_SEARCH_COMPANY_BY_CODE = COMMON_BASE_IP + "/basic/auth/registry/queryCompanyByRegistryCode";
        COMMON_APPLY_JOIN_COMPANY = COMMON_BASE_IP + "/basic/unauth/registry/applyJoin";
        COMMON_AUTH_APPLY_JOIN_COMPANY = COMMON_BASE_IP + "/basic/auth/registry/applyJoin";
        COMMON_APPLY_COMPANY_LIST = COMMON_BASE_IP + "/basic/unauth/registry/queryApplyList";
        COMMON_AUTH_APPLY_COMPANY_LIST = COMMON_BASE_IP + "/basic/auth/registry/getApplyJoinListByUserId";
        COMMON_REGIST_LOGIN = COMMON_BASE_IP + "/basic/unauth/registry/login";
        COMMON_SET_PASSWORD = COMMON_BASE_IP + "/basic/unauth/password/forgotPassword";
        COMMON_UPDATE_PASSWORD = COMMON_BASE_IP + "/basic/auth/password/modifyPassword";
    }

}
