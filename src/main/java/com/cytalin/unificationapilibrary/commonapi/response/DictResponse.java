package com.cytalin.unificationapilibrary.commonapi.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;

import java.util.List;

/**
 * com.cytalin.unificationapilibrary.commonapi.response
 * Describe:字典相关返回实体封装
 */

public class DictResponse extends BaseResponse<List<DictEntity>,String> {
}
