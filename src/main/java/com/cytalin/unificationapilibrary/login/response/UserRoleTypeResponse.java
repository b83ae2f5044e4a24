/*
 * Response type extending the raw BaseResponse, with no type arguments, and adding three strings,
 * baseUserId, errorCode and roleType, each with a plain getter and setter; all stay null until
 * set.
 */
package com.cytalin.unificationapilibrary.login.response;

import com.cytalin.instantmessage.base.base.BaseResponse;

public class UserRoleTypeResponse extends BaseResponse {

    private String baseUserId;
    private String errorCode;
    private String roleType;

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public String getRoleType() {
        return roleType;
    }

    public void setBaseUserId(String baseUserId) {
        this.baseUserId = baseUserId;
    }

    public String getBaseUserId() {
        return baseUserId;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
}
