/*
 * Builds the rows of a timeline list that mixes check-in records and leave records, choosing a
 * layout by each item's list item type: 1 gives a check-in row and 0 a leave row. Each call
 * inflates a fresh row and fills a new AxisViewHolder, which stays local to the call and is not
 * attached to the row. Both row kinds end with the same position rules. The connector line is
 * hidden under the last row, and a top or bottom background cap appears on the first or last row,
 * so the timeline looks closed at both ends.
 */
package com.cytalin.unificationattendancemodule.ui.attendgrowth.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.attendance.entity.CheckTimeAxisEntity;
import com.cytalin.unificationapilibrary.attendance.entity.OutsideAttachment;
import com.cytalin.unificationapilibrary.card.entity.FileEntity;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.ui.view.KaoQinViewGroupImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over CheckTimeAxisEntity items; mInflater, mContext, getItem and getCount are
 * inherited from MyBaseAdapter.
 */
public class AttendCheckTimeAxisListAdapter extends MyBaseAdapter<CheckTimeAxisEntity> {

	public AttendCheckTimeAxisListAdapter(Context context) {
		super(context);
	}
    
	@Override
	public View convertToView(final int position, View convertView,
			ViewGroup parent) {
		View rowView = convertView;
		final CheckTimeAxisEntity bean = getItem(position);
		// Each row below is inflated anew, so the holder only gathers the looked-up views for this
		// one call.
		AxisViewHolder holder = new AxisViewHolder();
		// An item type other than 1 or 0 matches neither branch, and the method then returns
		// convertView unchanged.
		if(1 == bean.getListItemType()) {   //打卡
			rowView = mInflater.inflate(R.layout.attend_check_timeaxis_item, null);
			holder.view_date_bg_top = (View)rowView.findViewById(R.id.view_date_bg_top);
			holder.view_date_bg_center = (View)rowView.findViewById(R.id.view_date_bg_center);
			holder.view_date_bg_bottom = (View)rowView.findViewById(R.id.view_date_bg_bottom);
			holder.view_line_check = (View)rowView.findViewById(R.id.view_line_check);
			holder.linear_axis = (LinearLayout)rowView.findViewById(R.id.linear_axis);
			holder.tv_check_type = (TextView)rowView.findViewById(R.id.tv_check_type);
			holder.tv_daka_time = (TextView)rowView.findViewById(R.id.tv_daka_time);
			holder.tv_attend_time = (TextView)rowView.findViewById(R.id.tv_attend_time);
			holder.iv_check_location_type = (ImageView)rowView.findViewById(R.id.iv_check_location_type);
			holder.tv_check_location_name = (TextView)rowView.findViewById(R.id.tv_check_location_name);
			holder.tv__daka_status = (TextView)rowView.findViewById(R.id.tv__daka_status); 
			holder.groupImageView = (KaoQinViewGroupImageView) rowView.findViewById(R.id.groupImageView);
			holder.tv_remarks = (TextView)rowView.findViewById(R.id.tv_remarks);
			holder.tv_check_out_flag = (TextView)rowView.findViewById(R.id.tv_check_out_flag);
			
			// Only a recordFlag of "2" shows the off-site badge; an empty flag and any other value
			// both hide it.
			String daka_out_status = bean.getRecordFlag();
			if(!StringUtils.isEmpty(daka_out_status)){
				//打卡记录的标识, 2:外勤
				if("2".equals(daka_out_status)){   //外勤
					holder.tv_check_out_flag.setText("外勤打卡");
					holder.tv_check_out_flag.setBackgroundResource(R.drawable.daka_green);
					holder.tv_check_out_flag.setVisibility(View.VISIBLE);
				}else{
					holder.tv_check_out_flag.setVisibility(View.GONE);
				}
			}else{
				holder.tv_check_out_flag.setVisibility(View.GONE);
			}
			
			holder.tv_check_out_flag.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});			
			
			String checkinType = bean.getCheckinType();      //考勤类型 1：上班  2：下班   3：签到
			
