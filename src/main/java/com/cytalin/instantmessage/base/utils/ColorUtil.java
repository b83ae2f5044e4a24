package com.cytalin.instantmessage.base.utils;

import android.content.Context;
import android.graphics.Color;

/**
 * Colour helpers: a colour resource, or a hex text with or without its leading '#'.
 */
public class ColorUtil {

    public static int getColorById(Context context, int id) {
        return context.getResources().getColor(id);
    }

    public static int convertToColorInt(String color) {
        return Color.parseColor(color.startsWith("#") ? color : "#" + color);
    }
}
