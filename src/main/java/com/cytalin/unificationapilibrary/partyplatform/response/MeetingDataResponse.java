/*
 * Binds BaseResponse to MeetingDataEntity and String, giving a concrete class for replies that
 * carry the meeting list entity.
 */
package com.cytalin.unificationapilibrary.partyplatform.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.partyplatform.entity.MeetingDataEntity;

public class MeetingDataResponse extends BaseResponse<MeetingDataEntity, String> {}