			// A null or unknown checkinType leaves all three labels empty, so the type badge is
			// blank and the time text has no prefix.
			String checkType = "";
			String daka_time = "";
			String attend_time = "";
			
			if("1".equals(checkinType)){       //上班
				checkType = "上";
				daka_time = "打卡时间";
				attend_time = "上班时间";
			}else if("2".equals(checkinType)){  //下班
				checkType = "下";
				daka_time = "打卡时间";
				attend_time = "下班时间";
			}else if("3".equals(checkinType)){   //签到
				checkType = "签";
				daka_time = "签到时间";
				attend_time = "签到时间";
			}
			holder.tv_check_type.setText(checkType);
			
			//打卡时间
			String checkinTime = bean.getCheckinTime();
			// Example: checkinType "1" and a time formatted to 08:55 give 打卡时间08:55, with the
			// label joined directly and no separator.
			checkinTime = CalendarUtil.StringFormat(checkinTime, "HH:mm");
			checkinTime = daka_time + checkinTime;
			holder.tv_daka_time.setText(checkinTime);
			
			// The attendance time is shown as received, not passed through CalendarUtil, and is
			// wrapped in parentheses after its label. For checkinType "2" and 18:00 this gives
			// (下班时间18:00).
			String attendanceTime = bean.getAttendanceTime();
			if(!StringUtils.isEmpty(attendanceTime)){
				holder.tv_attend_time.setVisibility(View.VISIBLE);
				holder.tv_attend_time.setText("("+attend_time+attendanceTime+")");		
			}else{
				holder.tv_attend_time.setVisibility(View.GONE);			
			}
			
			String wifiName = bean.getWifiName();
			String location = bean.getLocation();            
			// A Wi-Fi name takes precedence over a location. The icon and text appear only when at
			// least one of the two is non-empty, and the icon differs by which one is used.
			if (!StringUtils.isEmpty(wifiName)) {
				holder.iv_check_location_type.setVisibility(View.VISIBLE);
				holder.iv_check_location_type.setImageResource(R.drawable.unification_attendance_module_wifi_kaoqin);
				holder.tv_check_location_name.setVisibility(View.VISIBLE);			
				holder.tv_check_location_name.setText("Wi-Fi考勤范围: " + wifiName);						
			}else if(!StringUtils.isEmpty(location)){			
				holder.iv_check_location_type.setVisibility(View.VISIBLE);
				holder.iv_check_location_type.setImageResource(R.drawable.unification_attendance_module_list_location);
				holder.tv_check_location_name.setVisibility(View.VISIBLE);			
				holder.tv_check_location_name.setText("位置考勤范围: "+ location);
			}else{
				holder.iv_check_location_type.setVisibility(View.GONE);
				holder.tv_check_location_name.setVisibility(View.GONE);			
			}

			// Late and early-leave share the orange background while normal uses daka_shang; a
			// null or unknown status hides the badge.
			String checkinStatus = bean.getCheckinStatus();              //考勤状态(1:正常  2:迟到   3:早退)
			if("1".equals(checkinStatus)){           //正常
				holder.tv__daka_status.setText("正常");
				holder.tv__daka_status.setBackgroundResource(R.drawable.daka_shang);
				holder.tv__daka_status.setVisibility(View.VISIBLE);
			}else if("3".equals(checkinStatus)){      //早退
				holder.tv__daka_status.setText("早退");
				holder.tv__daka_status.setBackgroundResource(R.drawable.daka_orange);
				holder.tv__daka_status.setVisibility(View.VISIBLE);
			}else if("2".equals(checkinStatus)){     //迟到
				holder.tv__daka_status.setText("迟到");
				holder.tv__daka_status.setBackgroundResource(R.drawable.daka_orange);
				holder.tv__daka_status.setVisibility(View.VISIBLE);
			}else{
				holder.tv__daka_status.setVisibility(View.GONE);
			}
			
