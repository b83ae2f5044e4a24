package com.cytalin.unificationapilibrary.application.resonance;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.application.entity.AppCategoryDataEntity;

/**
 * 描述:模块应用分类
 */
public class AppcategoryResponse extends BaseResponse<AppCategoryDataEntity,String> {
}
