/*
 * Holds the editable rule settings for an attendance group whose submitted attendType is "1":
 * shift, weekly workdays, Wi-Fi and location check-in points, the outwork switch, make-up and
 * temporary check dates, and the overtime rule. onViewCreated wires the views, builds a seven-day
 * weekday list, pre-fills everything from attendgroupInfo when one was passed in, and registers
 * with EventBus. Each child screen opened from a click reports back through an EventBusObject
 * whose type selects a branch in onEventMainThread, which updates the shared fields and adapters.
 * toRuleMap later turns that same state into nested maps, or returns null when no overtime rule is
 * chosen. The Wi-Fi list is mirrored through the static AddWifiActivity.checkmap, shared with that
 * activity.
 */
package com.cytalin.unificationattendancemodule.ui.daka.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.cytalin.commonunification.dialog.SingleTxtInputDialog;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.MapUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.attendance.entity.AttendanceGroupInfo;
import com.cytalin.unificationapilibrary.attendance.entity.BanCiEntity;
import com.cytalin.unificationapilibrary.attendance.entity.JiaBanRuleEntity;
import com.cytalin.unificationapilibrary.attendance.entity.LocationEntity;
import com.cytalin.unificationapilibrary.attendance.entity.TeshuDateEntity;
import com.cytalin.unificationapilibrary.attendance.entity.WeekDayEntity;
import com.cytalin.unificationapilibrary.attendance.entity.WeekDayInfoEntity;
import com.cytalin.unificationapilibrary.attendance.entity.WiFiEntity;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.ui.daka.activity.AddWifiActivity;
import com.cytalin.unificationattendancemodule.ui.daka.activity.AttendGroupSetNoCheckDateListActivity;
import com.cytalin.unificationattendancemodule.ui.daka.activity.AttendGroupSetTeShuDateListActivity;
import com.cytalin.unificationattendancemodule.ui.daka.activity.AttendanceBanciSettingActivity;
import com.cytalin.unificationattendancemodule.ui.daka.activity.KaoQinAttendExtraWorkRulePuchActivity;
import com.cytalin.unificationattendancemodule.ui.daka.activity.KaoqinDateSettingActivity;
import com.cytalin.unificationattendancemodule.ui.daka.adapter.SelectedLocationListAdapter;
import com.cytalin.unificationattendancemodule.ui.daka.adapter.SelectedWiFiListAdapter;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenu;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuCreator;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuItem;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuListView;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuListViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.SwitchButton;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * The state lives in the fields below. The event handler and initDataToUi write them; toRuleMap
 * only reads them. The one exception is the static Wi-Fi map, which initDataToUi clears and
 * refills.
 */
public class AttendanceGudingRuleFragment extends BaseKaoQinFragment {


    private View rootView;
    private SwitchButton switch_attend_waiqin;
    private SwipeMenuListViewForScrollView listview_wifi, listview_location;
    private SelectedWiFiListAdapter selectedWiFiListAdapter;
    private SelectedLocationListAdapter selectedLocationListAdapter;
    private NewTitleView kaoqin_banci, kaoqin_date, kaoqin_check_date, kaoqin_nocheck_date, attend_location_rank, jiaban_rule;
    /**
     * Seven entries in Monday-to-Sunday order. The second constructor argument is the weekday
     * value sent to the server, so Sunday carries "0". Each entry holds the shift it is bound to,
     * and toRuleMap leaves out any entry whose shift is null.
     */
    private List<WeekDayEntity> weekDayLocalList;
    /**
     * Set either by initDataToUi from the group's workrankId or by a set_kaoqin_time_banci event.
     * It stays null for a new group until a shift is picked, and while it is null toRuleMap leaves
     * out weekdayList.
     */
    private BanCiEntity currentBanci;
    private String legalHolidaysFlag;//法定假日加班规则

    //补打卡，临时打卡
    private List<TeshuDateEntity> saveList = null;
    /**
     * Filled from the group or from set_kaoqin_nocheck_date. Only each entry's checknoDate is
     * sent; null means no checknoList key is put in the result.
     */
    private List<TeshuDateEntity> saveNoCheckList = null;

    private AttendanceGroupInfo attendgroupInfo;//考勤详情

    /**
     * Leaves attendgroupInfo null, so onViewCreated skips initDataToUi and the screen starts
     * empty, as for a new group.
     */
    public AttendanceGudingRuleFragment() {
    }

