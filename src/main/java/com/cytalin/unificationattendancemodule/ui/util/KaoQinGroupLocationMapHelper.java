/*
 * Shows attendance-group locations on a Baidu TextureMapView and centres the map once on the
 * device's position. initMap hides the logo and zoom buttons, sets zoom level 16, turns on the
 * my-location layer and prepares a LocationClient. dingWei starts that client, and the inner
 * listener animates to the first valid fix and then stops it. The three showMap overloads each
 * centre on a point and add a marker drawn from a loaded thumbnail, a fixed company icon or a
 * given drawable. The drawable overload also installs a click handler that pops up the label
 * stored in a marker's bundle.
 */
package com.cytalin.unificationattendancemodule.ui.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.ui.view.BaiduTuDingView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class KaoQinGroupLocationMapHelper {
    private Context mContext;
    private LocationClient mLocationClient;
    private MyBDLocationListner mListner;
    public BaiduMap mBaiduMap;
    private TextureMapView mapView;
    private InfoWindow mInfoWindow;

    /**
     * With isParentMap false the map is set up but not centred on the device until dingWei is
     * called.
     */
    public KaoQinGroupLocationMapHelper(boolean isParentMap, TextureMapView mapView, Context mContext) {
        mLocationClient = null;
        mListner = null;
        this.mapView = mapView;
        this.mContext = mContext;
        initMap();
        if (isParentMap){
            dingWei();
        }
    }

    /**
     * Always starts locating, the same as the other constructor when it is passed true.
     */
    public KaoQinGroupLocationMapHelper(TextureMapView mapView, Context mContext) {
        mLocationClient = null;
        mListner = null;
        this.mapView = mapView;
        this.mContext = mContext;
        initMap();
        dingWei();
    }

    private void initMap() {
        // 隐藏百度的LOGO
        View child = mapView.getChildAt(1);
        // The child at index 1 is hidden only when it is an ImageView or ZoomControls; any other
        // child is left visible.
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        // 隐藏地图放大缩小按钮
        mapView.showZoomControls(false);
        //获取地图控制器对象
        mBaiduMap = mapView.getMap();
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(16.0f);
        mBaiduMap.setMapStatus(msu);//设置缩放级别必写句
        mBaiduMap.setMyLocationEnabled(true);
        //设置定位相关属性
        mLocationClient = new LocationClient(mContext.getApplicationContext());
        mListner = new MyBDLocationListner();
        LocationClientOption locationClientOption = new LocationClientOption();
        locationClientOption.setOpenGps(true); // 打开GPS
        locationClientOption.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度，默认值gcj02
        // Fixes would repeat every 1000 ms, but the listener stops the client after the first
        // valid one.
        locationClientOption.setScanSpan(1000);
        mLocationClient.setLocOption(locationClientOption);
    }

    /**
     * 开始定位 并回调结果
     */
    public void dingWei() {
        // Registers the listener on each call. stopDingWei unregisters it, so a start, stop, start
        // cycle keeps a single registration.
        mLocationClient.registerLocationListener(mListner);
        mLocationClient.start();
    }

    /**
     * 停止定位
     */
    public void stopDingWei() {
        // Guarded by isStarted, so calling it twice, or before dingWei, does nothing.
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.unRegisterLocationListener(mListner);
            mLocationClient.stop();
        }
    }


    /**
     * 在地图上显示指定经纬度
     *
     * @param latitude
     * @param lontude
     * @param showLabel 弹出层显示的文字
     * @param imagePath 缩略图地址
     */
    public void showMap(double latitude, double lontude, String showLabel, String imagePath) {
        // The marker is only added once the thumbnail finishes loading, inside onLoadingComplete.
        // If loading fails or is cancelled, nothing is drawn and the map does not move. These
        // markers get no extra-info bundle, so the click handler ignores them.
        if (mBaiduMap != null) {
            //定义Maker坐标点
            LatLng point = new LatLng(latitude, lontude);
            final BaiduTuDingView viewTuding = new BaiduTuDingView(mContext);
            viewTuding.setPhotoPath(imagePath, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // The view is rendered to a bitmap only after the image has been loaded into
                    // it, so the marker shows the loaded photo.
                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(viewTuding);

                    //构建MapStatusUpdate对象，设置地图的中心点
                    MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(point);
                    //改变地图状态
                    mBaiduMap.animateMapStatus(u);
                    OverlayOptions ooA = new MarkerOptions().position(point).icon(bitmap) //指定定位的位置
                            .zIndex(4) //设置定位图层的Z轴索引，相同索引级的标注和覆盖物，按照覆盖物添加到地图上的顺序来决定覆盖物之间的遮挡关系。默认为0，当值为负时，标注将被添加到底图之下。
                            .draggable(true); // 设置是否允许拖拽，默认不可拖拽
                    mBaiduMap.addOverlay(ooA);

                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }

            });

        }
    }

    /**
     * 在地图上显示指定经纬度
     *
     * @param latitude
     * @param lontude
     * @param showLabel 弹出层显示的文字
     */
    public void showMap(double latitude, double lontude, String showLabel) {
        //定义Maker坐标点
        LatLng point = new LatLng(latitude, lontude);
        //构建MapStatusUpdate对象，设置地图的中心点
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(point);
        //改变地图状态
        mBaiduMap.animateMapStatus(u);
        // Uses the fixed company icon and sets no click handler. The label pops up only if the
        // drawable-id overload has already installed one on this map.
        OverlayOptions ooA = new MarkerOptions().position(point).icon(BitmapDescriptorFactory.fromResource(R.drawable.location_company)) //指定定位的位置
                .zIndex(4) //设置定位图层的Z轴索引，相同索引级的标注和覆盖物，按照覆盖物添加到地图上的顺序来决定覆盖物之间的遮挡关系。默认为0，当值为负时，标注将被添加到底图之下。
                .draggable(true); // 设置是否允许拖拽，默认不可拖拽
        // The marker carries the label bundle.
        // 添加带参数的覆盖物（坐标系为bd09ll）
        Marker marker = (Marker) mBaiduMap.addOverlay(ooA);
        // Stored under the key "info", which onMarkerClick reads back and casts to a String.
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("info", showLabel);
        marker.setExtraInfo(mBundle);

    }

    /**
     * 在地图上显示指定经纬度
     *
     * @param latitude  纬度
     * @param lontude   经度
     * @param showLabel 弹出层显示的文字
     * @param ineResIds 图标资源id
     */
    public void showMap(double latitude, double lontude, String showLabel, final int ineResIds) {
        //定义Maker坐标点
        LatLng point = new LatLng(latitude, lontude);
        //构建MapStatusUpdate对象，设置地图的中心点
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(point);
        //改变地图状态
        mBaiduMap.animateMapStatus(u);
        OverlayOptions ooA = new MarkerOptions().position(point).icon(BitmapDescriptorFactory.fromResource(ineResIds)) //指定定位的位置
                .zIndex(4) //设置定位图层的Z轴索引，相同索引级的标注和覆盖物，按照覆盖物添加到地图上的顺序来决定覆盖物之间的遮挡关系。默认为0，当值为负时，标注将被添加到底图之下。
                .draggable(true); // 设置是否允许拖拽，默认不可拖拽
        // 添加带参数的覆盖物（坐标系为bd09ll）
        Marker marker = (Marker) mBaiduMap.addOverlay(ooA);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("info", showLabel);
        marker.setExtraInfo(mBundle);
        //弹出层
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(final Marker marker) {
                TextView location = new TextView(mContext);
                location.setGravity(Gravity.CENTER);
                location.setPadding(10, 10, 10, 10);
                LinearLayout.LayoutParams ps = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                ps.setMargins(5, 5, 5, 5);
                location.setLayoutParams(ps);
                location.setBackgroundResource(R.drawable.popup);

                Bundle extraInfo = marker.getExtraInfo();
                // extraInfo is null for markers added without a bundle, such as the thumbnail
                // markers, so those clicks are left unhandled.
                if (extraInfo == null) {
                    return false;
                }
                String info = (String) extraInfo.get("info");
                location.setText(info);
                location.setTextColor(Color.BLACK);
                location.setWidth(300);
                InfoWindow.OnInfoWindowClickListener mListener = new InfoWindow.OnInfoWindowClickListener() {
                    @Override
                    public void onInfoWindowClick() {
                        // Clicking the popup moves the marker by 0.005 degrees in both latitude
                        // and longitude, for example from (30.000, 120.000) to (30.005, 120.005),
                        // and then closes the popup.
                        LatLng ll = marker.getPosition();
                        LatLng llNew = new LatLng(ll.latitude + 0.005,
                                ll.longitude + 0.005);
                        marker.setPosition(llNew);
                        mBaiduMap.hideInfoWindow();
                    }
                };
                LatLng ll = marker.getPosition();
                // The popup TextView is drawn into a bitmap and anchored at the marker's position
                // with a y offset of -47.
                mInfoWindow = new InfoWindow(
                        BitmapDescriptorFactory.fromView(location), ll, -47,
                        mListener);
                mBaiduMap.showInfoWindow(mInfoWindow);
                // Returning true marks the click as handled, and the popup stays shown.
                return true;
            }
        });

    }

    /**
     * 销毁时关闭定位
     */
    public void onDestroy() {
        // Also destroys the map view passed in, so neither this helper nor that view should be
        // used afterwards.
        stopDingWei();
        mapView.onDestroy();
    }


    /**
     * 实现位置回调函数
     */
    private class MyBDLocationListner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Missing fixes and fixes rejected by ChatMapHelper.isFix are skipped, and the client
            // keeps running until a valid fix arrives.
            if (bdLocation == null || mapView == null || !ChatMapHelper.isFix(bdLocation)) {
                return;
            }
            double latitude = bdLocation.getLatitude();
            double longtitude = bdLocation.getLongitude();
            LatLng sourceLatLng = new LatLng(latitude, longtitude);
            //构建MapStatusUpdate对象，设置地图的中心点
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(sourceLatLng);
            //改变地图状态
            mBaiduMap.animateMapStatus(u);
            // Stops after the first accepted fix, so the map is centred once and later panning by
            // the user is not overridden.
            if (mLocationClient.isStarted())
                stopDingWei();
        }
    }

    public void clearMapAllPoint() {
        // Removes every overlay on this map, including all markers added through showMap.
        mBaiduMap.clear();
    }

}
