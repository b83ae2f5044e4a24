/*
 * Shows a Baidu map that recentres once on the device's position and draws photo markers at given
 * coordinates. The constructor first prepares the map at zoom 16 and a location client that
 * reports every 1000 ms, and starts locating at once if asked. The first result that
 * ChatMapHelper.isFix accepts pans the map there, then stops the client and unregisters the
 * listener, so each dingWei call recentres the map once. Both showMap overloads load a photo into
 * a BaiduTuDingView and only add the marker when that load completes, so a failed or cancelled
 * load draws nothing.
 */
package com.cytalin.unificationattendancemodule.ui.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ZoomControls;

import com.cytalin.commonunification.utils.ChatMapHelper;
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
import com.cytalin.unificationattendancemodule.ui.view.BaiduTuDingView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 只有定位显示功能的地图帮助类，无其他功能
 * 
 */
public class PersonTrackLocationMapHelper {

	private TextureMapView mapView;
	private Context mContext;
	/**
	 * Created in initMap, so it is non-null once the constructor returns.
	 */
	private LocationClient mLocationClient = null;
	private MyBDLocationListner mListner = null;
	/**
	 * Public, so callers can draw on or move the same map this helper controls.
	 */
	public BaiduMap mBaiduMap;
	
	public PersonTrackLocationMapHelper(boolean isdingwei,
			TextureMapView mapView, Context mContext) {
		this.mapView = mapView;
		this.mContext = mContext;
		// initMap must run before dingWei, because dingWei uses mBaiduMap, mLocationClient and
		// mListner, which initMap assigns.
		initMap();
		if (isdingwei) {
			dingWei();
		}
	}


	/**
	 * 初始化地图
	 */
	private void initMap() {
		// Only the child at index 1 is checked; it is hidden only when it is an ImageView or
		// ZoomControls, and any other type is left visible.
		View childAt = mapView.getChildAt(1);
		if (childAt != null
				&& (childAt instanceof ImageView || childAt instanceof ZoomControls)) {
			childAt.setVisibility(View.INVISIBLE);
		}
		mapView.showZoomControls(false);// 隐藏放大缩小
		mBaiduMap = mapView.getMap();
		MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(16);
		mBaiduMap.setMapStatus(mapStatusUpdate);

		// The client is given the application context rather than the context passed in.
		mLocationClient = new LocationClient(mContext.getApplicationContext());
		mListner = new MyBDLocationListner();

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型默认是bd09ll
		// Asks for a fix every 1000 ms, although the listener stops the client after the first
		// accepted fix.
		option.setScanSpan(1000);
		mLocationClient.setLocOption(option);
	}

	private class MyBDLocationListner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// 地图还没创建的时候location就已经返回
			if (location != null && ChatMapHelper.isFix(location)) {
				if (mapView != null) {
					// The local named longitude holds the latitude, and the one named latitude
					// holds the longitude, so LatLng receives (latitude, longitude) in that order.
					double longitude = location.getLatitude();
					double latitude = location.getLongitude();
					MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
							.newLatLng(new LatLng(longitude, latitude));
					mBaiduMap.animateMapStatus(mapStatusUpdate);
					// Stopping here limits the automatic recentring to the first accepted fix.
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
		// Can be called again after a stop, because stopDingWei unregisters the listener and this
		// method registers it again.
		mBaiduMap.setMyLocationEnabled(true);
		mLocationClient.registerLocationListener(mListner);
		mLocationClient.start();
	}

	/**
	 * 停止定位功能
	 */
	private void stopDingWei() {
		// The isStarted guard makes repeated calls harmless once the client has stopped.
		if (mLocationClient != null && mLocationClient.isStarted()) {
			mLocationClient.stop();
			mLocationClient.unRegisterLocationListener(mListner);
			mBaiduMap.setMyLocationEnabled(false);
		}
	}
	
	/**
	 * @Title: showMap
	 * @Description:根据经纬度实现跳转并进行绘制
	 * @return void
	 * @param lat
	 * @param lon
	 * @param photoPath
	 */
	public void showMap(double lat, double lon, String photoPath) {
		if (mBaiduMap != null) {
			final LatLng ll = new LatLng(lat, lon);
			final BaiduTuDingView viewTuding = new BaiduTuDingView(mContext);
			// The marker depends on the image load: onLoadingComplete is the only callback that
			// draws or pans.
			viewTuding.setPhotoPath(photoPath, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String arg0, View arg1) {

				}

				@Override
				public void onLoadingFailed(String arg0, View arg1,
						FailReason arg2) {
				}

				@Override
				public void onLoadingComplete(String arg0, View arg1,
						Bitmap arg2) {
					// The icon is rendered from viewTuding, which by now holds the loaded photo,
					// not from the bitmap argument.
					final BitmapDescriptor bitmap = BitmapDescriptorFactory
							.fromView(viewTuding);
					MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
							.newLatLng(ll);
					mBaiduMap.animateMapStatus(mapStatusUpdate);

					// zIndex 4 sets the stacking order of this marker among the map's overlays.
					MarkerOptions option = new MarkerOptions().position(ll)// 图标经纬度
							.icon(bitmap)// 显示的图片
							.zIndex(4)// 显示的顺序
							.draggable(true);// 是否可以拖动，true可以 false不可以

					mBaiduMap.addOverlay(option);

				}

				@Override
				public void onLoadingCancelled(String arg0, View arg1) {
				}
			});

		}
	}
	
	/**
	 * @Title: showMap
	 * @Description:根据经纬度及图标图片实现地图标记展现
	 * @return void
	 * @param convertLatLng
	 * @param photoPath
	 */
	public void showMap(final LatLng convertLatLng, String photoPath) {

		// Unlike the other overload, this one does not check mBaiduMap for null.
		final BaiduTuDingView viewTuding = new BaiduTuDingView(mContext);
		viewTuding.setPhotoPath(photoPath, new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String arg0, View arg1) {

			}

			@Override
			public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
			}

			@Override
			public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
				final BitmapDescriptor bitmap = BitmapDescriptorFactory
						.fromView(viewTuding);
				MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
						.newLatLng(convertLatLng);
				mBaiduMap.animateMapStatus(mapStatusUpdate);

				MarkerOptions option = new MarkerOptions().position(convertLatLng)// 图标经纬度
						.icon(bitmap)// 显示的图片
						.zIndex(4)// 显示的顺序
						.draggable(true);// 是否可以拖动，true可以 false不可以

				mBaiduMap.addOverlay(option);
			}

			@Override
			public void onLoadingCancelled(String arg0, View arg1) {
			}
		});

	}
	
	public void onDestroy() {
		if (mLocationClient != null) {
			// Only stops the client; unlike stopDingWei it leaves the listener registered and the
			// my-location layer as it is.
			mLocationClient.stop();
		}
	}
}
