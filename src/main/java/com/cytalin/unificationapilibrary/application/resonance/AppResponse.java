/*
 * Response type whose data payload is a list of AppEntity, with String as BaseResponse's second
 * type argument.
 */
package com.cytalin.unificationapilibrary.application.resonance;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.application.entity.AppEntity;

import java.util.List;

public class AppResponse extends BaseResponse<List<AppEntity>,String> {
}
