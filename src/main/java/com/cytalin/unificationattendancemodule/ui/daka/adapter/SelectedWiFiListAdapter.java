/*
 * Lists the selected Wi-Fi networks by name and MAC address and adds a final row that opens
 * AddWifiActivity. The count is the list size plus one, and the last position is the add row (type
 * 0). Every other position is a Wi-Fi row (type 1) with its own layout and holder. The view type
 * picks both the layout to inflate and the binding to run, so recycled rows are only reused for
 * the same kind of row.
 */
package com.cytalin.unificationattendancemodule.ui.daka.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.unificationapilibrary.attendance.entity.WiFiEntity;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.ui.daka.activity.AddWifiActivity;

public class SelectedWiFiListAdapter extends MyBaseAdapter<WiFiEntity> {

    public SelectedWiFiListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // With three networks the count is 4. Positions 0 to 2 are Wi-Fi rows and position 3 is
        // the add row. A null list gives the add row alone.
        if (position == getCount() - 1) {
            return 0;
        } else {
            return 1;
        }
    }

    @SuppressWarnings("static-access")
    @Override
    public View convertToView(int position, View convertView, ViewGroup parent) {
        MyViewHolder holderView;
        int viewType = getItemViewType(position);
        if (convertView == null) {
            holderView = new MyViewHolder();
            // Only the fields for the chosen type are filled. The holder of an add row has null
            // text views, and the holder of a Wi-Fi row has a null add layout.
            if (viewType == 1) {
                convertView = mInflater.inflate(R.layout.kaoqin_selected_wifi_item_layout, null);
                holderView.tv_wifi_name = ((TextView) convertView.findViewById(R.id.tv_wifi_name));
                holderView.tv_wifi_mac = ((TextView) convertView.findViewById(R.id.tv_wifi_mac));
            } else {
                convertView = mInflater.inflate(R.layout.kaoqin_selected_wifi_item_add_layout, null);
                holderView.linear_add_attendance_wifi = (LinearLayout) convertView.findViewById(R.id.linear_add_attendance_wifi);
            }
            convertView.setTag(holderView);
        } else {
            holderView = (MyViewHolder) convertView.getTag();
        }

        // Wi-Fi rows read the entity at this position. The add row's position is one past the last
        // list index, so it reads no entity.
        if (viewType == 1) {
            WiFiEntity entity = getItem(position);

            holderView.tv_wifi_name.setText(entity.getWifiName());
            holderView.tv_wifi_mac.setText(entity.getWifiMac());
        } else {
            // The listener is set again on every bind. It starts the add screen from mContext, so
            // the add row keeps working after it is recycled.
            holderView.linear_add_attendance_wifi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, AddWifiActivity.class);
                    mContext.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    @Override
    public int getCount() {
        // The extra row is counted even for a null list, so adding is possible before any network
        // is chosen.
        return list != null ? list.size() + 1 : 1;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two types from getItemViewType so ListView keeps separate recycle pools
        // for them.
        return 2;
    }

    private final class MyViewHolder {
        TextView tv_wifi_name;
        TextView tv_wifi_mac;
        ImageView iv_del_selected;
        LinearLayout linear_add_attendance_wifi;
    }
}
