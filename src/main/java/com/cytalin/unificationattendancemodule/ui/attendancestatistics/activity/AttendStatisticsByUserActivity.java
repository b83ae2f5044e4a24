/*
 * Shows one employee's attendance timeline for a chosen date. The header (date, name, avatar)
 * comes from values kept in ExtraDataUtil, and statisticsAttendanceInfoByUser loads the list. That
 * request runs on create, after a date is picked in the dialog, on pull-to-refresh and on the
 * status view's reload. Each run reads the date currently shown in lv_select_time. The callback
 * sets the attendance-group label, replaces the adapter's rows and switches NetStatusView between
 * has-data, no-data and failed.
 */
package com.cytalin.unificationattendancemodule.ui.attendancestatistics.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.commonunification.dialog.NewSelectDateDialog;
import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.attendance.entity.AttendanceGroupEntity;
import com.cytalin.unificationapilibrary.attendance.entity.StatisticsAttendInfoDataEntity;
import com.cytalin.unificationapilibrary.attendance.entity.StatisticsAttendInfoEntity;
import com.cytalin.unificationapilibrary.attendance.response.StatisticsAttendInfoResponse;
import com.cytalin.unificationapilibrary.login.LoginRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationattendancemodule.ui.attendancestatistics.adapter.AttendStatisticsByUserListAdapter;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.LeftTxtRightIconView;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class AttendStatisticsByUserActivity extends BaseActivity {

	private PullToRefreshListView listview_tv_statistics;

	private TextView tv_statistics_group;

	private RoundImageView iv_statistics_user_avator;

	private TextView tv_statistics_user_name;

	private LeftTxtRightIconView lv_select_time;

	private AttendStatisticsByUserListAdapter statisticsByUserListAdapter;

	private NetStatusView net_status_view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.attend_statistics_by_user_layout);
		setImmergeState(R.id.linear_bar);
		initView();
		setListener();
		statisticsAttendanceInfoByUser();
	}

	private void initView() {
		setActionBarTitle("个人统计", R.id.title);
		net_status_view = (NetStatusView) findViewById(R.id.net_status_view);
		tv_statistics_group = (TextView) findViewById(R.id.tv_statistics_group);
		iv_statistics_user_avator = (RoundImageView) findViewById(R.id.iv_statistics_user_avator);
		tv_statistics_user_name = (TextView) findViewById(R.id.tv_statistics_user_name);
		lv_select_time = (LeftTxtRightIconView) findViewById(R.id.lv_select_time);
		listview_tv_statistics = (PullToRefreshListView) findViewById(R.id.listview_tv_statistics);
		// Only pull-down refresh is enabled, so there is no load-more; each refresh reloads the
		// whole list.
		listview_tv_statistics.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		statisticsByUserListAdapter = new AttendStatisticsByUserListAdapter(this);
		listview_tv_statistics.setAdapter(statisticsByUserListAdapter);
		// If a stored value is null, concatenating it with "" yields the text "null" in the view.
		lv_select_time.setTextData("" + ExtraDataUtil.getInstance().get("attend_date"));
		tv_statistics_user_name.setText("" + ExtraDataUtil.getInstance().get("attend_userName"));
		// The avatar URL is built from a stored id and uses the option set from
		// AttendanceApplication, so that module's onCreate must have run first.
		ImageLoader.getInstance().displayImage(
				LoginRequestApi.getUserAvatorUrl("" + ExtraDataUtil.getInstance().get("attend_userAvatorId")),
				iv_statistics_user_avator,
				AttendanceApplication.userLogoDisplayImgOption);
	}

	private void setListener() {

		setActionbarIcon(R.drawable.back,R.id.left_icon, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		lv_select_time.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NewSelectDateDialog dialog = new NewSelectDateDialog(AttendStatisticsByUserActivity.this, "选择时间");
				dialog.tipShow(new BaseDialog.TipCallBack() {
					@Override
					public void tipCallBack(Object obj) {
						// The dialog hands back the chosen date as a String. It is written to
						// lv_select_time before the request because statisticsAttendanceInfoByUser
						// reads the date back from that view.
						String str = (String) obj;
						lv_select_time.setTextData(str);
						statisticsAttendanceInfoByUser();
					}
				});
			}
		});

		listview_tv_statistics.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
				statisticsAttendanceInfoByUser();
			}
		});

		net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
			@Override
			public void reload() {
				statisticsAttendanceInfoByUser();
			}
		});
	}

	/**
	 * 根据人员id和查询日期查询员工的签到情况
	 */
	private void statisticsAttendanceInfoByUser() {
		Map<String, String> header = AttendanceApplication.getAppImp().getHeader();
		// LinkedMap keeps insertion order, so the parameters go out as identityId, then strDate.
		Map<String, String> param = new LinkedMap();
		// identityId is shared through ExtraDataUtil: MonthStaticInfoActivity writes it on a
		// member click, and KaoQinStatisticsActivity removes it on a tab change.
		param.put("identityId", ""+ExtraDataUtil.getInstance().get("identityId"));
		param.put("strDate", lv_select_time.getTextString());
		AttendanceRequestApi.getAttendanceInfoByUser(header,
				param,
				new RequestListener<StatisticsAttendInfoResponse>() {

					@Override
					public void requestCallBack(StatisticsAttendInfoResponse statisticsAttendInfoResponse) {
						// Refresh is ended first so the pull indicator stops on every outcome,
						// including null and invalid responses.
						listview_tv_statistics.onRefreshComplete();
						// Outcomes: null or invalid response gives the failed view; valid with
						// null data gives no-data; valid with data gives has-data even when the
						// timeline is empty.
						if (statisticsAttendInfoResponse != null) {
							if (statisticsAttendInfoResponse.isVaild()) {
								StatisticsAttendInfoDataEntity statisticsAttendInfoDataEntity = statisticsAttendInfoResponse.getData();
								if (statisticsAttendInfoDataEntity != null) {
									AttendanceGroupEntity attendanceGroupEntity = statisticsAttendInfoDataEntity.getAttendgroup();
									if (attendanceGroupEntity != null) {
										// A non-empty group name is shown with a "考勤组:" prefix; an
										// empty name or missing group shows the no-group text.
										if (!StringUtils.isEmpty(attendanceGroupEntity.attendgroupName)) {

											tv_statistics_group.setText("考勤组:" + attendanceGroupEntity.attendgroupName);
										} else {
											tv_statistics_group.setText("暂无考勤组");
										}
									} else {
										tv_statistics_group.setText("暂无考勤组");
									}
									// A valid response with data but no list is treated as an empty list.
									List<StatisticsAttendInfoEntity> list = statisticsAttendInfoDataEntity.getTimeAxisList();
									if (list == null) list = new ArrayList<StatisticsAttendInfoEntity>();
									// The response's own entity objects are modified in place;
									// each gets item type 1 before the adapter sees it.
									for (int i=0;i<list.size();i++){
										list.get(i).setListItemType(1);
									}
									// Clearing before adding makes a refresh replace the rows
									// instead of appending to them.
									statisticsByUserListAdapter.clear();
									statisticsByUserListAdapter.addData(list);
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
				});
	}


	@Override
	protected void onResume() {
		super.onResume();
		// On each resume the status view shows the failure state when offline.
		if (!netConnected) net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
	}
}
