/*
 * Renders one list row per MemStatisticEntity with the member's avatar, name and organisation,
 * using the peopleattendanceadapter_list_item layout. The avatar URL is built from memberPhoto by
 * LoginRequestApi.getUserAvatorUrl. Universal Image Loader then loads it into the row's image view
 * with the shared display options from AttendanceApplication.
 */
package com.cytalin.unificationattendancemodule.ui.attendancestatistics.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.attendance.entity.MemStatisticEntity;
import com.cytalin.unificationapilibrary.login.LoginRequestApi;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

public class StatisticsMonthAdapter extends MyBaseAdapter<MemStatisticEntity> {


    public StatisticsMonthAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate( R.layout.peopleattendanceadapter_list_item, parent, false);
        }
        MemStatisticEntity item = getItem(position);


        ImageView riv_one = ViewHolder.get(convertView, R.id.riv_one);
        TextView text_name = ViewHolder.get(convertView, R.id.text_name);
        TextView text_deparment = ViewHolder.get(convertView, R.id.text_deparment);
        ImageView iv_arrow = ViewHolder.get(convertView, R.id.iv_arrow);
        // The arrow is made visible on every bind, so a recycled row shows it whatever the
        // layout's default visibility is.
        iv_arrow.setVisibility(View.VISIBLE);

        ImageLoader.getInstance().displayImage(LoginRequestApi.getUserAvatorUrl(item.memberPhoto),   riv_one, AttendanceApplication.userLogoDisplayImgOption);
        text_name.setText(item.memberName);
        // The 部门: label is prepended by string concatenation, so a null organName would appear as
        // the text null.
        text_deparment.setText("部门: "+item.organName);

        return convertView;
    }
}