    /**
     * With a non-null group, onViewCreated calls initDataToUi to pre-fill every control, and
     * toRuleMap adds the group's keyId to the result.
     */
    public AttendanceGudingRuleFragment(AttendanceGroupInfo attendgroupInfo) {
        this.attendgroupInfo = attendgroupInfo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is kept in rootView, so a later onCreateView on the same instance
        // returns the same view instead of inflating a new one.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.attendancegudingrule_layout, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        switch_attend_waiqin = (SwitchButton) view.findViewById(R.id.switch_attend_waiqin);
        listview_location = (SwipeMenuListViewForScrollView) view.findViewById(R.id.listview_location);
        listview_location.setFocusable(false);
        selectedLocationListAdapter = new SelectedLocationListAdapter(getActivity());
        listview_location.setAdapter(selectedLocationListAdapter);
        listview_location.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                locationListMenuItemClick(position, index);
            }
        });
        listview_location.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only rows of view type 0 react to a tap. Opening the location picker needs a
                // valid range first, because each new location copies the current range value into
                // its locationRank when the set_location_list event arrives.
                if (selectedLocationListAdapter.getItemViewType(position) == 0) {
                    if (null != attend_location_rank.getSelectType()) {
                        Intent intent = StartActivityTools.getActivityIntent(getActivity(), "SelectLocationActivity");
                        startActivity(intent);
                    } else {
                        ToastUtil.showToast(getActivity(), "请先设置有效范围");
                    }
                }
            }
        });
        listview_wifi = (SwipeMenuListViewForScrollView) view.findViewById(R.id.listview_wifi);
        listview_wifi.setFocusable(false);
        selectedWiFiListAdapter = new SelectedWiFiListAdapter(getActivity());
        listview_wifi.setAdapter(selectedWiFiListAdapter);
        listview_wifi.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                wifiListMenuItemClick(position, index);
            }
        });
        kaoqin_banci = (NewTitleView) view.findViewById(R.id.kaoqin_time);
        kaoqin_banci.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the current shift, which may be null, and the "ruleSetting" origin. The
                // chosen shift comes back as a set_kaoqin_time_banci event.
                AttendanceGudingRuleFragment.this.startActivity(new Intent(getActivity(), AttendanceBanciSettingActivity.class).putExtra("currentBanci", currentBanci).putExtra("from", "ruleSetting"));
            }
        });
        jiaban_rule = (NewTitleView) view.findViewById(R.id.jiaban_rule);
        jiaban_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), KaoQinAttendExtraWorkRulePuchActivity.class);
                // With a rule already chosen, its id goes along as extraworkId so the picker can
                // start from it. The result returns as finish_add_attendgroup_adjiaban.
                if (jiaban_rule.getSelectType() != null) {
                    intent.putExtra("extraworkId", jiaban_rule.getSelectType().getLabelValue());
                }
                startActivity(intent);
            }
        });
        kaoqin_date = (NewTitleView) view.findViewById(R.id.kaoqin_date);
        kaoqin_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The weekday editor needs a shift, because the entries it edits carry the shift
                // set by set_kaoqin_time_banci. The edited list comes back as
                // set_kaoqin_week_banci and replaces weekDayLocalList as a whole.
                if (kaoqin_banci.getSelectType() == null) {
                    ToastUtil.getInstance(getActivity()).show("请选择考勤时间");
                    return;
                }
                startActivity(new Intent(getActivity(), KaoqinDateSettingActivity.class).putExtra("weekDayList", (Serializable) weekDayLocalList).putExtra("legalHolidaysFlag", legalHolidaysFlag));

            }
        });
        attend_location_rank = (NewTitleView) view.findViewById(R.id.attend_location_rank);
        attend_location_rank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SingleTxtInputDialog(getActivity(), "输入有效范围", "请输入有效范围", "2").tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object obj) {
                        String msg = (String) obj;
                        // The entered text is used as both the shown label and the stored value.
                        // Locations added earlier keep the range they were given; only locations
                        // added later use the new value.
                        attend_location_rank.setSelectType(msg, msg);
                    }
                });
            }
        });
        switch_attend_waiqin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The SwitchButton is toggled by hand on each click. toRuleMap reads
                // isSwitchOpen() to send outworkCheckFlag as "1" or "0".
                if (!switch_attend_waiqin.isSwitchOpen()) {
                    switch_attend_waiqin.openSwitch();
                } else {
                    switch_attend_waiqin.closeSwitch();
                }
            }
        });

        //补打卡设置
        kaoqin_check_date = (NewTitleView) view.findViewById(R.id.kaoqin_check_date);
        kaoqin_check_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sends the current make-up list, which may be null. The edited list comes back as
                // set_kaoqin_teshu_date.
                startActivity(new Intent(getActivity(), AttendGroupSetTeShuDateListActivity.class).putExtra("teshuCheckList", (Serializable) saveList));
            }

        });
        //临时打卡
        kaoqin_nocheck_date = (NewTitleView) view.findViewById(R.id.kaoqin_nocheck_date);
        kaoqin_nocheck_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The edited list comes back as set_kaoqin_nocheck_date, and only the entry count
                // is shown on the row.
                startActivity(new Intent(getActivity(), AttendGroupSetNoCheckDateListActivity.class).putExtra("noCheckList", (Serializable) saveNoCheckList));
            }
        });
        // initWeekDayData must run before initDataToUi, which clears and refills the list it
        // creates. Registering last means no event is handled before the views and lists exist;
        // onDestroy unregisters.
        initWeekDayData();
        if (attendgroupInfo != null) {
            initDataToUi();
        }
        setListMenuView();

        EventBus.getDefault().register(this);
    }

    /**
     * 设置左滑删除
     */
    private void setListMenuView() {
        // One creator is shared by both lists. It builds a single red delete item 90dp wide, so
        // menu index 0 always means delete in the two click handlers below. getView does nothing.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                createMenu(menu);
            }

            @Override
            public void getView(int position, SwipeMenu menu) {
            }

            private void createMenu(SwipeMenu menu) {
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getActivity());
                // set item background
                openItem.setBackground(new ColorDrawable(Color.parseColor("#FF0000")));
                // set item title
                openItem.setTitle("删除");
                openItem.setTitleColor(Color.WHITE);
                openItem.setTitleSize(15);
                // set item width
                openItem.setWidth(
                        DisplayUtil.dip2px(getActivity(), 90));
                // add to menu
                menu.addMenuItem(openItem);
            }
        };
        listview_wifi.setMenuCreator(creator);
        listview_location.setMenuCreator(creator);
    }


    //wifi左滑点击
    private void wifiListMenuItemClick(int position, int index) {
        switch (index) {
            case 0:
                // Removes the row from the adapter only. AddWifiActivity.checkmap keeps the entry,
                // so the next update_selected_wifi_list event rebuilds the list from the map and
                // brings it back unless the map was changed too.
                selectedWiFiListAdapter.delete(position);
                break;
        }
    }

    //location左滑事件
    private void locationListMenuItemClick(int position, int index) {
        switch (index) {
            case 0:
                // Removes the location from the adapter, which is the only place toRuleMap reads
                // locations from.
                selectedLocationListAdapter.delete(position);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each posted EventBusObject. The type string picks
     * one branch, and an unknown type changes nothing. Objects are cast to the type each sender is
     * expected to post.
     */
    public void onEventMainThread(EventBusObject eventBusObject) {
        if ("update_selected_wifi_list".equals(eventBusObject.getType())) {
            // The list is rebuilt from the static map that AddWifiActivity fills, replacing what
            // the adapter held; the event carries no payload of its own.
            List<WiFiEntity> list = new ArrayList<>();
            for (String key : AddWifiActivity.checkmap.keySet()) {
                WiFiEntity wiFiEntity = AddWifiActivity.checkmap.get(key);
                list.add(wiFiEntity);
            }
            selectedWiFiListAdapter.clear();

            selectedWiFiListAdapter.addData(list);
        } else if ("set_kaoqin_time_banci".equals(eventBusObject.getType())) {
            currentBanci = (BanCiEntity) eventBusObject.getObject();
            String banciName = currentBanci.getWorkrankName();
            kaoqin_banci.setSelectType(banciName, currentBanci.getKeyId());
            // Binds the new shift to all seven days, including ones not marked as workdays. Any
            // per-day shift set before is overwritten.
            for (WeekDayEntity entity : weekDayLocalList) {
                entity.setBanci(currentBanci);
            }
        } else if ("set_kaoqin_week_banci".equals(eventBusObject.getType())) {
            weekDayLocalList = (List<WeekDayEntity>) eventBusObject.getObject();
            String weekDays = "";
            // Builds the summary from the days whose workdayFlag is "1". With Monday and Wednesday
            // flagged, weekDays is "、一、三", then substring(1) drops the leading separator, giving
            // "每周一、三". With no workday the label is just "每周".
            for (WeekDayEntity entity : weekDayLocalList) {
                if ("1".equals(entity.getWorkdayFlag())) {
                    weekDays += "、" + entity.getWeek();
                }

            }
            weekDays = "每周" + (StringUtils.isEmpty(weekDays) ? weekDays : weekDays.substring(1));
            kaoqin_date.setSelectType(weekDays, weekDays);
        } else if ("set_location_list".equals(eventBusObject.getType())) {
            PoiInfo poiInfo = (PoiInfo) eventBusObject.getObject();
            LocationEntity entity = new LocationEntity();
            // Latitude and longitude are stored as decimal strings and the POI address as the
            // name.
            entity.locationLat = poiInfo.location.latitude + "";
            entity.locationLon = poiInfo.location.longitude + "";
            entity.locationName = poiInfo.address;
            if (null != attend_location_rank.getSelectType()) {
                entity.locationRank = attend_location_rank.getSelectType().getLabelValue();
            }
            selectedLocationListAdapter.addData(entity);
        } else if ("set_kaoqin_teshu_date".equals(eventBusObject.getType())) {
            saveList = (List<TeshuDateEntity>) eventBusObject.getObject();
            // Only the count is shown. A null list shows "0" and also means toRuleMap sends no
            // checkList.
            int count = 0;
            if (saveList != null) {
                count = saveList.size();
            }
            kaoqin_check_date.setSelectType(count + "", count + "");
        } else if ("set_kaoqin_nocheck_date".equals(eventBusObject.getType())) {
            saveNoCheckList = (List<TeshuDateEntity>) eventBusObject.getObject();
            int count = 0;
            if (saveNoCheckList != null) {
                count = saveNoCheckList.size();
            }
            kaoqin_nocheck_date.setSelectType(count + "", count + "");
        } else if ("set_kaoqin_holiday".equals(eventBusObject.getType())) {
            // Read from the message rather than the object; toRuleMap sends it only when
            // non-empty.
            legalHolidaysFlag = eventBusObject.getMessage();
        }

        // Checked on its own after the chain above, so it runs whatever the earlier branches did.
        // The rule name becomes the label and its id the value that toRuleMap sends as ruleId.
        if (eventBusObject.getType().equals("finish_add_attendgroup_adjiaban")) {
            JiaBanRuleEntity entity = (JiaBanRuleEntity) eventBusObject.getObject();
            jiaban_rule.setSelectType(entity.getExtraworkRuleName(), entity.getId());
        }
    }

    @Override
    public String getTitle() {
        return null;
    }

    /**
     * Builds the request body from the current state. wifiList and locationList are always
     * present, possibly empty, and attendType is always "1". The other keys are added only when
     * their source is set. All checks run before the overtime rule check, so a null return means
     * the map was discarded and a toast was shown; callers must treat null as "do not submit".
     */
    public Map<String, Object> toRuleMap() {

        Map<String, Object> res = new HashMap<>();
        List<Map<String, Object>> wifiList = new ArrayList<>();
        for (WiFiEntity entity : selectedWiFiListAdapter.getList()) {
            wifiList.add(MapUtil.convertObjectToMap(entity));
        }

        res.put("wifiList", wifiList);

        List<Map<String, Object>> locationList = new ArrayList<>();
        for (LocationEntity entity : selectedLocationListAdapter.getList()) {
            locationList.add(MapUtil.convertObjectToMap(entity));
        }

        res.put("locationList", locationList);

        res.put("attendType", "1");

        // Both null and empty flags are left out, so the server receives no legalHolidaysFlag for
        // a group whose holiday rule was never set.
        if (!StringUtils.isEmpty(legalHolidaysFlag)) {
            res.put("legalHolidaysFlag", legalHolidaysFlag);
        }

        res.put("outworkCheckFlag", switch_attend_waiqin.isSwitchOpen() ? "1" : "0");

        if (currentBanci != null && !StringUtils.isEmpty(currentBanci.getKeyId())) {
            res.put("workrankId", currentBanci.getKeyId());
        }
        if (attendgroupInfo != null) {
            res.put("keyId", attendgroupInfo.getKeyId());
        }
        //考勤时间
        List<Map<String, Object>> weekdayList = new ArrayList<>();

        // weekdayList is sent only once a shift exists, and inside it only days with a bound
        // shift. Right after initWeekDayData all seven have a null shift, so without a
        // set_kaoqin_time_banci event or initDataToUi none are sent.
        if (currentBanci != null) {
            for (WeekDayEntity entity : weekDayLocalList) {
                Map<String, Object> weekLocalMap = new HashMap<>();
                if (entity.getBanci() != null) {
                    weekLocalMap.put("weekday", entity.getWeekDay());
                    weekLocalMap.put("workrankId", entity.getBanci().getKeyId());
                    weekLocalMap.put("workdayFlag", entity.getWorkdayFlag());
                    weekdayList.add(weekLocalMap);
                }
            }
            res.put("weekdayList", weekdayList);
        }
        //补打卡设置
        if (saveList != null) {
            List<Map<String, Object>> checkDate = new ArrayList<>();
            for (TeshuDateEntity entity : saveList) {

                Map<String, Object> weekLocalMap = new HashMap<>();
                weekLocalMap.put("checkDate", entity.getCheckDate());
                // Needs a shift on every entry. initDataToUi adds one from workrankId to lists
                // loaded from the server, and lists from set_kaoqin_teshu_date come from the
                // editing screen as sent.
                weekLocalMap.put("workrankId", entity.getBanci().getKeyId());
                checkDate.add(weekLocalMap);
            }
            res.put("checkList", checkDate);
        }
        //临时打卡设置
        if (saveNoCheckList != null) {
            List<Map<String, Object>> checknoDate = new ArrayList<>();
            for (TeshuDateEntity entity : saveNoCheckList) {

                Map<String, Object> weekLocalMap = new HashMap<>();
                weekLocalMap.put("checknoDate", entity.getChecknoDate());
                checknoDate.add(weekLocalMap);
            }
            res.put("checknoList", checknoDate);
        }

        // Both a missing rule and a blank id stop the build. Only after this is extraworkRule
        // added, as a LinkedMap holding ruleId.
        if (jiaban_rule.getSelectType() == null) {
            ToastUtil.showToast(getActivity(), "请选择加班规则");
            return null;
        } else if (StringUtils.isBlank(jiaban_rule.getSelectType().getLabelValue())) {
            ToastUtil.showToast(getActivity(), "请选择加班规则");
            return null;
        }

        if (jiaban_rule.getSelectType() != null && !StringUtils.isBlank(jiaban_rule.getSelectType().getLabelValue())) {
            Map<String, Object> extraworkRule = new LinkedMap();
            extraworkRule.put("ruleId", jiaban_rule.getSelectType().getLabelValue());
            res.put("extraworkRule", extraworkRule);
        }

        return res;
    }

    /**
     * Copies attendgroupInfo into the shared fields and the controls. The shift is rebuilt as a
     * bare BanCiEntity holding only its id and name. The Wi-Fi list goes through the static
     * checkmap so AddWifiActivity sees the same selection. Every weekday, make-up entry and the
     * overtime rule is rebuilt from ids. It reads getWifiList() and getWeekdayList() without null
     * checks.
     */
    private void initDataToUi() {
        currentBanci = new BanCiEntity();
        legalHolidaysFlag = attendgroupInfo.getLegalHolidaysFlag();
        currentBanci.setKeyId(attendgroupInfo.getWorkrankId());
        currentBanci.setWorkrankName(attendgroupInfo.getWorkrankName());
        String banciName = currentBanci.getWorkrankName();
        kaoqin_banci.setSelectType(banciName, currentBanci.getKeyId());

        AddWifiActivity.checkmap.clear();
        // Keys are MAC addresses, so two entries with the same MAC collapse to the last one.
        for (WiFiEntity wiFiEntity : attendgroupInfo.getWifiList()) {
            AddWifiActivity.checkmap.put(wiFiEntity.getWifiMac(), wiFiEntity);
        }
        List<WiFiEntity> list = new ArrayList<>();
        for (String key : AddWifiActivity.checkmap.keySet()) {
            WiFiEntity wiFiEntity = AddWifiActivity.checkmap.get(key);
            list.add(wiFiEntity);
        }
        selectedWiFiListAdapter.clear();
        selectedWiFiListAdapter.addData(list);
        selectedLocationListAdapter.clear();
        selectedLocationListAdapter.addData(attendgroupInfo.getLocationList());
        if (attendgroupInfo.getLocationList() != null && attendgroupInfo.getLocationList().size() > 0) {
            // The range field takes the first location's locationRank, so it shows one value even
            // if locations differ.
            attend_location_rank.setSelectType(attendgroupInfo.getLocationList().get(0).locationRank, attendgroupInfo.getLocationList().get(0).locationRank);
        }
        weekDayLocalList.clear();
        // The label comes from the list position, not from the weekday value. Position 0 gets
        // convert(1), and a result of "七" is replaced by "日", the label initWeekDayData uses. A
        // weekday value of "0" gets "7" as its fourth argument, matching Sunday in the default
        // list.
        for (int i = 0; i < attendgroupInfo.getWeekdayList().size(); i++) {
            WeekDayInfoEntity weekdayEntity = attendgroupInfo.getWeekdayList().get(i);
            BanCiEntity localBanci = new BanCiEntity();
            localBanci.setKeyId(weekdayEntity.getWorkrankId());
            String weekDayName = StringUtils.convert(i + 1);
            if ("七".equals(weekDayName)) {
                weekDayName = "日";
            }
            WeekDayEntity localEntity = new WeekDayEntity(weekDayName, weekdayEntity.getWeekday(), localBanci, "0".equals(weekdayEntity.getWeekday()) ? "7" : weekdayEntity.getWeekday());
            localEntity.setWorkdayFlag(weekdayEntity.getWorkdayFlag());
            weekDayLocalList.add(localEntity);
        }
        String weekDays = "";
        for (WeekDayEntity entity : weekDayLocalList) {
            if ("1".equals(entity.getWorkdayFlag())) {
                weekDays += "、" + entity.getWeek();
            }

        }
        weekDays = "每周" + (StringUtils.isEmpty(weekDays) ? weekDays : weekDays.substring(1));

        kaoqin_date.setSelectType(weekDays, weekDays);
        // Any value other than "1", including null, leaves the switch closed.
        if ("1".equals(attendgroupInfo.getOutworkCheckFlag())) {
            switch_attend_waiqin.openSwitch();
        } else {
            switch_attend_waiqin.closeSwitch();
        }
        //设置补打卡
        saveList = attendgroupInfo.getCheckList();
        int count = 0;
        if (saveList != null) {
            // Server entries carry only workrankId, so each gets an id-only shift. toRuleMap reads
            // entity.getBanci().getKeyId() for checkList.
            for (TeshuDateEntity entity : saveList) {
                BanCiEntity bcentity = new BanCiEntity();
                bcentity.setKeyId(entity.getWorkrankId());
                entity.setBanci(bcentity);
            }

            count = saveList.size();
        }
        kaoqin_check_date.setSelectType(count + "", count + "");
        //设置临时打卡
        saveNoCheckList = attendgroupInfo.getChecknoList();
        int counts = 0;
        if (saveNoCheckList != null) {
            counts = saveNoCheckList.size();
        }
        kaoqin_nocheck_date.setSelectType(counts + "", counts + "");

        // The name becomes the label and getKeyId() the value, so toRuleMap sends that id as
        // ruleId.
        if (attendgroupInfo.extraworkRule != null) {
            jiaban_rule.setSelectType(attendgroupInfo.extraworkRule.getExtraworkRuleName(), attendgroupInfo.extraworkRule.getKeyId());
        }
    }

    /**
     * Creates a new list with Monday first and Sunday last. Each entry gets the currentBanci value
     * at the moment of the call, which is null on a fresh fragment until a shift is chosen or
     * loaded.
     */
    private void initWeekDayData() {
        weekDayLocalList = new ArrayList<>();
        weekDayLocalList.add(new WeekDayEntity("一", "1", currentBanci, "1"));
        weekDayLocalList.add(new WeekDayEntity("二", "2", currentBanci, "2"));
        weekDayLocalList.add(new WeekDayEntity("三", "3", currentBanci, "3"));
        weekDayLocalList.add(new WeekDayEntity("四", "4", currentBanci, "4"));
        weekDayLocalList.add(new WeekDayEntity("五", "5", currentBanci, "5"));
        weekDayLocalList.add(new WeekDayEntity("六", "6", currentBanci, "6"));
        weekDayLocalList.add(new WeekDayEntity("日", "0", currentBanci, "7"));
    }
}
