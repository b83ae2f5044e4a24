package com.cytalin.unificationapilibrary.commonapi.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.commonapi.entity.RegistDataEntity;

/**
 * com.cytalin.unificationapilibrary.commonapi.response
 * Describe:注册相关返回实体封装
 */

public class RegistDataResponse extends BaseResponse<RegistDataEntity,String> {
}
