/*
 * Shows a Baidu map in one of two modes chosen from the intent extras. With a latitude of 0 it
 * calls the helper's dingWei, keeps the latest location the helper reports and shows a send button
 * that returns that location as the activity result. Otherwise it passes the given coordinates to
 * the helper's showMap. The activity's pause, resume and destroy calls are forwarded to the map
 * view.
 */
package com.cytalin.commonunification.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.TextureMapView;
import com.cytalin.commonunification.R;
import com.cytalin.commonunification.utils.ChatMapHelper;
import com.cytalin.instantmessage.base.base.BaseActivity;

public class BaiduMapActivity extends BaseActivity {

	private ChatMapHelper mapHelper;

	private TextureMapView mMapView = null; // 地图View

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baidumap);
		setImmergeState(R.id.linear_bar);
		initView();
	}

	private void initView() {
		// A missing extra defaults to 0, so an intent without coordinates takes the locating
		// branch below. Only latitude is tested, so a point exactly on latitude 0 is treated the
		// same way.
		final double latitude = getIntent().getDoubleExtra("latitude", 0);
		final double longitude = getIntent().getDoubleExtra("longitude", 0);

		this.setActionBarTitle("位置信息", R.id.title);
		this.setActionbarIcon(R.drawable.back, R.id.left_icon,
				new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});

		mMapView = (TextureMapView) findViewById(R.id.bmapView);
		mapHelper = new ChatMapHelper(false, mMapView, BaiduMapActivity.this);
		// 没有传入坐标时定位当前位置并允许发送，否则显示传入的位置
		if (latitude == 0) {
			mapHelper.dingWei();
			mapHelper
					.setSignMapListener(new ChatMapHelper.SimpleMapListener() {

						@Override
						public void resultSuccess(
								BDLocation location) {
							// Each result from the helper overwrites the previous one, so sending
							// uses the most recent fix.
							mLocation = location;
						}
					});
			setTextViewVisibily("发送", R.id.right_text,
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							sendLocation();
						}
					});
		} else {
			mapHelper.showMap(latitude, longitude);
		}
	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The helper, built around mMapView, is destroyed before the view itself, and the view
		// reference is cleared afterwards.
		mapHelper.onDestroy();
		mMapView.onDestroy();
		mMapView = null;
		super.onDestroy();
	}

	/**
	 * Stays null until the helper reports a location; until then sendLocation returns without a
	 * result.
	 */
	private BDLocation mLocation;

	private void sendLocation() {
		if (mLocation == null) {
			return;
		}

		// Reuses the launching intent as the result, so any extras it already carried are returned
		// along with the four written here.
		Intent data = getIntent();
		data.putExtra("latitude", mLocation.getLatitude());
		data.putExtra("longitude", mLocation.getLongitude());
		data.putExtra("name", mLocation.getLocationDescribe());
		data.putExtra("address", mLocation.getAddrStr());
		setResult(RESULT_OK, data);
		finish();
	}
}
