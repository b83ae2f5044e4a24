/*
 * Scans a text for slash-delimited codes and covers each known code with an image span, leaving
 * the underlying characters unchanged; codes with no image stay plain text.
 */
package com.cytalin.expressionlibrary.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.cytalin.expressionlibrary.R;
import com.cytalin.expressionlibrary.expressdata.FaceData;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns the expression codes in a text ("/微笑/", and "/删除/" for the delete key) into image spans.
 */
public class ExpressionUtil {
    /**
     * The pattern is a slash, one or more characters that are neither slash nor whitespace, then a
     * closing slash. In "/a//b/" it finds "/a/" and then "/b/"; in "/a/b/" it finds only "/a/",
     * because "b/" has no opening slash.
     */
    private static final Pattern EXPRESSION = Pattern.compile("/[^/\\s]+/");

    public static CharSequence getExpressionString(Context context, String text, GifDrawable.UpdateListener listener) {
        if (text == null) {
            return "";
        }
        SpannableString spannable = new SpannableString(text);
        Matcher matcher = EXPRESSION.matcher(text);
        // This is 20 dp in pixels (density 2 gives 40), used as each image's width and height.
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        while (matcher.find()) {
            String code = matcher.group();
            Drawable drawable = null;
            if ("/删除/".equals(code)) {
                drawable = context.getResources().getDrawable(R.drawable.delete_expression);
            } else if (FaceData.staticFaceInfo.containsKey(code)) {
                drawable = new GifDrawable(context.getResources(),
                        context.getResources().openRawResource(FaceData.staticFaceInfo.get(code)), listener);
            } else if (FaceData.gifFaceInfo.containsKey(code)) {
                drawable = new GifDrawable(context.getResources(),
                        context.getResources().openRawResource(FaceData.gifFaceInfo.get(code)), listener);
            }
            if (drawable == null) {
                continue;
            }
            drawable.setBounds(0, 0, size, size);
            spannable.setSpan(new ImageSpan(drawable, code), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
