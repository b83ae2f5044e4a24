package com.cytalin.unificationmanagement.library.customview.draggridview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Bottom tab bar that accepts an app dragged onto it. The drag in progress is shared through the
 * static fields: whether the data comes from another grid, the drag position, whether a swap is
 * under way, and the model of the dragged tab.
 */
public class BottomDragTabView extends LinearLayout {

    /**
     * These are static, so one drag state is shared by every instance and by the grids. The values
     * stay until something assigns them again, and the position starts at -1.
     */
    public static boolean isAlienData = false;
    public static int mDragPosition = -1;
    public static boolean swaping = false;
    /**
     * Starts as an empty model: null name and class and zero images, never null until reassigned.
     */
    public static TabModel dragModel = new TabModel();

    public BottomDragTabView(Context context) {
        super(context);
    }

    public BottomDragTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A tab: its name, the activity it opens and its normal / pressed images.
     */
    public static class TabModel {
        /**
         * All fields stay null or 0 until their setters are called.
         */
        private String name;
        private Class<?> cls;
        private int normalImg;
        private int pressedImg;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Class<?> getCls() {
            return cls;
        }

        public void setCls(Class<?> cls) {
            this.cls = cls;
        }

        public int getNormalImg() {
            return normalImg;
        }

        public void setNormalImg(int normalImg) {
            this.normalImg = normalImg;
        }

        public int getPressedImg() {
            return pressedImg;
        }

        public void setPressedImg(int pressedImg) {
            this.pressedImg = pressedImg;
        }
    }
}
