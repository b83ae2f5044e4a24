/*
 * Static helpers that log in to and out of the EMClient SDK. changeConfigFile re-runs the SDK
 * setup with another app key.
 */
package com.cytalin.huanxinlibrary.huanxinapi;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.cytalin.huanxinlibrary.app.HuanxinApplicationImp;
import com.cytalin.instantmessage.base.utils.LogUtils;

public final class LoginApi {

    public static void login(final String userId, final String pwd) {
        // The login is asynchronous; success, failure and progress are only logged, and callers
        // get no result.
        EMClient.getInstance().login(userId, pwd, new EMCallBack() {
            @Override
            public void onSuccess() {
                // 登陆成功
                LogUtils.paintE(LogUtils.DEBUG, "登录成功", this);
            }

            @Override
            public void onError(int i, String s) {
                LogUtils.paintE(LogUtils.DEBUG, "登录失败，s=" + s, this);
            }

            @Override
            public void onProgress(int i, String s) {
                LogUtils.paintE(LogUtils.DEBUG, "s=" + s, this);
            }
        });
    }


    public static void logout() {
        // Every callback is empty, so the caller learns nothing about whether logout succeeded.
        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }


    public static void changeConfigFile(String appkey) {
        // The application implementation must be a HuanxinApplicationImp, or this cast throws.
        HuanxinApplicationImp application = (HuanxinApplicationImp) HuanxinApplicationImp.getAppImp();
        application.initHuanxin(appkey);
    }

}
