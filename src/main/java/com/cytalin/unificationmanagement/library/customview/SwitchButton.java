package com.cytalin.unificationmanagement.library.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cytalin.instantmessage.library.R;

/**
 * On/off switch image. It never toggles itself: the host flips it in its click listener.
 * openSwitch/closeSwitch change only the shown state (isSwitchOpen); setmSwitch sets only the
 * separate flag read by isSwitch; setSwitchStatus sets both, so hosts that toggle with
 * setSwitchStatus(!isSwitch()) and those that read isSwitchOpen see the same state.
 */
public class SwitchButton extends ImageView {

    /**
     * mOpen picks the image and mSwitch is only the flag isSwitch returns. Both start false, so a
     * new switch shows the closed image.
     */
    private boolean mOpen;
    private boolean mSwitch;

    public SwitchButton(Context context) {
        super(context);
        update();
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        update();
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        update();
    }

    private void update() {
        setImageResource(mOpen ? R.drawable.unification_uilibrary_module_switch_open
                : R.drawable.unification_uilibrary_module_switch_close);
    }

    public void openSwitch() {
        mOpen = true;
        update();
    }

    public void closeSwitch() {
        mOpen = false;
        update();
    }

    public boolean isSwitchOpen() {
        return mOpen;
    }

    public void setSwitchStatus(boolean open) {
        mSwitch = open;
        mOpen = open;
        update();
    }

    public boolean isSwitch() {
        return mSwitch;
    }

    /**
     * Changes only the flag. The image keeps following mOpen until openSwitch, closeSwitch or
     * setSwitchStatus is called.
     */
    public void setmSwitch(boolean mSwitch) {
        this.mSwitch = mSwitch;
    }
}
