/*
 * Response type binding the data part to CompassDataEntity and the second type argument to String.
 */
package com.cytalin.unificationapilibrary.compass.resonance;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.compass.entity.CompassDataEntity;

public class CompassDataResponse extends BaseResponse<CompassDataEntity, String> {
}
