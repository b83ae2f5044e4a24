/*
 * Supplies the rows of a wheel-style picker of SelectType options, each row a centered grey
 * TextView showing the option's label name. The adapter also keeps one chosen SelectType, which
 * callers store with setSelectItem and read back with getSelectItem.
 */
package com.cytalin.unificationattendancemodule.ui.daka.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationmanagement.library.customview.titleleftview.entity.SelectType;
import com.cytalin.unificationmanagement.library.customview.wheelview.TosGallery;

/**
 * 弹性时间dialog  Adapter
 */
public class AttendFlexTimeListAdapter extends MyBaseAdapter<SelectType> {

    private SelectType selectItem;

    public AttendFlexTimeListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        TextView textView = null;
        // The second test assigns the recycled view to textView, so any non-null convertView is
        // cast to TextView and must have been built by this adapter.
        if (null == convertView || (textView = (TextView) convertView) == null) {
            textView = new TextView(mContext);
            // Each row gets a third of the picker's height, so three rows fill it: a 300px parent
            // gives 100px rows.
            int itemHeight = parent.getHeight() / 3;
            textView.setLayoutParams(new TosGallery.LayoutParams(TosGallery.LayoutParams.MATCH_PARENT, itemHeight));
            textView.setGravity(Gravity.CENTER);
            // getDimension already returns pixels, so the size is given in PX to avoid scaling it
            // twice.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.font_size_16));
            textView.setTextColor(Color.parseColor("#666666"));
            convertView = textView;
        }
        (textView == null ? (TextView) convertView : textView).setText(getItem(position).getLabelName());
        return convertView;
    }

    public void setSelectItem(SelectType selectAttendGroup) {
        this.selectItem = selectAttendGroup;
        notifyDataSetChanged();
    }

    public SelectType getSelectItem() {
        return selectItem;
    }
}
