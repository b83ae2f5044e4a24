/*
 * Shows a small map that marks the device's position once and reports it to a listener. initMap
 * sets zoom 17, turns on the my-location layer and configures a client that reports every 1000 ms
 * and requests full address data. dingWei registers the listener and starts the client. The first
 * non-null location is drawn by showMap, passed raw to SimpleMapListener.resultSuccess, and then
 * stopDingWei ends locating. Unlike the other map helpers, no isFix check is made, so any non-null
 * result counts.
 */
package com.cytalin.unificationattendancemodule.ui.util;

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
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.cytalin.unificationattendancemodule.R;

/**
 * 迷你签到地图操作
 * 
 */
public class SimpleMapHelper {
	private TextureMapView mapView;
	private Context mContext;
	private BaiduMap mBaiduMap;
	private LocationClient mLocationClient = null;
	private MyBDLocationListner mListner = null;
	private SimpleMapListener signMapListener;


	public SimpleMapHelper(boolean isdingwei, TextureMapView mapView,
			Context mContext) {
		this.mapView = mapView;
		this.mContext = mContext;
		initMap();
		if (isdingwei) {
			dingWei();
		}
	}

	/**
	 * 初始化地图
	 */
	private void initMap() {
		View childAt = mapView.getChildAt(1);
		if (childAt != null
				&& (childAt instanceof ImageView || childAt instanceof ZoomControls)) {
			childAt.setVisibility(View.INVISIBLE);
		}
		mapView.showZoomControls(false);// 隐藏放大缩小
		mBaiduMap = mapView.getMap();
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(17);
		mBaiduMap.setMapStatus(mapStatusUpdate);
		// The layer is already enabled here, and dingWei enables it again; stopDingWei turns it
		// off.
		mBaiduMap.setMyLocationEnabled(true);

		mLocationClient = new LocationClient(mContext.getApplicationContext());
		mListner = new MyBDLocationListner();

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型默认是bd09ll
		option.setScanSpan(1000); // 定位间隔
		// "all" requests address details with each result.
		option.setAddrType("all");
		option.setIgnoreKillProcess(false);
		mLocationClient.setLocOption(option);

	}

	private class MyBDLocationListner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// 地图还没创建的时候location就已经返回
			if (location != null) {
				if (mapView != null) {
					// As in the other helpers, the local named longitude holds the latitude, which
					// matches LatLng's first parameter.
					double longitude = location.getLatitude();
					double latitude = location.getLongitude();
					showMap(longitude, latitude);
					
					// The listener is called after the marker is drawn and receives the unmodified
					// BDLocation.
					if (signMapListener != null) {
						signMapListener.resultSuccess(location);
					}
					
					// Stopping after the first result means one marker per dingWei call.
					if (mLocationClient.isStarted())// 是否开启了定位
					{
						stopDingWei();
					}
				}
			}

		}
	}

	/**
	 * 定位
	 */
	public void dingWei() {
		mBaiduMap.setMyLocationEnabled(true);
		mLocationClient.registerLocationListener(mListner);
		mLocationClient.start();
	}

	/**
	 * 停止定位功能
	 */
	private void stopDingWei() {
		if (mLocationClient != null && mLocationClient.isStarted()) {
			// Here the layer is disabled before the listener is unregistered and the client is
			// stopped.
			mBaiduMap.setMyLocationEnabled(false);
			mLocationClient.unRegisterLocationListener(mListner);
			mLocationClient.stop();
		}
	}

	/**
	 * 根据经纬度实现跳转并进行绘制
	 *
	 */
	public void showMap(double lat, double lon) {

			LatLng ll = new LatLng(lat, lon);
			// The map is never cleared, so each showMap call adds another marker beside the
			// earlier ones.
			BitmapDescriptor bitmap = BitmapDescriptorFactory
					.fromResource(R.drawable.unification_resource_module_me_location);
			MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
					.newLatLng(ll);
			mBaiduMap.animateMapStatus(mapStatusUpdate);// 地图跳转
			MarkerOptions option = new MarkerOptions().position(ll)// 图标经纬度
					.icon(bitmap)// 显示的图片
					.anchor(0.5f, 0.5f); // 设置对齐方式
			mBaiduMap.addOverlay(option);
	}

	public void onDestroy() {
		// stopDingWei does nothing if the client is not running.
		stopDingWei();
	}

	public void setSignMapListener(SimpleMapListener signMapListener) {
		this.signMapListener = signMapListener;
	}

	public interface SimpleMapListener {
		/**
		 * @Title: resultSuccess
		 * @Description:定位信息成功获取
		 * @return void
		 */
		void resultSuccess(BDLocation location);
	}
}
