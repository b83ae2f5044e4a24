/*
 * Describes how one swipe-menu button is drawn: text, colour, text size, background and width. The
 * defaults are white text at size 15 and a width of 70 dp.
 */
package com.cytalin.unificationmanagement.library.customview.SwipeMenuListview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * One button of a SwipeMenu: title (sp size, colour), background and width in px.
 */
public class SwipeMenuItem {

    private final Context mContext;
    private String title;
    private Drawable background;
    private int titleColor = Color.WHITE;
    /**
     * The value is passed to TextView.setTextSize, which reads a plain number as sp.
     */
    private int titleSize = 15;
    private int width;

    public SwipeMenuItem(Context context) {
        mContext = context;
        // The width is converted from 70 dp to pixels, so a density of 3.0 gives 210 px. setWidth
        // takes pixels directly.
        width = Math.round(70 * context.getResources().getDisplayMetrics().density);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
