/*
 * Wraps one private SharedPreferences file. Each put writes at once with commit, and reads give ""
 * or false for an absent key.
 */
package com.cytalin.instantmessage.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value settings (login state, token, chat server, preferences), kept in one
 * SharedPreferences file.
 */
public class ShareInfo {
    private static final String NAME = "share_info";
    private final SharedPreferences preferences;

    private ShareInfo(Context context) {
        // The application context is used, so the Context passed in, such as an Activity, is not
        // kept by this instance.
        preferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static ShareInfo newInstance(Context context) {
        return new ShareInfo(context);
    }

    public void put(String key, String value) {
        // commit writes synchronously, so the value is stored by the time put returns.
        preferences.edit().putString(key, value).commit();
    }

    public void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }
}
