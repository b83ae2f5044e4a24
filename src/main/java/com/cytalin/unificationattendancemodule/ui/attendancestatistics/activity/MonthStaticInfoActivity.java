/*
 * Lists the members counted under one monthly statistic. Intent extras give the month, attendance
 * type, title, head count and group. getmonth requests the member list, and onsuccess refills the
 * adapter and sets the status view; the status view's reload reruns the same request. Tapping a
 * member stores their identityId and the month in ExtraDataUtil, then opens
 * MemberAttendanceActivity with memberId, type and group id.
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
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.attendance.entity.MemStatisticEntity;
import com.cytalin.unificationapilibrary.attendance.entity.MouthInfoDataEntity;
import com.cytalin.unificationapilibrary.attendance.response.MouthInfoResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationattendancemodule.ui.attendancestatistics.adapter.StatisticsMonthAdapter;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class MonthStaticInfoActivity extends BaseActivity{
	/**
	 * The "" default is overwritten in onCreate; getStringExtra returns null when the extra is
	 * absent. That null then goes to strMonth and the date label.
	 */
	private String date = "";
	/**
	 * The head count is shown as given in the Intent, not computed from the loaded list.
	 */
	private String count;
	private String type;
	private String title;
    private String attendGroupId;
	private NetStatusView net_status_view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.month_static_people_activity);
		setImmergeState(R.id.linear_bar);
		count = getIntent().getStringExtra("count");
		type = getIntent().getStringExtra("type");
		date = getIntent().getStringExtra("date");
		title = getIntent().getStringExtra("title");
        attendGroupId = getIntent().getStringExtra("attendGroupId");

		setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setActionBarTitle(title, R.id.title);
		initview();

	}

    /**
     * Filled by onsuccess; it must be created in initview before getmonth's callback can arrive.
     */
    private StatisticsMonthAdapter adapter;
    private TextView tv_current_date, text_attend;

    private void initview() {
		ListView listview = (ListView) findViewById(R.id.listview);
		tv_current_date = (TextView) findViewById(R.id.tv_current_date);
		text_attend = (TextView) findViewById(R.id.text_attend);
		adapter = new StatisticsMonthAdapter(context);
		listview.setAdapter(adapter);
        net_status_view = (NetStatusView) findViewById(R.id.net_status_view);
        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                getmonth();
            }
        });
		tv_current_date.setText(date);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Rows come from StatisticsMonthAdapter, so each item is cast to
				// MemStatisticEntity.
				MemStatisticEntity entity = (MemStatisticEntity) parent.getAdapter().getItem(position);
                // Both keys are stored before startActivity so the next screen can read them.
                // AttendStatisticsByUserActivity reads the same keys, and KaoQinStatisticsActivity
                // removes them on a tab change.
                ExtraDataUtil.getInstance().put("identityId",entity.identityId);
                ExtraDataUtil.getInstance().put("attend_date",date);
				startActivity(new Intent(MonthStaticInfoActivity.this, MemberAttendanceActivity.class).putExtra("memberId", entity.memberId).putExtra("type", type).putExtra("attendGroupId", attendGroupId));

			}

		});

        // The request starts only after the adapter and net_status_view exist, because onsuccess
        // uses both.
        getmonth();

		text_attend.setText("考勤人数" + count + "人");


    }

    private void getmonth() {
        Map<String, String> header = AttendanceApplication.getAppImp().getHeader();
        Map<String, String> param = new LinkedMap();
        param.put("strMonth", date);
        param.put("attendanceType", type);
        // The group filter is sent only for a real id. "attend_group_all" or an empty id gives two
        // parameters (strMonth, attendanceType); an id such as "g1" adds attendgroupId as the
        // third.
        if (!StringUtils.isEmpty(attendGroupId) && !"attend_group_all".equals(attendGroupId)) {
            param.put("attendgroupId", attendGroupId);
        }
        AttendanceRequestApi.getStatisticsMemberListByMonth(header, param, new RequestListener<MouthInfoResponse>() {
            @Override
            public void requestCallBack(MouthInfoResponse response) {
                onsuccess(response);
            }
        });
	}

    /**
     * The adapter is cleared only for a valid response, so a null or invalid one keeps the old
     * rows under the failed view.
     */
    private void onsuccess(MouthInfoResponse response) {
        if (response != null) {
            if (response.isVaild()) {
                adapter.clear();
                if (response.getData() != null) {
                    adapter.addData(((MouthInfoDataEntity) response.getData()).getMemberList());
                }
                // The state is chosen from the adapter's count after filling, so a valid response
                // with an empty or missing member list shows no-data.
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
