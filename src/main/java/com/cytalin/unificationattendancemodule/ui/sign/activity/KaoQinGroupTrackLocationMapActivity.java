/*
 * Shows where team members signed in on one date: the date comes from the "markDate" extra, the
 * team sign footprint list is requested, the entries fill a horizontal list, and each entry with
 * parseable coordinates becomes a marker on a Baidu map through the helper. A NetStatusView
 * reflects loading, success with or without data and failure, and its reload action sends the same
 * request again. onCreate builds the views and map helper before it sets listeners and sends the
 * request, because the reload listener and the response handler both use them. onDestroy passes
 * destruction on to the map helper.
 */
package com.cytalin.unificationattendancemodule.ui.sign.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.cytalin.unificationattendancemodule.ui.sign.adapter.KaoQinGroupTrackLocationMapAdapter;
import com.cytalin.unificationattendancemodule.ui.util.KaoQinGroupLocationMapHelper;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class KaoQinGroupTrackLocationMapActivity extends BaseActivity {
    /**
     * Null when the extra is absent; it is sent unchanged as the "strDate" parameter.
     */
    private String markDate; //查询日期
    private NetStatusView net_status_view;

    /**
     * Made visible whenever a non-null response arrives and hidden when the response is null.
     */
    private View container;

    private KaoQinGroupTrackLocationMapAdapter adapter;

    /**
     * Owns the map view; its mBaiduMap is cleared before new markers are drawn.
     */
    private KaoQinGroupLocationMapHelper mapHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.footmark_distribution_activity1);
        setImmergeState(R.id.linear_bar);
        setActionBarTitle("足迹分布", R.id.title);
        markDate = getIntent().getStringExtra("markDate");
        initView();
        initMapView();
        setListener();
        // Sent last because its callback touches the adapter, container, status view and map
        // helper set up above.
        getKaoQinGroupTrackDistribution();
    }

    //---------------------------------------------init(初始化 相关)-----------------------------------------------

    private void initView() {
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager managers = new LinearLayoutManager(this);
        // Horizontal so that the member entries scroll sideways.
        managers.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(managers);
        container = findViewById(R.id.container);
        net_status_view = (NetStatusView) findViewById(R.id.net_status_view);
        adapter = new KaoQinGroupTrackLocationMapAdapter(this);
        mRecyclerView.setAdapter(adapter);
    }


    //---------------------------------------------listener(监听 相关)-----------------------------------------------
    private void setListener() {
        /**
         * 返回按钮监听器
         */
        setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               finish();
            }
        });

        /**
         * 网络加载 监听器
         */
        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                // Shows the loading state before the request goes out again.
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                getKaoQinGroupTrackDistribution();
            }
        });
    }

    private void initMapView() {
        TextureMapView mTextureMapView=(TextureMapView)findViewById(R.id.bmapView);
        mapHelper=new KaoQinGroupLocationMapHelper(mTextureMapView,this);
    }

    //---------------------------------------------data(请求数据 相关)-----------------------------------------------
    /**
     * 获取考勤团队轨迹分布
     */
    private void getKaoQinGroupTrackDistribution() {
        Map<String, String> header = AttendanceApplication.getAppImp().getHeader();
        // Only the date parameter is sent; LinkedMap keeps insertion order.
        Map<String, String> map = new LinkedMap();
        map.put("strDate", markDate);

        AttendanceRequestApi.getTeamSignFootList(header, map, new RequestListener<TrackByTeamResponse>() {
            @Override
            public void requestCallBack(TrackByTeamResponse response) {
                // The response is passed on unchanged, so a null response is handled there as a
                // failure.
                kaoqinTrackDistributionSuccess(response);
            }
        });
    }


    /**
     * Null response: hides the container and shows failure. Invalid response: clears the map and
     * shows failure. Valid with null data: shows no data and leaves the list and map as they are.
     * Valid with an empty list: empties the list and shows no data. Otherwise it fills the list
     * and adds one marker per usable entry.
     */
    private void kaoqinTrackDistributionSuccess(TrackByTeamResponse response) {
        if (response!=null){
            container.setVisibility(View.VISIBLE);
            if (response.isVaild()){
                // Removes markers from an earlier load so a reload does not stack duplicates.
                if (mapHelper.mBaiduMap!=null){
                    mapHelper.mBaiduMap.clear();
                }
                TrackByTeamDataEntity data = response.getData();
                if (data != null) {
                    List<TrackByTeamDataEntity.SigninList> signinList = data.signinList;
                    if (data.signinList != null && data.signinList.size() > 0) {
                        // The whole list is shown, including entries that get no marker below.
                        adapter.setDatas(signinList);
                        for (int i = 0; i <data.signinList.size() ; i++) {
                            TrackByTeamDataEntity.SigninList item = data.signinList.get(i);
                            String locationLat = item.locationLat;
                            String locationLon = item.locationLon;
                            // Entries that lack either coordinate stay in the list but get no
                            // marker.
                            if (!StringUtils.isEmpty(locationLon) && !StringUtils.isEmpty(locationLat)) {
                                try {
                                    double latitude=Double.parseDouble(locationLat);
                                    double longitude=Double.parseDouble(locationLon);
                                    String userAvatorUrl= LoginRequestApi.getUserAvatorUrl(item.memberPhoto);
                                    mapHelper.showMap(latitude,longitude, item.memberName,userAvatorUrl);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Reported as having data even if no entry produced a marker.
                        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                    } else {
                        // Clears the list shown from a previous load.
                        adapter.setDatas(null);
                        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);

                    }
                } else {
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                }
            }else {
                if (mapHelper.mBaiduMap!=null){
                    mapHelper.mBaiduMap.clear();
                }
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
            }

        }else {
            container.setVisibility(View.GONE);
            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the helper release the map, which the map view needs when the activity goes away.
        mapHelper.onDestroy();
    }
}
