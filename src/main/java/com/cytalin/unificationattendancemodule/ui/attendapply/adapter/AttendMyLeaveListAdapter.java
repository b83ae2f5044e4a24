/*
 * Supplies the user's leave records as centered rows for a TosGallery wheel, each showing the
 * apply date and the leave type name.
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
import com.cytalin.unificationapilibrary.attendance.entity.AttendMyLeaveEntity;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationmanagement.library.customview.wheelview.TosGallery;

/**
 * 我的假期
 */
public class AttendMyLeaveListAdapter extends MyBaseAdapter<AttendMyLeaveEntity> {
    public AttendMyLeaveListAdapter(Context act) {
        super(act);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = new TextView(mContext);

            // Each row gets a third of the parent height so that three rows fill the wheel. The
            // value is fixed when the view is first made and kept on reuse.
            int itemHeight = parent.getHeight() / 3;

            convertView.setLayoutParams(new TosGallery.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, itemHeight));

            TextView tv = (TextView) convertView;
            tv.setGravity(Gravity.CENTER);
            // The dimension comes back in pixels, hence COMPLEX_UNIT_PX when the size is set.
            float fontSize = mContext.getResources().getDimension(R.dimen.font_size_16);

            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
            tv.setTextColor(Color.parseColor("#666666"));
        }

        TextView tv = (TextView) convertView;

        AttendMyLeaveEntity entity = getItem(position);
        // The row shows the date, one space, then the type name. Java string concatenation renders
        // a null part as the text "null".
        String text = entity.getApplyDate() + " " + entity.getLeaveTypeName();
        tv.setText(text);

        return convertView;
    }
}
