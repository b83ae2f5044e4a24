/*
 * Supplies leave type names as centered text rows for a TosGallery wheel, one holiday name per
 * row.
 */
package com.cytalin.unificationattendancemodule.ui.attendapply.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.unificationapilibrary.attendance.entity.AttendLeaveTypeEntity;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationmanagement.library.customview.wheelview.TosGallery;

/**
 * 请假类型
 */
public class AttendLeaveTypeListAdapter extends MyBaseAdapter<AttendLeaveTypeEntity> {
    public AttendLeaveTypeListAdapter(Context act) {
        super(act);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {

            convertView = new TextView(mContext);

            // Row height is a third of the parent's height, so three rows fill the wheel: a 300px
            // parent gives 100px rows. The height is measured once, when the row is created, and
            // reused rows keep it.
            int itemHeight = parent.getHeight() / 3;

            convertView.setLayoutParams(new TosGallery.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, itemHeight));

            TextView tv = (TextView) convertView;
            tv.setGravity(Gravity.CENTER);
            // getDimension returns pixels, so the size is applied with COMPLEX_UNIT_PX to avoid
            // scaling it a second time.
            float fontSize = mContext.getResources().getDimension(R.dimen.font_size_16);

            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
            tv.setTextColor(Color.parseColor("#666666"));
        }

        TextView tv = (TextView) convertView;

        AttendLeaveTypeEntity entity = getItem(position);
        String typeName = entity.getHolidayName();
        tv.setText(typeName);

        return convertView;
    }
}
