/*
 * Binds BaseResponse to RankDataEntity and String as its type arguments, adding no members.
 */
package com.cytalin.unificationapilibrary.attendance.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.attendance.entity.RankDataEntity;

public class RankDataResponse extends BaseResponse<RankDataEntity, String> {

}
