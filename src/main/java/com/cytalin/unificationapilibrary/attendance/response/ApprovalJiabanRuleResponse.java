package com.cytalin.unificationapilibrary.attendance.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.attendance.entity.ExtraworkRuleDataEntity;

/**
 * 审批加班时长规则
 */
public class ApprovalJiabanRuleResponse extends BaseResponse<ExtraworkRuleDataEntity, String> {

}
