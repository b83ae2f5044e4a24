/*
 * Finds the device position once location is started and turns it into a PoiInfo for a
 * caller-supplied DingweiListener. The constructor only configures a LocationClient, and dingWei
 * registers the inner listener and starts it. Each valid fix becomes a LatLng that turnBack sends
 * to a reverse geocoder. geoListener then replaces the preliminary PoiInfo with the geocoded
 * address, location and semantic description and passes it on. Failed fixes and failed lookups
 * both reach the listener as null, and onDestroy stops the client and releases the geocoder.
 */
package com.cytalin.unificationattendancemodule.ui.util;

import android.content.Context;

import com.cytalin.commonunification.utils.ChatMapHelper;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

public class DakaMapHelper {

    private Context mContext;
    private LocationClient mLocationClient = null;
    private MyBDLocationListner mListner = null;
    /**
     * Shared by the location callback, which fills a preliminary value, and geoListener, which
     * overwrites it. After a fix, only geoListener's value is handed to the listener.
     */
    private PoiInfo mCurentInfo;
    private DingweiListener dingweiListener;
    private GeoCoder mGeoCoder;

    public DakaMapHelper(Context mContext, DingweiListener dingweiListener) {
        this.mContext = mContext;
        this.dingweiListener = dingweiListener;
        initMap();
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
            // On a failed lookup the preliminary info from the fix is dropped, so the caller gets
            // null even though coordinates were known.
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                mCurentInfo = new PoiInfo();
                mCurentInfo.address = result.getAddress();
                mCurentInfo.location = result.getLocation();
                mCurentInfo.name = result.getSematicDescription();
            } else {
                mCurentInfo = null;
            }
            if (dingweiListener != null) {
                dingweiListener.dingweiInfo(mCurentInfo);
            }
        }
    };

    private void initMap() {
        mLocationClient = new LocationClient(mContext.getApplicationContext());
        mListner = new MyBDLocationListner();
        LocationClientOption locationClientOption = new LocationClientOption();
        locationClientOption.setIsNeedAddress(true);
        locationClientOption.setOpenGps(true);
        locationClientOption.setCoorType("bd09ll");
        locationClientOption.setIgnoreKillProcess(false);  //不自杀
        locationClientOption.SetIgnoreCacheException(true);  //不收集crash信息
        // A scan span of 1000 ms asks the client for a fix about every second. Nothing here stops
        // it before onDestroy, so each fix triggers another reverse lookup and another callback.
        locationClientOption.setScanSpan(1000);//1秒才能请求一次
        mLocationClient.setLocOption(locationClientOption);
    }

    /**
     * 开始定位 并回调结果
     */
    public void dingWei() {
        // Must be called after construction, since the constructor does not start the client.
        // requestLocation asks for a fix right away instead of waiting for the first scan
        // interval.
        mLocationClient.registerLocationListener(mListner);
        mLocationClient.start();
        mLocationClient.requestLocation();
    }

    /**
     * 将位置根据经纬度反编译成指定信息
     *
     * @param location
     */
    private void turnBack(LatLng location) {
        // One GeoCoder is created on the first fix and reused for later ones, so onDestroy
        // destroys the only instance.
        if (mGeoCoder == null) {
            mGeoCoder = GeoCoder.newInstance();
            mGeoCoder.setOnGetGeoCodeResultListener(geoListener);
        }
        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
        reverseGeoCodeOption.location(location);
        mGeoCoder.reverseGeoCode(reverseGeoCodeOption);
    }


    /**
     * 宿主Activity、Fragment调用此方法时也会销毁
     */
    public void onDestroy() {
        // Stopping the client ends further fixes. The geocoder is nulled so that a later fix would
        // create a fresh one instead of reusing a destroyed instance.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        if (mGeoCoder != null) {
            mGeoCoder.destroy();
            mGeoCoder = null;
        }
    }


    /**
     * 前台调用监听函数
     */
    public interface DingweiListener {
        /**
         * Called with null when either the fix or the reverse lookup fails, so implementations
         * must handle null.
         */
        public void dingweiInfo(PoiInfo poiInfo);
    }

    /**
     * 实现位置回调函数
     */
    private class MyBDLocationListner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // A null location or a failed fix is still reported to the caller as null, so a
            // waiting screen is not left hanging.
            if (bdLocation == null || !ChatMapHelper.isFix(bdLocation)) {
                if (dingweiListener != null) {
                    dingweiListener.dingweiInfo(null);
                }
                return;
            }
            double latitude = bdLocation.getLatitude();
            double longtitude = bdLocation.getLongitude();
            LatLng location = new LatLng(latitude, longtitude);
            //初步设置定位结果，后续根据经纬度进行修正
            mCurentInfo = new PoiInfo();
            mCurentInfo.location = location;
            mCurentInfo.address = bdLocation.getAddrStr();
            turnBack(location);
        }


    }


}
