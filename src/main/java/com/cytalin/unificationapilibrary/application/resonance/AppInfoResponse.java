/*
 * Response type whose data payload is a single AppInfoEntity, with String as BaseResponse's second
 * type argument.
 */
package com.cytalin.unificationapilibrary.application.resonance;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.application.entity.AppInfoEntity;

public class AppInfoResponse extends BaseResponse<AppInfoEntity,String> {

}
