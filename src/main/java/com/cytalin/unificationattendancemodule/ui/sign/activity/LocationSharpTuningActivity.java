/*
 * Lets the user pick a nearby place on a Baidu map and returns it to the caller as a PoiInfo
 * extra. On start a LocationClient takes a fix. That fix becomes the map's my-location data, which
 * every later 500-metre distance check measures against, and it is reverse geocoded to fill the
 * list with the fix's own address plus nearby places. Lifting a finger off the map reverse
 * geocodes the map centre, tapping a row selects it, and a keyword search refills the list. Only
 * the reverse-geocode callback and row taps change savePoiInfo, the value the confirm button
 * returns.
 */
package com.cytalin.unificationattendancemodule.ui.sign.activity;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.cytalin.commonunification.utils.ChatMapHelper;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.utils.DistanceUtil;
import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.utils.ObjectUtils;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.ui.sign.adapter.PlaceListAdapter;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;

import java.util.Collection;
import java.util.List;

import org.apache.commons.collections.Predicate;

/**
 * Description：地点微调
 */
public class LocationSharpTuningActivity extends BaseActivity implements OnGetPoiSearchResultListener, View.OnClickListener {

    /**
     * Keyword for the city search; when the field is empty the search button starts no search.
     */
    private EditText query;

    private TextureMapView mMapView;
    private BaiduMap mBaiduMap;

    /**
     * Started by dingWei and stopped by the location listener once a fix is accepted, so location
     * updates do not keep running in the background.
     */
    private LocationClient mLocationClient = null;
    private MyBDLocationListner mListner = null;
    private PlaceListAdapter mAdapter;
    /**
     * Created in turnBack on each accepted fix and reused by the map touch listener; it stays null
     * until the first fix, which keeps touch-triggered geocoding off until then.
     */
    private GeoCoder mGeoCoder = null;

