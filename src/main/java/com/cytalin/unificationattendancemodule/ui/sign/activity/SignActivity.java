/*
 * Shows the sign-in records the server returns for its current day, next to a map, and starts a
 * new sign-in from the point chosen on the map. onCreate builds the views, creates the map helper
 * and the list adapter, then fetches the list. Each fetch result refills the adapter, and
 * setMapPointData then rebuilds the map markers from the adapter's rows, so rows must be in place
 * before markers are built. The server time from the last valid fetch is kept and passed to
 * SignAddActivity. A successful return from that screen (request 1011) triggers a fresh fetch, and
 * request 1010 redraws the map with a point picked on another screen.
 */
package com.cytalin.unificationattendancemodule.ui.sign.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.attendance.entity.MyOverLayInfo;
import com.cytalin.unificationapilibrary.attendance.entity.SignDataEntity;
import com.cytalin.unificationapilibrary.attendance.response.SignResponse;
import com.cytalin.unificationapilibrary.login.LoginRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationattendancemodule.ui.sign.adapter.SignAdapter;
import com.cytalin.unificationattendancemodule.ui.util.SignMapHelper;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SignActivity extends BaseActivity implements View.OnClickListener {

	private View kaoqinNodata;
	private TextView date;
	/**
	 * Created in logic(), which needs mapView and locationText, so initView must run first.
	 */
	private SignMapHelper mapHelper;
	private ListView listView;
	/**
	 * Holds the rows from the last fetch; setMapPointData reads them back with getList to build
	 * markers.
	 */
	private SignAdapter signAdapter;
	private TextureMapView mapView;
	private TextView locationText;
	private NetStatusView net_status_view;
	/**
	 * Server time string from the last valid response; it stays null until then, and a sign-in
	 * started before that passes null on.
	 */
	private String systemDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign);
		setImmergeState(R.id.linear_bar);
		setActionBarTitle("签到", R.id.title);
		setActionbarIcon(R.drawable.back, R.id.left_icon, this);
		setActionbarIcon(R.drawable.unification_attendance_module_footmarkicon, R.id.right_icon, this);
		// initView must come before logic, which hands views to the helper, and both must come
		// before getSignList, whose callback writes to the adapter and views.
		initView();
		logic();
		getSignList();
	}

	private void logic() {
		mapHelper = new SignMapHelper(false, mapView, SignActivity.this);
		mapHelper.setLocationText(locationText);
		signAdapter = new SignAdapter(SignActivity.this);
		listView.setAdapter(signAdapter);
	}

	private void initView() {
		kaoqinNodata = findViewById(R.id.kaoqinNodata);

		TextView organName = (TextView) findViewById(R.id.organName);

		locationText = (TextView) findViewById(R.id.locationText);
		date = (TextView) findViewById(R.id.date);
		mapView = (TextureMapView) findViewById(R.id.bmapView);
		// The map is a quarter of the screen height, e.g. 1920 px gives 480 px.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (DisplayUtil.heightPixels * 0.25));
		mapView.setLayoutParams(params);
		listView = (ListView) findViewById(R.id.list);

		net_status_view = (NetStatusView) findViewById(R.id.net_status_view);

		findViewById(R.id.sharptuning).setOnClickListener(this);
		findViewById(R.id.sign_btn).setOnClickListener(this);
		findViewById(R.id.dingwei).setOnClickListener(this);
		DbUserService userService = DbUserService.getInstance(SignActivity.this, DbUser.class);
		// Looks up the stored user by the login name and password to show the company name; no
		// match leaves the label empty.
		DbUser dbUser = userService.getUser(AttendanceApplication.getAppImp().getLoginName(), AttendanceApplication.getAppImp().getLoginPassword());
		organName.setText(dbUser != null ? dbUser.getUserCompanyName() : "");

		// The loading state set here is replaced by success or failure when signListSuccess
		// handles the new response.
		net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
			@Override
			public void reload() {
				net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
				getSignList();
			}
		});
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.left_icon) {
			finish();
		} else if (id == R.id.dingwei) {
			// Rebuilds markers from the current rows and passes no picked point to dingWei.
			setMapPointData(null);
		} else if (id == R.id.sharptuning) {
			Intent locationSharpTuningIntent = StartActivityTools.getActivityIntent(SignActivity.this, "LocationSharpTuningActivity");
			// The picked point comes back as a PoiInfo extra in onActivityResult under request
			// code 1010.
			startActivityForResult(locationSharpTuningIntent, 1010);
		} else if (id == R.id.right_icon) {
			// The team's footprints on the map, for the day this screen shows.
			Intent trackIntent = new Intent(this, KaoQinGroupTrackLocationMapActivity.class);
			trackIntent.putExtra("markDate", date.getText().toString());
			startActivity(trackIntent);
		} else if (id == R.id.sign_btn) {
			// Signing needs a current point with a non-empty name and a location; latitude goes
			// out as locationX and longitude as locationY, both as strings.
			MyOverLayInfo myOverLayInfo = mapHelper.getmCurentInfo();
			if (myOverLayInfo != null && !TextUtils.isEmpty(myOverLayInfo.getPoiInfo().name) && myOverLayInfo.getPoiInfo().location != null) {
				Intent intent = new Intent();
				intent.setClass(SignActivity.this, SignAddActivity.class);
				intent.putExtra("systemDate", systemDate);
				intent.putExtra("locationName", myOverLayInfo.getPoiInfo().name);
				intent.putExtra("locationAddr", myOverLayInfo.getPoiInfo().address);
				intent.putExtra("locationX", "" + myOverLayInfo.getPoiInfo().location.latitude);
				intent.putExtra("locationY", "" + myOverLayInfo.getPoiInfo().location.longitude);
				startActivityForResult(intent, 1011);
			} else {
				ToastUtil.getInstance(SignActivity.this).show("地理位置信息未获取到，无法签到");
			}
		}
	}

	private void getSignList() {
		// signListSuccess treats a null response the same as an invalid one.
		AttendanceRequestApi.getAttendanceSignList(AttendanceApplication.getAppImp().getHeader(), new RequestListener<SignResponse>() {
			@Override
			public void requestCallBack(SignResponse response) {
				signListSuccess(response);
			}
		});
	}

	private void signListSuccess(SignResponse response) {
		if (response != null) {
			if (response.isVaild()) {
				net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
				// This time is shown here, forwarded to the add screen, and the shown text is what
				// the footprint screen receives.
				systemDate = response.getData().systemTime;
				date.setText(CalendarUtil.stringByDate(systemDate));
				// Clearing first keeps a refetch from appending duplicate rows.
				signAdapter.clear();
				if (response.getData().signinList != null && response.getData().signinList.size() > 0) {
					kaoqinNodata.setVisibility(View.GONE);
					signAdapter.addData(response.getData().signinList);
				} else {
					signAdapter.clear();
					kaoqinNodata.setVisibility(View.VISIBLE);
				}
			} else {
				net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
			}
		} else {
			net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
		}
		// Runs on every outcome, so after a failed fetch the map is rebuilt from whatever rows the
		// adapter still holds.
		setMapPointData(null);
	}

	private void setMapPointData(MyOverLayInfo myOverLayInfo) {
		List<MyOverLayInfo> list = new ArrayList();
		List<SignDataEntity.OutsideInfoList> outsideInfoLists = signAdapter.getList();
		for (SignDataEntity.OutsideInfoList outsideInfo : outsideInfoLists) {
			String locationLatStr = outsideInfo.locationLat;
			String locationLonStr = outsideInfo.locationLon;
			// Rows missing either coordinate get no marker; the others become markers tagged "2"
			// carrying the member's photo URL.
			if (StringUtils.isEmpty(locationLonStr) || StringUtils.isEmpty(locationLatStr)) {
				continue;
			}
			double latitude = Double.parseDouble(locationLatStr);
			double longitude = Double.parseDouble(locationLonStr);
			PoiInfo poiInfo = new PoiInfo();
			poiInfo.location = new LatLng(latitude, longitude);
			MyOverLayInfo myOverLayInfo1 = new MyOverLayInfo(poiInfo, "2");
			myOverLayInfo1.setImgUrl(LoginRequestApi.getUserAvatorUrl(outsideInfo.memberPhoto));
			list.add(myOverLayInfo1);
		}
		// The marker list is handed over first, then dingWei gets the picked point, or null.
		mapHelper.setOverlayList(list);
		mapHelper.dingWei(myOverLayInfo);
	}

	@Override protected void onDestroy() {
		mapHelper.onDestroy();
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A picked point is wrapped with tag "1" and drawn with the row markers; a result with no
		// data is ignored.
		if (requestCode == 1010 && resultCode == RESULT_OK) {
			if (data != null) {
				PoiInfo poiInfo = data.getParcelableExtra("poiInfo");
				MyOverLayInfo myOverLayInfo = new MyOverLayInfo(poiInfo, "1");
				setMapPointData(myOverLayInfo);
			}
		} else if (requestCode == 1011 && resultCode == RESULT_OK) {
			// After a new sign-in the list scrolls to the top and is fetched again, which also
			// redraws the markers.
			listView.setSelection(0);
			getSignList();
		}
	}
}
