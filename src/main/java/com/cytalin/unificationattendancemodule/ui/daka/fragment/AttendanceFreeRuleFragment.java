/*
 * Edits a free attendance rule (attendType "3"), made up of an outwork check switch and a
 * seven-day work-week list. onViewCreated builds a default Monday-to-Sunday list and then replaces
 * it from the passed AttendanceGroupInfo, if there is one. Tapping the work-day row opens
 * KaoqinDateSettingActivity with the current list. The edited list returns through an EventBus
 * event of type "set_kaoqin_free_week_day", which replaces the list and refreshes the summary
 * text. toRuleMap reads the switch and the list, so it needs onViewCreated to have run first.
 */
package com.cytalin.unificationattendancemodule.ui.daka.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.attendance.entity.AttendanceGroupInfo;
import com.cytalin.unificationapilibrary.attendance.entity.WeekDayEntity;
import com.cytalin.unificationapilibrary.attendance.entity.WeekDayInfoEntity;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.ui.daka.activity.KaoqinDateSettingActivity;
import com.cytalin.unificationmanagement.library.customview.SwitchButton;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AttendanceFreeRuleFragment extends BaseKaoQinFragment implements View.OnClickListener {
    private SwitchButton switch_attend_waiqin;
    private NewTitleView kaoqin_work_day;
    private AttendanceGroupInfo attendgroupInfo;
    /**
     * Holds one entry per weekday, with Monday first and Sunday last; the event handler replaces
     * it and toRuleMap reads it.
     */
    private List<WeekDayEntity> weekDayLocalList;

    /**
     * Kept so that a repeated onCreateView returns the view already inflated instead of inflating
     * a new one.
     */
    private View rootView;

    public AttendanceFreeRuleFragment() {
    }

    /**
     * With null group info the defaults stay in place and toRuleMap leaves out keyId.
     */
    public AttendanceFreeRuleFragment(AttendanceGroupInfo attendgroupInfo) {
        this.attendgroupInfo = attendgroupInfo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.attendancefreerule_layout, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        kaoqin_work_day = (NewTitleView) view.findViewById(R.id.kaoqin_work_day);
        switch_attend_waiqin = (SwitchButton) view.findViewById(R.id.switch_attend_waiqin);
        initWeekDayData();
        if (attendgroupInfo != null) {
            initDataToUi();
        }
        setListener();

        // The event handler below receives events only between this registration and the
        // unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void setListener() {
        switch_attend_waiqin.setOnClickListener(this);
        kaoqin_work_day.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.kaoqin_work_day) {
            Intent intent = new Intent(getActivity(), KaoqinDateSettingActivity.class);
            intent.putExtra("weekDayList", (Serializable) weekDayLocalList);
            intent.putExtra("from", "freeworkday");
            startActivity(intent);
        }else if (viewId == R.id.switch_attend_waiqin) {
            // The click reverses the switch's current state by hand.
            if (!switch_attend_waiqin.isSwitchOpen()) {
                switch_attend_waiqin.openSwitch();
            } else {
                switch_attend_waiqin.closeSwitch();
            }
        }
    }

    @Override
    public String getTitle() {
        return null;
    }

    /**
     * eventbus返回
     * @param eventBusObject
     */
    public void onEventMainThread(EventBusObject eventBusObject) {
        if ("set_kaoqin_free_week_day".equals(eventBusObject.getType())){
            String workDay = "";
            weekDayLocalList = (List<WeekDayEntity>) eventBusObject.getObject();
            // Example: if Monday and Wednesday carry flag "1", the loop builds "、一、三". The
            // substring step drops the leading separator, and the prefix then gives "每周一、三". If no
            // day is flagged, the result is just "每周".
            for (WeekDayEntity weekDayInfo : weekDayLocalList) {
                if ("1".equals(weekDayInfo.getWorkdayFlag())) {
                    workDay += "、" + weekDayInfo.getWeek();
                }
            }
            workDay = !StringUtils.isEmpty(workDay) ? workDay.substring(1) : workDay;
            workDay = "每周" + workDay;
            kaoqin_work_day.setSelectType(workDay, workDay);
        }
    }


    /**
     * The map holds attendType "3", outworkCheckFlag "1" or "0" from the switch, keyId only when
     * group info exists, and weekdayList as one map per day, each with its weekday code and
     * workdayFlag, in list order.
     */
    public Map<String, Object> toRuleMap() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("attendType", "3");
        map.put("outworkCheckFlag", switch_attend_waiqin.isSwitchOpen() ? "1" : "0");
        if (attendgroupInfo!=null) {
            map.put("keyId", attendgroupInfo.getKeyId());
        }
        List<Map<String, String>> weekDayMapList = new ArrayList<>();
        for (WeekDayEntity weekDay : weekDayLocalList) {
            Map<String, String> weekDayMap = new HashMap<>();
            weekDayMap.put("weekday", weekDay.getWeekDay());
            weekDayMap.put("workdayFlag", weekDay.getWorkdayFlag());
            weekDayMapList.add(weekDayMap);
        }
        map.put("weekdayList", weekDayMapList);
        return map;
    }

    private void initDataToUi() {
        if ("1".equals(attendgroupInfo.getOutworkCheckFlag())) {
            switch_attend_waiqin.openSwitch();
        } else {
            switch_attend_waiqin.closeSwitch();
        }

        // Drops the defaults and rebuilds the list by position in the group's weekday list. The
        // label comes from the index, not from the stored weekday code.
        weekDayLocalList.clear();
        for (int x = 0; x < attendgroupInfo.getWeekdayList().size(); x++) {
            // The cast assumes every element of getWeekdayList is a WeekDayInfoEntity.
            WeekDayInfoEntity moveFree = (WeekDayInfoEntity) attendgroupInfo.getWeekdayList().get(x);
            // The label is StringUtils.convert(x + 1); a result of "七" is replaced with "日", so
            // index 6 is labelled as Sunday.
            String weekday = StringUtils.convert(x + 1);
            if ("七".equals(weekday)) {
                weekday = "日";
            }
            // The server code is kept as given, and the fourth argument maps code "0" to "7". For
            // example, code "0" at index 6 yields label "日", code "0" and fourth argument "7".
            WeekDayEntity mWeekDayEntity = new WeekDayEntity(weekday, moveFree.getWeekday(), null, "0".equals(moveFree.getWeekday()) ? "7" : moveFree.getWeekday());
            mWeekDayEntity.setWorkdayFlag(moveFree.getWorkdayFlag());
            weekDayLocalList.add(mWeekDayEntity);
        }
        String workDay = "";
        for (WeekDayEntity weekDayInfo : weekDayLocalList) {
            if ("1".equals(weekDayInfo.getWorkdayFlag())) {
                workDay += "、" + weekDayInfo.getWeek();
            }
        }
        workDay = !StringUtils.isEmpty(workDay) ? workDay.substring(1) : workDay;
        workDay = "每周" + workDay;
        kaoqin_work_day.setSelectType(workDay, workDay);
    }

    /**
     * Monday to Saturday use codes "1" to "6" for both the second and fourth arguments. Sunday
     * uses code "0" with "7", which matches what initDataToUi produces. No workday flag is set
     * here.
     */
    private void initWeekDayData() {
        weekDayLocalList = new ArrayList<>();
        WeekDayEntity weekDay1 = new WeekDayEntity("一", "1", null, "1");
        weekDayLocalList.add(weekDay1);
        WeekDayEntity weekDay2 = new WeekDayEntity("二", "2", null, "2");
        weekDayLocalList.add(weekDay2);
        WeekDayEntity weekDay3 = new WeekDayEntity("三", "3", null, "3");
        weekDayLocalList.add(weekDay3);
        WeekDayEntity weekDay4 = new WeekDayEntity("四", "4", null, "4");
        weekDayLocalList.add(weekDay4);
        WeekDayEntity weekDay5 = new WeekDayEntity("五", "5", null, "5");
        weekDayLocalList.add(weekDay5);
        WeekDayEntity weekDay6 = new WeekDayEntity("六", "6", null, "6");
        weekDayLocalList.add(weekDay6);
        WeekDayEntity weekDay7 = new WeekDayEntity("日", "0", null, "7");
        weekDayLocalList.add(weekDay7);
    }
}
