/*
 * Collects a leave request (a leave type, start and end times, a duration and a reason) and posts
 * it to the attendance service. Picking a type stores the chosen AttendLeaveTypeEntity inside the
 * type row, updates the unit label and minimum-duration hint, and calls getCalculateSurplus to
 * show the user's total and remaining balance for that type. Submitting runs createleaveApply,
 * which reads the same stored entity back to validate the duration against its minimum unit and to
 * decide whether the duration is sent as hours or days. A loading view covers the screen while the
 * create request is in flight.
 */
package com.cytalin.unificationattendancemodule.ui.attendapply.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cytalin.commonunification.dialog.SelectDateDialog;
import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.utils.SoftHideKeyBoardUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.attendance.entity.AttendLeaveTypeEntity;
import com.cytalin.unificationapilibrary.attendance.entity.MyLeaveBalanceEntity;
import com.cytalin.unificationapilibrary.attendance.response.MyLeaveBalanceResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationattendancemodule.ui.attendapply.dialog.AttendLeaveTypeListDialog;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.KeyboardListenRelativeLayout;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.loading.UniversalLoadingView;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView;
import com.cytalin.unificationmanagement.library.customview.titleleftview.entity.SelectType;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * 功能描述：
 * <p>请假申请主界面</p>
 */

public class ApprovalLeave_Activity extends BaseActivity {
    /**
     * leave_type carries the selected AttendLeaveTypeEntity as its extra object; the two time rows
     * carry the picked time strings.
     */
    private NewTitleView leave_type, leave_starttime, leave_endtime;
    /**
     * tv_leave_count shows the balance text from getCalculateSurplus, tv_leave_min_tip the
     * minimum-duration hint and tv_leave_unit the unit of the duration field.
     */
    private TextView tv_leave_count, tv_leave_min_tip, tv_leave_unit;
    /**
     * edit_leave_day holds the duration (hours or days, depending on the type) and edit_leave_sy
     * the reason text.
     */
    private EditText edit_leave_day, edit_leave_sy;
    private FrameLayout frame_save;
    private KeyboardListenRelativeLayout keyboard_rel;
    /**
     * Read from the launching intent and sent as approvalDefinitionId; it is null if the intent
     * had no such extra.
     */
    private String definitionId;

