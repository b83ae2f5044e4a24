/*
 * RelativeLayout that can stop touches from reaching its children. When childClickable is false it
 * intercepts every touch event, so children get none. The flag defaults to true, can be set from
 * XML, and can be toggled at runtime.
 */
package com.cytalin.unificationmanagement.library.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.cytalin.instantmessage.library.R;

public class ChildClickableRelativeLayout extends RelativeLayout {

    private boolean childClickable = true;

    public ChildClickableRelativeLayout(Context context) {
        super(context);
    }

    public ChildClickableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ChildClickableRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    private void initView(Context mContext, AttributeSet attrs) {
        // Reads the styleable declared for the LinearLayout variant, so both layouts accept the
        // same childClickable attribute.
        TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.unification_uilibrary_module_ChildClickableLinearLayout);
        if (a != null) {
            childClickable = a.getBoolean(R.styleable.unification_uilibrary_module_ChildClickableLinearLayout_unification_uilibrary_module_childClickable, true);
            a.recycle();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting from the first down event means children receive no part of a touch
        // sequence while they are blocked.
        return !childClickable;
    }

    public void setChildClickable(boolean childClickable) {
        this.childClickable = childClickable;
    }
}
