package com.cytalin.unificationapilibrary.login.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.login.entity.UserInfoEntity;

/**
 *  获取用户信息数据
 */
public class MyResponse extends BaseResponse<UserInfoEntity, String> {

}
