/*
 * Shows one member's sign-in footprints for a single date as avatar markers on a Baidu map.
 * onCreate reads markDate, memberId and name from the Intent, sets up the title, the map helper
 * and the listeners, and then requests the footprint list. On a valid response the callback clears
 * the map and places one marker for each row whose coordinates can be parsed. Reload sends the
 * same request again after switching the status view to loading.
 */
package com.cytalin.unificationattendancemodule.ui.sign.activity;

import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.map.TextureMapView;
import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.attendance.entity.TrackByTeamDataEntity;
import com.cytalin.unificationapilibrary.attendance.response.TrackByTeamResponse;
import com.cytalin.unificationapilibrary.login.LoginRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationattendancemodule.ui.util.PersonTrackLocationMapHelper;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * 个人足迹分布页面
 */
public class PersonTrackLoactionMapActivity extends BaseActivity {

    private TextureMapView           mMapView;
    private PersonTrackLocationMapHelper mapHelper;

    /**
     * Date sent as strDate; it is fixed for the life of this screen.
     */
    private String markDate;
    /**
     * Always sent, even when blank or null, unlike on the month detail screen.
     */
    private String memberId;
    private String name;
    private NetStatusView net_status_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.footmark_distribution_activity);
        setImmergeState(R.id.linear_bar);
        markDate = getIntent().getStringExtra("markDate");
        memberId = getIntent().getStringExtra("memberId");
        name = getIntent().getStringExtra("name");
        // The views and mapHelper must exist before the request is sent, because its callback uses
        // both.
        initView();
        initMapView();
        setListener();
        getfootmarkDistribution();
    }

    private void initView() {
        // The title is the passed name plus a fixed suffix.
        setActionBarTitle(name + "的足迹分布", R.id.title);
        net_status_view = (NetStatusView) findViewById(R.id.net_status_view);
    }

    private void setListener() {
        setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });
        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {

            @Override
            public void reload() {
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                getfootmarkDistribution();
            }
        });

    }

    private void initMapView() {
        mMapView = (TextureMapView) findViewById(R.id.bmapView);
        // Wraps mMapView; the callback reaches the map through the helper's mBaiduMap field.
        mapHelper = new PersonTrackLocationMapHelper(false, mMapView, this);

    }

    /**
     * 获取个人足迹分布
     */
    private void getfootmarkDistribution() {
        Map<String, String> header = AttendanceApplication.getAppImp().getHeader();

        Map<String, String> parmes = new LinkedMap();
        parmes.put("strDate", markDate);
        // LinkedMap keeps the order strDate, then memberId.
        parmes.put("memberId", memberId);
        AttendanceRequestApi.getMemberSignFootMarkList(header, parmes,
                new RequestListener<TrackByTeamResponse>() {

                    @Override
                    public void requestCallBack(TrackByTeamResponse response) {
                        PersonTrackLoactionMapActivity.this.footmarkDistributionSuccess(response);
                    }
                });
    }

    /**
     * 成功获取个人足迹分布
     */
    private void footmarkDistributionSuccess(TrackByTeamResponse response) {

        if (response != null) {
            if (response.isVaild()) {

                // Every valid response clears the map first, so an empty or null data result
                // leaves the map blank instead of showing the previous markers.
                if (mapHelper.mBaiduMap != null) {
                    mapHelper.mBaiduMap.clear();
                }

                TrackByTeamDataEntity data = response.getData();
                if (data != null) {

                    if (data.signinList != null && data.signinList.size() > 0) {

                        for (int i = 0; i < data.signinList.size(); i++) {
                            TrackByTeamDataEntity.SigninList person = data.signinList.get(i);

                            String locationLat = person.locationLat;
                            String locationLon = person.locationLon;
                            // Rows missing either coordinate get no marker.
                            if (!StringUtils.isEmpty(locationLon) && !StringUtils.isEmpty(locationLat)) {
                                double lat;
                                double lng;
                                try {
                                    lat = Double.parseDouble(locationLat);
                                    lng = Double.parseDouble(locationLon);

                                    String imgUrl = LoginRequestApi.getUserAvatorUrl(person.memberPhoto);
                                    // Each call adds one marker at the parsed position, using that
                                    // row's avatar URL.
                                    mapHelper.showMap(lat, lng, imgUrl);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                        // Shows has-data whenever the list is non-empty, even if no row produced a
                        // marker.
                        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                    } else {
                        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                    }
                } else {
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                }

            } else {
                //返回结果不合法，清空地图并显示失败状态
                if (mapHelper.mBaiduMap != null) {
                    mapHelper.mBaiduMap.clear();
                }
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
            }

        } else {

            // A null response leaves the existing markers on the map; only the status view
            // changes.
            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);

        }
    }


    @Override
    protected void onDestroy() {
        // Unlike the month detail screen, super.onDestroy runs before the helper and the map view
        // are destroyed.
        super.onDestroy();
        mapHelper.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        mMapView.onPause();
    }


}
