/*
 * Locates the device once on a Baidu TextureMapView, reverse-geocodes the fix and reports the
 * result to a SignMapListener as a MyOverLayInfo. It can also draw a target marker next to the
 * user's position. dingWei turns on the my-location layer and starts the client. The first valid
 * fix goes to turnBack, then the client stops and the layer is turned off, and geoListener later
 * builds a PoiInfo from the lookup result. The listener may be set after construction, but a
 * result that arrives before it is set is dropped.
 */
package com.cytalin.unificationattendancemodule.ui.util;

import android.content.Context;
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
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.cytalin.unificationapilibrary.attendance.entity.MyOverLayInfo;
import com.cytalin.unificationattendancemodule.R;

public class OutDakaMapHelper {
    private BaiduMap mBaiduMap;
    private Context mContext;
    private LocationClient mLocationClient = null;
    private MyBDLocationListner mListner = null;
    private GeoCoder mGeoCoder = null;
    private TextureMapView mapView;
    private SignMapListener signMapListener;

    /**
     * With isParentMap false, nothing is located until dingWei is called.
     */
    public OutDakaMapHelper(boolean isParentMap, TextureMapView mapView, Context mContext) {
        this.mapView = mapView;
        this.mContext = mContext;
        initMap();
        if (isParentMap) {
            dingWei();
        }
    }

    private void initMap() {
        // 隐藏百度的LOGO
        View child = mapView.getChildAt(1);
        // The child at index 1 is hidden only when it is an ImageView or ZoomControls.
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        // 隐藏地图放大缩小按钮
        mapView.showZoomControls(false);
        //获取地图控制器对象
        mBaiduMap = mapView.getMap();
        //设置地图放大比例
        MapStatus mMapStatus = new MapStatus.Builder().zoom(16f).build();
        //设置地图状态
        MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        // Zoom level 16 is applied once here and is not changed when showPointsInMap recentres the
        // map.
        mBaiduMap.setMapStatus(msu);//设置缩放级别必写句
        //设置定位相关属性
        mLocationClient = new LocationClient(mContext.getApplicationContext());
        mListner = new MyBDLocationListner();
        LocationClientOption locationClientOption = new LocationClientOption();
        locationClientOption.setOpenGps(true); // 打开GPS
        locationClientOption.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度，默认值gcj02
        locationClientOption.setScanSpan(1000);
        // Asks the client for a location description, a list of nearby POIs, the address and the
        // altitude along with the coordinates.
        locationClientOption.setIsNeedLocationDescribe(true);
        locationClientOption.setIsNeedLocationPoiList(true);
        locationClientOption.setIsNeedAddress(true);
        locationClientOption.setIgnoreKillProcess(false);  //不自杀
        locationClientOption.setIsNeedAltitude(true);  //需要海拔信息
        mLocationClient.setLocOption(locationClientOption);
    }

    /**
     * 开始定位 并回调结果
     */
    public void dingWei() {
        // The my-location layer is turned on here and turned off again in stopDingWei.
        mBaiduMap.setMyLocationEnabled(true);
        mLocationClient.registerLocationListener(mListner);
        mLocationClient.start();
    }

