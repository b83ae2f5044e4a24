/*
 * Binds BaseResponse's type arguments to AnnounceDataEntity and String, giving the announcement
 * detail reply a concrete class.
 */
package com.cytalin.unificationapilibrary.partyplatform.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.partyplatform.entity.AnnounceDataEntity;

public class AnnounceDetailResponse extends BaseResponse<AnnounceDataEntity, String> {}
