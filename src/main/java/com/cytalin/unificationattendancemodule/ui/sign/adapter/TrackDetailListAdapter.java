/*
 * Lists one person's track sign-ins, each with time, place name, address and a photo strip, plus a
 * day-and-month header shown only on records flagged showDateText. Rows are inflated once and
 * reused through a MyViewHolder kept in the view's tag, and each call refills every field. The
 * header and its line are shown or hidden together, so the flag on each record alone decides where
 * a date header appears.
 */
package com.cytalin.unificationattendancemodule.ui.sign.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.unificationapilibrary.attendance.entity.TrackByTeamDataEntity;
import com.cytalin.unificationapilibrary.card.entity.FileEntity;
import com.cytalin.unificationapilibrary.login.LoginRequestApi;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.ui.view.KaoQinViewGroupImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class TrackDetailListAdapter extends MyBaseAdapter<TrackByTeamDataEntity.SigninList> {


    public TrackDetailListAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        final TrackByTeamDataEntity.SigninList model = getItem(position);
        MyViewHolder mMyViewHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_person_track_detail_layout, parent, false);
            mMyViewHolder = new MyViewHolder();
            mMyViewHolder.groupImageView = (KaoQinViewGroupImageView) convertView.findViewById(R.id.groupImageView);
            mMyViewHolder.mDay = (TextView) convertView.findViewById(R.id.day);
            mMyViewHolder.mMonth = (TextView) convertView.findViewById(R.id.month);
            mMyViewHolder.mTime = (TextView) convertView.findViewById(R.id.time);
            mMyViewHolder.mLocationName = (TextView) convertView.findViewById(R.id.locationName);
            mMyViewHolder.mLocationDetail = (TextView) convertView.findViewById(R.id.locationDetail);
            mMyViewHolder.mDate = convertView.findViewById(R.id.date);
            mMyViewHolder.line = convertView.findViewById(R.id.line);
            convertView.setTag(mMyViewHolder);
        } else {
            mMyViewHolder = (MyViewHolder) convertView.getTag();
        }
        mMyViewHolder.mTime.setText(model.signinTime);
        mMyViewHolder.mLocationName.setText(model.locationName);
        mMyViewHolder.mLocationDetail.setText(model.locationAddr);

        // Fresh on each call so a reused row never keeps the previous record's photos; a null
        // photo list leaves it empty. Photo ids are turned into URLs with getUserAvatorUrl.
        ArrayList<FileEntity> fileList = new ArrayList<>();
        int day = 0;
        int month = 0;
        if(model.signinPhotoList!=null){
            for (int i=0;i<model.signinPhotoList.size();i++) {
                FileEntity fileEntity = new FileEntity();
                fileEntity.setShowPath(LoginRequestApi.getUserAvatorUrl(model.signinPhotoList.get(i).fileId));
                fileList.add(fileEntity);
            }
        }
        // The date view and its line are toggled as a pair in both branches.
        if (model.showDateText) {
            mMyViewHolder.mDate.setVisibility(View.VISIBLE);
            mMyViewHolder.line.setVisibility(View.VISIBLE);

            // Parsed with the fixed yyyy-MM-dd pattern; text whose start does not fit the pattern
            // makes parse throw ParseException.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = null;

            try {
                date = sdf.parse(model.signinDate);// 将字符串转换成Date
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);//  此处时间为签到的时间
                // Calendar.MONTH counts from 0, so a March date gives 2 and is shown as "3月".
                month = calendar.get(Calendar.MONTH)+1 ;//月(第一位是0)
                day = calendar.get(Calendar.DATE);// 获取天

                mMyViewHolder.mDay.setText(day+"");
                mMyViewHolder.mMonth.setText(month+"月");

            } catch (ParseException e) {
                e.printStackTrace();
            }

        } else {
            // GONE removes the header and line from the layout, so the row takes only the space of
            // its sign-in details.
            mMyViewHolder.mDate.setVisibility(View.GONE);
            mMyViewHolder.line.setVisibility(View.GONE);
        }
        mMyViewHolder.groupImageView.setImageDatas(fileList);
        return convertView;
    }

    private class MyViewHolder {

        KaoQinViewGroupImageView groupImageView;
        TextView mDay;
        TextView mMonth;
        TextView mTime;
        TextView mLocationName;
        TextView mLocationDetail;
        View mDate;
        View line;
    }
}
