/*
 * Lets the user pick a place on a map and returns it to the screen that opened it. Device fixes
 * reach the inner listener, which stores the coordinates and city, centres the map and calls
 * searchNeayBy. Lifting a finger after moving the map instead reads the map's centre point and
 * searches around it. Both paths, and keyword search within the current city, end in
 * onGetPoiResult, which refills the adapter and selects row 0. The confirm button posts the
 * adapter's current place on EventBus under "set_location_list" and closes the screen.
 */
package com.cytalin.commonunification.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cytalin.commonunification.utils.ChatMapHelper;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.cytalin.commonunification.R;
import com.cytalin.commonunification.adapter.SelectLocationAdapter;
import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationmanagement.library.customview.ClearEditText;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

/**
 * 选择位置
 */
public class SelectLocationActivity extends BaseActivity implements OnGetPoiSearchResultListener {
    private MapView mMapView = null;
    private BaiduMap mBaiduMap;
    private LocationClient mLocClient;
    private MyLocationListenner myListener = new MyLocationListenner();
    /**
     * Centre of the next nearby search, in degrees; each accepted fix and each finger lift on the
     * map overwrite both values.
     */
    private double longitude;
    private double latitude;
    /**
     * Last accepted fix, used to drop later fixes with identical coordinates. onPause resets it to
     * null, so the first valid fix after resuming is never treated as a repeat.
     */
    private BDLocation lastLocation = null;
    /**
     * A new instance is created by each searchNeayBy call, with this activity as its result
     * listener; the keyword search reuses whichever instance was created last.
     */
    private PoiSearch mPoiSearch;
    /**
     * Stays null until onCreate reads the map centre; the touch listener ignores finger lifts
     * while it is null.
     */
    private Point mCenterPoint = null;
    private BaiduSDKReceiver mBaiduReceiver;
    private ClearEditText query;
    private PoiCitySearchOption poiCitySearchOption;
    /**
     * Set only from location fixes; keyword search does nothing while it is empty.
     */
    private String city;//城市名称
    private SelectLocationAdapter adapter;//适配器
    /**
     * Set when a keyword search starts and cleared once its first hit has been centred, so results
     * of nearby searches leave the map where it is.
     */
    private boolean clickSearchBtn = false;//是否为搜索点击

