/*
 * Shows short, centered toasts through one shared static Toast, which is reused so that a new
 * message replaces the current one instead of queuing. The helper instance is a lazy singleton
 * bound to the first Activity passed in; later Activities passed to getInstance are ignored.
 */
package com.cytalin.unificationmanagement.library.customview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {

    static private ToastUtil instance;
    static private Toast mToast;
    private Activity mActvity;

    static public ToastUtil getInstance(Activity mActvity) {
        if (instance == null) {
            instance = new ToastUtil(mActvity);
        }
        return instance;
    }

    private ToastUtil(Activity mActvity) {
        this.mActvity = mActvity;
    }


    /**
     * show and showShort behave the same; both use the short duration.
     */
    public void show(String str) {
        if (mActvity != null) {
            showToast(mActvity, str);
        }
    }

    public void showShort(String str) {
        if (mActvity != null) {
            showToast(mActvity, str);
        }
    }

    public void show(int resid) {
        if (mActvity != null) {
            String str = mActvity.getResources().getString(resid);
            showToast(mActvity, str);
        }
    }

    public void showShort(int resid) {
        if (mActvity != null) {
            String str = mActvity.getResources().getString(resid);
            showToast(mActvity, str);
        }
    }


    /**
     * Null or empty text is skipped. Center gravity is set only when the toast is first created.
     */
    public static void showToast(Context context, String text) {
        if (!TextUtils.isEmpty(text) && context != null) {
            if (mToast == null) {
                mToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
                mToast.setGravity(Gravity.CENTER, 0, 0);
            } else {
                mToast.setText(text);
                mToast.setDuration(Toast.LENGTH_SHORT);
            }
            mToast.show();
        }
    }


    /**
     * Cancels and drops the shared toast, so the next showToast builds a new one with the context
     * it is given.
     */
    public static void onDestroy() {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
    }

}
