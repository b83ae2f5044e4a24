/*
 * Sets up a Baidu TextureMapView with zoom controls hidden, zoom 17 and the my-location layer on.
 * It also prepares a LocationClient that asks for bd09ll coordinates with address and place
 * description every 1000 ms. When built with isLocation true it starts locating at once. Each fix
 * that passes isFix centers the map on the point, adds a marker, and reports the location to the
 * optional SimpleMapListener. onDestroy stops locating.
 */
package com.cytalin.commonunification.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.cytalin.commonunification.R;

public class ChatMapHelper {
	private BaiduMap mBaiduMap;
	private TextureMapView mapView;

	private LocationClient mLocationClient = null;
	private MyBDLocationListner mListner = null;
	private Context mContext;

	private SimpleMapListener signMapListener;

	public ChatMapHelper(boolean isLocation, TextureMapView currMapView, Context context) {
		this.mapView = currMapView;
		this.mContext = context;
		initMap();
		if (isLocation) {
			dingWei();
		}

	}

	private void initMap() {
		// The map view's second child is hidden only when it is an ImageView or ZoomControls; any
		// other child type is left visible.
		View child = mapView.getChildAt(1);
		if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
			child.setVisibility(View.INVISIBLE);
		}
		mapView.showZoomControls(false);
		mBaiduMap = mapView.getMap();

		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(17.0f);
		mBaiduMap.setMapStatus(msu);

		mBaiduMap.setMyLocationEnabled(true);

		// 定位初始化
		mLocationClient = new LocationClient(mContext.getApplicationContext());
		mListner = new MyBDLocationListner();
		// 设置定位的相关配置

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// A 1000 ms span asks the client for a new fix about every second while it runs, and each
		// accepted fix adds another marker.
		option.setScanSpan(1000);

		option.setAddrType("all");

		option.setIsNeedAddress(true);
		option.setIsNeedLocationDescribe(true);
		option.setIgnoreKillProcess(false);

		mLocationClient.setLocOption(option);
	}

	/**
	 * Public so locating can be started later when the helper was built with isLocation false.
	 */
	public void dingWei() {
		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);
		mLocationClient.registerLocationListener(mListner);// 注册定位监听
		mLocationClient.start();// 开始定位
	}

	private void stopDingWei() {

		// Does nothing unless the client has started, so calling it before dingWei leaves the
		// location layer enabled.
		if (mLocationClient != null && mLocationClient.isStarted()) {
			// 关闭定位图层
			mBaiduMap.setMyLocationEnabled(false);
			mLocationClient.unRegisterLocationListener(mListner);
			mLocationClient.stop();
		}
	}

	public void showMap(double latitude, double longitude) {
		LatLng latLng = new LatLng(latitude, longitude);
		// 定制Marker图标
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.unification_resource_module_me_location);
		// 更新当前地图位置
		MapStatusUpdate center = MapStatusUpdateFactory.newLatLng(latLng);// 设置地图中心点
		// The map animates to the point before the marker is added at the same coordinates.
		mBaiduMap.animateMapStatus(center);

		// 构建MarkerOption，用于在地图上添加Marker
		OverlayOptions option = new MarkerOptions().position(latLng).icon(bitmap).anchor(0.5f, 0.5f);
		// 在地图上添加Marker，并显示
		mBaiduMap.addOverlay(option);

	}

	private class MyBDLocationListner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null location, a failed fix or a missing mapView skips both the marker and the listener.
			if (location != null && mapView != null && isFix(location)) {
				double latitude = location.getLatitude();// 获取纬度信息
				double longitude = location.getLongitude();// 获取经度信息

				showMap(latitude, longitude);

				// The listener is read on each fix, so one set after locating starts still gets
				// later fixes.
				if (signMapListener != null) {
					signMapListener.resultSuccess(location);
				}
			}
		}

	}

	/**
	 * Whether the SDK located the device (GPS, network or offline); a failed fix carries no usable
	 * coordinates. The other location listeners skip such a fix the same way.
	 */
	public static boolean isFix(BDLocation location) {
		return location.getLocType() == BDLocation.TypeGpsLocation
				|| location.getLocType() == BDLocation.TypeNetWorkLocation
				|| location.getLocType() == BDLocation.TypeOffLineLocation;
	}

	/**
	 * Only stops locating; the map view is left untouched.
	 */
	public void onDestroy() {
		stopDingWei();
	}

	public void setSignMapListener(SimpleMapListener signMapListener) {
		this.signMapListener = signMapListener;
	}

	public interface SimpleMapListener {
		void resultSuccess(BDLocation location);
	}
}
