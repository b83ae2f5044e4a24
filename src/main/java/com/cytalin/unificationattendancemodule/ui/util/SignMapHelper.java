/*
 * Finds the user's position once for a sign-in, turns it into an address through reverse
 * geocoding, and draws sign-in markers. The path runs through initMap (zoom 17, plus a client that
 * asks for address, description, POI list and altitude), then dingWei(null), then the first fix
 * that isFix accepts, then turnBack, then geoListener. geoListener wraps the result as a type "1"
 * MyOverLayInfo, passes it to setPoiInfo, and notifies signMapListener. setPoiInfo clears the map,
 * appends the entry to the shared list, updates the optional location text, and redraws every
 * listed entry through showPointsInMap. Because the list grows until setOverlayList replaces it,
 * later redraws include earlier entries.
 */
package com.cytalin.unificationattendancemodule.ui.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.cytalin.commonunification.utils.ChatMapHelper;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.cytalin.unificationapilibrary.attendance.entity.MyOverLayInfo;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.ui.view.BaiduTuDingView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到地图操作
 * 
 */
public class SignMapHelper {
	private TextureMapView mapView;
	private Context mContext;
	private BaiduMap mBaiduMap;
	private LocationClient mLocationClient = null;
	private MyBDLocationListner mListner = null;
	/**
	 * turnBack makes a new GeoCoder on each call; this field keeps the latest one, and onDestroy
	 * destroys it.
	 */
	private GeoCoder mGeoCoder = null; // 经纬度转换位置
	private TextView locationText;// 位置文本控件
	/**
	 * The most recent entry passed to setPoiInfo, with its poi type forced to "1".
	 */
	private MyOverLayInfo mCurentInfo;// 当前签到信息
	/**
	 * The entries showPointsInMap draws. setPoiInfo appends to it and setOverlayList replaces its
	 * contents.
	 */
	private List<MyOverLayInfo> list = new ArrayList<MyOverLayInfo>();// 绘制覆盖物的集合
	private SignMapListener signMapListener;

	private OnGetGeoCoderResultListener geoListener = new OnGetGeoCoderResultListener() {

		@Override
		public void onGetGeoCodeResult(GeoCodeResult arg0) {

		}

		@Override
		public void onGetReverseGeoCodeResult(ReverseGeoCodeResult arg0) {
			// Null or failed results are dropped silently: nothing is drawn and the listener is
			// not called.
			if (arg0 == null || arg0.error != SearchResult.ERRORNO.NO_ERROR) {
				return;
			}
			PoiInfo info = new PoiInfo();
			info.address = arg0.getAddress();
			info.location = arg0.getLocation();
			// The semantic description becomes the name, so the location text reads
			// "description,address".
			info.name = arg0.getSematicDescription();
			// Type "1" marks the entry so that showPointsInMap draws it with the resource icon
			// rather than a photo.
			MyOverLayInfo poiInfo = new MyOverLayInfo(info, "1");
			setPoiInfo(poiInfo);
			if (signMapListener != null) {
				signMapListener.resultSuccess(poiInfo);
			}
		}
	};

