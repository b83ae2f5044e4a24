/*
 * Builds its icon and text children in code as a horizontal, vertically centred row. Sizes are
 * given in dp and converted with the display density. The three-argument constructor builds the
 * same row and then sets the text and icon.
 */
package com.cytalin.unificationmanagement.library.customview.imglefttxtright;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Small chip: an icon with a text to its right.
 */
public class ImgLeftTxtRightView extends LinearLayout {

    private ImageView mImg;
    private TextView mTxt;

    public ImgLeftTxtRightView(Context context) {
        this(context, (AttributeSet) null);
    }

    public ImgLeftTxtRightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // With a density of 2, the icon becomes 28×28 px, and the text gets 6 px of left padding
        // and 16 px of right padding.
        float d = context.getResources().getDisplayMetrics().density;
        mImg = new ImageView(context);
        mTxt = new TextView(context);
        // The single-argument setTextSize uses sp, so the text follows the user's font scale.
        mTxt.setTextSize(12);
        mTxt.setPadding(Math.round(3 * d), 0, Math.round(8 * d), 0);
        addView(mImg, new LayoutParams(Math.round(14 * d), Math.round(14 * d)));
        addView(mTxt, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public ImgLeftTxtRightView(Context context, String text, int iconRes) {
        this(context, (AttributeSet) null);
        setText(text);
        setImgRes(iconRes);
    }

    public void setText(String text) {
        mTxt.setText(text);
    }

    public String getText() {
        return mTxt.getText().toString();
    }

    public void setImgRes(int iconRes) {
        mImg.setImageResource(iconRes);
    }
}
