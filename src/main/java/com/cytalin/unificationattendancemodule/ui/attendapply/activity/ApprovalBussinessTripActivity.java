/*
 * Collects a business-trip request, made up of a location, a day count, start and end dates and a
 * reason, and submits it as JSON under the definition id from the starting intent. Date dialogs
 * fill the two NewTitleView pickers, and tv_create_approval runs createbusiness. createbusiness
 * validates the fields in a fixed order, then posts the request. The callback closes the screen on
 * a valid response or shows a message. As on the supplementary check-in screen, keyboard state -3
 * hides the save bar and -2 shows it.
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
 * 出差
 */
public class ApprovalBussinessTripActivity extends BaseActivity {
    private EditText edit_bussiness_trip_location;//出差地点
    private EditText edit_bussiness_trip_days_count;//出差天数
    private NewTitleView bussinesstrip_starttime;//出差开始时间
    private NewTitleView bussinesstrip_endtime;//出差结束时间
    private EditText edit_reason;//出差原因
    private TextView tv_create_approval;

    /**
     * Comes from the intent extra "definitionId" and is sent as approvalDefinitionId as received,
     * even if null.
     */
    private String definitionId;
    private FrameLayout frame_save;
    private KeyboardListenRelativeLayout keyboard_rel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bussiness_trip_layout);
        setImmergeState(R.id.linear_bar);

        definitionId = getIntent().getStringExtra("definitionId");

        initView();
        setListener();
        SoftHideKeyBoardUtil.assistActivity(this);
    }

    private void initView() {
        setActionBarTitle("出差申请", R.id.title);
        bussinesstrip_starttime = (NewTitleView) findViewById(R.id.bussinesstrip_starttime);
        bussinesstrip_endtime = (NewTitleView) findViewById(R.id.bussinesstrip_endtime);
        edit_bussiness_trip_location = (EditText) findViewById(R.id.edit_bussiness_trip_location);
        edit_bussiness_trip_days_count = (EditText) findViewById(R.id.edit_bussiness_trip_days_count);
        edit_reason = (EditText) findViewById(R.id.edit_reason);
        tv_create_approval = (TextView) findViewById(R.id.tv_create_approval);
        frame_save = (FrameLayout) findViewById(R.id.frame_save);
        keyboard_rel = (KeyboardListenRelativeLayout) findViewById(R.id.keyboard_rel);
    }

    private void setListener() {
        // The back icon simply finishes the activity; nothing entered is kept.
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
        bussinesstrip_starttime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // context comes from the base activity. The picked value is cast to String and
                // passed as both arguments, so both parts of the selection hold the same date
                // text.
                new SelectDateDialog(context, "开始时间").tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object obj) {
                        bussinesstrip_starttime.setSelectType((String) obj, (String) obj);
                    }
                });
            }
        });
        bussinesstrip_endtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works the same way as the start picker and independently of it.
                new SelectDateDialog(context, "结束时间").tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object obj) {
                        bussinesstrip_endtime.setSelectType((String) obj, (String) obj);
                    }
                });
            }
        });

        keyboard_rel.setOnKeyboardStateChangedListener(new KeyboardListenRelativeLayout.IOnKeyboardStateChangedListener() {
            @Override
            public void onKeyboardStateChanged(int size, int state) {
                // Any other state leaves the save bar's visibility unchanged.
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
     * 创建出差申请
     */
    private void createbusiness() {
        // Checks run in a fixed order and stop at the first failure with a toast, so no request is
        // sent until all of them pass.
        if (StringUtils.isBlank(edit_bussiness_trip_location.getText().toString())) {
            ToastUtil.showToast(this, "请输入出差地点");
            return;
        }
        // Only blankness is tested, so the day count is sent as the typed text.
        if (StringUtils.isBlank(edit_bussiness_trip_days_count.getText().toString())) {
            ToastUtil.showToast(this, "请输入出差天数");
            return;
        }
        // The null check must come first, because getLabelValue is called on the selection next.
        if (bussinesstrip_starttime.getSelectType() == null) {
            ToastUtil.showToast(this, "请设置出差开始时间");
            return;
        }
        // These use isEmpty rather than isBlank, so a value made only of whitespace passes.
        if (StringUtils.isEmpty(bussinesstrip_starttime.getSelectType().getLabelValue())) {
            ToastUtil.showToast(this, "请设置出差开始时间");
            return;
        }
        if (bussinesstrip_endtime.getSelectType() == null) {
            ToastUtil.showToast(this, "请设置出差结束时间");
            return;
        }
        if (StringUtils.isEmpty(bussinesstrip_endtime.getSelectType().getLabelValue())) {
            ToastUtil.showToast(this, "请设置出差结束时间");
            return;
        }
        // Unlike the supplementary check-in screen, the headers are read only after validation.
        Map<String, String> headMap = AttendanceApplication.getAppImp().getHeader();
        Map<String, String> paramMap = new LinkedMap();
        paramMap.put("approvalDefinitionId", definitionId);
        paramMap.put("locationName", edit_bussiness_trip_location.getText().toString());
        paramMap.put("days", edit_bussiness_trip_days_count.getText().toString());
        paramMap.put("startTime", bussinesstrip_starttime.getSelectType().getLabelValue());
        paramMap.put("endTime", bussinesstrip_endtime.getSelectType().getLabelValue());
        // The reason is not among the checks, so it can be sent as an empty string.
        paramMap.put("reason", edit_reason.getText().toString());
        // All six values, including days, become string fields in the JSON body.
        JSONObject jsonObject = new JSONObject(paramMap);
        // A valid response finishes the activity without a toast.
        AttendanceRequestApi.createBussinessTripApply(headMap, jsonObject, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                // A null response gets a generic failure toast, and an invalid one shows the
                // server's message and keeps the form.
                if (response != null) {
                    if (response.isVaild()) {
                        finish();
                    } else {
                        ToastUtil.showToast(ApprovalBussinessTripActivity.this, response.getMessage());
                    }
                } else {
                    ToastUtil.showToast(ApprovalBussinessTripActivity.this, "申请出差失败");
                }
            }
        });
    }


}
