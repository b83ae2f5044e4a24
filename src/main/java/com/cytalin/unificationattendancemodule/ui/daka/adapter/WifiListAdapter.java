/*
 * Lists Wi-Fi scan results by SSID and BSSID so the user can pick networks. The selection is not
 * kept in the adapter but in AddWifiActivity's static checkmap, keyed by BSSID. Each bind sets the
 * checkmark from whether the row's BSSID is a key in that map. Tapping a row adds a new WiFiEntity
 * built from the scan result, or removes the entry if one is there, and then redraws all rows.
 */
package com.cytalin.unificationattendancemodule.ui.daka.adapter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.MyBaseAdapter;
import com.cytalin.instantmessage.base.utils.ViewHolder;
import com.cytalin.unificationapilibrary.attendance.entity.WiFiEntity;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.ui.daka.activity.AddWifiActivity;

public class WifiListAdapter extends MyBaseAdapter<ScanResult> {

    public WifiListAdapter(Context context) {
        super(context);
    }

    @Override
    public View convertToView(int position, View view, ViewGroup parent) {
        // Only the view is recycled. The child views are fetched through ViewHolder.get on every
        // bind.
        if (view == null) {
            view = mInflater.inflate(R.layout.item_wifi_list, null);
        }
        TextView tv_wifi_name = ViewHolder.get(view, R.id.tv_wifi_name);
        TextView tv_wifi_mac = ViewHolder.get(view, R.id.tv_wifi_mac);
        ImageView iv_selected_wifi = ViewHolder.get(view, R.id.iv_selected_wifi);

        final ScanResult scanResult = getItem(position);
        tv_wifi_name.setText(scanResult.SSID);
        tv_wifi_mac.setText(scanResult.BSSID);

        // The selected state is set both ways so a recycled row drops a checkmark left from an
        // earlier network. Two scan results with the same BSSID share one map entry, so they show
        // and toggle together.
        if (AddWifiActivity.checkmap.containsKey(scanResult.BSSID)) {
            iv_selected_wifi.setSelected(true);
        } else {
            iv_selected_wifi.setSelected(false);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entity stores only the MAC address and name taken from the scan result,
                // keyed by the BSSID the map is checked with.
                if (!AddWifiActivity.checkmap.containsKey(scanResult.BSSID)) {
                    WiFiEntity entity = new WiFiEntity();
                    entity.setWifiMac(scanResult.BSSID);
                    entity.setWifiName(scanResult.SSID);
                    AddWifiActivity.checkmap.put(scanResult.BSSID, entity);
                } else {
                    AddWifiActivity.checkmap.remove(scanResult.BSSID);
                }
                notifyDataSetChanged();
            }
        });

        return view;
    }
}
