/*
 * Concrete BaseResponse with ZhutijiaoyuDataEntity and String as type arguments, so the list
 * entity of ZhutijiaoyuEntity items is its first argument.
 */
package com.cytalin.unificationapilibrary.partyplatform.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.partyplatform.entity.ZhutijiaoyuDataEntity;

public class ZhutijiaoyuResponse extends BaseResponse<ZhutijiaoyuDataEntity, String> {}
