/*
 * Adds no behaviour of its own to TosGallery; each of its three constructors hands its arguments
 * unchanged to the matching TosGallery constructor, so it can be built in code or inflated from a
 * layout, with or without a style.
 */
package com.cytalin.unificationmanagement.library.customview.wheelview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The vertical picker wheel used by the select dialogs.
 */
public class WheelView extends TosGallery {

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
