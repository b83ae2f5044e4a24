/*
 * Concrete BaseResponse whose type arguments are ScoreInfoEntity and String; the class body is
 * empty.
 */
package com.cytalin.unificationapilibrary.partyplatform.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.partyplatform.entity.ScoreInfoEntity;

public class ScoreInfoResponse extends BaseResponse<ScoreInfoEntity, String> {}
