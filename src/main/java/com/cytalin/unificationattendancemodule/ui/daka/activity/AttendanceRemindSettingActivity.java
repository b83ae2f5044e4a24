/*
 * Lets the current user turn attendance reminders on or off and choose a reminder type. On start
 * it loads the user from the local database, fetches the saved settings for that user id and shows
 * them in a switch and a type row. The type row is hidden whenever reminders are off. Tapping the
 * row opens a dialog, and the chosen item becomes the row's label and value. Confirming sends the
 * switch state and type as JSON, and the page closes only when the server accepts them.
 */
package com.cytalin.unificationattendancemodule.ui.daka.activity;

import android.os.Bundle;
import android.view.View;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.attendance.entity.RemindUserConfigEntity;
import com.cytalin.unificationapilibrary.attendance.response.RemindUserConfigResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationattendancemodule.ui.daka.dialog.AttendRemindTypeDialog;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;
import com.cytalin.unificationmanagement.library.customview.SwitchButton;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView;
import com.cytalin.unificationmanagement.library.customview.titleleftview.entity.SelectType;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * 考勤提醒设置
 */
public class AttendanceRemindSettingActivity extends BaseActivity {


    private SwitchButton switch_remind;
    private NewTitleView titleview_remind;
    /**
     * Looked up once in onCreate; both requests need its user id.
     */
    private DbUser user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attendance_remind);
        setImmergeState(R.id.linear_bar);

        // Loaded by the stored login name and password before any request, because
        // getAttendRemindType at the end of onCreate reads user.
        user = DbUserService.getInstance(AttendanceRemindSettingActivity.this, DbUser.class).getUser(AttendanceApplication.getAppImp().getLoginName(), AttendanceApplication.getAppImp().getLoginPassword());

        initView();
        setListener();
        // Runs after initView, so the switch and type row exist when the response arrives.
        getAttendRemindType();


    }

    private void initView() {
        //标题
        setActionBarTitle("设置提醒内容", R.id.title);

        switch_remind = (SwitchButton) findViewById(R.id.switch_remind);
        titleview_remind = (NewTitleView) findViewById(R.id.titleview_remind);

    }


    /**
     * 设置监听
     */
    private void setListener() {

        //左按钮点击
        setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //右按钮点击
        setTextViewVisibily("确定", R.id.right_text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRemindType();
            }
        });

        /**
         * 设置提醒
         */
        switch_remind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Flips the switch by hand and keeps the type row visible only while the switch is
                // open.
                if (switch_remind.isSwitchOpen()) {
                    switch_remind.closeSwitch();
                    titleview_remind.setVisibility(View.GONE);
                } else {
                    switch_remind.openSwitch();
                    titleview_remind.setVisibility(View.VISIBLE);
                }
            }
        });

        /**
         * 提醒类型
         */
        titleview_remind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog's selection replaces whatever type was loaded from the server.
                new AttendRemindTypeDialog(AttendanceRemindSettingActivity.this).tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object object) {
                        FunctionItem entity = (FunctionItem) object;
                        // The numeric type, as text, becomes the SelectType value sent on save,
                        // and the title becomes the shown label.
                        titleview_remind.setSelectType(new SelectType(entity.getTitle(), entity.getType() + ""));
                    }
                });
            }
        });

    }

    //获取提醒类型
    private void getAttendRemindType() {
        Map<String, String> map = AttendanceApplication.getAppImp().getHeader();
        Map param = new LinkedMap();
        // The settings are looked up by the user's id alone.
        param.put("userId", user.getUserId());

        AttendanceRequestApi.getAttendRemindConfigInfo(
                map,
                param,
                new RequestListener<RemindUserConfigResponse>() {
                    @Override
                    public void requestCallBack(RemindUserConfigResponse t) {
                        if (t != null) {
                            if (t.isVaild()) {
                                RemindUserConfigEntity remindUserConfigEntity = t.getData();
                                if (remindUserConfigEntity != null) {
                                    String reminderFlag = remindUserConfigEntity.getReminderFlag();
                                    // Only "1" means reminders are on; any other flag, including
                                    // null, leaves the switch closed.
                                    if ("1".equals(reminderFlag)) {
                                        switch_remind.openSwitch();
                                        titleview_remind.setVisibility(View.VISIBLE);

                                        //处理类型
                                        String typeValue = remindUserConfigEntity.getRemindeType();
                                        // Any type other than "1" gets the late/early-leave label,
                                        // so "2" and null both show it, while the raw value is
                                        // kept as the row's value.
                                        String typeName = "1".equals(typeValue) ? "上/下班打卡" : "只异常提醒(迟到/早退)";
                                        titleview_remind.setSelectType(new SelectType(typeName, typeValue));
                                    } else {
                                        // This branch and the ones below all fall back to
                                        // reminders off: a flag other than "1", missing data, a
                                        // server error or a null response.
                                        switch_remind.closeSwitch();
                                        titleview_remind.setVisibility(View.GONE);
                                    }
                                } else {
                                    switch_remind.closeSwitch();
                                    titleview_remind.setVisibility(View.GONE);
                                }
                            } else {
                                switch_remind.closeSwitch();
                                titleview_remind.setVisibility(View.GONE);
                            }
                        } else {
                            switch_remind.closeSwitch();
                            titleview_remind.setVisibility(View.GONE);
                        }
                    }
                }
        );
    }

    //设置提醒类型
    private void setRemindType() {

        Map<String, String> map = AttendanceApplication.getAppImp().getHeader();
        Map param = new LinkedMap();
        param.put("userId", user.getUserId());
        // With the switch open a reminder type is required, and the save stops with a toast if
        // none is chosen.
        if (switch_remind.isSwitchOpen()) {
            param.put("reminderFlag", "1");

            //处理类型
            SelectType selectType = titleview_remind.getSelectType();
            if (selectType == null) {
                ToastUtil.showToast(AttendanceRemindSettingActivity.this, "请设置提醒类型");
                return;
            }

            // A SelectType whose value is empty or only spaces counts the same as no selection.
            if (StringUtils.isBlank(selectType.getLabelValue())) {
                ToastUtil.showToast(AttendanceRemindSettingActivity.this, "请设置提醒类型");
                return;
            }

            param.put("remindeType", selectType.getLabelValue());

        } else {
            // With reminders off, a type is still sent, always "1".
            param.put("reminderFlag", "0");
            param.put("remindeType", "1");
        }

        // The insertion-ordered map becomes the JSON body of the save request.
        JSONObject jsonObject = new JSONObject(param);


        AttendanceRequestApi.saveAttendRemindConfigInfo(
                map,
                jsonObject,
                new RequestListener<BaseResponse>() {
                    @Override
                    public void requestCallBack(BaseResponse t) {
                        // Only a valid response closes the page; a null or rejected response shows
                        // a failure toast and keeps the user's edits on screen.
                        if (t != null) {
                            if (t.isVaild()) {
                                finish();
                            } else {
                                ToastUtil.showToast(AttendanceRemindSettingActivity.this, "设置失败");
                            }
                        } else {
                            ToastUtil.showToast(AttendanceRemindSettingActivity.this, "设置失败");
                        }
                    }
                }
        );

    }
}
