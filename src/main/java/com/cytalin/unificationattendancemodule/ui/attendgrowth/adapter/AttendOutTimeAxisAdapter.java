/*
 * Builds timeline rows for out-of-office records, recycling rows through an AxisViewHolder stored
 * as the view tag. For each position it tints the center strip with the out-of-office color. It
 * then shows either the start details (start time, reason, place) or only the end time, based on
 * the start/end flag. Last it applies the first and last rules shared with the other timeline
 * adapters: no connector line under the last row, a top cap on the first row and a bottom cap on
 * the last.
 */
package com.cytalin.unificationattendancemodule.ui.attendgrowth.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.unificationapilibrary.attendance.entity.OutTimeAxisEntity;
import com.cytalin.unificationattendancemodule.R;

public class AttendOutTimeAxisAdapter extends MyBaseAdapter<OutTimeAxisEntity> {

	public AttendOutTimeAxisAdapter(Context context) {
		super(context);
	}
    
	@Override
	public View convertToView(final int position, View convertView,
			ViewGroup parent) {
		View rowView = convertView;
		final OutTimeAxisEntity mBean=getItem(position);
		AxisViewHolder holder;
		// A null convertView means a new row: it is inflated and its views are looked up once and
		// kept in the tag. Otherwise the holder is read back from the recycled row's tag.
		if (rowView == null) {
			holder = new AxisViewHolder();
			rowView = mInflater.inflate(R.layout.attend_out_timeaxis_item,
					null);
			holder.view_date_bg_top = (View)rowView.findViewById(R.id.view_date_bg_top);
			holder.view_date_bg_center = (View)rowView.findViewById(R.id.view_date_bg_center);
			holder.view_date_bg_bottom = (View)rowView.findViewById(R.id.view_date_bg_bottom);
			holder.linear_axis = (LinearLayout)rowView.findViewById(R.id.linear_axis);
			
			holder.tv_out_type = (TextView)rowView.findViewById(R.id.tv_out_type);
			holder.tv_out_starttime = (TextView)rowView.findViewById(R.id.tv_out_starttime);
			holder.tv_out_endtime = (TextView)rowView.findViewById(R.id.tv_out_endtime);
			holder.tv_out_reason = (TextView)rowView.findViewById(R.id.tv_out_reason);
			holder.tv_out_location = (TextView)rowView.findViewById(R.id.tv_out_location);
			holder.tv_out_status = (TextView)rowView.findViewById(R.id.tv_out_status);
			
			holder.view_line_check = (View)rowView.findViewById(R.id.view_line_check);
			
			rowView.setTag(holder);
		} else {
    		holder = (AxisViewHolder)rowView.getTag();
		}
		
		rowView.measure(0, 0);
        rowView.getMeasuredHeight(); 
        // Rows are recycled, so every field that varies is set again on each call.
        holder.linear_axis.setVisibility(View.VISIBLE);
        
        holder.view_date_bg_center.setBackgroundColor(mContext.getResources().getColor(R.color.time_axis_out_light));

    	String startOrEndFlag = mBean.getStartOrEndFlag();    //开始或结束标识(start:开始  end:结束)
		// Each view whose visibility differs between start and end is set in both branches,
		// because a recycled row may come from the other kind. A flag other than these two sets
		// nothing, so the row keeps the texts and visibility its previous item left.
		if("start".equals(startOrEndFlag)){
			holder.tv_out_starttime.setVisibility(View.VISIBLE);
			holder.tv_out_reason.setVisibility(View.VISIBLE);
			holder.tv_out_location.setVisibility(View.VISIBLE);
			
			holder.tv_out_endtime.setVisibility(View.GONE);
			// Times here are shown as received, without the MM-dd HH:mm reformatting the trip and
			// leave rows apply.
			holder.tv_out_starttime.setText("开始时间: " + mBean.getStartTime());
			holder.tv_out_reason.setText("理由: " + mBean.getReason());
			holder.tv_out_location.setText("出差地点: " + mBean.getLocationName());
		}else if("end".equals(startOrEndFlag)){
			holder.tv_out_starttime.setVisibility(View.GONE);
			holder.tv_out_reason.setVisibility(View.GONE);
			holder.tv_out_location.setVisibility(View.GONE);
			holder.tv_out_endtime.setVisibility(View.VISIBLE);
			holder.tv_out_endtime.setText("截止时间: "+ mBean.getEndTime());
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
	
	/**
	 * Cached once per inflated row and reused through the tag whenever the row is recycled.
	 */
	private final static class AxisViewHolder {
		LinearLayout linear_axis;
		View view_date_bg_top;
		View view_date_bg_center;  
		View view_date_bg_bottom;
		TextView tv_out_type;  //外出的类型
		TextView tv_out_starttime;  //开始时间
        TextView tv_out_endtime;  //截止时间
		TextView tv_out_reason;  //理由
		TextView tv_out_location;   //出差地点
		TextView tv_out_status;
		View view_line_check;
	}

}
