/*
 * Supplies plain TextViews showing each option item's title for a TosGallery wheel, building them
 * in code rather than inflating a layout. A new view is sized to a third of the parent's height,
 * centred, and given the font-size dimension and grey text; a recycled view only gets its text
 * replaced.
 */
package com.cytalin.unificationxietongmodule.ui.card.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.unificationapilibrary.card.entity.OptionItem;
import com.cytalin.unificationmanagement.library.customview.wheelview.TosGallery;
import com.cytalin.unificationxietongmodule.R;

public class SelectVacateTypeListAdapter extends MyBaseAdapter<OptionItem> {
    public SelectVacateTypeListAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        TextView tv = null;
        if (convertView == null) {
            tv = new TextView(mContext);
            // Integer division truncates: a 300 px parent gives 100 px rows and a 301 px parent
            // also gives 100 px, while a parent not yet laid out (height 0) gives rows 0 px high.
            int size = parent.getHeight() / 3;
            // A width of -1 is MATCH_PARENT, so each row spans the full gallery width.
            tv.setLayoutParams(new TosGallery.LayoutParams(-1, size));
            tv.setGravity(Gravity.CENTER);
            // getDimension already returns pixels, so the size is applied in COMPLEX_UNIT_PX to
            // avoid scaling it a second time.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.font_size_16));
            tv.setTextColor(Color.parseColor("#666666"));

        } else {
            tv = (TextView) convertView;
        }
        tv.setText(getItem(position).getOptionTitle());
        return tv;
    }
}