			String remarks = bean.getRemarks();     //打卡备注
			if(!StringUtils.isEmpty(remarks)){
				holder.tv_remarks.setText(remarks);
				holder.tv_remarks.setVisibility(View.VISIBLE);
			}else{
				holder.tv_remarks.setVisibility(View.GONE);
			}
			
			// A single photoId wins over the sign-in photo list. Only when it is empty are the
			// list's attachments turned into FileEntity items, each with a show path built from
			// its file id by AttendanceRequestApi.getAttendShowImg. An empty or null list hides
			// the image group.
			String  photoId = bean.getPhotoId();
			if(!StringUtils.isEmpty(photoId)){
				holder.groupImageView.setVisibility(View.VISIBLE);
				List<FileEntity> images = new ArrayList<FileEntity>();
				FileEntity fileEntity = new FileEntity();
				fileEntity.setShowPath(AttendanceRequestApi.getAttendShowImg(photoId));
				images.add(fileEntity);
				holder.groupImageView.setImageDatas(images);
			}else{   //没有打卡照片
				List<OutsideAttachment> signinPhotoList = bean.getSigninPhotoList();         //签到图片
				if(signinPhotoList != null && signinPhotoList.size() > 0){
					holder.groupImageView.setVisibility(View.VISIBLE);
					List<FileEntity> images = new ArrayList<FileEntity>();
					for(OutsideAttachment attachment : signinPhotoList){
						FileEntity fileEntity = new FileEntity();
						fileEntity.setShowPath(AttendanceRequestApi.getAttendShowImg(attachment.getFileId()));
						images.add(fileEntity);
						holder.groupImageView.setImageDatas(images);
					}				
				}else{
					holder.groupImageView.setVisibility(View.GONE);	
				}		
			}

			//最后一项隐藏连接线
			if(position == (getCount() - 1)){
				// With a single item, position 0 is also the last, so the line is hidden here and
				// below the first-row branch wins: top cap shown, bottom cap hidden.
				holder.view_line_check.setVisibility(View.GONE);
			}else{
				holder.view_line_check.setVisibility(View.VISIBLE);
			}		
			
