/*
 * Abstract dialog base. The constructor sets a window with no title and a dimmed background and
 * stores the layout, gravity and cancel flags. onCreate inflates the layout and passes it to
 * initView, and every show reapplies gravity, the getParams attributes and the cancel flags.
 * tipShow stores a callback that tipCloseAndReturn calls after dismissing, so a dialog can hand a
 * value back to its caller.
 */
package com.cytalin.unificationmanagement.library.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.library.R;

/**
 * 自定义Dialog
 */
public abstract class BaseDialog extends Dialog {
    private int layoutId;
    protected Context mContext;
    /**
     * Obtained during field initialization, so it is ready when the constructor calls
     * requestFeature, which must happen before any content is set.
     */
    private Window window = this.getWindow();
    private int gravity;
    private boolean cancel, touchCancel;
    private TipCallBack tipCallBack;

    public BaseDialog(Context context, int layoutRsID, int screenID, int gravity_, boolean cancel_, boolean touchCancel_) {
        super(context, screenID);
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        layoutId = layoutRsID;
        mContext = context;
        gravity = gravity_;
        cancel = cancel_;
        touchCancel = touchCancel_;
        DisplayUtil.getScreenSize(mContext);
    }

    private void initDialog() {
        window.setGravity(gravity);
        window.setAttributes(getParams());
        setCancelable(cancel);
        setCanceledOnTouchOutside(touchCancel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(mContext, layoutId, null);
        setContentView(view);
        initView(view);
    }

    public void touchOutSideClose(DialogInterface.OnDismissListener listener) {
        setOnDismissListener(listener);
    }

    public void tipShow(TipCallBack tipCallBack) {
        this.tipCallBack = tipCallBack;
        show();
    }

    /**
     * Window attributes are applied after super.show, so getParams is called again, and its result
     * reapplied, each time the dialog is shown.
     */
    @Override
    public void show() {
        super.show();
        initDialog();
    }

    public void tipClose() {
        dismiss();
    }

    /**
     * Dismisses first, then passes the value to the callback stored by tipShow; with no callback,
     * it only dismisses.
     */
    public void tipCloseAndReturn(Object object) {
        tipClose();
        if (tipCallBack != null) {
            this.tipCallBack.tipCallBack(object);
        }
    }

    public void tipHide() {
        hide();
    }

    /**
     * After hiding, the window switches to the no-animation style.
     */
    @Override
    public void hide() {
        super.hide();
        window.setWindowAnimations(R.style.unification_uilibrary_module_gray_bg_style_no_animation);
    }

    public void tipShow() {
        show();
    }

    public abstract void initView(View view);

    public abstract WindowManager.LayoutParams getParams();//设置窗口属性参数

    public interface TipCallBack {
        public void tipCallBack(Object object);
    }

}
