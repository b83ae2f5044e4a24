/*
 * Shows one sign-in record on a map and in a horizontal list, for the record id passed in the
 * intent as "keyId". onCreate reads the extras, builds the views and map helper, then requests the
 * record. The callback fills the list, hands the record's coordinates and member photo URL to
 * PersonTrackLocationMapHelper, and switches the NetStatusView between loading, success, empty and
 * failed states. Reloading from the status view repeats the same request.
 */
package com.cytalin.unificationattendancemodule.ui.sign.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.attendance.entity.TrackByTeamDataEntity;
import com.cytalin.unificationapilibrary.attendance.response.TrackByTeamResponse;
import com.cytalin.unificationapilibrary.login.LoginRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationattendancemodule.ui.sign.adapter.KaoQinGroupMoreTrackLocationMapAdapter;
import com.cytalin.unificationattendancemodule.ui.util.PersonTrackLocationMapHelper;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.loading.UniversalLoadingView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * 更多详情足迹分布
 */
public class PersonMoreDetailTrackLocationMapActivity extends BaseActivity implements UniversalLoadingView.ReloadListner {
    private String keyId;
    private String signFrom;
    private NetStatusView net_status_view;
    private TextureMapView mMapView;
    private PersonTrackLocationMapHelper mapHelper;
    private View container;
    private KaoQinGroupMoreTrackLocationMapAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_more_detail_footmark_distribution);
        setImmergeState(R.id.linear_bar);
        // keyId is read once here and sent as the "id" parameter on every request, reloads
        // included.
        keyId = getIntent().getStringExtra("keyId");
        signFrom = getIntent().getStringExtra("signFrom");
        initView();
        initMapView();
        setListener();
        getPersonMoreFootRemarkDetail();
    }

    private void initView() {
        // signFrom only picks the title: "attendAxis" gives the sign-in detail title, and any
        // other value, null included, gives the footprint title.
        if ("attendAxis".equals(signFrom)) {
            setActionBarTitle("签到详情", R.id.title);
        } else {
            setActionBarTitle("足迹分布", R.id.title);
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        container = findViewById(R.id.container);
        net_status_view = (NetStatusView) findViewById(R.id.net_status_view);
        adapter = new KaoQinGroupMoreTrackLocationMapAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    private void setListener() {
        setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                // Switches the status view to loading before refetching; reload() below refetches
                // without this step.
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                getPersonMoreFootRemarkDetail();
            }
        });
    }

    private void initMapView() {
        mMapView = (TextureMapView) findViewById(R.id.bmapView);
        // Built with false as its first argument and the map view; onDestroy tears the helper down
        // before the map view.
        mapHelper = new PersonTrackLocationMapHelper(false, mMapView, this);
    }

    private void getPersonMoreFootRemarkDetail() {
        Map<String, String> header = AttendanceApplication.getAppImp().getHeader();
        // LinkedMap keeps insertion order; the request carries only the id.
        Map params = new LinkedMap();
        params.put("id", keyId);
        AttendanceRequestApi.getSignInfo(header, params, new RequestListener<TrackByTeamResponse>() {
            @Override
            public void requestCallBack(TrackByTeamResponse result) {
                kaoqinTrackDistributionSuccess(result);
            }
        });
    }

    /**
     * A null response hides the container and shows failed. An invalid response, or one without
     * data, shows failed while the container stays visible. Otherwise the status follows the
     * adapter's item count after it is refilled.
     */
    private void kaoqinTrackDistributionSuccess(TrackByTeamResponse response) {
        if (response != null) {
            container.setVisibility(View.VISIBLE);
            if (response.isVaild()) {
                TrackByTeamDataEntity data = response.getData();
                if (data != null) {
                    if (data.signinInfo != null) {
                        // The response holds a single signinInfo, which is wrapped in a one-item
                        // list because the adapter takes a list.
                        List<TrackByTeamDataEntity.SigninList> datas = new ArrayList<>();
                        TrackByTeamDataEntity.SigninList signinList = data.signinInfo;
                        datas.add(signinList);
                        adapter.setDatas(datas);
                        String locationLat = signinList.locationLat;
                        String locationLon = signinList.locationLon;
                        // showMap runs only when both coordinate strings are non-empty; for
                        // example "31.2" parses to 31.2, while a non-numeric string throws, is
                        // caught and printed, and leaves the list filled without a map update.
                        if (!StringUtils.isEmpty(locationLon) && !StringUtils.isEmpty(locationLat)) {
                            try {
                                double latitude = Double.parseDouble(locationLat);
                                double longitude = Double.parseDouble(locationLon);
                                mapHelper.showMap(new LatLng(latitude, longitude), LoginRequestApi.getUserAvatorUrl(signinList.memberPhoto));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // Without signinInfo the adapter gets null, and the status below is then
                        // chosen by whatever item count it reports.
                        adapter.setDatas(null);
                    }
                    if (adapter.getItemCount() > 0) {
                        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                    } else {
                        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                    }
                } else {
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
                }
            } else {
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
            }
        } else {
            container.setVisibility(View.GONE);
            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
        }
    }

    @Override
    public void reload() {
        getPersonMoreFootRemarkDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper is destroyed before the map view it was built with.
        mapHelper.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }
}
