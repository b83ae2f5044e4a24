/*
 * Static compound view: each of the three constructors inflates organ_info_view into this
 * LinearLayout, and no fields, listeners or data loading are added.
 */
package com.cytalin.partyplatformmodule.ui.junrenfuwu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.cytalin.partyplatformmodule.R;

public class OrganInfoView extends LinearLayout {
    public OrganInfoView(Context context) {
        super(context);
        initView();
    }

    public OrganInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public OrganInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Passing this as the root attaches the inflated children directly to this view.
        inflate(getContext(), R.layout.organ_info_view, this);
    }
}
