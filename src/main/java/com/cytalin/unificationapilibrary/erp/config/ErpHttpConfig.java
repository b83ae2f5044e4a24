/*
 * Holds the two ERP endpoint URLs as static strings. initErpHttp swaps the default base for
 * ApiApplication.COMMON_BASE_URL and appends fixed paths to it. Both endpoints stay null until
 * initErpHttp runs.
 */
package com.cytalin.unificationapilibrary.erp.config;

import com.cytalin.unificationapilibrary.app.ApiApplication;

public class ErpHttpConfig {

    public static String ERP_BASE_IP = "http://192.168.2.159:8801";

    //根据ERP业务不同获取相应的任务参数
    public static String ERP_GET_PARAMS_BY_BUSINESS;
    //新建erp对应业务场景的任务
    public static String ERP_GET_PARAMS_BY_BUSINESS_SCENE;

    public static void initErpHttp() {
        ERP_BASE_IP = ApiApplication.COMMON_BASE_URL;
        //根据ERP业务不同获取相应的任务参数
        ERP_GET_PARAMS_BY_BUSINESS = ERP_BASE_IP + "/erp/auth/business/getParamForCreateTask";
        //新建erp对应业务场景的任务
        ERP_GET_PARAMS_BY_BUSINESS_SCENE = ERP_BASE_IP + "/erp/auth/business/getParamForCreateOtherTask";
    }
}
