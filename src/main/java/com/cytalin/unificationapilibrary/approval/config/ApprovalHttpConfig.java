/*
 * Builds the approval service's endpoint URL from the shared base URL in ApiApplication.
 * initApprovalHttp must run before the endpoint is read, and it must run again if the shared base
 * changes, because the value is copied at that moment.
 */
package com.cytalin.unificationapilibrary.approval.config;

import com.cytalin.unificationapilibrary.app.ApiApplication;

public class ApprovalHttpConfig {

    /**
     * Empty until initApprovalHttp replaces it, and the endpoint field stays null until then as
     * well.
     */
    public static String APPROVAL_BASE_IP = "";

    /* 获得审批定义（识别码） */
    public static String APPROVAL_GET_APPROVAL_DEFINITION;

    /**
     * description：初始化地址
     */
    public static void initApprovalHttp(){
        // Set before the endpoint line because that line appends its path to this value. If
        // COMMON_BASE_URL is B, the endpoint becomes B +
        // "/approval/auth/home/findApprovalDefinitionByCode".
        APPROVAL_BASE_IP = ApiApplication.COMMON_BASE_URL + "/approval";

        //获得审批定义（识别码）
        APPROVAL_GET_APPROVAL_DEFINITION = APPROVAL_BASE_IP + "/auth/home/findApprovalDefinitionByCode";
    }

}
