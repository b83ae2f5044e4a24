/*
 * Looks up the running package's ApplicationInfo, including its meta-data, and puts the given key
 * and value into that object's metaData bundle. A package-not-found error is only printed.
 */
package com.cytalin.commonunification.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class ManifestUtil {
    public static void changeConfigFile(Context mContext, String key, String value){
        try {
            ApplicationInfo appInfo = mContext.getApplicationContext().getPackageManager().getApplicationInfo(mContext.getApplicationContext().getPackageName(), PackageManager.GET_META_DATA);
            appInfo.metaData.putString(key, value);
        }catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }
    }
}
