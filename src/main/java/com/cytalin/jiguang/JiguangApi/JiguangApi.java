/*
 * Writes appkey into the meta-data Bundle of the ApplicationInfo returned by the package manager,
 * under the name jiguangKey. Any failure is only printed.
 */
package com.cytalin.jiguang.JiguangApi;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 极光推送
 */

public final class JiguangApi {

    public static void setJiguangAppKey(Context context, String jiguangKey, String appkey){
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            appInfo.metaData.putString(jiguangKey, appkey);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
