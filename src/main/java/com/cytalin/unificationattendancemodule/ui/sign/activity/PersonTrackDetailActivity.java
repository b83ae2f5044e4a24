/*
 * Shows one member's sign-ins for a chosen month as a list and as avatar markers on a Baidu map.
 * onCreate reads the member and period values from the launching Intent, builds the views and
 * listeners, and then starts the month request. The asynchronous callback updates the adapter, the
 * map overlays, the sign-in count and the status view together. Choosing a month in the dialog or
 * tapping reload sends the same request again with the current markMonth. Tapping the track label
 * opens the one-day footprint map for currentDay, and tapping a row opens a further detail screen
 * by the row's keyId.
 */
package com.cytalin.unificationattendancemodule.ui.sign.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.cytalin.commonunification.dialog.SelectYearMonthDateDialog;
import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.attendance.entity.MyOverLayInfo;
import com.cytalin.unificationapilibrary.attendance.entity.TrackByTeamDataEntity;
import com.cytalin.unificationapilibrary.attendance.response.TrackByTeamResponse;
import com.cytalin.unificationapilibrary.login.LoginRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationattendancemodule.ui.sign.adapter.TrackDetailListAdapter;
import com.cytalin.unificationattendancemodule.ui.util.SignMapHelper;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class PersonTrackDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {


    /**
     * Optional member filter; when blank, the request is sent without a memberId parameter.
     */
    private String     memberId;
    /**
     * Month sent as strMonth; it starts from the Intent, is replaced by each dialog selection, and
     * is mirrored in tv_select_time.
     */
    private String     markMonth;
    private String     title;
    private TextureMapView mMapView = null;

    private SignMapHelper         mapHelper;//百度地图辅助类

    private View                  kaoqinNodata;

    private TrackDetailListAdapter trackDetailListAdapter;
    /**
     * Passed unchanged as markDate to the footprint map; choosing another month does not change
     * it.
     */
    private String                 currentDay;
    private NetStatusView net_status_view;
    private TextView organ_text, tv_mem_name, tv_sign_count, tv_track, tv_select_time;
    private RoundImageView iv_sign_avator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.track_detail_activity);
        setImmergeState(R.id.linear_bar);
        memberId = getIntent().getStringExtra("memberId");
        markMonth = getIntent().getStringExtra("markMonth");
        title = getIntent().getStringExtra("title");
        currentDay = getIntent().getStringExtra("currentDay");
        String memberName = getIntent().getStringExtra("memberName");
        String memberPhoto = getIntent().getStringExtra("memberPhoto");
        // initView must run before setListener, because setListener uses mMapView and
        // net_status_view, which initView looks up.
        initView();
        setListener();

        setActionBarTitle(title, R.id.title);
        // The request runs asynchronously, and its callback later replaces the list, the map
        // markers and the sign-in count.
        getPersonSignHistoryList();
        // The current user is looked up by the stored login name and password; if no user is
        // found, the organization text stays empty.
        DbUser user = DbUserService.getInstance(this, DbUser.class).getUser(AttendanceApplication.getAppImp().getLoginName(), AttendanceApplication.getAppImp().getLoginPassword());
        String organName = "";
        if (user != null) {
            organName = user.getUserCompanyName();
        }
        tv_mem_name.setText(memberName);
        organ_text.setText(organName);
        tv_sign_count.setText("本月签到0次");//默认显示本月0次签到
        // The avatar is loaded only when a photo id was passed; otherwise the image view keeps
        // whatever the layout gives it.
        if (!TextUtils.isEmpty(memberPhoto)) {
            ImageLoader.getInstance().displayImage( LoginRequestApi.getUserAvatorUrl(memberPhoto), iv_sign_avator, AttendanceApplication.userLogoDisplayImgOption);
        }

    }

    private void initView() {
        mMapView = (TextureMapView) findViewById(R.id.bmapView);
        // The map height is 40% of DisplayUtil.heightPixels, truncated by the int cast; for
        // example, 1920 px gives 768 px.
        mMapView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) ((DisplayUtil.heightPixels) * 0.4)));

        kaoqinNodata = findViewById(R.id.kaoqinNodata);
        net_status_view = (NetStatusView) findViewById(R.id.loadingView);

        //轨迹列表
        ListView listTrack = (ListView) findViewById(R.id.ListView_track);
        trackDetailListAdapter = new TrackDetailListAdapter(context);
        listTrack.setAdapter(trackDetailListAdapter);
        //查看轨迹，地址，名称，签到，选取日期，头像
        tv_track = (TextView) findViewById(R.id.tv_track);
        organ_text = (TextView) findViewById(R.id.organ_text);
        tv_mem_name = (TextView) findViewById(R.id.tv_mem_name);
        tv_sign_count = (TextView) findViewById(R.id.tv_sign_count);
        iv_sign_avator = (RoundImageView) findViewById(R.id.iv_sign_avator);
        tv_select_time = (TextView) findViewById(R.id.tv_select_time);

        // Shows the month that came from the Intent until the dialog replaces it.
        tv_select_time.setText(markMonth);
        listTrack.setOnItemClickListener(this);
    }

    /**
     * 设置各个控件的监听器
     */
    private void setListener() {
        // mapHelper is created here, so the request callback can only safely run after
        // setListener.
        mapHelper = new SignMapHelper(false, mMapView, this);

        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                // Switches the status view to loading before the same month is requested again.
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                getPersonSignHistoryList();
            }
        });

        setActionbarIcon(R.drawable.back, R.id.left_icon, this);
        tv_track.setOnClickListener(this);
        tv_select_time.setOnClickListener(this);

    }

    /**
     * 获取签到历史记录(轨迹方式)
     */
    private void getPersonSignHistoryList() {
        Map<String, String> header = AttendanceApplication.getAppImp().getHeader();

        // LinkedMap keeps insertion order, so the parameters go out as memberId (when present) and
        // then strMonth.
        Map<String, String> parmes = new LinkedMap();

        if (!StringUtils.isBlank(memberId)) {
            parmes.put("memberId", memberId);
        }
        parmes.put("strMonth", markMonth);

        AttendanceRequestApi.getMySignHistoryList(header, parmes, new RequestListener<TrackByTeamResponse>() {

            @Override
            public void requestCallBack(TrackByTeamResponse response) {
                PersonTrackDetailActivity.this.personSignHistorySuccess(response);
            }
        });
    }

    /**
     * Maps the response to a screen state: a null or invalid response gives NET_FAILD, null data
     * gives NO_DATA and leaves the current list and map as they are, an empty list clears both and
     * shows kaoqinNodata, and a non-empty list rebuilds both.
     */
    private void personSignHistorySuccess(TrackByTeamResponse response) {
        if (response != null) {
            if (response.isVaild()) {
                TrackByTeamDataEntity data = response.getData();
                if (data != null) {
                    if (data.signinList != null && data.signinList.size() > 0) {
                        // The count includes every row, even rows that get no map marker.
                        tv_sign_count.setText("本月签到" + data.signinList.size() + "次");
                        trackDetailListAdapter.clear();
                        String lastDate = "";
                        List<MyOverLayInfo> overlayList = new ArrayList<>();
                        for (int i = 0; i < data.signinList.size(); i++) {
                            TrackByTeamDataEntity.SigninList person = data.signinList.get(i);
                            // Marks the first row of each run of equal signinDate values so the
                            // list can show a date header; for dates A, A, B, only the first and
                            // third rows are set to true. This relies on rows with the same date
                            // arriving next to each other.
                            if (TextUtils.isEmpty(lastDate)) {
                                person.showDateText = true;
                                lastDate = person.signinDate;
                            } else {
                                if (!lastDate.equals(person.signinDate)) {
                                    person.showDateText = true;
                                    lastDate = person.signinDate;
                                }
                            }
                            String locationLat = person.locationLat;
                            String locationLon = person.locationLon;
                            // Rows without both coordinates still appear in the list but get no
                            // map marker. A row with a non-numeric coordinate also gets no map
                            // marker.
                            if (!StringUtils.isEmpty(locationLon) && !StringUtils.isEmpty(locationLat)) {
                                double lat;
                                double lng;
                                try {
                                    lat = Double.parseDouble(locationLat);
                                    lng = Double.parseDouble(locationLon);
                                } catch (NumberFormatException e) {
                                    // Skips only the marker; the row stays in data.signinList and
                                    // is still added to the list below.
                                    continue;
                                }
                                PoiInfo info = new PoiInfo();
                                info.location = new LatLng(lat, lng);
                                MyOverLayInfo overlayInfo = new MyOverLayInfo(info, "2");
                                // Each marker carries its own row's member photo URL, so rows can
                                // show different avatars.
                                overlayInfo.setImgUrl(LoginRequestApi.getUserAvatorUrl(person.memberPhoto));
                                overlayList.add(overlayInfo);
                            }
                        }
                        // Old markers are cleared before the new list is set, so markers from the
                        // previous month do not stay on the map.
                        mapHelper.clearAllPoint();
                        mapHelper.setOverlayList(overlayList);
                        mapHelper.showPointsInMap();
                        // The whole list is added, including rows without coordinates; the adapter
                        // was cleared earlier, so rows from the previous month do not pile up.
                        trackDetailListAdapter.addData(data.signinList);
                        kaoqinNodata.setVisibility(View.GONE);
                        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                    } else {
                        tv_sign_count.setText("本月签到0次");
                        // Clears the list so the previous month's rows do not stay visible next to
                        // the zero count.
                        trackDetailListAdapter.clear();
                        // An empty month clears the list and the previous map overlays.
                        mapHelper.clearAllPoint();
                        kaoqinNodata.setVisibility(View.VISIBLE);
                        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                    }
                } else {
                    //签到数据为空
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                }
            } else {
                //返回结果不合法
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
            }

        } else {
            //请求失败
            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_icon) {
            finish();

        } else if (id == R.id.tv_track) {
            // The footprint map gets currentDay as its date and title as the name shown in its
            // heading.
            Intent intent = new Intent(this, PersonTrackLoactionMapActivity.class);
            intent.putExtra("markDate", currentDay);
            intent.putExtra("memberId", memberId);
            intent.putExtra("name", title);
            startActivity(intent);

        } else if (id == R.id.tv_select_time) {
            // The dialog's callback value is cast to String and becomes the new markMonth, which
            // triggers a new request.
            SelectYearMonthDateDialog dialog = new SelectYearMonthDateDialog(context, title);
            dialog.tipShow(new BaseDialog.TipCallBack() {
                @Override
                public void tipCallBack(Object tipValue) {
                    markMonth = (String) tipValue;
                    tv_select_time.setText(markMonth);
                    getPersonSignHistoryList();
                }
            });

        }
    }

    @Override
    public void onDestroy() {
        // The helper and the map view are released before super.onDestroy runs.
        mapHelper.onDestroy();
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view is resumed and paused together with the activity.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row at the tapped position supplies the keyId; the target screen is resolved by its
        // class name through StartActivityTools.
        TrackByTeamDataEntity.SigninList datas = trackDetailListAdapter.getItem(position);
        Intent _intent = StartActivityTools.getActivityIntent(this, "PersonMoreDetailTrackLocationMapActivity");
        _intent.putExtra("keyId", datas.keyId);
        startActivity(_intent);
    }
}
