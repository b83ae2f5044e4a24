/*
 * Lists the Wi-Fi networks from the device's latest scan so the user can pick company networks,
 * and announces the choice with an EventBus event when saving. getWifiList fills the adapter from
 * WifiManager scan results and switches the status view between its data and no-data states. It
 * runs once when the screen opens and again on each reload request from the status view.
 */
package com.cytalin.unificationattendancemodule.ui.daka.activity;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.unificationapilibrary.attendance.entity.WiFiEntity;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.ui.daka.adapter.WifiListAdapter;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddWifiActivity extends BaseActivity {
    /**
     * Public and static, so it outlives this activity and other classes can reach it without an
     * instance; nothing in this class reads or writes it.
     */
    public static Map<String, WiFiEntity> checkmap = new HashMap<String, WiFiEntity>();
    private WifiListAdapter adapter;
    private NetStatusView net_status_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_wifi_activity);

        setImmergeState(R.id.linear_bar);
        setActionBarTitle("添加公司Wi-Fi", R.id.title);
        init();
    }

    /**
     * 功能作用：初始化
     */
    private void init() {
        net_status_view = (NetStatusView) findViewById(R.id.net_status_view);
        ListView list_view = (ListView) findViewById(R.id.listView);
        adapter = new WifiListAdapter(this);
        list_view.setAdapter(adapter);

        TextView saveText = (TextView) findViewById(R.id.text_save);

        // Called only after the adapter is attached and the status view is found, because
        // getWifiList uses both.
        getWifiList();

        saveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event carries only a type string and no data; the activity closes right
                // after posting it.
                EventBus.getDefault().post(new EventBusObject("update_selected_wifi_list"));
                AddWifiActivity.this.finish();
            }
        });
        setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddWifiActivity.this.finish();
            }
        });

        // Retrying from the status view reruns the same scan-result read, with no new scan
        // started.
        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {

            @Override
            public void reload() {
                getWifiList();
            }
        });

    }

    /**
     * 功能作用：获取wifi列表
     */
    private void getWifiList() {
        WifiManager wifiManager = null;
        List<ScanResult> mScanResults = null;//所有扫描到的wifi信息集合

        // The system service is looked up from the application context, so it is not tied to this
        // activity's lifetime.
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            // getScanResults returns the results of the most recent scan the system already holds;
            // this call starts no new scan.
            mScanResults = wifiManager.getScanResults();
        }
        // A null result (no manager or no results) and an empty list both end in the no-data view.
        if (mScanResults == null) {
            //没有扫描结果
            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);

        } else {
            //有扫描结果
            adapter.clear();
            adapter.addData(mScanResults);
            if (adapter.getCount() > 0) {
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
            } else {
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
            }
        }
    }


}
