/*
 * Abstract PopupWindow base. Both constructors set the content view, let the subclass bind views
 * in initView, apply the shared popup animation and then call setLayoutParam for sizing. Each show
 * method stores a callback and places the popup relative to an anchor's screen position.
 * closeAndReturn or hideAndReturn later pass a value to that callback.
 */
package com.cytalin.unificationmanagement.library.customview;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.cytalin.instantmessage.library.R;

/**
 * 自定义popWindow
 */
public abstract class BasePopWindow extends PopupWindow {

    protected Context mContext;
    private PopWindowCallBack tipCallBack;

    public BasePopWindow(Context context, int layoutId) {
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(layoutId, null);
        init(view);
    }

    public BasePopWindow(Context context, View view) {
        mContext = context;
        init(view);
    }

    private void init(View view) {
        this.setContentView(view);
        initView(view);
        this.setAnimationStyle(R.style.unification_uilibrary_module_popwin_anim_style);
        // 设置PopupWindow参数
        setLayoutParam();
    }

    public void close() {
        this.dismiss();
    }

    public void showAsDropDown(View parent, PopWindowCallBack tipCallBack) {
        this.tipCallBack = tipCallBack;
        showAsDropDown(parent);
    }

    public void showAsLeft(View parent, PopWindowCallBack tipCallBack) {
        this.tipCallBack = tipCallBack;
        int[] xy = new int[2];
        parent.getLocationOnScreen(xy);
        // Puts the popup's right edge at the anchor's left edge and raises it by 43% of its
        // height, using the size set in setLayoutParam. For example, width 200, height 100 and an
        // anchor at (500, 800) give (300, 757).
        showAtLocation(parent, Gravity.NO_GRAVITY, xy[0] - getWidth(), (int) (xy[1] - getHeight() * 0.43));
    }

    public void showAsRight(View parent, PopWindowCallBack tipCallBack) {
        this.tipCallBack = tipCallBack;
        int[] xy = new int[2];
        parent.getLocationOnScreen(xy);
        // Starts the popup one popup-width to the right of the anchor's left edge, level with the
        // anchor's top.
        showAtLocation(parent, Gravity.NO_GRAVITY, xy[0] + getWidth(), xy[1]);
    }

    public void showAsUp(View parent, PopWindowCallBack tipCallBack) {
        this.tipCallBack = tipCallBack;
        int[] xy = new int[2];
        parent.getLocationOnScreen(xy);
        // Places the popup directly above the anchor by raising its top by the popup height.
        showAtLocation(parent, Gravity.NO_GRAVITY, xy[0], xy[1] - getHeight());
    }

    public void showAsUpByView(View parent, PopWindowCallBack tipCallBack) {
        this.tipCallBack = tipCallBack;
        int[] xy = new int[2];
        parent.getLocationOnScreen(xy);
        Rect bounds = new Rect();
        parent.getLocalVisibleRect(bounds);
        // x centres the popup on the midpoint of the anchor's visible rectangle, in the anchor's
        // own coordinates; for example, visible right 600 and popup width 200 give x 200. The top
        // sits 150 pixels above the anchor's top.
        showAtLocation(parent, Gravity.NO_GRAVITY, (int) (bounds.right * 0.5 - getWidth() * 0.5), xy[1] - 150);
    }

    public void showAsLocation(View parent, int x, int y, PopWindowCallBack tipCallBack) {
        this.tipCallBack = tipCallBack;
        showAtLocation(parent, Gravity.NO_GRAVITY, x, y);
    }

    public abstract void initView(View view);

    public abstract void setLayoutParam();// 设置PopupWindow参数

    public void closeAndReturn(Object obj) {
        close();
        if (tipCallBack != null) {
            this.tipCallBack.tipCallBack(obj);
        }
    }

    /**
     * Unlike closeAndReturn, this leaves the popup showing and only passes the value on.
     */
    public void hideAndReturn(Object obj) {
        if (tipCallBack != null) {
            this.tipCallBack.tipCallBack(obj);
        }
    }

    public void setTouchOutSide(OnDismissListener listener) {
        this.setOnDismissListener(listener);
    }

    public boolean isShow() {
        return this.isShowing();
    }

    public interface PopWindowCallBack {
        public void tipCallBack(Object obj);
    }

}
