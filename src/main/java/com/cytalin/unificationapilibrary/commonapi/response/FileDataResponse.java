package com.cytalin.unificationapilibrary.commonapi.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.commonapi.entity.FileDataEntity;

/**
 * com.cytalin.unificationapilibrary.commonapi.response
 * Describe:文件数据返回实体封装
 */

public class FileDataResponse extends BaseResponse<FileDataEntity,String> {
}