			//第一项、最后一项背景特殊处理
			if (position == 0){
				// Example with three rows: position 0 shows the top cap, position 1 shows neither,
				// and position 2 shows the bottom cap. The center background of check-in rows
				// keeps the layout's own color.
				holder.view_date_bg_top.setVisibility(View.VISIBLE);
				holder.view_date_bg_bottom.setVisibility(View.GONE);	
			}else if(position == (getCount() - 1)){
				holder.view_date_bg_top.setVisibility(View.GONE);
				holder.view_date_bg_bottom.setVisibility(View.VISIBLE);
			}else{				
				holder.view_date_bg_top.setVisibility(View.GONE);
				holder.view_date_bg_bottom.setVisibility(View.GONE);
			}
		} else if(0 == bean.getListItemType()) {     //请假
			rowView = mInflater.inflate(R.layout.attend_leave_timeaxis_item, null);
			holder.view_date_bg_top = (View)rowView.findViewById(R.id.view_date_bg_top);
			holder.view_date_bg_center = (View)rowView.findViewById(R.id.view_date_bg_center);
			holder.view_date_bg_bottom = (View)rowView.findViewById(R.id.view_date_bg_bottom);
			holder.view_line_check = (View)rowView.findViewById(R.id.view_line_check);
			holder.linear_leave_axis = (LinearLayout)rowView.findViewById(R.id.linear_leave_axis);
			holder.tv_leave_type = (TextView)rowView.findViewById(R.id.tv_leave_type);
			holder.tv_leave_starttime = (TextView)rowView.findViewById(R.id.tv_leave_starttime);
			holder.tv_leave_endtime = (TextView)rowView.findViewById(R.id.tv_leave_endtime);
			holder.tv_leave_reason = (TextView)rowView.findViewById(R.id.tv_leave_reason);
			holder.tv_leave_status = (TextView)rowView.findViewById(R.id.tv_leave_status);
			
			// Leave rows recolor the center strip with time_axis_leave_light, setting them apart
			// from check-in rows, which leave it untouched.
			holder.view_date_bg_center.setBackgroundColor(mContext.getResources().getColor(R.color.time_axis_leave_light));
			
			String leaveTypeName = bean.getLeaveTypeName();
			// Cuts the leave type name to its first character, or to "" when the name is null or
			// empty.
			leaveTypeName = (!StringUtils.isEmpty(leaveTypeName) ? leaveTypeName.substring(0, 1) : "");
			holder.tv_leave_type.setText("假");
			
			String startOrEndFlag = bean.getStartOrEndFlag();        //请假的类型(start:开始请假  end:销假)
			// A start entry shows the start time in MM-dd HH:mm plus the reason; a null reason
			// prints as the text null through Java string concatenation. Any flag other than start
			// or end leaves these views as the freshly inflated layout sets them.
			if("start".equals(startOrEndFlag)){    //开始请假
				holder.tv_leave_starttime.setVisibility(View.VISIBLE);
				holder.tv_leave_endtime.setVisibility(View.GONE);
				String startTime = bean.getStartTime();        //开始时间
				startTime = CalendarUtil.StringFormat(startTime, "MM-dd HH:mm");
				holder.tv_leave_starttime.setText("开始时间: " + startTime);
				
				String leave_reason = bean.getReason();
				holder.tv_leave_reason.setText("理由: " + leave_reason);
				holder.tv_leave_reason.setVisibility(View.VISIBLE);
			}else if("end".equals(startOrEndFlag)){    //销假
				holder.tv_leave_reason.setVisibility(View.GONE);
				holder.tv_leave_starttime.setVisibility(View.GONE);
				holder.tv_leave_endtime.setVisibility(View.VISIBLE);
				String endTime = bean.getEndTime();        //截止时间
				endTime = CalendarUtil.StringFormat(endTime, "MM-dd HH:mm");
				holder.tv_leave_endtime.setText("截止时间: " + endTime);
			}
			
			String applyStatusName = bean.getApplyStatusName();
			// The status text is shown exactly as applyStatusName returns it, with no mapping from
			// codes.
			holder.tv_leave_status.setText(applyStatusName);
			
			//最后一项隐藏连接线
			if(position == (getCount() - 1)){
				holder.view_line_check.setVisibility(View.GONE);
			}else{
				holder.view_line_check.setVisibility(View.VISIBLE);
			}		
			
			//第一项、最后一项背景特殊处理
			if (position == 0){
				holder.view_date_bg_top.setVisibility(View.VISIBLE);
				holder.view_date_bg_bottom.setVisibility(View.GONE);	
			}else if(position == (getCount() - 1)){
				holder.view_date_bg_top.setVisibility(View.GONE);
				holder.view_date_bg_bottom.setVisibility(View.VISIBLE);
			}else{				
				holder.view_date_bg_top.setVisibility(View.GONE);
				holder.view_date_bg_bottom.setVisibility(View.GONE);
			}
		}
		
		return rowView;
	}
	
	/**
	 * Holds views for both row kinds. A check-in row fills only the check-in fields and a leave
	 * row only the leave fields, plus the shared background and line views, so the other kind's
	 * fields stay null.
	 */
	private final static class AxisViewHolder {
		LinearLayout linear_axis;
		View view_date_bg_top;
		View view_date_bg_center;  
		View view_date_bg_bottom;
		View view_line_check;
		TextView tv_check_type;
		TextView tv_daka_time;
		TextView tv_attend_time;
		ImageView iv_check_location_type;
		TextView tv_check_location_name;
		TextView tv__daka_status;
		TextView tv_remarks;
		TextView tv_check_out_flag;   //外勤打卡
		KaoQinViewGroupImageView groupImageView;
		// 请假
		LinearLayout linear_leave_axis;
		TextView tv_leave_type;
		TextView tv_leave_starttime;
		TextView tv_leave_endtime;
		TextView tv_leave_reason;
		TextView tv_leave_status;
	}

}
