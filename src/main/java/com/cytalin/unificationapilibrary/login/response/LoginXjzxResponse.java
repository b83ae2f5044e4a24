package com.cytalin.unificationapilibrary.login.response;

import com.cytalin.instantmessage.base.base.BaseResponse;

import java.util.Map;

/**
 * 信息中心登录获取信息
 */
public class LoginXjzxResponse extends BaseResponse<String, Map<String, String>> {
}
