/*
 * Shows the signed-in user's attendance check list for a chosen date and lets them clock in or
 * out. getSchedulingList fetches the list for the date in lv_select_time, and schedulingSuccess
 * stores the server time, the entries and the attendance group with its Wi-Fi list, location list
 * and out-of-office flag. It then starts a ticker thread and requests a location fix. Every second
 * the ticker advances systemDate and posts a message, and the handler runs wifiStatus and
 * locationStatus to recompute isVaild, outwork and isWiFiFlag. A button tap or an EventBus event
 * goes through dakaBtnOnclick, which builds the request params and either opens
 * OutWorkDaKaActivity or runs a late or early check before newdaka and dakaRequest submit the
 * punch. After a valid punch the list is reloaded.
 */
package com.cytalin.unificationattendancemodule.ui.daka.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.Gson;
import com.cytalin.commonunification.dialog.NewSelectDateDialog;
import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.network.UpLoadFileCommonTask;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.WifiUtils;
import com.cytalin.instantmessage.base.utils.netstate.LDNetWorkUtil;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.attendance.config.AttendanceHttpConfig;
import com.cytalin.unificationapilibrary.attendance.entity.AttendanceGroupEntity;
import com.cytalin.unificationapilibrary.attendance.entity.AttendanceLocationEntity;
import com.cytalin.unificationapilibrary.attendance.entity.AttendanceWifiEntity;
import com.cytalin.unificationapilibrary.attendance.entity.DakaDataEntity;
import com.cytalin.unificationapilibrary.attendance.entity.DakaResultEntity;
import com.cytalin.unificationapilibrary.attendance.entity.SchedulingDataEntity;
import com.cytalin.unificationapilibrary.attendance.entity.SchedulingEntity;
import com.cytalin.unificationapilibrary.attendance.response.DakaResultResponse;
import com.cytalin.unificationapilibrary.attendance.response.SchedulingResponse;
import com.cytalin.unificationapilibrary.im.chat.response.UploadFileResponse;
import com.cytalin.unificationapilibrary.login.LoginRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationattendancemodule.ui.daka.adapter.NewDaKaAdapter;
import com.cytalin.unificationattendancemodule.ui.daka.dialog.AttendanceDakaDialog;
import com.cytalin.unificationattendancemodule.ui.daka.dialog.AttendanceDialogSuccess;
import com.cytalin.unificationattendancemodule.ui.util.DakaMapHelper;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.LeftTxtRightIconView;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.UIHelper;
import com.cytalin.unificationmanagement.library.customview.showImg.entity.UploadFile;
import com.cytalin.unificationroot.event.EventBusObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

