/*
 * Binds BaseResponse to a single MeetingEntity and String, giving one meeting's detail a concrete
 * response class.
 */
package com.cytalin.unificationapilibrary.partyplatform.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.partyplatform.entity.MeetingEntity;

public class MeetingDetailResponse extends BaseResponse<MeetingEntity, String> {}
