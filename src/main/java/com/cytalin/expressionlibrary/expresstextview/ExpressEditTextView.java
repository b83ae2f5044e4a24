/*
 * An EditText whose content can be set from a string with emoticon codes. ExpressionUtil turns the
 * string into spans, and the listener passed with it redraws the view whenever a GifDrawable
 * updates.
 */
package com.cytalin.expressionlibrary.expresstextview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.cytalin.expressionlibrary.utils.ExpressionUtil;
import com.cytalin.expressionlibrary.utils.GifDrawable;

/**
 * 可输入框并可设置表情的editText
 */

public class ExpressEditTextView extends EditText {
    public ExpressEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ExpressEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpressEditTextView(Context context) {
        super(context);
    }
    /**
     * Field initializers run once super() returns, so the listener exists before any setSpanText
     * call. postInvalidate can be called from threads other than the UI thread.
     */
    private GifDrawable.UpdateListener listener = new GifDrawable.UpdateListener() {
        @Override
        public void update() {
            postInvalidate();
        }
    };

    public void setSpanText(String text) {
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // The whole text is replaced, so this sets the field's content rather than inserting at
        // the cursor.
        setText(ExpressionUtil.getExpressionString(getContext(), text,listener));
    }
}
