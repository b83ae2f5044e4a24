/*
 * Response type whose data part is a list of categories and whose second type argument is String.
 */
package com.cytalin.unificationapilibrary.compass.resonance;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.compass.entity.CompassCategory;

import java.util.List;

public class CompassCategoryResponse extends BaseResponse<List<CompassCategory>, String> {
}
