/*
 * A TextView that shows a string with emoticon codes. ExpressionUtil turns the string into spans,
 * and the listener passed with it redraws the view whenever a GifDrawable updates.
 */
package com.cytalin.expressionlibrary.expresstextview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.cytalin.expressionlibrary.utils.ExpressionUtil;
import com.cytalin.expressionlibrary.utils.GifDrawable;

/**
 * 可设置表情的textview
 */

public class ExpressTextView extends TextView {
    public ExpressTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ExpressTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpressTextView(Context context) {
        super(context);
    }

    /**
     * Field initializers run once super() returns, so the listener exists before setSpanText is
     * first called. postInvalidate can also be called from threads other than the UI thread.
     */
    private GifDrawable.UpdateListener listener = new GifDrawable.UpdateListener() {
        @Override
        public void update() {
            postInvalidate();
        }
    };

    public void setSpanText(String text) {
        // The software layer is set on every call, so each bind from a grid adapter sets it again.
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setText(ExpressionUtil.getExpressionString(getContext(), text, listener));
    }
}
