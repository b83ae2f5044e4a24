/*
 * Binds BaseResponse to UploadFileDataEntity and String so file upload replies have a concrete
 * class.
 */
package com.cytalin.unificationapilibrary.im.chat.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.im.chat.entity.UploadFileDataEntity;

public class UploadFileResponse extends BaseResponse<UploadFileDataEntity,String> {
}
