/*
 * Builds timeline rows for business-trip records, recycling rows through an AxisViewHolder kept in
 * the view tag. Each call tints the center strip with the trip color. It shows the start details
 * (start time, reason, place, day count) or only the end time, based on the start/end flag, and
 * reformats times to MM-dd HH:mm. It then applies the shared first and last rules for the
 * connector line and the top and bottom caps.
 */
package com.cytalin.unificationattendancemodule.ui.attendgrowth.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.unificationapilibrary.attendance.entity.TripTimeAxisEntity;
import com.cytalin.unificationattendancemodule.R;

public class AttendTripTimeAxisAdapter extends MyBaseAdapter<TripTimeAxisEntity> {

	public AttendTripTimeAxisAdapter(Context context) {
		super(context);
	}
    
	@Override
	public View convertToView(final int position, View convertView,
			ViewGroup parent) {
		View rowView = convertView;
		final TripTimeAxisEntity mBean=getItem(position);
		AxisViewHolder holder;
		// A null convertView means a new row whose views are looked up once and stored in the tag;
		// otherwise the holder comes back from the recycled row's tag.
		if (rowView == null) {
			holder = new AxisViewHolder();
			rowView = mInflater.inflate(R.layout.attend_trip_timeaxis_item,
					null);
			holder.view_date_bg_top = (View)rowView.findViewById(R.id.view_date_bg_top);
			holder.view_date_bg_center = (View)rowView.findViewById(R.id.view_date_bg_center);
			holder.view_date_bg_bottom = (View)rowView.findViewById(R.id.view_date_bg_bottom);
			holder.linear_axis = (LinearLayout)rowView.findViewById(R.id.linear_axis);
			
			holder.tv_trip_type = (TextView)rowView.findViewById(R.id.tv_trip_type);
			holder.tv_trip_starttime = (TextView)rowView.findViewById(R.id.tv_trip_starttime);
			holder.tv_trip_endtime = (TextView)rowView.findViewById(R.id.tv_trip_endtime);
			holder.tv_trip_reason = (TextView)rowView.findViewById(R.id.tv_trip_reason);
			holder.tv_trip_location = (TextView)rowView.findViewById(R.id.tv_trip_location);
			holder.tv_trip_days = (TextView)rowView.findViewById(R.id.tv_trip_days);
			holder.tv_trip_status = (TextView)rowView.findViewById(R.id.tv_trip_status);
			
			holder.view_line_check = (View)rowView.findViewById(R.id.view_line_check);
			
			rowView.setTag(holder);
		} else {
    		holder = (AxisViewHolder)rowView.getTag();
		}
		
        // The axis is set visible and the center strip recolored on every call, whatever state a
        // recycled row arrives in.
        holder.linear_axis.setVisibility(View.VISIBLE);
        holder.view_date_bg_center.setBackgroundColor(mContext.getResources().getColor(R.color.time_axis_trip_light));
        
    	String startOrEndFlag = mBean.getStartOrEndFlag();    //开始或结束标识(start:开始  end:结束)
		// Views that differ between start and end are set in both branches, since a recycled row
		// may come from the other kind. A flag other than these two leaves the previous item's
		// texts and visibility in place.
		if("start".equals(startOrEndFlag)){
			holder.tv_trip_starttime.setVisibility(View.VISIBLE);
			holder.tv_trip_reason.setVisibility(View.VISIBLE);
			holder.tv_trip_location.setVisibility(View.VISIBLE);
			holder.tv_trip_days.setVisibility(View.VISIBLE);
			
			holder.tv_trip_endtime.setVisibility(View.GONE);
			
			String startTime = mBean.getStartTime();
			// Start and end times go through CalendarUtil.StringFormat with MM-dd HH:mm, unlike
			// the out-of-office adapter, which shows them raw.
			startTime = CalendarUtil.StringFormat(startTime, "MM-dd HH:mm");
			holder.tv_trip_starttime.setText("开始时间: " + startTime);
			holder.tv_trip_reason.setText("理由: " + mBean.getReason());
			holder.tv_trip_location.setText("出差地点: " + mBean.getLocationName());
			// getDays is appended as is; a null value prints as the text null.
			holder.tv_trip_days.setText("天数: " + mBean.getDays());
		}else if("end".equals(startOrEndFlag)){
			holder.tv_trip_starttime.setVisibility(View.GONE);
			holder.tv_trip_reason.setVisibility(View.GONE);
			holder.tv_trip_location.setVisibility(View.GONE);
			holder.tv_trip_days.setVisibility(View.GONE);
			
			holder.tv_trip_endtime.setVisibility(View.VISIBLE);
			String endTime = mBean.getEndTime();        //截止时间
			endTime = CalendarUtil.StringFormat(endTime, "MM-dd HH:mm");
			holder.tv_trip_endtime.setText("截止时间: " + endTime);
		}
		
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
		
		return rowView;
	}
	
	private final static class AxisViewHolder {
		LinearLayout linear_axis;
		View view_date_bg_top;
		View view_date_bg_center;  
		View view_date_bg_bottom;
		TextView tv_trip_type;
		TextView tv_trip_starttime;  //开始时间
        TextView tv_trip_endtime;  //截止时间
		TextView tv_trip_reason;  //理由
		TextView tv_trip_location;   //出差地点
		TextView tv_trip_days;//出差天数
		TextView tv_trip_status;
		View view_line_check;
	}

}
