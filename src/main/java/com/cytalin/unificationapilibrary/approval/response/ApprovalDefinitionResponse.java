package com.cytalin.unificationapilibrary.approval.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.approval.entity.ApprovalDefinitionEntity;

/**
 * description：通过识别码获取审批定义信息response
 */
public class ApprovalDefinitionResponse extends BaseResponse<ApprovalDefinitionEntity,String> {
}
