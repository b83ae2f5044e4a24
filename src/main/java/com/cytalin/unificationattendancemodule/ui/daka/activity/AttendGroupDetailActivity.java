/*
 * Displays one attendance group's details and lets the user delete it or open its editing screens.
 * onCreate reads the group id and name from the intent, and initView finds every view before
 * starting the detail request. The response is stored in attendanceGroupInfo, and setDataToUi
 * fills the labels, switches, radio groups and both list adapters from it. The two edit buttons
 * hand that stored object or its lists to other screens. The activity registers with EventBus in
 * onCreate and unregisters in onDestroy, so an "update_attendgroup_detail" event refetches and
 * redraws the whole page.
 */
package com.cytalin.unificationattendancemodule.ui.daka.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.attendance.entity.AttMemberList;
import com.cytalin.unificationapilibrary.attendance.entity.AttOrganList;
import com.cytalin.unificationapilibrary.attendance.entity.AttendanceGroupInfo;
import com.cytalin.unificationapilibrary.attendance.entity.WeekDayInfoEntity;
import com.cytalin.unificationapilibrary.attendance.response.AttendanceGroupInfoResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationattendancemodule.ui.daka.adapter.AttendGroupInfoSelectedLocationListAdapter;
import com.cytalin.unificationattendancemodule.ui.daka.adapter.AttendGroupInfoSelectedWiFiListAdapter;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.SwitchButton;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * @ClassName: AttendGroupDetailActivity
 * @Description: 考勤组详情
 */

public class AttendGroupDetailActivity extends BaseActivity {
    /**
     * Sent as the "id" body parameter by both the detail request and the delete request, so it
     * must be read from the intent before either runs.
     */
    private String attendGroupId;
    /**
     * Used only as the title bar text.
     */
    private String attendGroupName;

    /**
     * Stays in its layout state until the first non-null response, which makes it visible.
     */
    private ScrollView sc_data;

    private TextView tv_attend_group_mems_edit;
    private TextView tv_attend_group_rule_edit;

    private TextView tv_attend_group_type;

    private LinearLayout linear_join_organ;
    private TextView tv_attend_organ;
    private TextView tv_attend_group_organ;

    private TextView tv_attend_mems;
    private TextView tv_attend_group_mems;
    private TextView tv_attend_no_mems;
    private TextView tv_attend_nogroup_mems;

    private TextView tv_attend_fuze_mems;
    private TextView tv_attend_group_fuze_mems;

    private TextView tv_attend_group_week;

    private TextView tv_attend_group_by_leave;

    private ListViewForScrollView listview_location;//ListView:签到地点
    /**
     * Cleared and refilled on every successful load, so repeated fetches replace the rows instead
     * of appending to them.
     */
    private AttendGroupInfoSelectedLocationListAdapter selectedLocationListAdapter;

    private ListViewForScrollView listview_wifi;//ListView:WiFi
    private AttendGroupInfoSelectedWiFiListAdapter selectedWiFiListAdapter;


    private TextView edit_extrawork_rule_name;//加班规则-规则名称
    private SwitchButton switch_extrawork_rule_flag;//加班规则:Switch
    private LinearLayout linear_extrawork_rule;
    private RadioGroup radiogroup_extrawork_rule;//加班规则:选其一
    private LinearLayout linear_extrawork_time;//填写时间布局
    private NewTitleView titleview_after_start_extrawork;//上班后,？分钟且超出最小加班时长,进入加班
    private NewTitleView titleview_min_extrawork_duration;//不足x分钟,加班时长小于,不计入加班
    private SwitchButton switch_extrawork_rule_holiday_flag;//节假日规则:Switch
    private LinearLayout linear_extrawork_holiday_rule;
    private RadioGroup radiogroup_extrawork_holiday_rule;//节假日规则:选其一
    private LinearLayout linear_extrawork_holiday_time;//填写时间布局
    private NewTitleView titleview_min_extrawork_holiday_duration;//不足x分钟,加班时长小于,不计入加班


