/*
 * Concrete BaseResponse with ZhutijiaoyuDetailDataEntity and String as type arguments, declaring
 * no members of its own.
 */
package com.cytalin.unificationapilibrary.partyplatform.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.partyplatform.entity.ZhutijiaoyuDetailDataEntity;

public class ZhutijiaoyuDetailResponse extends BaseResponse<ZhutijiaoyuDetailDataEntity, String> {}
