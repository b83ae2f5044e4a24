/*
 * Supplies the rows of a wheel-style picker of attendance groups, each row a centered grey
 * TextView showing the group name. It also keeps the chosen AttendanceGroupInfo, which
 * setSelectAttendGroup stores before refreshing the list and getSelectAttendGroup returns.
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
import com.cytalin.unificationapilibrary.attendance.entity.AttendanceGroupInfo;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationmanagement.library.customview.wheelview.TosGallery;

/**
 * 选择考勤组 dialog Adapter
 */
public class AttendGroupListAdapter extends MyBaseAdapter<AttendanceGroupInfo> {

    private AttendanceGroupInfo selectAttendGroup;

    public AttendGroupListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        TextView textView = null;
        // Because the assignment happens inside the test, a recycled view is reused as-is, so
        // every convertView passed in must be a TextView built by this adapter.
        if (null == convertView || (textView = (TextView) convertView) == null) {
            textView = new TextView(mContext);
            // A third of the picker's height per row lets three rows show at once; a 240px picker
            // gives 80px rows.
            int itemHeight = parent.getHeight() / 3;
            textView.setLayoutParams(new TosGallery.LayoutParams(TosGallery.LayoutParams.MATCH_PARENT, itemHeight));
            textView.setGravity(Gravity.CENTER);
            // The dimension comes back in pixels, hence the PX unit.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.font_size_16));
            textView.setTextColor(Color.parseColor("#666666"));
            convertView = textView;
        }
        (textView == null ? (TextView) convertView : textView).setText(getItem(position).getAttendgroupName());
        return convertView;
    }

    public void setSelectAttendGroup(AttendanceGroupInfo selectAttendGroup) {
        this.selectAttendGroup = selectAttendGroup;
        notifyDataSetChanged();
    }

    public AttendanceGroupInfo getSelectAttendGroup() {
        return selectAttendGroup;
    }
}