    /**
     * 停止定位
     */
    private void stopDingWei() {
        // Guarded by isStarted, so it does nothing once the first fix has already stopped the
        // client.
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.unRegisterLocationListener(mListner);
            mLocationClient.stop();
            mBaiduMap.setMyLocationEnabled(false);
        }
    }

    /**
     * 将位置根据经纬度反编译成指定信息
     *
     * @param location
     */
    private void turnBack(LatLng location) {
        // A new GeoCoder is created on each call and stored in mGeoCoder, which onDestroy later
        // destroys.
        mGeoCoder = GeoCoder.newInstance();
        mGeoCoder.setOnGetGeoCodeResultListener(geoListener);
        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
        reverseGeoCodeOption.location(location);
        mGeoCoder.reverseGeoCode(reverseGeoCodeOption);
    }

    /**
     * 定位反调回调函数
     */
    private OnGetGeoCoderResultListener geoListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            // A null or failed lookup produces no callback, so the caller hears nothing for that
            // fix.
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                PoiInfo poiInfo = new PoiInfo();
                poiInfo.address = result.getAddress();
                poiInfo.location = result.getLocation();
                poiInfo.name = result.getSematicDescription();
                MyOverLayInfo signInfo = new MyOverLayInfo(
                        poiInfo,
                        "1"
                );
                // A null signMapListener means the geocoded result is built and then dropped.
                if (signMapListener != null) {
                    signMapListener.resultSuccess(signInfo);
                }
            }
        }
    };

    /**
     * 销毁时关闭定位并销毁地理编码对象
     */
    public void onDestroy() {
        stopDingWei();
        // mGeoCoder stays null if no fix was ever accepted, hence the check.
        if (mGeoCoder != null)
            mGeoCoder.destroy();
    }

    /**
     * May be called at any time before the reverse lookup returns; only the listener set at that
     * moment is notified.
     */
    public void setSignMapListener(SignMapListener signMapListener) {
        this.signMapListener = signMapListener;
    }

    /**
     * 签到界面回调函数
     */
    public interface SignMapListener {
        public void resultSuccess(MyOverLayInfo myOverLayInfo);
    }


    /**
     * 同时显示坐标点和当前位置点并若显示在地图放在中间
     *
     * @param markInfo
     * @param userInfo
     */
    public void showPointsInMap(MyOverLayInfo markInfo, MyOverLayInfo userInfo) {
        //构建MapStatusUpdate对象，设置地图的中心点
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(markInfo.getPoiInfo().location);
        //改变地图状态
        mBaiduMap.animateMapStatus(u);
        //坐标点标识
        BitmapDescriptor descriptor = BitmapDescriptorFactory
                .fromResource(R.drawable.unification_resource_module_me_location);
        //坐标点覆盖物
        OverlayOptions option = new MarkerOptions().position(markInfo.getPoiInfo().location)
                .icon(descriptor)
                .zIndex(7)
                .draggable(true);
        // Both arguments need a PoiInfo with a location, because these fields are read without
        // null checks. The map is animated to the marker first and then to the user's position, so
        // the user's point is the last centre requested.
        mBaiduMap.addOverlay(option);
        //实时显示当前位置
        MyLocationData locationData = new MyLocationData.Builder()
                .accuracy(userInfo.getAccuracy())
                .direction(100f)
                .latitude(userInfo.getPoiInfo().location.latitude)
                .longitude(userInfo.getPoiInfo().location.longitude).build();
        //设置当前位置标识
        BitmapDescriptor myDescriptor = BitmapDescriptorFactory
                .fromResource(R.drawable.unification_attendance_module_location_company);
        // The user's position is drawn by the my-location layer instead of as a marker, with a
        // fixed direction of 100 and the accuracy taken from userInfo. The layer is re-enabled
        // here after stopDingWei turned it off.
        mBaiduMap.setMyLocationData(locationData);
        mBaiduMap.setMyLocationEnabled(true);
        // NORMAL mode does not make the map follow the position, and false turns off the direction
        // display, so the company icon is drawn at the user's point without a heading.
        mBaiduMap.setMyLocationConfiguration(
                new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, false, myDescriptor));
        //显示当前位置
        MapStatusUpdate uUser = MapStatusUpdateFactory.newLatLng(userInfo.getPoiInfo().location);
        //改变地图状态
        mBaiduMap.animateMapStatus(uUser);
    }

    /**
     * 实现位置回调函数
     */
    private class MyBDLocationListner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Missing fixes and fixes rejected by ChatMapHelper.isFix are skipped, and the client
            // keeps running until a valid one arrives.
            if (bdLocation == null || mapView == null || !ChatMapHelper.isFix(bdLocation)) {
                return;
            }
            double latitude = bdLocation.getLatitude();
            double longtitude = bdLocation.getLongitude();
            LatLng point = new LatLng(latitude, longtitude);
            // The lookup is started before the client is stopped, and its result arrives later
            // through geoListener.
            turnBack(point);
            if (mLocationClient.isStarted()){
                stopDingWei();
            }
        }

    }

    /**
     * 移除所有标识点
     */
    public void clearAllPoint() {
        // Removes overlays such as the marker added by showPointsInMap.
        mBaiduMap.clear();
    }
}
