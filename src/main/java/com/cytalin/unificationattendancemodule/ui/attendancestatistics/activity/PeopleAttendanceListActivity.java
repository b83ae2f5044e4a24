/*
 * Shows the members counted under one attendance category for one day, and opens a per-person
 * statistics screen when a member is tapped. onCreate reads the title, count, type, date and
 * attendance group id from the launching Intent, then builds the views, attaches listeners and
 * sends the request. The network status view's reload callback sends the same request again. The
 * server reply goes to onsuccess, which refills the PeopleAttendanceAdapter and switches the
 * status view between has-data, no-data and failed. The tap handler passes the chosen member to
 * the next screen through the ExtraDataUtil singleton instead of Intent extras.
 */
package com.cytalin.unificationattendancemodule.ui.attendancestatistics.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.attendance.entity.DayInfoDataEntity;
import com.cytalin.unificationapilibrary.attendance.entity.MemStatisticEntity;
import com.cytalin.unificationapilibrary.attendance.response.DayInfoResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationattendancemodule.ui.attendancestatistics.adapter.PeopleAttendanceAdapter;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class PeopleAttendanceListActivity extends BaseActivity {
    private ListView listview;
    /**
     * All three come straight from Intent extras. type is sent as attendanceType, and count is
     * only shown as text; it is never compared with the size of the loaded list.
     */
    private String title, count, type;
    private PeopleAttendanceAdapter adapter;
    private NetStatusView net_status_view;
    /**
     * The empty default does not survive onCreate: getStringExtra returns null when the "date"
     * extra is absent.
     */
    private String date = "";//当前带的日期
    /**
     * The value "attend_group_all" means no group filter; see getPeopleAttend.
     */
    private String attendGroupId; //考勤组Id值

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_list);
        setImmergeState(R.id.linear_bar);
        title = getIntent().getStringExtra("title");
        count = getIntent().getStringExtra("count");
        type = getIntent().getStringExtra("type");
        date = getIntent().getStringExtra("date");
        attendGroupId = getIntent().getStringExtra("attendGroupId");


        // initview must run before setListener because the listeners are attached to views it
        // looks up. getPeopleAttend goes last so the adapter and status view exist when the reply
        // arrives.
        initview();
        setListener();
        getPeopleAttend();

    }

    //初始化控件
    private void initview() {
        setActionBarTitle(title, R.id.title);
        net_status_view = (NetStatusView) findViewById(R.id.net_status_view);
        listview = (ListView) findViewById(R.id.listview);
        adapter = new PeopleAttendanceAdapter(this);
        TextView text_count = (TextView) findViewById(R.id.text_count);
        TextView tv_current_date = (TextView) findViewById(R.id.tv_current_date);//日期时间
        listview.setAdapter(adapter);
        text_count.setText("考勤人数" + count + "人");
        tv_current_date.setText(date);
    }

    private void setListener() {
        //返回
        setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PeopleAttendanceListActivity.this.finish();
            }
        });
        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                getPeopleAttend();
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter holds only MemStatisticEntity items, so this cast matches whatever
                // the list shows.
                MemStatisticEntity data = (MemStatisticEntity) parent.getAdapter().getItem(position);
                Intent intent = StartActivityTools.getActivityIntent(PeopleAttendanceListActivity.this, "AttendStatisticsByUserActivity");
                // Member id, name and photo, plus the screen's date, go into the shared
                // ExtraDataUtil singleton under these keys rather than into the Intent, so the
                // target activity must read the same keys.
                ExtraDataUtil.getInstance().put("identityId", data.identityId);
                ExtraDataUtil.getInstance().put("attend_userName", data.memberName);
                ExtraDataUtil.getInstance().put("attend_userAvatorId", data.memberPhoto);
                ExtraDataUtil.getInstance().put("attend_date", date);
                startActivity(intent);


            }
        });
    }


    private void getPeopleAttend() {
        Map<String, String> header = AttendanceApplication.getAppImp().getHeader();
        // LinkedMap keeps insertion order, so the parameters stay in the order they are put: date,
        // type, then the optional group.
        Map<String, String> params = new LinkedMap();
        params.put("strDate", date);//日期
        params.put("attendanceType", type);//考勤类型

        // Comparing from the constant side keeps a null group id from throwing. Any other value,
        // null included, is sent as attendgroupId.
        if (!"attend_group_all".equals(attendGroupId)) {
            params.put("attendgroupId", attendGroupId);  //考勤组Id
        }
        AttendanceRequestApi.getAttendanceStatisticsUserList(header, params, new RequestListener<DayInfoResponse>() {
            @Override
            public void requestCallBack(DayInfoResponse response) {
                onsuccess(response);
            }
        });

    }


    /**
     * Clearing first makes a reload replace the list instead of appending to it. A valid reply
     * whose data is null therefore ends in the no-data state, while a null or invalid reply leaves
     * the old rows in place and shows the failed state.
     */
    private void onsuccess(DayInfoResponse response) {
        if (null != response) {
            if (response.isVaild()) {
                adapter.clear();
                if (response.getData() != null) {
                    adapter.addData(((DayInfoDataEntity) response.getData()).getMemberList());
                }
                if (adapter.getCount() > 0) {
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                } else {
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                }
            } else {
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
            }
        } else {
            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
        }
    }
}
