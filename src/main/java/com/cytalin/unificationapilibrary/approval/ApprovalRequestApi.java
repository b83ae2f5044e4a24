/*
 * Fetches an approval definition by its code with a GET through Request, to the URL that
 * ApprovalHttpConfig builds. The outcome goes back to the caller's RequestListener. The parsed
 * response is passed on success and null on any error. ApprovalHttpConfig.initApprovalHttp must
 * have run first, or the endpoint field is still null when the request is made.
 */
package com.cytalin.unificationapilibrary.approval;

import com.cytalin.instantmessage.base.network.Request;
import com.cytalin.unificationapilibrary.approval.config.ApprovalHttpConfig;
import com.cytalin.unificationapilibrary.approval.response.ApprovalDefinitionResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;

import java.util.Map;

public final class ApprovalRequestApi {


    /**
     * description：通过识别码获得审批定义
     */
    public static void getApprovalDefinitionByCode(Map<String,String> headMap, Map<String,String> nodeMap, final RequestListener<ApprovalDefinitionResponse> listener){
        // The endpoint is read when this line runs, not when the class loads. nodeMap is passed
        // ahead of headMap, the reverse of this method's own parameter order, and the fifth
        // argument is always null.
        new Request<ApprovalDefinitionResponse>().loadDataByPathQueryGet(ApprovalHttpConfig.APPROVAL_GET_APPROVAL_DEFINITION,
                ApprovalDefinitionResponse.class, nodeMap, headMap, null, new Request.OnNetWorkListener<ApprovalDefinitionResponse>() {
                    @Override
                    public void onSuccess(ApprovalDefinitionResponse info) {
                        listener.requestCallBack(info);
                    }

                    // An error is reported as a null response instead of an exception, so every
                    // listener must null-check the value it receives.
                    @Override
                    public void onError() {
                        listener.requestCallBack(null);
                    }
                });
    }

}
