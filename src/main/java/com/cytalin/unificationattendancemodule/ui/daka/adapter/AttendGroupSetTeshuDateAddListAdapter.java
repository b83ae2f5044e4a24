/*
 * Builds the editable rows of a list of special check-in dates, each TeshuDateEntity shown as a
 * numbered group that expands to a date field and a shift-time field. Expansion and the chosen
 * date are stored on the entity, and each click handler changes it and calls notifyDataSetChanged
 * so all rows are rebound. The time field shows the entity's shift times and opens
 * AttendanceBanciSettingActivity for a result, with the row position as request code, so the
 * hosting Activity has to apply the chosen shift to that row. The delete label removes the row's
 * item.
 */
package com.cytalin.unificationattendancemodule.ui.daka.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.commonunification.dialog.NewSelectDateDialog;
import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.attendance.entity.BanCiEntity;
import com.cytalin.unificationapilibrary.attendance.entity.TeshuDateEntity;
import com.cytalin.unificationapilibrary.attendance.entity.WorkrankTimeEntity;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.ui.daka.activity.AttendanceBanciSettingActivity;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView;

/**
 * 考勤组设置/特殊时间/新增 ListAdapter
 */
public class AttendGroupSetTeshuDateAddListAdapter extends MyBaseAdapter<TeshuDateEntity> {

    public AttendGroupSetTeshuDateAddListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(final int position, View convertView, ViewGroup parent) {
        MyViewHolder holderView = null;
        if (null == convertView) {
            holderView = new MyViewHolder();
            convertView = mInflater.inflate(R.layout.attend_group_teshudate_item, null);
            holderView.linear_session = (LinearLayout) convertView.findViewById(R.id.linear_session);
            holderView.iv_item_expand_icon = (ImageView) convertView.findViewById(R.id.iv_item_expand_icon);
            holderView.tv_attend_teshudate_session = (TextView) convertView.findViewById(R.id.tv_attend_teshudate_session);
            holderView.tv_attend_teshudate_session_del = (TextView) convertView.findViewById(R.id.tv_attend_teshudate_session_del);
            holderView.linear_set_date = (LinearLayout) convertView.findViewById(R.id.linear_set_date);
            holderView.attend_group_teshu_date = (NewTitleView) convertView.findViewById(R.id.attend_group_teshu_date);
            holderView.attend_group_teshu_time = (NewTitleView) convertView.findViewById(R.id.attend_group_teshu_time);
            convertView.setTag(holderView);
        } else {
            holderView = (MyViewHolder) convertView.getTag();
        }

        final TeshuDateEntity teshuDateEntity = getItem(position);
        // A status of "1" expands the row; any other value, null included, collapses it.
        if ("1".equals(teshuDateEntity.getIconStatus())) {
            holderView.iv_item_expand_icon.setImageResource(R.drawable.attend_group_teshudate_icon_expand);
            holderView.linear_set_date.setVisibility(View.VISIBLE);
        } else {
            holderView.iv_item_expand_icon.setImageResource(R.drawable.attend_group_teshudate_icon_collapse);
            holderView.linear_set_date.setVisibility(View.GONE);
        }
        // Numbering is 1-based: position 0 shows as group 1.
        holderView.tv_attend_teshudate_session.setText("第" + (position + 1) + "组");
        String checkDate = teshuDateEntity.getCheckDate();
        String date = "";
        // Only a non-empty date is reformatted to add the weekday; the raw yyyy-MM-dd value goes
        // in as the second argument.
        if (!StringUtils.isEmpty(checkDate)) {
            date = CalendarUtil.StringFormat(checkDate, "yyyy-MM-dd", "yyyy-MM-dd EE");
        }
        holderView.attend_group_teshu_date.setSelectType(date, checkDate);
        // The shift text starts from the entity's stored string and, when a shift with a time list
        // is attached, gets each start-end range appended after a 、 separator.
        String workrankStr = teshuDateEntity.getWorkrankDateStr();
        BanCiEntity banci = teshuDateEntity.getBanci();
        if (banci != null && banci.getWorkrankTimeList() != null) {
            for (WorkrankTimeEntity workrankTime : banci.getWorkrankTimeList()) {
                workrankStr += "、" + workrankTime.getStrTimeStart() + "-" + workrankTime.getStrTimeEnd();
            }
            // Cutting at the first 、 drops the leading separator and whatever came before it.
            // Starting from "" with 09:00-12:00 and 13:00-18:00 gives 、09:00-12:00、13:00-18:00 and
            // then 09:00-12:00、13:00-18:00. A null start string, which concatenates as "null", is
            // dropped the same way.
            if (!StringUtils.isEmpty(workrankStr)) {
                workrankStr = workrankStr.substring(workrankStr.indexOf("、") + 1);
            }
        }
        // The same text serves as both the display and the value of the time field.
        holderView.attend_group_teshu_time.setSelectType(workrankStr, workrankStr);

        holderView.linear_session.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The expanded flag is kept on the entity so a recycled view cannot carry another
                // row's state.
                if ("1".equals(teshuDateEntity.getIconStatus())) {
                    teshuDateEntity.setIconStatus("0");
                } else {
                    teshuDateEntity.setIconStatus("1");
                }

                notifyDataSetChanged();
            }
        });
        holderView.tv_attend_teshudate_session_del.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                delete(position);
            }
        });
        holderView.attend_group_teshu_date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The picked date comes back as a String and replaces the entity's check date
                // before the redraw.
                new NewSelectDateDialog(mContext, "打卡日期").tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object object) {
                        String checkDate = (String) object;
                        teshuDateEntity.setCheckDate(checkDate);
                        notifyDataSetChanged();
                    }
                });
            }
        });
        holderView.attend_group_teshu_time.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The settings screen receives a fresh BanCiEntity carrying only the row's shift
                // id, not the attached shift itself. The cast that follows requires the adapter to
                // be built with an Activity context.
                BanCiEntity banciEntity = new BanCiEntity();
                banciEntity.setKeyId(teshuDateEntity.getWorkrankId());
                ((Activity)mContext).startActivityForResult(new Intent(mContext, AttendanceBanciSettingActivity.class)
                        .putExtra("currentBanci", banciEntity), position);

            }
        });
        return convertView;
    }

    private final class MyViewHolder {
        LinearLayout linear_session;
        ImageView iv_item_expand_icon;
        TextView tv_attend_teshudate_session;
        TextView tv_attend_teshudate_session_del;
        LinearLayout linear_set_date;
        NewTitleView attend_group_teshu_date;
        NewTitleView attend_group_teshu_time;

    }

}
