/*
 * Fills each row of the per-member attendance list with the member's avatar, loaded by ImageLoader
 * from memberPhoto, the member's name and "部门: " followed by the organization name. It reuses
 * convertView and finds child views through ViewHolder.get. The arrow is set visible on every row.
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

/**
 * 人员考勤列表
 */
public class PeopleAttendanceAdapter extends MyBaseAdapter<MemStatisticEntity> {
    public PeopleAttendanceAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int arg0, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.peopleattendanceadapter_list_item, parent, false);
        }
        MemStatisticEntity entity = getItem(arg0);
        ImageView img_portrait = ViewHolder.get(convertView, R.id.riv_one);//用户图像
        ImageView iv_arrow = ViewHolder.get(convertView, R.id.iv_arrow);//箭头
        // Set on every call, so a reused row always shows the arrow whatever its earlier state.
        iv_arrow.setVisibility(View.VISIBLE);
        TextView text_name = ViewHolder.get(convertView, R.id.text_name);//用户名
        TextView text_deparment = ViewHolder.get(convertView, R.id.text_deparment);
        // The avatar URL comes from LoginRequestApi, and the options are the app's user logo
        // display settings.
        ImageLoader.getInstance().displayImage(LoginRequestApi.getUserAvatorUrl(entity.memberPhoto), img_portrait, AttendanceApplication.userLogoDisplayImgOption);
        text_name.setText(entity.memberName);
        text_deparment.setText("部门: " + entity.organName);
        return convertView;
    }

}
