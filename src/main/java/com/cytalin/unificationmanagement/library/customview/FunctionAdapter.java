/*
 * Binds FunctionItems to rows of one shared layout, reusing a recycled row view when one is given.
 * The icon is hidden when an item's drawable is -1. The title comes from the string resource in
 * text when that is set, and otherwise from the plain title.
 */
package com.cytalin.unificationmanagement.library.customview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.library.R;

/**
 * Rows of FunctionItems: icon (hidden when -1) and title; works in a ListView and in a WheelView.
 */
public class FunctionAdapter extends MyBaseAdapter<FunctionItem> {

    public FunctionAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int pos, View view, ViewGroup viewgroup) {
        if (view == null) {
            // Inflating with no parent means the root layout parameters from the row's XML are not
            // applied.
            view = mInflater.inflate(R.layout.unification_uilibrary_module_function_item, null);
        }
        FunctionItem item = getItem(pos);
        ImageView icon = (ImageView) view.findViewById(R.id.iv_function_icon);
        TextView title = (TextView) view.findViewById(R.id.tv_function_title);
        // Visibility is set in both branches because a recycled row may still carry the previous
        // item's state.
        if (item.getDrawable() != -1) {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(item.getDrawable());
        } else {
            icon.setVisibility(View.GONE);
        }
        if (item.getText() != -1) {
            title.setText(item.getText());
        } else {
            title.setText(item.getTitle());
        }
        return view;
    }
}
