package com.cytalin.instantmessage.base.utils;

import android.util.Log;

/**
 * Logging switch shared by the modules; DEBUG is set by them at start.
 */
public class LogUtils {
    /**
     * Public and mutable so that each module can switch all logging off.
     */
    public static boolean DEBUG = true;

    /**
     * Logs only when both show and DEBUG are true. The tag is the caller's simple class name.
     */
    public static void paintE(boolean show, String msg, Object caller) {
        if (show && DEBUG) {
            Log.e(caller == null ? "LogUtils" : caller.getClass().getSimpleName(), String.valueOf(msg));
        }
    }

    public static void paintE(String msg, Object caller) {
        paintE(true, msg, caller);
    }
}
