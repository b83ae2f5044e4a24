/*
 * Shows the seven-day schedule of an attendance group. Each WeekDayEntity row shows "星期" with its
 * day, and a checkmark whose selected state follows whether workdayFlag is "1". When a day has a
 * shift (BanCiEntity), the row shows the shift name and its time spans joined with "、", or "休息" if
 * the day is not a workday. Tapping a row flips the flag on the entity itself and redraws, so the
 * list data always holds the user's current choices. The edit icon opens
 * AttendanceBanciSettingActivity for a result, with the row's position as the request code, so the
 * host Activity has to map that code back to the day.
 */
package com.cytalin.unificationattendancemodule.ui.daka.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.attendance.entity.BanCiEntity;
import com.cytalin.unificationapilibrary.attendance.entity.WeekDayEntity;
import com.cytalin.unificationapilibrary.attendance.entity.WorkrankTimeEntity;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.ui.daka.activity.AttendanceBanciSettingActivity;

import java.util.List;

public class WeekDayLocalListAdapter extends MyBaseAdapter<WeekDayEntity> {

    public WeekDayLocalListAdapter(Context context) {
        super(context);
    }

    @SuppressWarnings("static-access")
    @Override
    public View convertToView(final int position, View convertView, ViewGroup parent) {
        WeekDayLocalViewHolder holder;
        if (convertView == null) {
            holder = new WeekDayLocalViewHolder();
            // Passing null as the parent means the root layout parameters from the XML are not
            // applied to the row.
            convertView = mInflater.inflate(R.layout.kaoqin_date_setting_item_view, null);
            holder.tv_week = (TextView) convertView.findViewById(R.id.tv_week);
            holder.tv_banci_name = (TextView) convertView.findViewById(R.id.tv_banci_name);
            holder.tv_banci_time = (TextView) convertView.findViewById(R.id.tv_banci_time);
            holder.iv_edit_banci = (ImageView) convertView.findViewById(R.id.iv_edit_banci);
            holder.iv_select = (ImageView) convertView.findViewById(R.id.iv_select);
            convertView.setTag(holder);
        } else {
            holder = (WeekDayLocalViewHolder) convertView.getTag();
        }

        final WeekDayEntity weekDay = getItem(position);
        holder.tv_week.setText("星期" + weekDay.getWeek());

        // A shift may be null. The three shift views are then hidden completely, and otherwise
        // they are made visible again because a recycled row may have been hidden.
        final BanCiEntity banci = weekDay.getBanci();
        if (banci != null) {
            holder.tv_banci_name.setVisibility(View.VISIBLE);
            holder.tv_banci_time.setVisibility(View.VISIBLE);
            holder.iv_edit_banci.setVisibility(View.VISIBLE);

            holder.tv_banci_name.setText(banci.getWorkrankName());
            List<WorkrankTimeEntity> list = banci.getWorkrankTimeList();
            String banciTime = "";
            // A null time list leaves the string empty, so a workday with that shift shows a blank
            // time. Spans 09:00-12:00 and 13:00-18:00 give "、09:00-12:00、13:00-18:00", which is
            // trimmed to "09:00-12:00、13:00-18:00".
            if (list != null) {
                for (WorkrankTimeEntity entity : list) {
                    banciTime = banciTime + "、" + entity.getStrTimeStart() + "-" + entity.getStrTimeEnd();
                }
                if (!StringUtils.isEmpty(banciTime)) {
                    banciTime = banciTime.substring(banciTime.indexOf("、") + 1);
                }
            }
            // A non-workday with a shift keeps its name invisible, not gone, so the row keeps its
            // layout while the time field shows "休息".
            if ("1".equals(weekDay.getWorkdayFlag())) {
                holder.tv_banci_name.setVisibility(View.VISIBLE);
                holder.tv_banci_time.setText(banciTime);
            } else {
                holder.tv_banci_name.setVisibility(View.INVISIBLE);
                holder.tv_banci_time.setText("休息");
            }
        } else {
            holder.tv_banci_name.setVisibility(View.GONE);
            holder.tv_banci_time.setVisibility(View.GONE);
            holder.iv_edit_banci.setVisibility(View.GONE);
        }
        // The checkmark is set for every row, with or without a shift, so it always follows the
        // current flag.
        holder.iv_select.setSelected("1".equals(weekDay.getWorkdayFlag()));
        // Any flag other than "1", including null, is treated as a rest day, and one tap turns it
        // into "1". notifyDataSetChanged then rebinds every row so the checkmark and time text
        // change together.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(weekDay.getWorkdayFlag())) {
                    weekDay.setWorkdayFlag("0");
                } else {
                    weekDay.setWorkdayFlag("1");
                }
                notifyDataSetChanged();
            }
        });

        // The request code is the list position, and the captured shift goes with it as the
        // "currentBanci" extra. mContext must be an Activity for the cast.
        holder.iv_edit_banci.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ((Activity) mContext).startActivityForResult(new Intent(mContext, AttendanceBanciSettingActivity.class).putExtra("currentBanci", banci), position);
            }
        });
        return convertView;
    }

    private final static class WeekDayLocalViewHolder {
        public TextView tv_week;
        public TextView tv_banci_name;
        public TextView tv_banci_time;
        public ImageView iv_edit_banci;
        public ImageView iv_select;
    }
}
