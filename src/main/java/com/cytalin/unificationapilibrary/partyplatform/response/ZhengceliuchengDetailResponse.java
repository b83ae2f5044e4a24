/*
 * Concrete BaseResponse with ZhengceliuchengDetailDataEntity and String as type arguments; it
 * declares nothing beyond the superclass.
 */
package com.cytalin.unificationapilibrary.partyplatform.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.partyplatform.entity.ZhengceliuchengDetailDataEntity;

public class ZhengceliuchengDetailResponse extends BaseResponse<ZhengceliuchengDetailDataEntity, String> {}
