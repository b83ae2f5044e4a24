/*
 * Reads screen measures from the resources and the window manager. getScreenSize caches them in
 * static fields, which stay zero until it runs. The other methods read fresh values on each call
 * and look up system bar sizes by name in the android package.
 */
package com.cytalin.instantmessage.base.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.ViewConfiguration;
import android.view.WindowManager;

/**
 * Screen size and unit conversions; getScreenSize fills the static fields at start.
 */
public class DisplayUtil {
    public static int widthPixels;
    public static int heightPixels;
    public static float screenDenstity;
    public static int screenRealHeight;

    public static void getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        widthPixels = metrics.widthPixels;
        heightPixels = metrics.heightPixels;
        screenDenstity = metrics.density;
        DisplayMetrics real = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Real metrics include the area taken by system bars, so screenRealHeight can be larger
        // than heightPixels.
        windowManager.getDefaultDisplay().getRealMetrics(real);
        screenRealHeight = real.heightPixels;
    }

    public static int getStatusHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int dip2px(Context context, float dip) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 2.625 is 7.875,
        // and adding 0.5 truncates to 8.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        // scaledDensity also follows the user's font size setting, so text sizes scale with that
        // setting.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /** A dimension resource in dp, as it was written. */
    public static float getDimen(Context context, int id) {
        Resources resources = context.getResources();
        // Divides the pixel size back by density: a 48 dp resource at density 3 gives 144 px, and
        // so returns 48.
        return resources.getDimension(id) / resources.getDisplayMetrics().density;
    }

    public static boolean checkDeviceHasNavigationBar(Context context) {
        int id = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        // Without the system flag, a device with no hardware menu key is taken to have a
        // navigation bar.
        return id > 0 ? context.getResources().getBoolean(id) : !ViewConfiguration.get(context).hasPermanentMenuKey();
    }

    public static int getNavigationBarHeight(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** True while a navigation bar takes part of the real screen height. */
    public static boolean hasNavBar(Context context) {
        DisplayMetrics real = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getRealMetrics(real);
        // Example: a real height of 1920, usable height of 1794 and status bar of 63 gives 1857,
        // which is under 1920, so the result is true.
        return real.heightPixels > context.getResources().getDisplayMetrics().heightPixels + getStatusHeight(context);
    }
}
