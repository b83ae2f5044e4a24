package com.cytalin.instantmessage.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts screens by their simple class name, resolved from the activities the manifest declares,
 * so that modules need no compile-time link to each other's screens.
 */
public class StartActivityTools {
    private static final Map<String, String> ACTIVITIES = new HashMap<String, String>();

    /**
     * Must run before any look-up. When two activities share a simple name, the one listed later
     * wins.
     */
    public static void getActivitiesClass(PackageInfo packageInfo) {
        if (packageInfo == null || packageInfo.activities == null) {
            return;
        }
        for (ActivityInfo info : packageInfo.activities) {
            // The key is the text after the last dot: x.y.LoginActivity gives LoginActivity.
            ACTIVITIES.put(info.name.substring(info.name.lastIndexOf('.') + 1), info.name);
        }
    }

    public static Class<?> getActivityClass(String simpleName) {
        String name = ACTIVITIES.get(simpleName);
        if (name == null) {
            return null;
        }
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** Never null: a name the manifest lacks still gives an Intent, which then finds no screen. */
    public static Intent getActivityIntent(Context context, String simpleName) {
        Intent intent = new Intent();
        String name = ACTIVITIES.get(simpleName);
        // An unknown name is used as it stands, so a full class name also works.
        intent.setClassName(context.getPackageName(), name != null ? name : simpleName);
        if (!(context instanceof Activity)) {
            // Starting from a context that is not an activity, such as a service or the
            // application, needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void startActivity(Context context, String simpleName) {
        context.startActivity(getActivityIntent(context, simpleName));
    }
}