public class NewDaKaActivity extends BaseActivity implements
        View.OnClickListener, Runnable {


    private NetStatusView net_status_view;
    private FrameLayout frame_bottom;
    /**
     * Recomputed on every tick by wifiStatus and locationStatus, and it gates both punch buttons
     * and the check-in events. locationStatus sets it true whenever a location fix exists, even
     * outside every configured range.
     */
    private boolean isVaild = false; // 可以打卡
    /**
     * Recomputed from attendanceGroup.outworkCheckFlag on each schedule load and each tick, then
     * forced false when a Wi-Fi or location range matches. When it is true and a group exists,
     * dakaBtnOnclick sends the punch to OutWorkDaKaActivity.
     */
    private boolean outwork = true; // 允许外勤打卡
    private DakaMapHelper mapHelper;
    private TextView tv_attend_range;
    /**
     * Copied from the attendance group in schedulingSuccess. While it is null, wifiStatus skips
     * Wi-Fi matching.
     */
    private List<AttendanceWifiEntity> attendanceWifiLists; // 获取到的考勤wifi列表
    /**
     * Copied from the attendance group in schedulingSuccess. While it is null, locationStatus
     * skips the range check.
     */
    private List<AttendanceLocationEntity> attendanceLocationList; // 获取到的考勤位置列表
    private TextView shangwork; // 上班打卡
    private TextView xiawork; // 下班打卡
    private LeftTxtRightIconView lv_select_time;
    /**
     * Holds the server entries plus any pending entries that againDaka appends locally.
     * dealCheckData marks entries in place and then hands this same list to the adapter.
     */
    private List<SchedulingEntity> list = new ArrayList<>(); // 打卡的集合
    private NewDaKaAdapter daKaAdapter;
    private SwipeRefreshLayout swipe_daka_list;
    private ListView listView;
    /**
     * Created once in initView and started at most once, by schedulingSuccess after systemDate is
     * set. onDestroy interrupts it.
     */
    private Thread thread = null;
    private TextView tv_workinghourcount;// 工时
    private LinearLayout linear_daka_btn;
    private LinearLayout linear_workhour;
    /**
     * Filled by the DakaMapHelper callback. It stays null until the first fix, and every
     * location-based punch path needs it.
     */
    private PoiInfo mCurentInfo = null; // 当前位置信息
    /**
     * Created on the main thread in initView, so each tick posted by run() executes wifiStatus on
     * the UI thread.
     */
    private Handler handler;
    /**
     * True only when the latest tick matched a configured Wi-Fi network. locationStatus resets it
     * to false, so dakaBtnOnclick picks either Wi-Fi or location fields and never both.
     */
    private boolean isWiFiFlag = false; // 用来判断使用wifi还是位置打卡
    private TextView tv_agin_daka;
    private TextView kaoqinGroup;
    /**
     * Server time from the schedule response, advanced one second per tick by run(). Its date part
     * is compared with the selected date to decide whether the screen shows today.
     */
    private String systemDate;
    private TextView tvAttendRemind;
    private AttendanceDakaDialog attendanceDakaDialog;
    /**
     * The first entry with checkStatus "0", chosen by dealCheckData. It is reset to null on each
     * schedule load and replaced by check-in EventBus events. dakaBtnOnclick reads it without a
     * null check.
     */
    private SchedulingEntity currentDaKaEntity;
    /**
     * The server's attendance group for the user. When null, punching is location-only and the
     * out-of-office branch is never taken.
     */
    private AttendanceGroupEntity attendanceGroup;

    /**
     * initView must run before setListener and getSchedulingList: the listeners attach to its
     * views, and the first fetch reads the date that initView writes into lv_select_time.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_daka_activity);
        setImmergeState(R.id.linear_bar);
        setActionBarTitle("打卡",R.id.title);
        initView();
        setListener();
        getSchedulingList();
        // Registration enables onEventMainThread to receive check-in and check-out requests from
        // other screens.
        EventBus.getDefault().register(this);
    }

    /**
     * Besides wiring clicks, this creates mapHelper, whose callback only stores the latest
     * PoiInfo. The range check happens later, on the next tick.
     */
    private void setListener() {
        setActionbarIcon(R.drawable.back,R.id.left_icon,this);
        setActionbarIcon(R.drawable.settings_normal, R.id.right_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivityTools.startActivity(NewDaKaActivity.this,"AttendanceGroupListActivity");
            }
        });
        mapHelper = new DakaMapHelper(this, new DakaMapHelper.DingweiListener() {
            @Override
            public void dingweiInfo(PoiInfo info) {
                mCurentInfo = info;
            }
        });
        shangwork.setOnClickListener(this);
        xiawork.setOnClickListener(this);
        lv_select_time.setOnClickListener(this);
        tv_agin_daka.setOnClickListener(this);
        swipe_daka_list
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Waits one second on the main looper before reloading. The spinner is
                        // stopped right after the request is issued, not when its response
                        // arrives.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getSchedulingList();
                                swipe_daka_list.setRefreshing(false);
                            }
                        }, 1000);
                    }
                });
        net_status_view
                .setReloadListener(new NetStatusView.ReloadListner() {

                    @Override
                    public void reload() {
                        // Switches the status view to its loading state before fetching again;
                        // schedulingSuccess later sets success or failure.
                        net_status_view
                                .setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                        getSchedulingList();
                    }
                });
    }

    /**
     * Binds the views and fills in the header. The ticker thread is only constructed here, because
     * it needs systemDate from the first schedule response before it can start.
     */
    private void initView() {
        net_status_view = (NetStatusView) findViewById(R.id.net_status_view);
        frame_bottom = (FrameLayout) findViewById(R.id.frame_bottom);
        linear_workhour = (LinearLayout) findViewById(R.id.linear_workhour);
        tv_agin_daka = (TextView) findViewById(R.id.tv_agin_daka);
        tv_workinghourcount = (TextView) findViewById(R.id.tv_workinghourcount);
        linear_daka_btn = (LinearLayout) findViewById(R.id.linear_daka_btn);
        tv_attend_range = (TextView) findViewById(R.id.tv_attend_range);
        shangwork = (TextView) findViewById(R.id.shangwork);
        xiawork = (TextView) findViewById(R.id.xiawork);
        lv_select_time = (LeftTxtRightIconView) findViewById(R.id.lv_select_time);
        swipe_daka_list = (SwipeRefreshLayout) findViewById(R.id.swipe_daka_list);
        listView = (ListView) findViewById(R.id.list);
        daKaAdapter = new NewDaKaAdapter(this);
        listView.setAdapter(daKaAdapter);
        kaoqinGroup = (TextView) findViewById(R.id.kaoqinGroup);

        RoundImageView roundImageView = (RoundImageView) findViewById(R.id.touxiang);
        TextView realname = (TextView) findViewById(R.id.realname);
        tvAttendRemind = (TextView) findViewById(R.id.tv_attend_remind);

        // The picker shows a dotted date while the adapter takes a dashed one; both start at
        // today, so the first fetch is for today.
        lv_select_time.setTextData(CalendarUtil.getCurrentDate("yyyy.MM.dd"));
        daKaAdapter.setSelectTime(CalendarUtil.getCurrentDate("yyyy-MM-dd"));
        // Looks up the user by the stored login name and password. If no user is found, the avatar
        // URL is built from an empty string and the name is left blank.
        DbUser user = DbUserService.getInstance(this, DbUser.class).getUser(AttendanceApplication.getAppImp().getLoginName(), AttendanceApplication.getAppImp().getLoginPassword());
        ImageLoader.getInstance().displayImage(LoginRequestApi.getUserAvatorUrl(user != null ? user.getUserAvator() : ""), roundImageView, AttendanceApplication.userLogoDisplayImgOption);
        realname.setText(user != null ? user.getUserRealName() : "");
        // Each message from the ticker, whatever its what value, re-runs the Wi-Fi and location
        // range check.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                wifiStatus();
            }
        };
        thread = new Thread(this);

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.left_icon) {
            finish();
        } else if (id == R.id.right_icon) {
            // 设置按钮由单独的监听处理
        } else if (id == R.id.lv_select_time) {
            // The dialog returns the picked date as a dashed string. It is reformatted for the
            // label, passed to the adapter as is, and then used to reload the list.
            new NewSelectDateDialog(this, "选择时间").tipShow(new BaseDialog.TipCallBack() {
                @Override
                public void tipCallBack(Object obj) {
                    String time=(String)obj;
                    lv_select_time.setTextData(CalendarUtil.StringFormat(time,"yyyy-MM-dd","yyyy.MM.dd"));
                    daKaAdapter.setSelectTime(time);
                    getSchedulingList();
                }
            });
        } else if (id == R.id.shangwork) {
            // Until the first tick has found a Wi-Fi match or a location fix, a tap only shows a
            // wait toast.
            if (isVaild) {
                dakaBtnOnclick("1");
            } else {
                ToastUtil.showToast(NewDaKaActivity.this, "请稍后，正在确认打卡位置");
            }
        } else if (id == R.id.xiawork) {
            if (isVaild) {
                dakaBtnOnclick("2");
            } else {
                ToastUtil.showToast(NewDaKaActivity.this, "请稍后，正在确认打卡位置");
            }
        } else if (id == R.id.tv_agin_daka) {
            // againDaka appends a pending entry first, and dealCheckData then promotes it to
            // current and refreshes the adapter. Reversing the two calls would leave the new entry
            // unmarked.
            againDaka();
            dealCheckData();
        }
    }

    /**
     * 再次打卡
     */
    private void againDaka() {
        // Runs only when the selected date equals the server's current date. It appends a pending
        // entry (checkStatus "0") whose type alternates with the last entry: after a "1" it adds
        // "2", and otherwise, or for an empty list, it adds "1". Each call appends another entry.
        if (!StringUtils.isEmpty(systemDate) && CalendarUtil.stringByDate(systemDate).equals(CalendarUtil.StringFormat(lv_select_time.getTextString(), "yyyy.MM.dd", "yyyy-MM-dd"))) {

            SchedulingEntity schedulingEntity = new SchedulingEntity();
            schedulingEntity.checkStatus = "0";
            String checkType = "1";
            if (list.size() != 0) {
                if (list.get(list.size() - 1).checkType.equals("1")) {
                    checkType = "2";
                } else {
                    checkType = "1";
                }
            } else {
                checkType = "1";
            }

            schedulingEntity.checkType = checkType;
            schedulingEntity.showDaka = "show";
            list.add(schedulingEntity);
        }
    }

    /**
     * flag "1" means clock in and "2" means clock out. A tap whose type conflicts with the current
     * entry is refused with a toast; an entry of any other type passes both checks.
     * currentDaKaEntity must be non-null here.
     */
    private void dakaBtnOnclick(String flag) {
        if ("1".equals(flag)) {
            if ("2".equals(currentDaKaEntity.checkType)) {
                ToastUtil.getInstance(this).show("当前时间不能上班打卡");
                return;
            }
        } else if ("2".equals(flag)) {
            if ("1".equals(currentDaKaEntity.checkType)) {
                ToastUtil.getInstance(this).show("当前时间不能下班打卡");
                return;
            }
        }

        Map<String, String> params = new HashMap<>();
        // Missing IDs are sent as empty strings rather than being left out of the map.
        params.put("workrankId", StringUtils.isEmpty(currentDaKaEntity.workrankId) ? "" : currentDaKaEntity.workrankId);
        params.put("checkinType", currentDaKaEntity.checkType);//上下班
        params.put("workrankTimeId", StringUtils.isEmpty(currentDaKaEntity.workrankTimeId) ? "" : currentDaKaEntity.workrankTimeId);
        params.put("attendanceId", StringUtils.isEmpty(currentDaKaEntity.attendanceId) ? "" : currentDaKaEntity.attendanceId);

        if (attendanceGroup != null) {
            params.put("attendgroupId", attendanceGroup.keyId);
            // The out-of-office path sends recordFlag "2" with rangeType "1" and hands off to
            // another screen without a late or early check.
            if (outwork) {
                // 外勤打卡
                params.put("recordFlag", "2");
                params.put("rangeType", "1");
                outDaKaWork(params);
            } else {
                params.put("recordFlag", "1");
                // 考勤组 考勤组打卡
                if (WifiUtils.isWifi(NewDaKaActivity.this) && isWiFiFlag) {
                    // 使用wifi打卡
                    params.put("rangeType", "2");
                    WifiUtils.WifiInfos wifiInfo = WifiUtils.getWIFIInfo(NewDaKaActivity.this);
                    if (!StringUtils.isEmpty(wifiInfo.getWifiName()) && !StringUtils.isEmpty(wifiInfo.getWifiMac())) {
                        params.put("wifiName", wifiInfo.getWifiName().replace("\"", ""));
                        params.put("wifiMac", wifiInfo.getWifiMac());
                    } else {
                        params.put("wifiName", "");
                        params.put("wifiMac", "");
                    }
                } else if (mCurentInfo != null && !isWiFiFlag) {
                    // 使用用户位置进行打卡
                    params.put("rangeType", "1");
                    if (TextUtils.isEmpty(mCurentInfo.name)) {
                        params.put("location", "");
                    } else {
                        params.put("location", mCurentInfo.name);
                    }
                    params.put("locationLat", mCurentInfo.location.latitude + "");
                    params.put("locationLon", mCurentInfo.location.longitude + "");
                }
                // A check-in goes through the late check and a check-out through the early-leave
                // check. Any other type sends nothing.
                if ("1".equals(currentDaKaEntity.checkType)) {
                    checkInLateFlag(params);
                } else if ("2".equals(currentDaKaEntity.checkType)) {
                    checkoutLeaveEarlyFlag(params);
                }
            }
        } else {
            // Without a group, only a location punch is possible: there is no Wi-Fi range and no
            // late or early check, and no reason dialog is shown.
            if (mCurentInfo != null && !isWiFiFlag) {
                // 无考勤组时按位置打卡
                params.put("recordFlag", "1");
                params.put("rangeType", "1");
                if (TextUtils.isEmpty(mCurentInfo.name)) {
                    params.put("location", "");
                } else {
                    params.put("location", mCurentInfo.name);
                }
                params.put("locationLat", mCurentInfo.location.latitude + "");
                params.put("locationLon", mCurentInfo.location.longitude + "");

                newdaka(params, false, null);
            } else {
                ToastUtil.getInstance(this).show("无法获取您的位置，不能打卡");
            }
        }
    }

    /**
     * 外勤打卡
     *
     * @param params
     */
    private void outDaKaWork(Map<String, String> params) {
        // Needs a location fix. The param map, which is a HashMap and so Serializable, is passed
        // along with the server time. The group's location list is added when present.
        if (mCurentInfo != null) {
            if (attendanceGroup == null) {
                startActivity(new Intent(context, OutWorkDaKaActivity.class)
                        .putExtra("systemTime", systemDate)
                        .putExtra("map", (Serializable) params));
            } else {
                if (attendanceGroup.locationList != null) {
                    startActivity(new Intent(context, OutWorkDaKaActivity.class)
                            .putExtra("location", (Serializable) attendanceGroup
                                    .locationList)
                            .putExtra("systemTime", systemDate)
                            .putExtra("map", (Serializable) params));
                } else {
                    startActivity(new Intent(context, OutWorkDaKaActivity.class)
                            .putExtra("systemTime", systemDate)
                            .putExtra("map", (Serializable) params));
                }
            }

        } else {
            ToastUtil.getInstance(this).show("无法获取您的位置，不能打卡");
        }
    }

    /**
     * 获取打卡列表
     */
    private void getSchedulingList() {
        Map<String, String> header = AttendanceApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        params.put("strDate", CalendarUtil.StringFormat(lv_select_time.getTextString(), "yyyy.MM.dd", "yyyy-MM-dd"));
        AttendanceRequestApi.getAttendanceScheduleList(header, params, new RequestListener<SchedulingResponse>() {
            @Override
            public void requestCallBack(SchedulingResponse responseObj) {
                schedulingSuccess(responseObj);
            }
        });
    }

    /**
     * 成功后数据处理
     */
    private void schedulingSuccess(SchedulingResponse schedulingResponseObject) {
        // Cleared first so an entry from an earlier load or date cannot be punched after the list
        // changes.
        currentDaKaEntity = null;
        if (schedulingResponseObject != null) {
            if (schedulingResponseObject.isVaild()) {
                net_status_view
                        .setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);

                if (!StringUtils.isEmpty(schedulingResponseObject.getData().checkinRemind)) {
                    tvAttendRemind.setText(schedulingResponseObject.getData().checkinRemind);
                    tvAttendRemind.setVisibility(View.VISIBLE);
                } else {
                    tvAttendRemind.setVisibility(View.GONE);
                }
                if (!StringUtils.isEmpty(schedulingResponseObject.getData().workDuration)) {
                    tv_workinghourcount.setText(schedulingResponseObject.getData().workDuration);
                    tv_workinghourcount.setVisibility(View.VISIBLE);
                } else {
                    tv_workinghourcount.setVisibility(View.GONE);
                }
                systemDate = schedulingResponseObject.getData().systemTime;
                // The list is replaced wholesale, which drops any pending entries that againDaka
                // added earlier.
                list.clear();
                if (schedulingResponseObject.getData().checkList != null) {
                    list.addAll(schedulingResponseObject.getData().checkList);
                }

                // Starts the ticker only if it is not alive, and only after systemDate has been
                // assigned above, because run() parses systemDate once at start.
                if (thread != null) {
                    try {
                        if (!thread.isAlive()) {
                            thread.start();
                        }
                    } catch (Exception e) {

                    }
                }
                // 进行定位
                mapHelper.dingWei();
                attendanceGroup = schedulingResponseObject.getData().attendgroup;
                if (attendanceGroup != null) {
                    // Out-of-office punching is allowed only when the group's flag is exactly "1".
                    outwork = !StringUtils.isEmpty(attendanceGroup.outworkCheckFlag) && "1".equals(attendanceGroup.outworkCheckFlag);
                    attendanceWifiLists = attendanceGroup.wifiList;
                    attendanceLocationList = attendanceGroup.locationList;
                    if (!StringUtils.isEmpty(attendanceGroup.attendgroupName)) {
                        kaoqinGroup.setText("考勤组：" + attendanceGroup.attendgroupName);
                    } else {
                        kaoqinGroup.setText("暂无考勤组");
                    }
                } else {
                    kaoqinGroup.setText("暂无考勤组");
                    // Hides the bottom panel when there is no group, but for today's date the
                    // showDakaUi call inside dealCheckData makes it visible again.
                    frame_bottom.setVisibility(View.GONE);
                }
                dealCheckData();
            } else {
                frame_bottom.setVisibility(View.GONE);
                net_status_view
                        .setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
            }
        } else {
            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
            frame_bottom.setVisibility(View.GONE);
        }
    }

    /**
     * 处理数据源
     */
    private void dealCheckData() {
        // With a group and no entries, one pending entry is added so there is something to punch.
        // againDaka adds it only when the selected date is today.
        if(attendanceGroup!=null&&list.size()==0){
            againDaka();
        }
        // The first entry with checkStatus "0" becomes the shown and current one, and later
        // pending entries lose their mark. For statuses [1, 0, 0], index 1 becomes current and
        // index 2 gets showDaka "".
        String show="";
        for (int i = 0; i < list.size(); i++) {
            SchedulingEntity schedulingEntity = list.get(i);
            if("0".equals(schedulingEntity.checkStatus)){
                if("".equals(show)){
                    schedulingEntity.showDaka = "show";
                    currentDaKaEntity=schedulingEntity;
                    show = "isVaild";
                }else{schedulingEntity.showDaka = "";}
                }
        }
        showDakaUi();
        // For today only, the entry just before the shown one is marked "update" when its status
        // is 1, 2 or 3. For [1, 0, 0], index 0 is marked.
        if (isSameDay()) {
            boolean isCurrentUpdate = false;
            for (int i = 0; i < list.size(); i++) {
                if ("show".equals(list.get(i).showDaka)) {
                    if (i - 1 >= 0) {
                        SchedulingEntity schedulingEntity = list.get(i - 1);
                        if ("1".equals(schedulingEntity.checkStatus) || "2".equals(schedulingEntity.checkStatus) || "3".equals(schedulingEntity.checkStatus)) {
                            schedulingEntity.currentDataUpdate = "update";
                            isCurrentUpdate = true;
                        } else {
                            schedulingEntity.currentDataUpdate = null;
                        }
                    }
                }
            }
            // If nothing was marked, for example with [1, 2] where no entry is pending, the last
            // entry is marked when its status is 1, 2 or 3.
            if (!isCurrentUpdate && list.size() > 0) {
                SchedulingEntity schedulingEntity = list.get(list.size() - 1);
                if ("1".equals(schedulingEntity.checkStatus) || "2".equals(schedulingEntity.checkStatus) || "3".equals(schedulingEntity.checkStatus)) {
                    schedulingEntity.currentDataUpdate = "update";
                } else {
                    schedulingEntity.currentDataUpdate = null;
                }
            }
        }
        // The adapter is refilled from the same list, so the marks set above are what it displays.
        daKaAdapter.clear();
        daKaAdapter.addData(list);
    }

    /**
     * For today the bottom panel is shown. With no current entry, work hours replace the buttons;
     * otherwise the button matching the current type is highlighted and the other is greyed, and
     * an unknown type greys both.
     */
    private void showDakaUi() {
        if (isSameDay()) {
            frame_bottom.setVisibility(View.VISIBLE);
            if (currentDaKaEntity == null) {
                linear_daka_btn.setVisibility(View.GONE);
                linear_workhour.setVisibility(View.VISIBLE);
            } else {
                linear_daka_btn.setVisibility(View.VISIBLE);
                linear_workhour.setVisibility(View.GONE);
                if("1".equals(currentDaKaEntity.checkType)){
                    shangwork.setBackgroundResource(R.drawable.shangdakabg);
                    xiawork.setBackgroundResource(R.drawable.dakabg_gray);
                }else if("2".equals(currentDaKaEntity.checkType)){
                    shangwork.setBackgroundResource(R.drawable.dakabg_gray);
                    xiawork.setBackgroundResource(R.drawable.xiadakabg);
                }else{
                    shangwork.setBackgroundResource(R.drawable.dakabg_gray);
                    xiawork.setBackgroundResource(R.drawable.dakabg_gray);
                }
            }
        } else {
            frame_bottom.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the main thread for each tick. A Wi-Fi match takes priority, and location is checked
     * only when no network matched.
     */
    private void wifiStatus() {
        // The flags are reset every tick, so leaving a Wi-Fi network or a location takes effect
        // within about one second.
        isVaild = false;
        outwork = attendanceGroup != null && "1".equals(attendanceGroup.outworkCheckFlag);
        tv_attend_range.setVisibility(View.VISIBLE);
        // A network matches when the MAC is equal and the connected name contains the configured
        // name; for example, a connected name of "Office" in quotes contains Office. The loop does
        // not stop at a match, so the last matching entry sets the label.
        if (LDNetWorkUtil.isWifiConnected(this) && attendanceWifiLists != null) {

            WifiUtils.WifiInfos wifiInfo = WifiUtils.getWIFIInfo(NewDaKaActivity.this);
            for (AttendanceWifiEntity attendanceWifiEntity : attendanceWifiLists) {
                if (wifiInfo.getWifiMac().equals(attendanceWifiEntity.wifiMac) && wifiInfo.getWifiName().contains(attendanceWifiEntity.wifiName)) {
                    tv_attend_range.setText("已进入考勤范围："
                            + attendanceWifiEntity.wifiName);
                    isVaild = true;
                    outwork = false;
                    isWiFiFlag = true;
                }
            }
        }
        if (!isVaild) {
            locationStatus();
        }
    }

    /**
     * Checks the fix against each configured range. It starts by clearing isWiFiFlag, because this
     * runs only when Wi-Fi did not match.
     */
    private void locationStatus() {
        isWiFiFlag = false;
        if (attendanceLocationList != null && mCurentInfo != null) {
            for (AttendanceLocationEntity attendanceLocationEntity : attendanceLocationList) {
                String locaitonLatStr = attendanceLocationEntity.locationLat;
                String locationLonStr = attendanceLocationEntity.locationLon;
                String mapRadius = attendanceLocationEntity.locationRank;
                // Ranges with an empty latitude, longitude or radius are skipped. The others are
                // parsed with Double.parseDouble.
                if (!StringUtils.isEmpty(locaitonLatStr)
                        && !StringUtils.isEmpty(locationLonStr)
                        && !StringUtils.isEmpty(mapRadius)) {
                    double mLat1 = Double.parseDouble(locaitonLatStr);
                    double mLng1 = Double.parseDouble(locationLonStr);
                    double radius = Double.parseDouble(mapRadius);
                    double mLat2 = mCurentInfo.location.latitude;
                    double mLng2 = mCurentInfo.location.longitude;
                    LatLng p1 = new LatLng(mLat1, mLng1);
                    LatLng p2 = new LatLng(mLat2, mLng2);
                    double dis = DistanceUtil.getDistance(p1, p2);
                    // The radius is compared directly with the distance from DistanceUtil. With a
                    // radius of "300" and a distance of 250, the user is inside, so isVaild
                    // becomes true and outwork false.
                    if (dis <= radius) {
                        tv_attend_range.setText("已进入考勤范围："
                                + attendanceLocationEntity.locationName);
                        isVaild = true;
                        outwork = false;
                    }
                }
            }
        }
        // Any fix enables punching. When no range matched, the label shows the current place and
        // outwork keeps the value from the group flag.
        if (mCurentInfo != null) {
            if (!isVaild) {
                isVaild = true;
                tv_attend_range.setText("考勤位置：" + mCurentInfo.name);
            }
        } else {
            tv_attend_range.setText("正在确认考勤范围，请稍后...");
        }
        // The range label is hidden unless the server date equals the selected date, and also
        // before the first schedule load.
        if (!StringUtils.isEmpty(systemDate)) {
            if (!CalendarUtil.stringByDate(systemDate).equals(CalendarUtil.StringFormat(lv_select_time.getTextString(), "yyyy.MM.dd", "yyyy-MM-dd"))) {
                tv_attend_range.setVisibility(View.GONE);
            }
        } else {
            tv_attend_range.setVisibility(View.GONE);
        }
    }

    /**
     * Compares the date part of the server time with the selected date. It is false until
     * systemDate has been set.
     */
    private boolean isSameDay() {
        if (!StringUtils.isEmpty(systemDate)) {
            if (CalendarUtil.stringByDate(systemDate).equals(CalendarUtil.StringFormat(lv_select_time.getTextString(), "yyyy.MM.dd", "yyyy-MM-dd"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Interrupting wakes the ticker from sleep, and the resulting exception ends its loop.
     * Removing handler messages drops any ticks already queued.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (thread != null) {
            thread.interrupt();
        }
        handler.removeCallbacksAndMessages(null);
        if (mapHelper != null) {
            mapHelper.onDestroy();
        }
    }

    @Override
    protected void onResume() {
        // Requests a new fix each time the screen returns to the foreground, for example after the
        // out-of-office screen closes.
        super.onResume();
        if (mapHelper != null) {
            mapHelper.dingWei();
        }
    }

    /**
     * Runs on the ticker thread. It parses systemDate once, then each loop posts a tick, sleeps
     * one second and writes back the time advanced by one second, so a time ending in :59 rolls
     * over through Calendar. systemDate is written here and read on the main thread.
     */
    @Override
    public void run() {
        Calendar ca = CalendarUtil.YYYYMMDDHHMMSSToCalendar(systemDate);

        try {
            while (true) {
                Message msg = handler.obtainMessage(100);
                handler.sendMessage(msg);
                Thread.sleep(1000);
                ca.add(Calendar.SECOND, 1);
                // 修改系统时间的对象
                systemDate = CalendarUtil.toYYYYMMDDHHMMSS(ca);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For requestCode 1066, each path in the returned "data" string list is uploaded with
        // compression enabled.
        if (resultCode == Activity.RESULT_OK) {
            // 选择图片返回
            if (requestCode == 1066) {
                List<String> mSelectPath = data
                        .getStringArrayListExtra("data");
                for (String picstr : mSelectPath) {
                    uploadFile(picstr, true);
                }
            }
        }
    }


    /**
     * 上传图片到服务器
     *
     * @param filepath
     */
    private void uploadFile(String filepath, final boolean isCompress) {
        // Shows a blocking loader, then parses the JSON reply with Gson. Only a valid reply with
        // isCompress set passes the file to attendanceDakaDialog, which newdaka must already have
        // created. The loader is hidden on both success and error.
        final Map<String, String> header = AttendanceApplication.getAppImp().getHeader();
        UIHelper.showDialogForLoading(this, null, false);
        new UpLoadFileCommonTask(this, AttendanceHttpConfig.ATTENDANCE_UPLOAD_FILE, header, null, null, "file", filepath, isCompress) {

            @Override
            public void onSuccess(String result) {
                UIHelper.hideDialogForLoading();
                UploadFileResponse upLoadFileResponse = new Gson().fromJson(result, UploadFileResponse.class);
                if (upLoadFileResponse != null && upLoadFileResponse.isVaild() && isCompress) {
                    UploadFile uploadFile = new UploadFile(upLoadFileResponse.getData().getFileName(), AttendanceRequestApi.getAttendShowImg(upLoadFileResponse.getData().getFileId()), upLoadFileResponse.getData().getFileId());
                    attendanceDakaDialog.setImageData(uploadFile);
                }
            }

            @Override
            public void onError() {
                UIHelper.hideDialogForLoading();
            }
        }.execute();
    }

    /**
     * 判断迟到
     */
    private void checkInLateFlag(final Map<String, String> params) {
        // Posts the params as JSON. When the server flag is "1", the late dialog is shown; with
        // any other flag or no data, the punch is submitted directly. A null or invalid reply only
        // hides the loader and submits nothing.
        Map<String, String> header = AttendanceApplication.getAppImp().getHeader();
        JSONObject jsonObject = new JSONObject(params);
        UIHelper.showDialogForLoading(NewDaKaActivity.this, null, false);
        AttendanceRequestApi.checkInLateFlag(header, jsonObject, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> stringStringBaseResponse) {
                if (stringStringBaseResponse != null) {
                    if (stringStringBaseResponse.isVaild()) {
                        Map<String, String> resultMap = stringStringBaseResponse.getData();
                        if (resultMap != null) {
                            // 1为迟到
                            if ("1".equals(resultMap.get("flag"))) {
                                newdaka(params, true, "type_late");
                            } else {
                                newdaka(params, false, null);
                            }
                        } else {
                            newdaka(params, false, null);
                        }
                    } else {
                        UIHelper.hideDialogForLoading();
                    }
                } else {
                    UIHelper.hideDialogForLoading();
                }
            }
        });
    }

    /**
     * 判断早退
     */
    private void checkoutLeaveEarlyFlag(final Map<String, String> params) {
        // Mirrors checkInLateFlag for clocking out: flag "1" opens the early-leave dialog, other
        // replies submit directly, and a failed reply only hides the loader.
        Map<String, String> header = AttendanceApplication.getAppImp().getHeader();
        JSONObject jsonObject = new JSONObject(params);
        UIHelper.showDialogForLoading(NewDaKaActivity.this, null, false);
        AttendanceRequestApi.checkoutLeaveEarlyFlag(header, jsonObject, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> stringStringBaseResponse) {
                if (stringStringBaseResponse != null) {
                    if (stringStringBaseResponse.isVaild()) {
                        Map<String, String> resultMap = stringStringBaseResponse.getData();
                        if (resultMap != null) {
                            // 1为早退
                            if ("1".equals(resultMap.get("flag"))) {
                                newdaka(params, true, "type_early");
                            } else {
                                newdaka(params, false, null);
                            }
                        } else {
                            newdaka(params, false, null);
                        }
                    } else {
                        UIHelper.hideDialogForLoading();
                    }
                } else {
                    UIHelper.hideDialogForLoading();
                }
            }
        });
    }

    /**
     * 打卡数据
     *
     * @param params
     * @param isShow     是否显示考勤弹框
     * @param paramsType 判断打开什么样的考勤弹框
     */
    private void newdaka(Map<String, String> params, boolean isShow, final String paramsType) {
        // The device ID is put into the ordered map first and the params follow, so a param with
        // the same key overrides it. With isShow, the loader is hidden and a dialog of the given
        // type is shown. Its callback adds "remarks" only for a non-empty reason, shows the loader
        // again and submits.
        final Map<String, String> newparams = new LinkedMap();
        AttendanceApplication.getAppImp().getDeviceId(newparams);
        newparams.putAll(params);
        if (isShow) {
            UIHelper.hideDialogForLoading();
            attendanceDakaDialog = new AttendanceDakaDialog(NewDaKaActivity.this, paramsType);
            attendanceDakaDialog.setdata(systemDate, newparams);
            attendanceDakaDialog.tipShow(new BaseDialog.TipCallBack() {
                @Override
                public void tipCallBack(Object obj) {
                    String reason=(String)obj;
                    if (!StringUtils.isEmpty(reason)) {
                        newparams.put("remarks", reason);
                    }
                    UIHelper.showDialogForLoading(NewDaKaActivity.this, null, false);
                    dakaRequest(newparams);
                }
            });
        } else {
            dakaRequest(newparams);
        }
    }

    /**
     * 打卡网络请求
     *
     * @param newparams
     */
    private void dakaRequest(final Map<String, String> newparams) {
        // Sends the final map as JSON. The loader that is still showing is hidden in onsuccess.
        AttendanceRequestApi.attendanceDaka(AttendanceApplication.getAppImp().getHeader(), new JSONObject(newparams), new RequestListener<DakaResultResponse>() {
            @Override
            public void requestCallBack(DakaResultResponse dakaResultResponseObject) {
                onsuccess(dakaResultResponseObject, newparams);
            }
        });
    }

    /**
     * 处理打卡请求结果
     *
     * @param dakaResultResponseObject 打卡返回结果
     * @param params                   打卡参数
     */
    private void onsuccess(DakaResultResponse dakaResultResponseObject,
                           final Map<String, String> params) {
        // Hides the loader for every outcome. An out-of-office punch under a group only gets a
        // toast; other valid punches show the result dialog when the reply carries a result.
        UIHelper.hideDialogForLoading();
        if (dakaResultResponseObject != null) {
            if (dakaResultResponseObject.isVaild()) {
                if (attendanceGroup != null) {
                    if (outwork) {
                        // 外勤打卡
                        ToastUtil.getInstance(this).show("外勤打卡成功");
                    } else {
                        DakaDataEntity data = dakaResultResponseObject.getData();
                        if (data != null) {
                            DakaResultEntity result = data.getResult();
                            if (result != null) {
                                // 显示打卡结果
                                AttendanceDialogSuccess attendanceDakaSuccessDialog = new AttendanceDialogSuccess(NewDaKaActivity.this);
                                attendanceDakaSuccessDialog.tipShow();
                                attendanceDakaSuccessDialog.setData(result);
                            }
                        }
                    }
                } else {
                    DakaDataEntity data = dakaResultResponseObject.getData();
                    if (data != null) {
                        DakaResultEntity result = data.getResult();
                        if (result != null) {
                            // 显示打卡结果
                            AttendanceDialogSuccess attendanceDakaSuccessDialog = new AttendanceDialogSuccess(NewDaKaActivity.this);
                            attendanceDakaSuccessDialog.tipShow();
                            attendanceDakaSuccessDialog.setData(result);
                        }
                    }
                }
                // Reloading after a valid punch lets dealCheckData advance to the next pending
                // entry.
                getSchedulingList();
            } else {
                // An invalid reply shows the server's message; a null reply gets a generic failure
                // toast.
                ToastUtil.getInstance(this).show(dakaResultResponseObject.getMessage());
            }
        } else {
            ToastUtil.getInstance(this).show("打卡失败");
        }
    }

    /**
     * EventBus calls this on the main thread. "notify_check_out" carries a ready param map that is
     * submitted without a dialog. The two check events replace currentDaKaEntity with the sent
     * entry and then follow the same path as the buttons.
     */
    public void onEventMainThread(EventBusObject eventBusObject) {

        if ("notify_check_out".equals(eventBusObject.getType())) {
            newdaka((Map<String, String>) eventBusObject.getObject(), false, null);
        } else if ("notify_check_in".equals(eventBusObject.getType())) {
            currentDaKaEntity = (SchedulingEntity) eventBusObject.getObject();
            if (isVaild) {
                dakaBtnOnclick("1");
            } else {
                ToastUtil.showToast(NewDaKaActivity.this, "请稍后，正在确认打卡位置");
            }
        }else if ("notify_check_xia".equals(eventBusObject.getType())) {
            currentDaKaEntity = (SchedulingEntity) eventBusObject.getObject();
            if (isVaild) {
                dakaBtnOnclick("2");
            } else {
                ToastUtil.showToast(NewDaKaActivity.this, "请稍后，正在确认打卡位置");
            }
        }
    }
}
