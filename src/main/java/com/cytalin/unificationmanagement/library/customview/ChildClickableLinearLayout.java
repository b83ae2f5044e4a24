/*
 * LinearLayout that can stop touches from reaching its children. When childClickable is false it
 * intercepts every touch event, so the layout handles them and children get none. The flag
 * defaults to true, can be set from the childClickable XML attribute, and can be changed at
 * runtime.
 */
package com.cytalin.unificationmanagement.library.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.cytalin.instantmessage.library.R;

public class ChildClickableLinearLayout extends LinearLayout {

    private boolean childClickable = true;

    public ChildClickableLinearLayout(Context context) {
        super(context);
    }

    public ChildClickableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ChildClickableLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    private void initView(Context mContext, AttributeSet attrs) {
        // The one-argument constructor skips this, so a layout built in code keeps the default
        // true until setChildClickable is called.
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