    private NetStatusView net_status_view;
    /**
     * Null until the first valid detail response arrives; the two edit buttons read it and do
     * nothing while it is null.
     */
    private AttendanceGroupInfo attendanceGroupInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attendance_group_detail_layout);
        setImmergeState(R.id.linear_bar);

        // Both extras are read before initView because initView sets the title from the name and
        // starts the request with the id.
        attendGroupId = getIntent().getStringExtra("attendGroupId");
        attendGroupName = getIntent().getStringExtra("attendGroupName");

        initView();
        setListener();

        // Registration lets onEventMainThread receive posted EventBusObject events for as long as
        // the activity lives.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // EventBus holds registered subscribers, so without this call a destroyed instance would
        // keep receiving events and refetching.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The detail request is started last, after every view field is assigned, because the response
     * handler writes to all of them.
     */
    private void initView() {
        setActionBarTitle(attendGroupName, R.id.title);

        sc_data = (ScrollView) findViewById(R.id.sc_data);

        tv_attend_group_mems_edit = (TextView) findViewById(R.id.tv_attend_group_mems_edit);
        tv_attend_group_rule_edit = (TextView) findViewById(R.id.tv_attend_group_rule_edit);

        tv_attend_group_type = (TextView) findViewById(R.id.tv_attend_group_type);

        linear_join_organ = (LinearLayout) findViewById(R.id.linear_join_organ);
        tv_attend_organ = (TextView) findViewById(R.id.tv_attend_organ);
        tv_attend_group_organ = (TextView) findViewById(R.id.tv_attend_group_organ);

        tv_attend_mems = (TextView) findViewById(R.id.tv_attend_mems);
        tv_attend_group_mems = (TextView) findViewById(R.id.tv_attend_group_mems);
        tv_attend_no_mems = (TextView) findViewById(R.id.tv_attend_no_mems);
        tv_attend_nogroup_mems = (TextView) findViewById(R.id.tv_attend_nogroup_mems);

        tv_attend_fuze_mems = (TextView) findViewById(R.id.tv_attend_fuze_mems);
        tv_attend_group_fuze_mems = (TextView) findViewById(R.id.tv_attend_group_fuze_mems);

        tv_attend_group_week = (TextView) findViewById(R.id.tv_attend_group_week);

        tv_attend_group_by_leave = (TextView) findViewById(R.id.tv_attend_group_by_leave);

        listview_location = (ListViewForScrollView) findViewById(R.id.listview_location);
        // Keeping these lists unfocusable stops them from taking focus inside the surrounding
        // ScrollView.
        listview_location.setFocusable(false);
        selectedLocationListAdapter = new AttendGroupInfoSelectedLocationListAdapter(this);
        listview_location.setAdapter(selectedLocationListAdapter);

        listview_wifi = (ListViewForScrollView) findViewById(R.id.listview_wifi);
        listview_wifi.setFocusable(false);
        selectedWiFiListAdapter = new AttendGroupInfoSelectedWiFiListAdapter(this);
        listview_wifi.setAdapter(selectedWiFiListAdapter);


        edit_extrawork_rule_name = (TextView) findViewById(R.id.edit_extrawork_rule_name);
        switch_extrawork_rule_flag = (SwitchButton) findViewById(R.id.switch_extrawork_rule_flag);
        // Both switches start on here; setDataToUi later sets each one from the loaded overtime
        // rule.
        switch_extrawork_rule_flag.setSwitchStatus(true);
        linear_extrawork_rule = (LinearLayout) findViewById(R.id.linear_extrawork_rule);

        radiogroup_extrawork_rule = (RadioGroup) findViewById(R.id.radiogroup_extrawork_rule);
        linear_extrawork_time = (LinearLayout) findViewById(R.id.linear_extrawork_time);
        titleview_after_start_extrawork = (NewTitleView) findViewById(R.id.titleview_after_start_extrawork);
        titleview_min_extrawork_duration = (NewTitleView) findViewById(R.id.titleview_min_extrawork_duration);

        switch_extrawork_rule_holiday_flag = (SwitchButton) findViewById(R.id.switch_extrawork_rule_holiday_flag);
        switch_extrawork_rule_holiday_flag.setSwitchStatus(true);
        linear_extrawork_holiday_rule = (LinearLayout) findViewById(R.id.linear_extrawork_holiday_rule);

        radiogroup_extrawork_holiday_rule = (RadioGroup) findViewById(R.id.radiogroup_extrawork_holiday_rule);
        linear_extrawork_holiday_time = (LinearLayout) findViewById(R.id.linear_extrawork_holiday_time);
        titleview_min_extrawork_holiday_duration = (NewTitleView) findViewById(R.id.titleview_min_extrawork_holiday_duration);

        net_status_view = (NetStatusView) findViewById(R.id.net_status_view);

        attendanceGroupDetail();
    }

    private void setListener() {
        setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AttendGroupDetailActivity.this.finish();
            }
        });
        // The right-hand "删除" text deletes the group directly through delAttendanceGroup.
        setTextViewVisibily("删除", R.id.right_text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delAttendanceGroup();
            }
        });

        tv_attend_group_mems_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (attendanceGroupInfo == null) {
                    return;
                }
                // The four member and department lists go out as separate extras, together with
                // "attendEdit" set to "1", the group id and the group name, so the next screen
                // opens in edit mode for this group.
                Intent intent = new Intent(AttendGroupDetailActivity.this, AddNewAttendanceActivity.class);
                //考勤部门
                intent.putExtra("organList", (Serializable) attendanceGroupInfo.getOrganList());
                //考勤人员
                intent.putExtra("userList", (Serializable) attendanceGroupInfo.getUserList());
                //无需考勤人员
                intent.putExtra("usernoList", (Serializable) attendanceGroupInfo.getUsernoList());
                //考勤管理员
                intent.putExtra("managerList", (Serializable) attendanceGroupInfo.getManagerList());
                intent.putExtra("attendEdit", "1");
                intent.putExtra("attendgroupId", attendGroupId);
                intent.putExtra("attendgroupName", attendanceGroupInfo.getAttendgroupName());

                startActivity(intent);
            }
        });
        tv_attend_group_rule_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (attendanceGroupInfo == null) {
                    return;
                }
                Intent intent = new Intent(AttendGroupDetailActivity.this, AttendanceRuleSettingActivity.class);
                // The rule screen receives the whole loaded group object rather than separate
                // fields.
                intent.putExtra("attendgroupInfo", attendanceGroupInfo);
                startActivity(intent);
            }
        });
        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                // The loading state shown here is replaced by a success or failure state once
                // attendanceGroupDetail's response reaches attendanceGroupDetailSuccess.
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                attendanceGroupDetail();
            }
        });
    }

    /**
     * Called on first load, on the reload button and on the detail-update event. Headers come from
     * the application, and the body holds only the group id in an insertion-ordered map.
     */
    private void attendanceGroupDetail() {
        Map<String, String> headerParams = AttendanceApplication.getAppImp().getHeader();
        Map bodyParams = new LinkedMap();
        bodyParams.put("id", attendGroupId);
        AttendanceRequestApi.getAttendGroupInfoDetail(headerParams, bodyParams, new RequestListener<AttendanceGroupInfoResponse>() {
            @Override
            public void requestCallBack(AttendanceGroupInfoResponse response) {
                attendanceGroupDetailSuccess(response);
            }
        });
    }

    /**
     * A null response or an invalid one shows the failure view. A valid response stores its data,
     * which may itself be null, and setDataToUi handles that case. The scroll view is made visible
     * for any non-null response, including an invalid one.
     */
    private void attendanceGroupDetailSuccess(AttendanceGroupInfoResponse baseResponse) {
        if (baseResponse != null) {
            sc_data.setVisibility(View.VISIBLE);
            if (baseResponse.isVaild()) {
                attendanceGroupInfo = baseResponse.getData();
                setDataToUi();
            } else {
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
            }
        } else {
            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
        }
    }

    /**
     * Each section of the page is written from attendanceGroupInfo in turn. A null object only
     * switches the status view to its no-data state.
     */
    private void setDataToUi() {
        if (attendanceGroupInfo != null) {
            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);

            String attendType = attendanceGroupInfo.getAttendType();
            // Only the types "1" and "3" are mapped to labels; any other value leaves the previous
            // text in place.
            if ("1".equals(attendType)) {
                tv_attend_group_type.setText("固定");
            } else if ("3".equals(attendType)) {
                tv_attend_group_type.setText("自由");
            }

            //参与部门
            if (attendanceGroupInfo.getOrganList() != null && attendanceGroupInfo.getOrganList().size() > 0) {
                // The department row is shown only when the list is non-null and non-empty, and it
                // is hidden otherwise.
                linear_join_organ.setVisibility(View.VISIBLE);
                tv_attend_organ.setText("参与部门(" + (attendanceGroupInfo.getOrganList() != null ? attendanceGroupInfo.getOrganList().size() : 0) + "个)");
                // Each name is prefixed with "、", and the text after the first "、" is kept to drop
                // the leading separator. For departments A and B, "、A、B" becomes "A、B".
                String attOrganCNames = "";
                if (attendanceGroupInfo.getOrganList() != null) {
                    for (AttOrganList attOrganList : attendanceGroupInfo.getOrganList()) {
                        attOrganCNames += ("、" + attOrganList.getOrganName());
                    }
                    //去掉第一个顿号
                    attOrganCNames = StringUtils.isEmpty(attOrganCNames) ? attOrganCNames : attOrganCNames.substring(attOrganCNames.indexOf("、") + 1);
                }
                tv_attend_group_organ.setText(attOrganCNames);
            } else {
                linear_join_organ.setVisibility(View.GONE);
            }
            //其他参与人员
            tv_attend_mems.setText("其他参与人员(" + (attendanceGroupInfo.getUserList() != null ? attendanceGroupInfo.getUserList().size() : 0) + "人)");
            // The count falls back to 0 for a null list, and a null or empty list leaves the names
            // text empty. The same join is used for all three member groups below.
            String userListNames = "";
            if (attendanceGroupInfo.getUserList() != null) {
                for (AttMemberList userList : attendanceGroupInfo.getUserList()) {
                    userListNames += ("、" + userList.getMemberName());
                }
                //去掉第一个顿号
                userListNames = StringUtils.isEmpty(userListNames) ? userListNames : userListNames.substring(userListNames.indexOf("、") + 1);
            }
            tv_attend_group_mems.setText(userListNames);
            //无需考勤人员
            tv_attend_no_mems.setText("无需考勤人员(" + (attendanceGroupInfo.getUsernoList() != null ? attendanceGroupInfo.getUsernoList().size() : 0) + "人)");
            String usernoListNames = "";
            if (attendanceGroupInfo.getUsernoList() != null) {
                for (AttMemberList usernoList : attendanceGroupInfo.getUsernoList()) {
                    usernoListNames += ("、" + usernoList.getMemberName());
                }
                //去掉第一个顿号
                usernoListNames = StringUtils.isEmpty(usernoListNames) ? usernoListNames : usernoListNames.substring(usernoListNames.indexOf("、") + 1);
            }
            tv_attend_nogroup_mems.setText(usernoListNames);
            //考勤组负责人
            tv_attend_fuze_mems.setText("考勤组负责人(" + (attendanceGroupInfo.getManagerList() != null ? attendanceGroupInfo.getManagerList().size() : 0) + "人)");
            String managerListNames = "";
            if (attendanceGroupInfo.getManagerList() != null) {
                for (AttMemberList managerList : attendanceGroupInfo.getManagerList()) {
                    managerListNames += ("、" + managerList.getMemberName());
                }
                //去掉第一个顿号
                managerListNames = StringUtils.isEmpty(managerListNames) ? managerListNames : managerListNames.substring(managerListNames.indexOf("、") + 1);
            }
            tv_attend_group_fuze_mems.setText(managerListNames);
            //考勤日期,每周
            String weekdays = "";
            // Only weekdays whose workday flag is exactly "1" are collected.
            if (attendanceGroupInfo.getWeekdayList() != null) {
                for (WeekDayInfoEntity weekDayInfoEntity : attendanceGroupInfo.getWeekdayList()) {
                    if ("1".equals(weekDayInfoEntity.getWorkdayFlag())) {
                        weekdays += ("、" + weekDayInfoEntity.getStrWeekday());
                    }
                }
            }
            // The leading separator is dropped, every "周" is removed, and "每周" is added once in
            // front. For "周一" and "周三" this gives "、周一、周三", then "一、三", then "每周一、三". With no
            // workdays the text stays empty.
            weekdays = StringUtils.isEmpty(weekdays) ? weekdays : ("每周" + weekdays.substring(weekdays.indexOf("、") + 1).replace("周", ""));
            tv_attend_group_week.setText(weekdays);
            //加班规则
            edit_extrawork_rule_name.setText(attendanceGroupInfo.extraworkRule.getExtraworkRuleName());
            // When workday overtime is on, the type string selects a radio button by position. A
            // type of n clicks child n-1, so "2" clicks the second button. An unparsable or
            // non-positive value stays 0 and selects the first button. performClick also runs any
            // click listener attached to that button.
            if ("1".equals(attendanceGroupInfo.extraworkRule.getWorkdayExtraworkFlag())) {
                switch_extrawork_rule_flag.setSwitchStatus(true);
                linear_extrawork_rule.setVisibility(View.VISIBLE);
                int oneInt = 0;
                try {
                    oneInt = Integer.parseInt(attendanceGroupInfo.extraworkRule.getWorkdayExtraworkType());
                } catch (Exception e) {

                }
                if (oneInt > 0) {
                    radiogroup_extrawork_rule.getChildAt(oneInt - 1).performClick();
                } else {
                    radiogroup_extrawork_rule.getChildAt(0).performClick();
                }
                // The time inputs are hidden only when the type is exactly "1"; any other string,
                // including one that failed to parse, shows them. Each picker receives the same
                // value for both of its arguments.
                if (!"1".equals(attendanceGroupInfo.extraworkRule.getWorkdayExtraworkType())) {
                    linear_extrawork_time.setVisibility(View.VISIBLE);
                    titleview_after_start_extrawork.setSelectType(attendanceGroupInfo.extraworkRule.getWorkdayStartTime(), attendanceGroupInfo.extraworkRule.getWorkdayStartTime());
                    titleview_min_extrawork_duration.setSelectType(attendanceGroupInfo.extraworkRule.getWorkdayMinTime(), attendanceGroupInfo.extraworkRule.getWorkdayMinTime());
                } else {
                    linear_extrawork_time.setVisibility(View.GONE);
                }
            } else {
                switch_extrawork_rule_flag.setSwitchStatus(false);
                linear_extrawork_rule.setVisibility(View.GONE);
            }

            //加班规则节假日
            if ("1".equals(attendanceGroupInfo.extraworkRule.getHolidayExtraworkFlag())) {
                // Holiday overtime follows the same flag, radio and type rules as the workday
                // section, but it has only a minimum-duration input.
                switch_extrawork_rule_holiday_flag.setSwitchStatus(true);
                linear_extrawork_holiday_rule.setVisibility(View.VISIBLE);
                int oneInt = 0;
                try {
                    oneInt = Integer.parseInt(attendanceGroupInfo.extraworkRule.getHolidayExtraworkType());
                } catch (Exception e) {

                }
                if (oneInt > 0) {
                    radiogroup_extrawork_holiday_rule.getChildAt(oneInt - 1).performClick();
                } else {
                    radiogroup_extrawork_holiday_rule.getChildAt(0).performClick();
                }
                if (!"1".equals(attendanceGroupInfo.extraworkRule.getHolidayExtraworkType())) {
                    linear_extrawork_holiday_time.setVisibility(View.VISIBLE);
                    titleview_min_extrawork_holiday_duration.setSelectType(attendanceGroupInfo.extraworkRule.getHolidayMinTime(), attendanceGroupInfo.extraworkRule.getHolidayMinTime());
                } else {
                    linear_extrawork_holiday_time.setVisibility(View.GONE);
                }
            } else {
                switch_extrawork_rule_holiday_flag.setSwitchStatus(false);
                linear_extrawork_holiday_rule.setVisibility(View.GONE);
            }

            //根据法定节假日排班
            if ("1".equals(attendanceGroupInfo.getLegalHolidaysFlag())) {
                // The legal-holiday scheduling label is shown only when the flag is exactly "1".
                tv_attend_group_by_leave.setVisibility(View.VISIBLE);
            } else {
                tv_attend_group_by_leave.setVisibility(View.GONE);
            }

            //考勤WiFi
            selectedWiFiListAdapter.clear();
            // Each adapter is cleared before it is refilled, so a refetch replaces the WiFi and
            // location rows rather than appending to them.
            selectedWiFiListAdapter.addData(attendanceGroupInfo.getWifiList());
            //考勤地点
            selectedLocationListAdapter.clear();
            selectedLocationListAdapter.addData(attendanceGroupInfo.getLocationList());
        } else {
            // Reached when a valid response carries no data.
            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
        }
    }

    /**
     * Deletes using the same headers and id body as the detail request. On success the screen
     * closes; otherwise it stays open and shows either the server message or a fixed failure text.
     */
    private void delAttendanceGroup() {
        Map<String, String> headerParams = AttendanceApplication.getAppImp().getHeader();
        Map bodyParams = new LinkedMap();
        bodyParams.put("id", attendGroupId);

        AttendanceRequestApi.delAttendGroup(headerParams, bodyParams, new RequestListener<BaseResponse>() {

            @Override
            public void requestCallBack(BaseResponse response) {
                if (response != null) {
                    if (response.isVaild()) {
                        // The list-refresh event is posted before finishing, so any subscriber to
                        // "update_attendgroup_list" can reload without this screen.
                        EventBus.getDefault().post(new EventBusObject("update_attendgroup_list"));
                        AttendGroupDetailActivity.this.finish();
                    } else {
                        ToastUtil.getInstance(AttendGroupDetailActivity.this).show(response.getMessage());
                    }
                } else {
                    ToastUtil.getInstance(AttendGroupDetailActivity.this).show("删除考勤组失败");
                }
            }
        });
    }

    /**
     * EventBus calls methods with this name on the main thread for each posted EventBusObject.
     * Only "update_attendgroup_detail" triggers a refetch, and every other type is ignored.
     */
    public void onEventMainThread(EventBusObject busObject) {
        if ("update_attendgroup_detail".equals(busObject.getType())) {
            attendanceGroupDetail();
        }
    }
}
