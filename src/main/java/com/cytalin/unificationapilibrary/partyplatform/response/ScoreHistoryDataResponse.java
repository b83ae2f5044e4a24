/*
 * Concrete BaseResponse whose type arguments are ScoreHistoryDataEntity and String; it adds no
 * members of its own.
 */
package com.cytalin.unificationapilibrary.partyplatform.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.partyplatform.entity.ScoreHistoryDataEntity;

public class ScoreHistoryDataResponse extends BaseResponse<ScoreHistoryDataEntity, String> {}
