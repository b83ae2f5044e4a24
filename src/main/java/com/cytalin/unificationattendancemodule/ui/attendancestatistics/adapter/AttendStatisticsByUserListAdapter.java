/*
 * Renders one user's check-in records as rows of a timeline. Only items whose list item type is 1
 * get a row. Each such call inflates a fresh layout and fills a new holder with the check-in kind,
 * punch time, scheduled time, location source, late or early status, remarks, photos and a field
 * check-in badge. Items of any other type return the passed convertView unchanged. The row at the
 * last position hides its connector line.
 */
package com.cytalin.unificationattendancemodule.ui.attendancestatistics.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.attendance.entity.OutsideAttachment;
import com.cytalin.unificationapilibrary.attendance.entity.StatisticsAttendInfoEntity;
import com.cytalin.unificationapilibrary.card.entity.FileEntity;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.ui.view.KaoQinViewGroupImageView;

import java.util.ArrayList;
import java.util.List;

public class AttendStatisticsByUserListAdapter extends MyBaseAdapter<StatisticsAttendInfoEntity> {
    public AttendStatisticsByUserListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int arg0, View convertView, ViewGroup parent) {
        StatisticsAttendInfoEntity entity = getItem(arg0);
        // The holder is never stored on the view with setTag, so it lives only for this call.
        AxisViewHolder holder = new AxisViewHolder();
        if (1 == entity.getListItemType()) {//中间部分

            // Inflated without a parent and without looking at convertView, so every type-1 call
            // builds a new row.
            convertView = mInflater.inflate(R.layout.attend_statistics_by_user_item, null);
            holder.view_line_check = convertView.findViewById(R.id.view_line_check);
            holder.linear_axis = (LinearLayout) convertView.findViewById(R.id.linear_axis);
            holder.tv_check_type = (TextView) convertView.findViewById(R.id.tv_check_type);
            holder.tv_daka_time = (TextView) convertView.findViewById(R.id.tv_daka_time);
            holder.tv_attend_time = (TextView) convertView.findViewById(R.id.tv_attend_time);
            holder.iv_check_location_type = (ImageView) convertView.findViewById(R.id.iv_check_location_type);
            holder.tv_check_location_name = (TextView) convertView.findViewById(R.id.tv_check_location_name);
            holder.tv__daka_status = (TextView) convertView.findViewById(R.id.tv__daka_status);
            holder.groupImageView = (KaoQinViewGroupImageView) convertView.findViewById(R.id.groupImageView);
            holder.tv_remarks = (TextView) convertView.findViewById(R.id.tv_remarks);
            holder.tv_check_out_flag = (TextView) convertView.findViewById(R.id.tv_check_out_flag);
            // Only flag "2" shows the green "外勤打卡" (field check-in) badge; an empty or any other
            // flag hides it.
            String recordFlag = entity.getRecordFlag();
            if (!StringUtils.isEmpty(recordFlag)) {

                if ("2".equals(recordFlag)) {
                    holder.tv_check_out_flag.setText("外勤打卡");
                    holder.tv_check_out_flag.setBackgroundResource(R.drawable.daka_green);
                    holder.tv_check_out_flag.setVisibility(View.VISIBLE);// 显示外勤打卡标记

                } else {
                    holder.tv_check_out_flag.setVisibility(View.GONE);
                }
            } else {
                holder.tv_check_out_flag.setVisibility(View.GONE);
            }
            holder.tv_check_out_flag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            // Chooses the one-character label and the two text prefixes. For example, type "2"
            // with punch time 18:02 and scheduled time 18:00 gives "下", "打卡时间18:02" and
            // "(下班时间18:00)". Type "3" changes only the punch prefix to "签到时间", so the bracket
            // keeps its default "签到时间". Any other type leaves the label and both prefixes empty,
            // so the raw times show alone.
            String checkinType = entity.getCheckinType();//上下班标记    1 上班   2 下班   3 临时签到
            String checkinTime = "签到时间";
            String attendanceTime = "打卡时间";
            String checkLabel = "";
            if ("1".equals(checkinType)) {
                checkLabel = "上";
                checkinTime = "上班时间";
            } else if ("2".equals(checkinType)) {
                checkLabel = "下";
                checkinTime = "下班时间";
            } else if ("3".equals(checkinType)) {
                checkLabel = "签";
                attendanceTime = "签到时间";
            } else {
                attendanceTime = "";
                checkinTime = "";
            }
            holder.tv_check_type.setText(checkLabel);
            holder.tv_daka_time.setText(attendanceTime + entity.getCheckinTime());
            String attendTime = entity.getAttendanceTime();//规定上下班时间
            // The scheduled time is shown only when the entity has one; otherwise its view is
            // removed.
            if (!StringUtils.isEmpty(attendTime)) {
                holder.tv_attend_time.setVisibility(View.VISIBLE);

                holder.tv_attend_time.setText("(" + checkinTime + attendTime + ")");
            } else {
                holder.tv_attend_time.setVisibility(View.GONE);

            }
            String wifiName = entity.getWifiName();//wifi
            String checkLocation = entity.getLocation();//位置
            // A Wi-Fi name takes precedence: the location text is used only when the Wi-Fi name is
            // empty, and both views hide when neither is set.
            if (!StringUtils.isEmpty(wifiName)) {
                holder.iv_check_location_type.setVisibility(View.VISIBLE);
                holder.iv_check_location_type.setImageResource(R.drawable.unification_attendance_module_wifi_kaoqin);
                holder.tv_check_location_name.setVisibility(View.VISIBLE);
                holder.tv_check_location_name.setText("Wi-Fi考勤范围: " + wifiName);


            } else if (!StringUtils.isEmpty(checkLocation)) {
                holder.iv_check_location_type.setVisibility(View.VISIBLE);
                holder.iv_check_location_type.setImageResource(R.drawable.unification_attendance_module_list_location);
                holder.tv_check_location_name.setVisibility(View.VISIBLE);
                holder.tv_check_location_name.setText("位置考勤范围: " + checkLocation);

            } else {
                holder.iv_check_location_type.setVisibility(View.GONE);
                holder.tv_check_location_name.setVisibility(View.GONE);

            }


            // Status "1" shows "正常" on the daka_shang background. "2" (迟到) and "3" (早退) share the
            // orange background. Anything else, including null, hides the badge.
            String checkinStatus = entity.getCheckinStatus();//是否迟到早退
            if ("1".equals(checkinStatus)) {//未迟到早退
                holder.tv__daka_status.setText("正常");
                holder.tv__daka_status.setBackgroundResource(R.drawable.daka_shang);
                holder.tv__daka_status.setVisibility(View.VISIBLE);
            } else if ("3".equals(checkinStatus)) {//早退
                holder.tv__daka_status.setText("早退");
                holder.tv__daka_status.setBackgroundResource(R.drawable.daka_orange);
                holder.tv__daka_status.setVisibility(View.VISIBLE);
            } else if ("2".equals(checkinStatus)) {//迟到
                holder.tv__daka_status.setText("迟到");
                holder.tv__daka_status.setBackgroundResource(R.drawable.daka_orange);
                holder.tv__daka_status.setVisibility(View.VISIBLE);
            } else {
                holder.tv__daka_status.setVisibility(View.GONE);
            }
            String remarks = entity.getRemarks();//备注

            if (!StringUtils.isEmpty(remarks)) {
                holder.tv_remarks.setText(remarks);
                holder.tv_remarks.setVisibility(View.VISIBLE);
            } else {
                holder.tv_remarks.setVisibility(View.GONE);
            }
            // A single photoId wins over the sign-in photo list. Each file id becomes a display
            // URL through getAttendShowImg, wrapped in a FileEntity.
            String photoId = entity.getPhotoId();
            if (!StringUtils.isEmpty(photoId)) {
                holder.groupImageView.setVisibility(View.VISIBLE);
                List<FileEntity> fileList = new ArrayList<>();
                FileEntity fileEntity = new FileEntity();
                fileEntity.setShowPath(AttendanceRequestApi.getAttendShowImg(photoId));
                fileList.add(fileEntity);
                holder.groupImageView.setImageDatas(fileList);
            } else {
                List<OutsideAttachment> signinPhotoList = entity.getSigninPhotoList();//考勤照片的集合
                if (signinPhotoList != null && signinPhotoList.size() > 0) {
                    holder.groupImageView.setVisibility(View.VISIBLE);

                    List<FileEntity> fileEntityList = new ArrayList<>();
                    // setImageDatas is called after each add with the growing list, so the last
                    // call receives every photo.
                    for (OutsideAttachment outside : signinPhotoList) {
                        FileEntity fileEntity = new FileEntity();
                        fileEntity.setShowPath(AttendanceRequestApi.getAttendShowImg(outside.getFileId()));
                        fileEntityList.add(fileEntity);
                        holder.groupImageView.setImageDatas(fileEntityList);
                    }
                } else {
                    holder.groupImageView.setVisibility(View.GONE);
                }

            }

            // Hiding the connector on the final position stops the timeline line at the last
            // record; for example, with 4 items, position 3 hides it.
            if (arg0 == this.getCount() - 1) {
                holder.view_line_check.setVisibility(View.GONE);
            } else {
                holder.view_line_check.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    /**
     * Container for the row's views, filled in convertToView and dropped when that call returns.
     */
    private static final class AxisViewHolder {
        private View view_line_check;
        private LinearLayout linear_axis;
        private TextView tv_check_type;
        private TextView tv_daka_time;
        private TextView tv_attend_time;
        private ImageView iv_check_location_type;
        private TextView tv_check_location_name;
        private TextView tv__daka_status;
        private KaoQinViewGroupImageView groupImageView;
        private TextView tv_remarks;
        private TextView tv_check_out_flag;

    }
}
