/*
 * Builds the rows of a read-only list of chosen WiFi networks, each showing a WiFiEntity's name
 * and MAC text, with a divider line under every row except the last. Rows reuse inflated views
 * through a holder kept in the view's tag, and the delete icon is hidden on every bind.
 */
package com.cytalin.unificationattendancemodule.ui.daka.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.unificationapilibrary.attendance.entity.WiFiEntity;
import com.cytalin.unificationattendancemodule.R;

/**
 * WIFI签到，更改WIFI组，成员界面
 */
public class AttendGroupInfoSelectedWiFiListAdapter extends MyBaseAdapter<WiFiEntity> {

	public AttendGroupInfoSelectedWiFiListAdapter(Context context) {
		super(context);
	}

	@Override
	public View convertToView(int position, View convertView, ViewGroup parent) {
		MyViewHolder holderView = null;
		if (null == convertView) {
			holderView = new MyViewHolder();
			convertView = mInflater.inflate(R.layout.kaoqin_selected_wifi_item_layout, null);
			holderView.tv_wifi_name = (TextView) convertView.findViewById(R.id.tv_wifi_name);
			holderView.tv_wifi_mac = (TextView) convertView.findViewById(R.id.tv_wifi_mac);
			holderView.iv_del_selected = (ImageView) convertView.findViewById(R.id.iv_del_selected);
			holderView.item_line = convertView.findViewById(R.id.item_line);
			convertView.setTag(holderView);
		} else {
			holderView = (MyViewHolder) convertView.getTag();
		}
		// 隐藏删除按钮
		holderView.iv_del_selected.setVisibility(View.GONE);
		WiFiEntity wiFiEntity = getItem(position);
		holderView.tv_wifi_name.setText(wiFiEntity.getWifiName());
		holderView.tv_wifi_mac.setText(wiFiEntity.getWifiMac());
		// The divider is set both ways because a recycled view may still carry another position's
		// state; with 3 items, only position 2 hides its line.
		if (position == getCount() - 1) {
			holderView.item_line.setVisibility(View.GONE);
		} else {
			holderView.item_line.setVisibility(View.VISIBLE);

		}
		return convertView;
	}

	private final class MyViewHolder {
		TextView tv_wifi_name;
		TextView tv_wifi_mac;
		ImageView iv_del_selected;
		View item_line;
	}

}