    /**
     * On finger lift, stops location updates so later fixes no longer move the map. It then turns
     * the map's centre point into coordinates and searches near them.
     */
    private BaiduMap.OnMapTouchListener touchListener = new BaiduMap.OnMapTouchListener() {
        @Override
        public void onTouch(MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                if (mCenterPoint == null) {
                    return;
                }
                mLocClient.stop();

                mCenterPoint = mBaiduMap.getMapStatus().targetScreen;

                if (null != mBaiduMap) {
                    LatLng llNew = mBaiduMap.getProjection().fromScreenLocation(mCenterPoint);
                    longitude = llNew.longitude;
                    latitude = llNew.latitude;
                    searchNeayBy();
                }
            }

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_location_activity);
        setImmergeState(R.id.linear_bar);
        setActionBarTitle("位置信息", R.id.title);
        setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        setTextViewVisibily("确定", R.id.right_text, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PoiInfo poiInfo = adapter.getCurPoiInfo();
                // With no place found there is nothing to hand back; the rule screen reads the
                // place's location and address.
                if (poiInfo != null) {
                    // Delivered to whichever subscriber handles the key "set_location_list"; the
                    // screen closes whether or not a place was posted.
                    EventBus.getDefault().post(new EventBusObject("set_location_list", poiInfo));
                }
                finish();
            }
        });
        mMapView = findViewById(R.id.bmapView);
        ListView listView = findViewById(R.id.listview);
        query = findViewById(R.id.et_search_record);
        // Makes the keyboard show a search action, which the listener below handles.
        query.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    // Returning true consumes the search action even when nothing is searched,
                    // i.e. before a fix has supplied the city or while the box is empty.
                    if (StringUtils.isEmpty(city) || StringUtils.isEmpty(query.getText().toString())) {
                        return true;
                    }
                    // Tells onGetPoiResult to move the map to the first hit of this search.
                    clickSearchBtn = true;
                    poiCitySearchOption = new PoiCitySearchOption();
                    poiCitySearchOption.city(city).keyword(query.getText().toString());
                    mPoiSearch.searchInCity(poiCitySearchOption);
                    return true;
                }
                return false;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
                // Passes the tapped row's position to the adapter, the same call onGetPoiResult
                // makes for row 0.
                adapter.setNotifyTip(i);
            }
        });
        MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;

        mBaiduMap = mMapView.getMap(); //获取百度地图对象
        adapter = new SelectLocationAdapter(this);
        listView.setAdapter(adapter);
        // Zoom 15 applies only until the first fix animates the map to zoom 17.
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15.0f);
        mBaiduMap.setMapStatus(msu);
        mBaiduMap.setOnMapTouchListener(touchListener);

        initMapView();
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true, null));
        // Fixes arrive later and asynchronously in MyLocationListenner.
        showMapWithLocationClient();
        // Read after the map status has been set, so the touch listener has a non-null point from
        // here on.
        mCenterPoint = mBaiduMap.getMapStatus().targetScreen;
        // 注册 SDK 广播监听者
        IntentFilter iFilter = new IntentFilter();
        // The receiver only turns these two action strings into toasts.
        iFilter.addAction("permission check error");
        iFilter.addAction("network error");
        mBaiduReceiver = new BaiduSDKReceiver();
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(mBaiduReceiver, iFilter);
    }

    /**
     * Sets the location client to use GPS, look up addresses, report bd09ll coordinates and
     * request a fix every 30 000 ms, then starts it.
     */
    private void showMapWithLocationClient() {
        mLocClient = new LocationClient(this); // 声明LocationClient类
        mLocClient.registerLocationListener(myListener); // 注册监听函数
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setNeedDeviceDirect(true);
        option.setIsNeedAddress(true); // 必须设置，否则无法获取当前地址
        option.setCoorType("bd09ll"); // 设置坐标类型
        // 30 * 1000 = 30 000 ms. A device that stays put reports equal coordinates every 30 s, and
        // the listener drops these as repeats.
        option.setScanSpan(30 * 1000); // 设置定位间隔单位毫秒
        option.setAddrType("all");
        mLocClient.setLocOption(option);
        mLocClient.start(); // 开启定位
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        if (mLocClient != null) {
            mLocClient.stop();
        }
        super.onPause();
        lastLocation = null;
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        if (mLocClient != null) {
            // Restarts fixes even when a map drag or a search result had stopped them. Because
            // lastLocation is null after onPause, returning to the screen recentres the map on the
            // device.
            mLocClient.start();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (mLocClient != null) {
            mLocClient.stop();
        }
        // 销毁地图
        mMapView.onDestroy();
        // Matches the registerReceiver call in onCreate.
        unregisterReceiver(mBaiduReceiver);
        super.onDestroy();
    }

    /**
     * 初始化地图
     */
    private void initMapView() {
        mMapView.setLongClickable(true);
    }

    /**
     * Starts an asynchronous nearby search for a fixed keyword within 1000 m of
     * latitude/longitude, asking for 20 results per page. The answer arrives in onGetPoiResult.
     */
    private void searchNeayBy() {
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        // POI初始化搜索部分
        PoiNearbySearchOption poiNearbySearchOption = new PoiNearbySearchOption();
        poiNearbySearchOption.keyword("企业公司");
        poiNearbySearchOption.location(new LatLng(latitude, longitude));
        poiNearbySearchOption.radius(1000);  // 检索半径，单位是米
        poiNearbySearchOption.pageCapacity(20);  // 返回结果数量
        mPoiSearch.searchNearby(poiNearbySearchOption);  // 发起附近检索请求
    }

    /**
     * Receives the results of both nearby and keyword searches.
     */
    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        if (mLocClient != null) {
            // Every result stops location updates, so after the first search the map stays where
            // the user moves it until onResume restarts the client.
            mLocClient.stop();
        }
        // The list is emptied before the error checks, so a failed search shows an empty list
        // rather than old places.
        adapter.clear();
        // Only a null or not-found result shows a toast; other error codes end silently with the
        // list empty.
        if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            Toast.makeText(SelectLocationActivity.this, "定位失败", Toast.LENGTH_LONG).show();
            return;
        }
        if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
            if (poiResult != null && poiResult.getAllPoi() != null && poiResult.getAllPoi().size() > 0) {

                adapter.addData(poiResult.getAllPoi());
                PoiInfo curPoiInfo = adapter.getItem(0);
                // Row 0 becomes the default choice, the same call a row tap makes.
                adapter.setNotifyTip(0);

                if (clickSearchBtn) {
                    MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(new LatLng(curPoiInfo.location.latitude, curPoiInfo.location.longitude));
                    mBaiduMap.animateMapStatus(msu);
                    clickSearchBtn = false;
                }
            }
        }
    }

    /**
     * Only nearby and city searches are started in this class, so the detail and indoor callbacks
     * have no work.
     */
    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    /**
     * 定位SDK监听函数
     */
    private class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // ChatMapHelper.isFix decides whether a callback counts as a usable fix; null or
            // rejected callbacks change nothing.
            if (location == null || !ChatMapHelper.isFix(location)) {
                return;
            }
            if (lastLocation != null) {
                // Exact equality: a fix that moved by any amount passes and triggers a new search.
                if (lastLocation.getLatitude() == location.getLatitude() && lastLocation.getLongitude() == location.getLongitude()) {
                    return;
                }
            }
            lastLocation = location;
            mBaiduMap.clear();
            LatLng lastLatLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
            longitude = location.getLongitude();
            latitude = location.getLatitude();
            // Supplying the city is what enables the keyword search box.
            city = location.getCity();
            // 设置坐标转换器（未执行转换）
            CoordinateConverter converter = new CoordinateConverter();
            converter.coord(lastLatLng);
            converter.from(CoordinateConverter.CoordType.COMMON);
            LatLng latLng = new LatLng(latitude, longitude);
            // 构建Marker图标
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_marka);
            // 构建MarkerOption，用于在地图上添加Marker
            OverlayOptions option = new MarkerOptions().position(latLng).icon(bitmap).zIndex(4).draggable(true);
            mBaiduMap.addOverlay(option);
            // Zoom 17 is closer than the initial 15 set in onCreate.
            MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(latLng, 17.0f);
            mBaiduMap.animateMapStatus(msu);
            mBaiduMap.clear();
            // Each accepted fix replaces the list with places near it.
            searchNeayBy();
        }
    }


    /**
     * 构造广播监听类，监听 SDK key 验证以及网络异常广播
     */
    public class BaiduSDKReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // The intent filter delivers only the two registered actions, and each is mapped to a
            // short toast.
            if (action.equals("permission check error")) {
                Toast.makeText(SelectLocationActivity.this, "无法定位", Toast.LENGTH_SHORT).show();
            } else if (action.equals("network error")) {
                Toast.makeText(SelectLocationActivity.this, "网络出错", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
