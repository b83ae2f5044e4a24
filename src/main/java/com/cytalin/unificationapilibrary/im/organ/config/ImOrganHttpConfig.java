/*
 * Keeps the organisation and contact endpoint URLs that ImOrganRequestApi reads, as public static
 * strings that are null until initImHttp fills them. initImHttp replaces the base with
 * ApiApplication.COMMON_BASE_URL and then appends a fixed path for each endpoint, so it must run
 * before any request is made.
 */
package com.cytalin.unificationapilibrary.im.organ.config;

import com.cytalin.unificationapilibrary.app.ApiApplication;

/**
 * 网络配置类
 */
public class ImOrganHttpConfig {


    /**
     * Replaced as the first step of initImHttp, before any endpoint string is derived from it.
     */
    private static String IM_ORGAN_BASE_IP = "http://192.168.2.159:8801";

    /**
     * 获取联系人数据
     */
    public static String IM_ORGAN_LIST;
    //组织机构
    public static String IM_ORGAN_ORGANLIST;
    public static String IM_ORGAN_ORGANLIST_ALL;
    public static String IM_ORGAN_ORGAN_INFO;
    public static String IM_ORGAN_GET_ENTERPRISE_LIST;
    public static String IM_ORGAN_GET_ORGAN_AND_USER_BY_ORGAN;
    public static String IM_ORGAN_GET_ALL_USER_BY_ORGAN;
    public static String IM_ORGAN_SEARCH_USER_BY_WORD;



    /**
     * 初始化地址配置
     *
     */
    public static void initImHttp() {
        // Must come first because each line below joins the current base. A null base yields URLs
        // that start with the text "null".
        IM_ORGAN_BASE_IP = ApiApplication.COMMON_BASE_URL;
        IM_ORGAN_LIST = IM_ORGAN_BASE_IP + "/basic/auth/user/organuser/getOrganAndUser";
        IM_ORGAN_ORGANLIST = IM_ORGAN_BASE_IP + "/basic/auth/user/organ/list";
        IM_ORGAN_ORGANLIST_ALL = IM_ORGAN_BASE_IP + "/basic/auth/user/organ/listAll";
        IM_ORGAN_ORGAN_INFO = IM_ORGAN_BASE_IP + "/basic/auth/user/organ/get";
        IM_ORGAN_GET_ENTERPRISE_LIST = IM_ORGAN_BASE_IP + "/basic/auth/user/organuser/getUserEnterpriseList";
        IM_ORGAN_GET_ORGAN_AND_USER_BY_ORGAN = IM_ORGAN_BASE_IP + "/basic/auth/user/organuser/getOrganAndUserByOrganId";
        IM_ORGAN_GET_ALL_USER_BY_ORGAN = IM_ORGAN_BASE_IP + "/basic/auth/user/organuser/getAllUserByOrganId";
        IM_ORGAN_SEARCH_USER_BY_WORD = IM_ORGAN_BASE_IP + "/basic/auth/user/organuser/getOrganUserListBySearch";
    }
}
