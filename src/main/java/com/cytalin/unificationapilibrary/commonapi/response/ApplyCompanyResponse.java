package com.cytalin.unificationapilibrary.commonapi.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.commonapi.entity.ApplyCompanyEntity;

import java.util.List;

/**
 * com.cytalin.unificationapilibrary.commonapi.response
 * Describe:申请查询相关封装类
 */

public class ApplyCompanyResponse extends BaseResponse<List<ApplyCompanyEntity>,String> {
}