	public SignMapHelper(boolean isdingwei, TextureMapView mapView,
			Context mContext) {
		this.mContext = mContext;
		this.mapView = mapView;
		initMap();
		if (isdingwei) {
			// A null argument means start locating instead of drawing a given entry.
			dingWei(null);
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
		// 修改地图缩放大小
		MapStatus mMapStatus = new MapStatus.Builder().zoom(17).build();
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
				.newMapStatus(mMapStatus);
		mBaiduMap.setMapStatus(mMapStatusUpdate);

		mLocationClient = new LocationClient(mContext.getApplicationContext());
		mListner = new MyBDLocationListner();

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型默认是bd09ll
		option.setScanSpan(1000); // 定位间隔
		option.setIsNeedLocationDescribe(true);
		option.setIsNeedLocationPoiList(true);
		option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
		option.setIgnoreKillProcess(false);
		option.setIsNeedAltitude(true);// 设置是否需要海拔高度信息
		mLocationClient.setLocOption(option);
	}

	private class MyBDLocationListner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// 地图还没创建的时候location就已经返回
			if (location != null && ChatMapHelper.isFix(location)) {
				if (mapView != null) {
					double longitude = location.getLatitude();
					double latitude = location.getLongitude();
					LatLng ll = new LatLng(longitude, latitude);
					turnBack(ll);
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
	public void dingWei(MyOverLayInfo poiInfo) {
		// With a non-null entry the client is never started; the entry is drawn straight away.
		if (poiInfo == null) {// 定位
			mBaiduMap.setMyLocationEnabled(true);
			mLocationClient.registerLocationListener(mListner);
			mLocationClient.start();
		} else {// 绘图
			setPoiInfo(poiInfo);
		}
	}

	/**
	 * 停止定位功能
	 */
	private void stopDingWei() {
		if (mLocationClient != null && mLocationClient.isStarted()) {
			// The listener is unregistered before the client stops here, the reverse of the order
			// in PersonTrackLocationMapHelper.
			mLocationClient.unRegisterLocationListener(mListner);
			mLocationClient.stop();
			mBaiduMap.setMyLocationEnabled(false);
		}
	}

	/**
	 * @Title: turnBack
	 * @Description:经纬度转位置
	 * @return void
	 * @param ll
	 */
	private void turnBack(LatLng ll) {
		// The listener must be attached before reverseGeoCode so that the asynchronous result
		// reaches geoListener.
		mGeoCoder = GeoCoder.newInstance();
		mGeoCoder.setOnGetGeoCodeResultListener(geoListener);
		mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(ll));
	}

	/**
	 * @Title: setPoiInfo
	 * @Description:定位或绘制当前签到位置信息
	 * @return void
	 * @param mCurentInfo
	 */
	public void setPoiInfo(MyOverLayInfo mCurentInfo) {
		// clear removes overlays from the map only; the list keeps earlier entries. For example,
		// after two calls the list holds two entries and both markers are drawn again.
		clearAllPoint();
		this.mCurentInfo = mCurentInfo;
		// Overrides whatever type the caller set, so the current entry is always drawn with the
		// resource icon.
		this.mCurentInfo.setPoiType("1");
		list.add(this.mCurentInfo);
		// locationText stays null unless setLocationText was called first, in which case no text
		// is updated.
		if (locationText != null) {
			locationText.setText(mCurentInfo.getPoiInfo().name + ","
					+ mCurentInfo.getPoiInfo().address);
		}
		showPointsInMap();
	}

	/**
	 * @Title: setLocationText
	 * @Description:位置文本设置
	 * @return void
	 * @param text
	 */
	public void setLocationText(TextView text) {
		locationText = text;
	}

	public void onDestroy() {
		stopDingWei();
		if (mGeoCoder != null) {
			mGeoCoder.destroy();
		}
	}

	public void setSignMapListener(SignMapListener signMapListener) {
		this.signMapListener = signMapListener;
	}

	public interface SignMapListener {
		/**
		 * @Title: resultSuccess
		 * @Description:定位信息成功获取
		 * @return void
		 */
		void resultSuccess(MyOverLayInfo poiInfo);
	}

	/**
	 * 设置标记点集合
	 */
	public void setOverlayList(List<MyOverLayInfo> list) {
		// Copies the entries without redrawing, so showPointsInMap must be called to display them;
		// a null argument throws NullPointerException from addAll.
		this.list.clear();
		this.list.addAll(list);
	}

	/**
	 * 清除所有标记点
	 */
	public void clearAllPoint() {
		// Removes every overlay on the map, including markers not drawn by this helper.
		mBaiduMap.clear();
	}

	/**
	 * 地图上增加标记点
	 */
	public void showPointsInMap() {
		// Each entry resets the map status to the bounds of its own single point. The view
		// therefore ends on the last resource-icon entry, or on whichever photo load completes
		// last.
		for (MyOverLayInfo myPoiInfo : list) {
			BitmapDescriptor bitmap = BitmapDescriptorFactory
					.fromResource(R.drawable.unification_resource_module_me_location);
			LatLngBounds.Builder builder = null;
			MarkerOptions option = null;
			// Type "2" entries get a photo marker drawn asynchronously after their image loads;
			// every other type is drawn at once with the resource icon.
			if ("2".equals(myPoiInfo.getPoiType())) {
				final BaiduTuDingView viewTuding = new BaiduTuDingView(mContext);
				viewTuding.setPhotoPath(myPoiInfo.getImgUrl(),
						new ImageLoadingListener() {

							@Override
							public void onLoadingStarted(String arg0, View arg1) {

							}

							@Override
							public void onLoadingFailed(String arg0, View arg1,
									FailReason arg2) {
							}

							@Override
							public void onLoadingComplete(String arg0,
									View arg1, Bitmap arg2) {
								// The icon is taken from the view after the photo loads; on
								// failure or cancel the entry gets no marker and does not move the
								// map.
								final BitmapDescriptor bitmap = BitmapDescriptorFactory
										.fromView(viewTuding);
								MarkerOptions option = new MarkerOptions()
										.position(myPoiInfo.getPoiInfo().location)// 图标经纬度
										.icon(bitmap)// 显示的图片
										.zIndex(7)// 显示的顺序
										.draggable(true);// 是否可以拖动，true可以
															// false不可以
								mBaiduMap.addOverlay(option);
								// Bounds built from one point only, fitted to the map view's
								// current width and height.
								LatLngBounds.Builder builder = new LatLngBounds.Builder();
								MapStatusUpdate mapStatusUpdate1 = MapStatusUpdateFactory
										.newLatLngBounds(
												builder.include(
														myPoiInfo
																.getPoiInfo().location)
														.build(),
												mapView.getWidth(),
												mapView.getHeight());
								mBaiduMap.setMapStatus(mapStatusUpdate1);
							}

							@Override
							public void onLoadingCancelled(String arg0,
									View arg1) {
							}
						});
			} else {
				bitmap = BitmapDescriptorFactory
						.fromResource(R.drawable.unification_resource_module_me_location);

				builder = new LatLngBounds.Builder();

				option = new MarkerOptions()
						.position(myPoiInfo.getPoiInfo().location)// 图标经纬度
						.icon(bitmap)// 显示的图片
						.zIndex(7)// 显示的顺序
						.draggable(true);// 是否可以拖动，true可以false不可以
				mBaiduMap.addOverlay(option);
				MapStatusUpdate mapStatusUpdate1 = MapStatusUpdateFactory
						.newLatLngBounds(
								builder.include(myPoiInfo.getPoiInfo().location)
										.build(), mapView.getWidth(),
								mapView.getHeight());
				mBaiduMap.setMapStatus(mapStatusUpdate1);
			}
		}
	}

	/**
	 * Returns null until setPoiInfo has run, whether by a direct call, dingWei with an entry, or a
	 * geocoding result.
	 */
	public MyOverLayInfo getmCurentInfo() {
		return mCurentInfo;
	}
}
