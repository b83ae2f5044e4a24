package com.cytalin.instantmessage.base.ormlite;

import android.content.Context;

/**
 * Hands every DaoService the same DatabaseHelper.
 */
class DatabaseConnect {
    private static DatabaseHelper helper;

    /**
     * Synchronized so concurrent first calls build only one helper; the application context keeps
     * the helper from holding an activity.
     */
    static synchronized DatabaseHelper open(Context context) {
        if (helper == null) {
            helper = new DatabaseHelper(context.getApplicationContext());
        }
        return helper;
    }
}
