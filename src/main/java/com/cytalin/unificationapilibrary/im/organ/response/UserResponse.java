package com.cytalin.unificationapilibrary.im.organ.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.login.entity.UserInfoEntity;

import java.util.List;

/**
 * Response whose data payload is a list of user info entities, with a String as the second type
 * argument of the base response.
 */
public class UserResponse extends BaseResponse<List<UserInfoEntity>, String> {
}