    /**
     * City of the latest accepted fix, used as the city for keyword searches; it is null if a
     * search runs before any fix.
     */
    private String city;
    /**
     * Set only by the reverse-geocode callback and by list taps, and cleared when a reverse
     * geocode fails; confirm refuses to finish while it is null or lacks a name or location.
     */
    private PoiInfo savePoiInfo;//当前选择的地址

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.activity_location_sharp_tuning);
        setImmergeState(R.id.linear_bar);
        setActionBarTitle("地点微调", R.id.title);
        setTextViewVisibily("确定", R.id.right_text, this);
        setActionbarIcon(R.drawable.back, R.id.left_icon, this);
        initView();
        initMap();
        // Starts locating right away; the list contents, the selection and every distance check
        // wait for the first fix.
        dingWei();
    }

    private void initView() {
        findViewById(R.id.dingwei).setOnClickListener(this);
        query = (EditText) findViewById(R.id.query);
        TextView search = (TextView) findViewById(R.id.text_search);
        ListView listView = (ListView) findViewById(R.id.listview);
        listView.setOnItemClickListener(itemClickListener);
        mAdapter = new PlaceListAdapter(this);
        listView.setAdapter(mAdapter);
        search.setOnClickListener(this);
    }

    /**
     * Sets zoom level 16 and hooks the touch listener, then configures the client to ask for GPS,
     * direction, address and bd09ll coordinates (the type the Baidu map uses), with a fix every
     * 1000 ms until it is stopped.
     */
    private void initMap() {
        mMapView = (TextureMapView) findViewById(R.id.bmapView);
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(16.0f);
        mBaiduMap.setMapStatus(msu);
        mBaiduMap.setOnMapTouchListener(touchListener);
        // Hides the map view's child at index 1 only when it is an ImageView or ZoomControls; any
        // other child there is left as is.
        View child = mMapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        mBaiduMap.setMyLocationEnabled(true);
        mLocationClient = new LocationClient(this);
        mListner = new MyBDLocationListner();

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);//gps
        option.setNeedDeviceDirect(true);
        option.setIsNeedAddress(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        mLocationClient.setLocOption(option);
    }

    /**
     * Registers the listener before starting so the first fix is delivered to it; stopDingWei
     * undoes both steps.
     */
    private void dingWei() {
        //重新定位
        mLocationClient.registerLocationListener(mListner);
        mLocationClient.start();
    }

    /**
     * Guarded by isStarted, so it does nothing when the client was never started or was already
     * stopped, as in onDestroy after a fix.
     */
    private void stopDingWei() {
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.unRegisterLocationListener(mListner);
            mLocationClient.stop();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.text_search) {
            PoiSearch poiSearch = PoiSearch.newInstance();
            poiSearch.setOnGetPoiSearchResultListener(this);
            // Results arrive in onGetPoiResult because this activity is registered as the search
            // listener.
            if (!TextUtils.isEmpty(query.getText().toString())) {
                PoiCitySearchOption poiCitySearchOption = new PoiCitySearchOption();
                poiCitySearchOption.city(city)
                        .keyword(query.getText().toString());
                poiSearch.searchInCity(poiCitySearchOption);
            }
        } else if (id == R.id.left_icon) {
            finish();
        } else if (id == R.id.dingwei) {
            // Re-locating resets the highlighted row to 0 and restarts the client; the next
            // accepted fix brings a new GeoCoder and a fresh reverse geocode.
            mAdapter.setNotifyTip(0);
            dingWei();
            findViewById(R.id.dingwei).setBackgroundResource(R.drawable.location_click);
        } else if (id == R.id.right_text) {
            //确定保存
            if (savePoiInfo == null || TextUtils.isEmpty(savePoiInfo.name) || savePoiInfo.location == null) {
                ToastUtil.getInstance(this).show("地理位置信息未获取到，无法保存");
                return;
            }
            // The chosen place goes back with RESULT_OK under the key "poiInfo" in the result
            // intent's extras.
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelable("poiInfo", savePoiInfo);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The GeoCoder is still null if no fix ever arrived, hence the check.
        if (mGeoCoder != null) {
            mGeoCoder.destroy();
        }
        stopDingWei();
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时必须调用mMapView. onResume ()
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时必须调用mMapView. onPause ()
        mMapView.onPause();
    }

    /**
     * Called by the location listener with the fix; geoListener then either accepts the geocoded
     * place or rejects it by distance.
     */
    private void turnBack(LatLng latLng) {
        //拉取周边信息
        mGeoCoder = GeoCoder.newInstance();
        mGeoCoder.setOnGetGeoCodeResultListener(geoListener);
        mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        // Stopping the client here means a fix arriving after the search no longer starts a
        // reverse geocode that would refill the list.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        mAdapter.clear();
        // A null result or RESULT_NOT_FOUND shows the failure toast; any other error code leaves
        // the list empty with no message.
        if (result != null && result.error != SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                if (result.getAllPoi() != null && result.getAllPoi().size() > 0) {
                    // Only places within 500 m of the fix are listed; the first one is highlighted
                    // and the map moves to it, but savePoiInfo keeps its earlier value until a row
                    // is tapped.
                    mAdapter.addData(filterData(result.getAllPoi()));
                    if (mAdapter.getCount() > 0) {
                        PoiInfo poiInfo = mAdapter.getItem(0);
                        mAdapter.setNotifyTip(0);
                        setPoiInfo(poiInfo);
                    }
                }
            }
        } else {
            Toast.makeText(this, "定位失败", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Only animates the map centre; callers that want the place selected also assign savePoiInfo.
     */
    public void setPoiInfo(PoiInfo poiInfo) {
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(poiInfo.location);
        mBaiduMap.animateMapStatus(mapStatusUpdate);
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {

    }

    @Override
    public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult result) {

    }

    private class MyBDLocationListner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // ChatMapHelper.isFix decides whether a fix is usable; a rejected fix leaves the
            // client running, so the next one about 1000 ms later is tried.
            if (location != null && mMapView != null && ChatMapHelper.isFix(location)) {
                double mCurrentLatitude = location.getLatitude();
                double mCurrentLongitude = location.getLongitude();
                //保存当前城市
                city = location.getCity();
                LatLng cenpt = new LatLng(mCurrentLatitude, mCurrentLongitude);
                // The marker gets a constant accuracy of 500 and direction 100 rather than the
                // fix's own values; the position stored here is what every distance check later
                // reads back through getLocationData.
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(500f)
                        .direction(100)
                        .latitude(mCurrentLatitude)
                        .longitude(mCurrentLongitude).build();
                mBaiduMap.setMyLocationData(locData);
                turnBack(cenpt);
                // Stopping after the first accepted fix keeps later fixes from starting more
                // reverse geocodes.
                if (mLocationClient.isStarted()) {
                    stopDingWei();
                }
            }
        }
    }

    /**
     * 逆地理编码回调
     */
    private OnGetGeoCoderResultListener geoListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {

        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            // Any failure clears savePoiInfo, so confirming afterwards shows the cannot-save
            // toast.
            if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                PoiInfo poiInfo = new PoiInfo();
                poiInfo.address = reverseGeoCodeResult.getAddress();
                poiInfo.location = reverseGeoCodeResult.getLocation();
                // The semantic description becomes the name, and confirm rejects the place when it
                // is empty.
                poiInfo.name = reverseGeoCodeResult.getSematicDescription();
                double distance = DistanceUtil.getDistance(reverseGeoCodeResult.getLocation(), new LatLng(mBaiduMap.getLocationData().latitude, mBaiduMap.getLocationData().longitude));
                // Only strictly greater than 500 is out of range: a centre 500.0 m from the fix is
                // accepted, while one at 500.1 m is refused and the map springs back to the
                // previous selection, if there is one.
                if (distance > 500) {//超过500米
                    ToastUtil.getInstance(LocationSharpTuningActivity.this).show("选择的位置不在范围内");
                    //还原到当前地址
                    if (savePoiInfo != null) {
                        setPoiInfo(savePoiInfo);
                    }
                } else {
                    setPoiInfo(poiInfo);
                    savePoiInfo = poiInfo;
                    // The list is rebuilt with the geocoded place at position 0, followed by the
                    // nearby places that pass filterData.
                    mAdapter.clear();
                    mAdapter.addData(poiInfo);
                    if (reverseGeoCodeResult.getPoiList() != null) {
                        mAdapter.addData(filterData(reverseGeoCodeResult.getPoiList()));
                    }
                }
            } else {
                savePoiInfo = null;
            }
        }
    };

    /**
     * 过滤大于500米
     */
    private Collection<PoiInfo> filterData(List<PoiInfo> result) {
        // Keeps places at most 500 m from the last fix, the same boundary used by the other
        // distance checks.
        return ObjectUtils.checkList(result, new Predicate() {
            @Override
            public boolean evaluate(Object object) {
                PoiInfo poiInfo = (PoiInfo) object;
                double distance = DistanceUtil.getDistance(poiInfo.location, new LatLng(mBaiduMap.getLocationData().latitude, mBaiduMap.getLocationData().longitude));
                if (distance > 500) {//超过500米
                    return false;
                } else {
                    return true;
                }
            }
        });
    }

    /**
     * 触摸地图后逆地理编码
     */
    private BaiduMap.OnMapTouchListener touchListener = new BaiduMap.OnMapTouchListener() {
        @Override
        public void onTouch(MotionEvent motionEvent) {
            // Only the finger-up event triggers geocoding, so a drag sends one request when it
            // ends rather than one per move.
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                //手指抬起
                mAdapter.setNotifyTip(0);
                findViewById(R.id.dingwei).setBackgroundResource(R.drawable.location_pre);
                //获取地图中心点信息
                Point mCenterPoint = mBaiduMap.getMapStatus().targetScreen;
                //先判断mBaiduMap.getProjection()是否为null
                if (mBaiduMap != null && mBaiduMap.getProjection() != null) {
                    //将地图中心点屏幕坐标转换为地理坐标
                    LatLng mLatLng = mBaiduMap.getProjection().fromScreenLocation(mCenterPoint);
                    // Null until the first fix has run turnBack, so touches before then are
                    // ignored.
                    if (mGeoCoder != null) {
                        mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(mLatLng));
                    }
                }
            }
        }
    };

    /**
     * listview item 点击事件
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            PoiInfo poiInfo = mAdapter.getItem(position);
            // Rows farther than 500 m from the fix are refused with a toast, leaving the highlight
            // and the selection unchanged.
            double distance = DistanceUtil.getDistance(poiInfo.location, new LatLng(mBaiduMap.getLocationData().latitude, mBaiduMap.getLocationData().longitude));
            if (distance > 500) {//超过500米
                ToastUtil.getInstance(LocationSharpTuningActivity.this).show("选择的位置不在范围内");
                return;
            }
            mAdapter.setNotifyTip(position);
            // Clears the map's overlays before centring on the tapped place, then records it as
            // the place confirm will return.
            mBaiduMap.clear();
            setPoiInfo(poiInfo);
            savePoiInfo = poiInfo;
        }
    };
}
