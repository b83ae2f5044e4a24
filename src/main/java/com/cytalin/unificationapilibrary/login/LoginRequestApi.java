/*
 * Wraps the login and user-profile HTTP calls as static methods; each builds a new Request, calls
 * one MainHttpConfig endpoint and reports back through a RequestListener. On success the parsed
 * response object is passed to requestCallBack. On error the same callback receives null, so every
 * listener must treat null as failure. The methods keep no state between calls. Only
 * getUserAvatorUrl works without the network, building a URL string locally.
 */
package com.cytalin.unificationapilibrary.login;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.Request;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.unificationapilibrary.login.config.MainHttpConfig;
import com.cytalin.unificationapilibrary.login.response.CompanyResponse;
import com.cytalin.unificationapilibrary.login.response.LoginXjzxResponse;
import com.cytalin.unificationapilibrary.login.response.MyResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;

import java.util.Map;

import org.json.JSONObject;

public final class LoginRequestApi {

    /**
     * 功能:登录<br>
     * 描述：登录<br>
     *
     * @param headers
     * @param params
     * @param listener
     */
    public static void loginXieTong(Map<String, String> headers, Map<String, String> params, final RequestListener listener) {
        // Each entry of params becomes a field of the JSON body sent by the POST.
        JSONObject jsonObject = new JSONObject(params);
        new Request().loadDataJsonByPost(MainHttpConfig.XTONGLOGIN, null, jsonObject, LoginXjzxResponse.class, headers, new Request.OnNetWorkListener<LoginXjzxResponse>() {
            @Override
            public void onSuccess(LoginXjzxResponse response) {
                listener.requestCallBack(response);
            }

            @Override
            public void onError() {
                // Failure arrives as a null response rather than through a separate callback, so
                // the listener cannot tell the cause from here.
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 获取当前登录人的信息
     */
    public static void getUserInfo(Map<String, String> headers, final RequestListener listener) {

        // Passes null in both non-header argument slots, leaving headers as the only caller input
        // to this GET.
        new Request().loadDataByPathQueryGet(MainHttpConfig.LOGIN_GET_CURRENT_LOGIN_USER_INFO, MyResponse.class, null, headers, null, new Request.OnNetWorkListener<MyResponse>() {
            @Override
            public void onSuccess(MyResponse response) {
                listener.requestCallBack(response);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });

    }

    /**
     * 功能:修改登录人信息<br>
     *
     * @param headers
     * @param jsonObject
     * @param listener
     */
    public static void updateLoginUserInfo(Map<String, String> headers, JSONObject jsonObject, final RequestListener listener) {
        // Unlike loginXieTong, the body arrives as a ready JSONObject, and the reply is parsed
        // only as a plain BaseResponse.
        new Request().loadDataJsonByPost(MainHttpConfig.USER_UPDATE_USER_INFO, null, jsonObject, BaseResponse.class, headers, new Request.OnNetWorkListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                listener.requestCallBack(response);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }


    /**
     * 功能:获取用户所有组织列表接口<br>
     * 描述：获取用户所有身份列表接口<br>
     *
     * @param headers
     * @param listener
     */
    public static void getUserIdentityList(Map<String, String> headers, final RequestListener<CompanyResponse> listener) {
        // Uses the same GET shape as getUserInfo, but parses the reply into CompanyResponse to
        // match the listener's declared type.
        new Request().loadDataByPathQueryGet(MainHttpConfig.USER_GET_IDENTITY_LIST, CompanyResponse.class, null, headers, null, new Request.OnNetWorkListener<CompanyResponse>() {
            @Override
            public void onSuccess(CompanyResponse response) {
                listener.requestCallBack(response);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }

    /**
     * 功能:切换用户身份<br>
     * 描述：切换用户身份<br>
     *
     * @param headers
     * @param params
     * @param listener
     */
    public static void switchUserIdentity(Map<String, String> headers, Map<String, String> params, final RequestListener<BaseResponse<String, String>> listener) {
        // Sends params through loadDataByPathPost rather than as a JSON body. The reply is parsed
        // with the raw BaseResponse class and handed over as BaseResponse<String, String>.
        new Request().loadDataByPathPost(MainHttpConfig.USER_SWITCH_IDENTITY, BaseResponse.class, params, headers, null, new Request.OnNetWorkListener<BaseResponse<String, String>>() {
            @Override
            public void onSuccess(BaseResponse<String, String> response) {
                listener.requestCallBack(response);
            }

            @Override
            public void onError() {
                listener.requestCallBack(null);
            }
        });
    }


    /**
     * 获取用户头像url
     *
     * @param userId
     * @return 头像url
     */
    public static String getUserAvatorUrl(String userId) {
        // Built by plain string concatenation, so a null userId yields the base URL followed by
        // the text "null", and no request is made.
        final String USER_AVATOR_URL = MainHttpConfig.USER_SHOW_AVATOR + userId;
        // Logs the built URL through LogUtils.paintE on every call before returning it.
        LogUtils.paintE(true, "user avator url=" + USER_AVATOR_URL, LoginRequestApi.class);
        return USER_AVATOR_URL;
    }


}
