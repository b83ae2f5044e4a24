/*
 * Builds the rows of a read-only list of chosen check-in locations, one per LocationEntity,
 * showing only the location name. Row views are inflated once and reused, with their child views
 * cached in a holder stored as the view's tag.
 */
package com.cytalin.unificationattendancemodule.ui.daka.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.unificationapilibrary.attendance.entity.LocationEntity;
import com.cytalin.unificationattendancemodule.R;

/**
 * 地点签到组成员界面适配器
 */
public class AttendGroupInfoSelectedLocationListAdapter extends MyBaseAdapter<LocationEntity> {

	public AttendGroupInfoSelectedLocationListAdapter(Context context) {
		super(context);
	}

	@Override
	public View convertToView(int position, View convertView, ViewGroup parent) {
		LocationHolderView holderView = null;
		if (null == convertView) {
			holderView = new LocationHolderView();
			convertView = mInflater.inflate(R.layout.kaoqin_selected_location_item_layout, null);
			holderView.tv_location_name = (TextView) convertView.findViewById(R.id.tv_location_name);
			holderView.tv_location_desc = (TextView) convertView.findViewById(R.id.tv_location_desc);
			holderView.iv_del_selected = (ImageView) convertView.findViewById(R.id.iv_del_selected);
			// Caching the holder in the tag lets recycled rows skip the findViewById lookups in
			// the else branch.
			convertView.setTag(holderView);
		} else {
			holderView = (LocationHolderView) convertView.getTag();
		}
		//隐藏删除按钮
		holderView.iv_del_selected.setVisibility(View.GONE);
		// Only the name is bound; this adapter never writes to the description view.
		LocationEntity locationEntity = getItem(position);
		holderView.tv_location_name.setText(locationEntity.locationName);
		return convertView;
	}

	private final class LocationHolderView {
		TextView tv_location_name;
		TextView tv_location_desc;
		ImageView iv_del_selected;
	}
}
