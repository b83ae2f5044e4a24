/*
 * EditText that reacts to Back before the input method handles it. When a callback is set, it
 * schedules the keyboard to hide and then calls the callback. Without a callback, the key goes
 * through the normal pre-IME path.
 */
package com.cytalin.unificationmanagement.library.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Timer;
import java.util.TimerTask;

public class CoustomEditText extends EditText {

    private EditTextCallBack editTextCallBack;
    private Context context;

    public CoustomEditText(Context context) {
        super(context);
        this.context = context;
    }

    public CoustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public CoustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Acts only on the up event of Back, so the callback runs once per press.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (editTextCallBack != null) {
                hideSoftKeyboard(this);
                editTextCallBack.callBack();
                // Returns false without calling super, so this view does not report the event as
                // consumed.
                return false;
            }
        }
        return super.dispatchKeyEventPreIme(event);
    }

    public void setEditTextCallBack(EditTextCallBack editTextCallBack) {
        this.editTextCallBack = editTextCallBack;
    }

    public interface EditTextCallBack {
        public void callBack();
    }

    /**
     * 隐藏输入法键盘
     */
    public void hideSoftKeyboard(final View localView) {
        // Hides the keyboard 200 ms later on the Timer's thread; the token check skips hiding when
        // the view is null or no longer attached to a window. Each call creates a new Timer.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if ((localView != null) && (localView.getWindowToken() != null)) {
                    imm.hideSoftInputFromWindow(localView.getWindowToken(), 0);
                }
            }

        }, 200);
    }
}
