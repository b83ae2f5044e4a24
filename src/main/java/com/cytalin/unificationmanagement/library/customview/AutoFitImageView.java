/*
 * ImageView for use from layout XML; its constructor calls an empty, overridable init hook with
 * the context and attributes.
 */
package com.cytalin.unificationmanagement.library.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AutoFitImageView extends ImageView {

    public AutoFitImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }


    protected void init(Context context, AttributeSet attrs) {
    }

}
