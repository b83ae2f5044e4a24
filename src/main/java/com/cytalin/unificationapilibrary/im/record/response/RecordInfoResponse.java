/*
 * Specializes BaseResponse with a RecordInfoEntity payload and String second type, adding no
 * members.
 */
package com.cytalin.unificationapilibrary.im.record.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.im.record.entity.RecordInfoEntity;

public class RecordInfoResponse extends BaseResponse<RecordInfoEntity, String> {
}
