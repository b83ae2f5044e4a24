/*
 * Collects an overtime request (a date, start and end times, hours, minutes, a location text and a
 * reason) and posts it to the attendance service. onCreate reads the approval definition id from
 * the launching intent, then initView binds the widgets and setListener wires the pickers, the
 * keyboard listener and the submit button. Tapping submit runs createbusiness, which checks the
 * required fields in a fixed order, builds a JSON body and closes the screen once the server
 * accepts it. The three picker rows hold the chosen values between the picker taps and submission,
 * so they are the only state shared with createbusiness.
 */
package com.cytalin.unificationattendancemodule.ui.attendapply.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cytalin.commonunification.dialog.NewSelectDateDialog;
import com.cytalin.commonunification.dialog.SelectDateDialog;
import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.utils.SoftHideKeyBoardUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.KeyboardListenRelativeLayout;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * 功能描述：
 * <p>加班申请</p>
 */

public class ApprovalExtraWork_activity extends BaseActivity {
    private TextView tv_create_approval;
    /**
     * Free-text inputs; of these only edit_hour is checked before sending, while edit_minute,
     * edit_text (sent as the location) and edit_reason go out exactly as typed, even when empty.
     */
    private EditText edit_text, edit_reason, edit_minute, edit_hour;
    /**
     * Picker rows whose current selection is read back through getSelectType() at submit time; a
     * row that was never picked returns null there.
     */
    private NewTitleView evection_date, evection_starttime, evection_endtime;
    /**
     * Bar holding the submit button; the keyboard listener hides and shows it.
     */
    private FrameLayout frame_save;
    private KeyboardListenRelativeLayout keyboard_rel;
    /**
     * Identifies which approval flow the request belongs to; it is sent as approvalDefinitionId
     * and is null if the intent carried no such extra.
     */
    private String definitionId;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.extrawork_activity);
        setImmergeState(R.id.linear_bar);
        // Must be read before any submit, since createbusiness puts this value straight into the
        // request body.
        definitionId = getIntent().getStringExtra("definitionId");
        initView();
        setListener();

        SoftHideKeyBoardUtil.assistActivity(this);//增加软键盘监听
    }

    /**
     * 初始化界面
     */
    private void initView() {
        setActionBarTitle("加班申请", R.id.title);
        evection_date = (NewTitleView) findViewById(R.id.evection_date);
        evection_starttime = (NewTitleView) findViewById(R.id.evection_starttime);
        evection_endtime = (NewTitleView) findViewById(R.id.evection_endtime);
        edit_text = (EditText) findViewById(R.id.edit_text);
        edit_reason = (EditText) findViewById(R.id.edit_reason);
        edit_minute = (EditText) findViewById(R.id.edit_minute);
        edit_hour = (EditText) findViewById(R.id.edit_hour);
        tv_create_approval = (TextView) findViewById(R.id.tv_create_approval);
        frame_save = (FrameLayout) findViewById(R.id.frame_save);
        keyboard_rel = (KeyboardListenRelativeLayout) findViewById(R.id.keyboard_rel);
    }

    /**
     * 设置监听事件
     */
    private void setListener() {
        setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_create_approval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createbusiness();
            }
        });

        evection_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date row uses NewSelectDateDialog while both time rows use SelectDateDialog;
                // each callback casts the picked value to String.
                new NewSelectDateDialog(context, "加班日期").tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object object) {
                        // The picked string is passed as both arguments of setSelectType;
                        // createbusiness later reads it back through getLabelValue().
                        evection_date.setSelectType((String)object,(String)object);
                    }
                });
            }
        });

        evection_starttime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SelectDateDialog(context, "开始时间").tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object object) {
                        evection_starttime.setSelectType((String)object,(String)object);
                    }
                });
            }
        });

        evection_endtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SelectDateDialog(context, "结束时间").tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object object) {
                        evection_endtime.setSelectType((String)object,(String)object);
                    }
                });
            }
        });

        keyboard_rel.setOnKeyboardStateChangedListener(new KeyboardListenRelativeLayout.IOnKeyboardStateChangedListener() {
            @Override
            public void onKeyboardStateChanged(int keyBoardHeight, int state) {
                // State -3 hides the submit bar and -2 shows it again; any other state leaves its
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
     * 创建加班申请
     */
    private void createbusiness() {
        // Checks run top to bottom and stop at the first failure with a toast, so the user sees
        // one message at a time: date, then start time, then end time, then hours.
        if(evection_date.getSelectType() == null){
            ToastUtil.showToast(this,"请设置加班日期");
            return;
        }
        if (StringUtils.isEmpty(evection_date.getSelectType().getLabelValue())) {
            ToastUtil.showToast(this,"请设置加班日期");
            return;
        }
        if(evection_starttime.getSelectType() == null){
            ToastUtil.showToast(this,"请设置加班开始时间");
            return;
        }
        if (StringUtils.isEmpty(evection_starttime.getSelectType().getLabelValue())) {
            ToastUtil.showToast(this,"请设置加班开始时间");
            return;
        }
        if (evection_endtime.getSelectType() == null) {
            ToastUtil.showToast(this, "请设置加班结束时间");
            return;
        }
        if (StringUtils.isEmpty(evection_endtime.getSelectType().getLabelValue())) {
            ToastUtil.showToast(this,"请设置加班结束时间");
            return;
        }
        // Uses isBlank, so whitespace-only input is rejected here, whereas the picker checks above
        // use isEmpty.
        if(StringUtils.isBlank(edit_hour.getText().toString())) {
            ToastUtil.showToast(this,"请收入加班");
            return;
        }

        Map<String, String> header = AttendanceApplication.getAppImp().getHeader();
        // LinkedMap keeps insertion order, so the JSON keys follow the order of the puts below.
        Map<String, String> data = new LinkedMap();
        data.put("approvalDefinitionId", definitionId);
        data.put("usedHour", edit_hour.getText().toString());
        data.put("usedMinute", edit_minute.getText().toString());
        data.put("locationName", edit_text.getText().toString());
        data.put("startTime", evection_starttime.getSelectType().getLabelValue());
        data.put("extraworkDate", evection_date.getSelectType().getLabelValue());
        data.put("endTime", evection_endtime.getSelectType().getLabelValue());
        data.put("reason", edit_reason.getText().toString());

        // The JSON body is built from the map, so every field is sent as a string, including
        // usedHour and usedMinute.
        JSONObject jsonObject = new JSONObject(data);

        // A valid response closes the screen without a toast; an invalid one shows the server's
        // message and keeps the form for another try; a null response shows a generic failure
        // toast.
        AttendanceRequestApi.createExtraWorkApply(header, jsonObject, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                if (response != null) {
                    if (response.isVaild()) {
                        finish();
                    } else {
                        ToastUtil.showToast(ApprovalExtraWork_activity.this, response.getMessage());
                    }
                } else {
                    ToastUtil.showToast(ApprovalExtraWork_activity.this, "申请加班失败");
                }
            }
        });
    }
}