    /**
     * Shown while createLeaveApply runs and hidden again as soon as its callback fires.
     */
    private UniversalLoadingView mLoadingView;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.leave_actiivty);
        setImmergeState(R.id.linear_bar);
        definitionId = getIntent().getStringExtra("definitionId");
        initview();
        setListener();

        SoftHideKeyBoardUtil.assistActivity(this);//增加软键盘监听
    }

    /**
     * 初始化控件
     */
    private void initview() {
        setActionBarTitle("申请请假", R.id.title);
        mLoadingView = (UniversalLoadingView) findViewById(R.id.loadingView);
        leave_type = (NewTitleView) findViewById(R.id.leave_type);
        tv_leave_count = (TextView) findViewById(R.id.tv_leave_count);
        leave_starttime = (NewTitleView) findViewById(R.id.leave_starttime);
        leave_endtime = (NewTitleView) findViewById(R.id.leave_endtime);
        edit_leave_day = (EditText) findViewById(R.id.edit_leave_day);
        tv_leave_min_tip = (TextView) findViewById(R.id.tv_leave_min_tip);
        tv_leave_unit = (TextView) findViewById(R.id.tv_leave_unit);
        edit_leave_sy = (EditText) findViewById(R.id.edit_leave_sy);
        frame_save = (FrameLayout) findViewById(R.id.frame_save);
        keyboard_rel = (KeyboardListenRelativeLayout) findViewById(R.id.keyboard_rel);
    }

    /**
     * 界面监听事件
     */
    private void setListener() {
        setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The submit button is looked up by id here and not kept in a field.
        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createleaveApply();
            }
        });

        leave_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current selection, if any, is handed to the dialog so it can start from the
                // type already chosen; on the first tap it is null.
                SelectType mSelectType = leave_type.getSelectType();

                AttendLeaveTypeEntity attendLeaveTypeEntity = null;
                if(mSelectType != null){
                    attendLeaveTypeEntity = (AttendLeaveTypeEntity)mSelectType.getExtraObj();
                }

                new AttendLeaveTypeListDialog(ApprovalLeave_Activity.this, attendLeaveTypeEntity).tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object object) {
                        AttendLeaveTypeEntity attendLeaveTypeEntity = (AttendLeaveTypeEntity) object;
                        // The entity is attached as the extra object so createleaveApply and
                        // getCalculateSurplus can read its id and units back later.
                        SelectType selectType = new SelectType(attendLeaveTypeEntity.getHolidayName(), attendLeaveTypeEntity.getHolidayType());
                        selectType.setExtraObj(attendLeaveTypeEntity);
                        leave_type.setSelectType(selectType);
                        tv_leave_unit.setText(attendLeaveTypeEntity.getLeaveUnitName());

                        // Codes 1, 2 and 3 map to minimum hints of 1 hour, 0.5 day and 1 day; any
                        // other code clears the hint to an empty string.
                        String minLeaveUnit = attendLeaveTypeEntity.getMinLeaveUnit();
                        String minStr = "";
                        if ("1".equals(minLeaveUnit)) {
                            minStr = "时长最小输入1小时";
                        } else if ("2".equals(minLeaveUnit)) {
                            minStr = "时长最小输入0.5天";
                        } else if ("3".equals(minLeaveUnit)) {
                            minStr = "时长最小输入1天";
                        }
                        tv_leave_min_tip.setText(minStr);

                        // The balance is fetched only after the new selection is stored, since
                        // getCalculateSurplus reads the type from leave_type.
                        getCalculateSurplus();
                    }
                });
            }
        });

        leave_starttime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SelectDateDialog(context, "开始时间").tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object object) {
                        // The picked string is passed as both arguments of setSelectType;
                        // createleaveApply later reads it back through getLabelValue().
                        leave_starttime.setSelectType((String)object,(String)object);
                    }
                });
            }
        });

        leave_endtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SelectDateDialog(context, "结束时间").tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object object) {
                        leave_endtime.setSelectType((String)object,(String)object);
                    }
                });
            }
        });

        keyboard_rel.setOnKeyboardStateChangedListener(new KeyboardListenRelativeLayout.IOnKeyboardStateChangedListener() {
            @Override
            public void onKeyboardStateChanged(int keyBoardHeight, int state) {
                // State -3 hides the save bar and -2 shows it again; any other state leaves its
                // visibility unchanged.
                switch (state) {
                    case -3:
                        frame_save.setVisibility(View.GONE);
                        break;
                    case -2:
                        frame_save.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
    }

    /**
     * 创建请假申请
     */
    private void createleaveApply() {
        Map<String, String> header = AttendanceApplication.getAppImp().getHeader();
        Map<String, String> data = new LinkedMap();

        // Checks stop at the first failure with a toast: the type (row, label, then attached
        // entity), the start and end times, the duration and the reason.
        if (leave_type.getSelectType() == null) {
            ToastUtil.showToast(ApprovalLeave_Activity.this, "请选择请假类型");
            return;
        }
        if (StringUtils.isEmpty(leave_type.getSelectType().getLabelValue())) {
            ToastUtil.showToast(ApprovalLeave_Activity.this, "请选择请假类型");
            return;
        }
        AttendLeaveTypeEntity attendLeaveTypeEntity = (AttendLeaveTypeEntity) leave_type.getSelectType().getExtraObj();
        // The entity is needed below for the id, the minimum unit and the leave unit, so a
        // selection without it counts as no type at all.
        if(attendLeaveTypeEntity == null) {
            ToastUtil.showToast(ApprovalLeave_Activity.this, "请选择请假类型");
            return;
        }

        if(leave_starttime.getSelectType() == null){
            ToastUtil.showToast(ApprovalLeave_Activity.this,"请设置开始时间");
            return;
        }

        if (StringUtils.isEmpty(leave_starttime.getSelectType().getLabelValue())) {
            ToastUtil.showToast(ApprovalLeave_Activity.this,"请设置开始时间");
            return;
        }

        if(leave_endtime.getSelectType() == null){
            ToastUtil.showToast(ApprovalLeave_Activity.this,"请设置结束时间");
            return;
        }

        if (StringUtils.isEmpty(leave_endtime.getSelectType().getLabelValue())) {
            ToastUtil.showToast(ApprovalLeave_Activity.this,"请设置结束时间");
            return;
        }

        if(StringUtils.isBlank(edit_leave_day.getText().toString())) {
            ToastUtil.showToast(ApprovalLeave_Activity.this,"请输入时长");
            return;
        }

        // Unlike the other checks, the reason is required here, and whitespace-only text is
        // rejected by isBlank.
        if(StringUtils.isBlank(edit_leave_sy.getText().toString())) {
            ToastUtil.showToast(ApprovalLeave_Activity.this,"请输入请假内容");
            return;
        }

        // The minimum check depends on the type's minLeaveUnit. For example, with unit 2 the input
        // 0.3 is rejected because 0.3 < 0.5, and 0.5 passes. Input that does not parse leaves
        // times at 0 and so always fails the minimum check, while an unknown unit code skips every
        // check.
        String minLeaveUnit = attendLeaveTypeEntity.getMinLeaveUnit();
        String inputTimes = edit_leave_day.getText().toString();
        if ("1".equals(minLeaveUnit) && !StringUtils.isBlank(inputTimes)) {
            double times = 0;
            try {
                times = Double.parseDouble(inputTimes);
            } catch (Exception e) {

            }
            if (times < 1) {
                ToastUtil.showToast(ApprovalLeave_Activity.this, "时长最小输入1小时");
                return;
            }
        }

        if ("2".equals(minLeaveUnit) && !StringUtils.isBlank(inputTimes)) {
            double times = 0;
            try {
                times = Double.parseDouble(inputTimes);
            } catch (Exception e) {

            }
            if (times < 0.5) {
                ToastUtil.showToast(ApprovalLeave_Activity.this, "时长最小输入0.5天");
                return;
            }
        }

        if ("3".equals(minLeaveUnit) && !StringUtils.isBlank(inputTimes)) {
            double times = 0;
            try {
                times = Double.parseDouble(inputTimes);
            } catch (Exception e) {

            }
            if (times < 1) {
                ToastUtil.showToast(ApprovalLeave_Activity.this, "时长最小输入1天");
                return;
            }
        }

        data.put("approvalDefinitionId", definitionId);
        data.put("leaveType", attendLeaveTypeEntity.getId());
        data.put("startTime", leave_starttime.getSelectType().getLabelValue());
        data.put("endTime", leave_endtime.getSelectType().getLabelValue());
        data.put("reason", edit_leave_sy.getText().toString());

        // The key depends on getLeaveUnit, not on minLeaveUnit: unit 1 sends the duration as
        // hours, any other value sends it as days, always as the raw typed string.
        if ("1".equals(attendLeaveTypeEntity.getLeaveUnit())) {
            data.put("hours", edit_leave_day.getText().toString());
        } else {
            data.put("days", edit_leave_day.getText().toString());
        }
        // The JSON body is built from the LinkedMap, so its keys keep the order of the puts above.
        JSONObject jsonObject = new JSONObject(data);

        mLoadingView.postLoadState(UniversalLoadingView.State.LOADING);
        AttendanceRequestApi.createLeaveApply(header, jsonObject, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                // The loading view is hidden first, on every outcome, so a failed request does not
                // leave the screen covered.
                mLoadingView.postLoadState(UniversalLoadingView.State.GONE);
                if (response != null) {
                    if (response.isVaild()) {
                        ToastUtil.showToast(ApprovalLeave_Activity.this, "申请请假成功");
                        finish();
                    } else {
                        ToastUtil.showToast(ApprovalLeave_Activity.this, response.getMessage());
                    }
                } else {
                    ToastUtil.showToast(ApprovalLeave_Activity.this, "申请请假失败");
                }
            }
        });
    }

    /**
     * Fetches the leave balance for the type selected in leave_type and shows or hides
     * tv_leave_count to match; it is called from the type dialog's callback right after the
     * selection is stored.
     */
    private void getCalculateSurplus() {
        Map<String, String> header = AttendanceApplication.getAppImp().getHeader();

        // These guards repeat the submit checks, so a call without a stored entity only shows a
        // toast and sends no request.
        if (leave_type.getSelectType() == null) {
            ToastUtil.showToast(ApprovalLeave_Activity.this, "请选择请假类型");
            return;
        }
        if (StringUtils.isEmpty(leave_type.getSelectType().getLabelValue())) {
            ToastUtil.showToast(ApprovalLeave_Activity.this, "请选择请假类型");
            return;
        }

        AttendLeaveTypeEntity attendLeaveTypeEntity = (AttendLeaveTypeEntity) leave_type.getSelectType().getExtraObj();

        if(attendLeaveTypeEntity == null) {
            ToastUtil.showToast(ApprovalLeave_Activity.this, "请选择请假类型");
            return;
        }

        Map<String, String> data = new LinkedMap();
        data.put("leaveTypeId", attendLeaveTypeEntity.getId());
        // The balance request carries only the type id, under the key leaveTypeId.
        AttendanceRequestApi.getLeaveBalance(header, data, new RequestListener<MyLeaveBalanceResponse>() {
            @Override
            public void requestCallBack(MyLeaveBalanceResponse response) {
                if (response != null) {
                    if (response.isVaild()) {
                        MyLeaveBalanceEntity myLeaveBalanceEntity = response.getData();
                        if (myLeaveBalanceEntity != null) {
                            // A blank total hides the line. For example, a total of 10, a balance
                            // of 4 and leave unit 1 show total 10 hours and remaining 4 hours; any
                            // other unit labels both values in days.
                            if (!StringUtils.isBlank(myLeaveBalanceEntity.getfCount())) {
                                tv_leave_count.setVisibility(View.VISIBLE);
                                tv_leave_count.setText("我的假期总时长:" + myLeaveBalanceEntity.getfCount()
                                        + ("1".equals(myLeaveBalanceEntity.getLeaveUnit()) ? "小时," : "天,")
                                        + "剩余假期时长:" + myLeaveBalanceEntity.getfBalance() + ("1".equals(myLeaveBalanceEntity.getLeaveUnit()) ? "小时" : "天"));
                            } else {
                                tv_leave_count.setVisibility(View.GONE);
                            }
                        } else {
                            // A null body, an invalid response or a null response also hides the
                            // line, so a stale balance from an earlier type is not left showing.
                            tv_leave_count.setVisibility(View.GONE);
                        }
                    } else {
                        tv_leave_count.setVisibility(View.GONE);
                    }
                } else {
                    tv_leave_count.setVisibility(View.GONE);
                }
            }
        });
    }
}
