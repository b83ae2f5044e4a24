package com.cytalin.instantmessage.base.utils;

import android.content.Context;
import android.content.res.TypedArray;

/**
 * Resource look-ups by name and colours from arrays.
 */
public class ResourceUtil {

    /** The id of the field of an R class (R.drawable.class, ...) with that name, 0 if none. */
    public static int getResourceIdByName(Class<?> rClass, String name) {
        try {
            // The field is static, so no instance is passed. A missing name or a non-int field
            // gives 0.
            return rClass.getField(name).getInt(null);
        } catch (Exception e) {
            return 0;
        }
    }

    public static int getColorByArr(Context context, int arrayId, int index) {
        TypedArray array = context.getResources().obtainTypedArray(arrayId);
        int color = array.getColor(index, 0);
        // The TypedArray goes back to the pool once the colour is read. An undefined entry gives
        // 0.
        array.recycle();
        return color;
    }
}
