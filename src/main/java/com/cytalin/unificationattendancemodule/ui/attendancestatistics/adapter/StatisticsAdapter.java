/*
 * Renders one list row per CheckTypeEntity, showing its name and its head count followed by the 人
 * suffix. The count string decides the styling: a positive number gets one text colour and the
 * arrow_right icon, while a zero, negative, null or empty count gets the gray_arrow icon and a
 * second colour.
 */
package com.cytalin.unificationattendancemodule.ui.attendancestatistics.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.attendance.entity.CheckTypeEntity;
import com.cytalin.unificationattendancemodule.R;

public class StatisticsAdapter extends MyBaseAdapter<CheckTypeEntity> {


    public StatisticsAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled: the layout is inflated only when convertView is null, and
        // ViewHolder.get finds the child views on whichever view is bound.
        if (convertView == null) {
            convertView = mInflater.inflate( R.layout.staisticsadapter_list_item, parent, false);
        }
        CheckTypeEntity item = getItem(position);

        TextView text_name = ViewHolder.get(convertView, R.id.text_name);
        TextView text_number = ViewHolder.get(convertView, R.id.text_number);
        ImageView iv_go_into = ViewHolder.get(convertView, R.id.iv_go_into);

        text_name.setText(item.name);
        String count = item.count;
        // An empty or null count is shown as 0 rather than left blank. A non-numeric count makes
        // Integer.parseInt throw NumberFormatException. For example, "3" shows 3人 with
        // arrow_right, and "0" shows 0人 with gray_arrow.
        if (!StringUtils.isEmpty(count)) {
            int countt = Integer.parseInt(count);
            if (countt > 0) {
                text_number.setTextColor(Color.parseColor("#999999"));
                iv_go_into.setImageResource(R.drawable.arrow_right);
            }else {
                iv_go_into.setImageResource(R.drawable.gray_arrow);
                text_number.setTextColor(Color.parseColor("#CBCBCB"));
            }
        }else {
            count = "0";
            iv_go_into.setImageResource(R.drawable.gray_arrow);
            text_number.setTextColor(Color.parseColor("#CBCBCB"));
        }

        text_number.setText(count+"人");

        return convertView;
    }
}
