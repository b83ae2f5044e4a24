/*
 * Shows a form for creating an overtime rule or, when the launching intent carries a non-blank
 * "id" extra, for loading and editing an existing one. A workday section and a holiday section
 * each have an enable switch, a three-way radio choice of rule type, and tap-to-enter value rows.
 * The radio listeners keep the type fields in sync with the selection and show the time rows only
 * for types "2" and "3". On save, createExtraWorkRule checks that the required rows are filled and
 * builds a JSON body from the form state. It then calls the update endpoint if keyId is set,
 * otherwise the create endpoint, and closes the screen on a valid response.
 */
package com.cytalin.unificationattendancemodule.ui.daka.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.cytalin.commonunification.dialog.SingleTxtInputDialog;
import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.attendance.entity.ExtraworkRule;
import com.cytalin.unificationapilibrary.attendance.response.ExtraworkRuleInfoResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.SwitchButton;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * 新增加班规则
 */
public class AttendCreateExtraworkRuleActivity extends BaseActivity {
    /**
     * View references are only assigned in initView, so every listener and network callback relies
     * on initView having run first.
     */
    private EditText edit_extrawork_rule_name;
    private SwitchButton switch_extrawork_rule_flag, switch_extrawork_rule_holiday_flag;
    private LinearLayout linear_extrawork_rule, linear_extrawork_time, linear_extrawork_holiday_rule, linear_extrawork_holiday_time;
    private RadioGroup radiogroup_extrawork_rule, radiogroup_extrawork_holiday_rule;
    private NewTitleView titleview_after_start_extrawork, titleview_min_extrawork_duration, titleview_min_extrawork_holiday_duration;
    /**
     * Id of the rule being edited, taken from the intent; a blank value means create mode and
     * drives the title, the initial fetch, the "id" parameter and the choice of endpoint.
     */
    private String keyId;

    /**
     * Rule types written by the radio listeners and sent on save; "1" needs no extra values, while
     * "2" and "3" require the time rows, so the default of "1" lets a new rule be saved without
     * opening any input dialog.
     */
    private String workdayExtraworkType = "1", holidayExtraworkType = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.attend_create_extrawork_rule_layout);
        setImmergeState(R.id.linear_bar);

        // Read before initView, because initView picks the screen title from whether this is
        // blank.
        keyId = getIntent().getStringExtra("id");

        initView();
        // Listeners are registered before the fetch starts, so that the performClick calls in
        // getExtraworkRuleInfo's callback reach the radio-group listeners and update the type
        // fields.
        setListener();

        if (!StringUtils.isBlank(keyId)) {
            getExtraworkRuleInfo();
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        if (!StringUtils.isBlank(keyId)) {
            setActionBarTitle("编辑加班规则", R.id.title);
        } else {
            setActionBarTitle("新增加班规则", R.id.title);
        }

        edit_extrawork_rule_name = findViewById(R.id.edit_extrawork_rule_name);
        switch_extrawork_rule_flag = findViewById(R.id.switch_extrawork_rule_flag);
        // Both switches start on, so a new rule begins with workday and holiday overtime enabled
        // until the user turns them off.
        switch_extrawork_rule_flag.setSwitchStatus(true);
        linear_extrawork_rule = findViewById(R.id.linear_extrawork_rule);
        radiogroup_extrawork_rule = findViewById(R.id.radiogroup_extrawork_rule);
        linear_extrawork_time = findViewById(R.id.linear_extrawork_time);
        titleview_after_start_extrawork = findViewById(R.id.titleview_after_start_extrawork);
        titleview_min_extrawork_duration = findViewById(R.id.titleview_min_extrawork_duration);

        switch_extrawork_rule_holiday_flag = findViewById(R.id.switch_extrawork_rule_holiday_flag);
        switch_extrawork_rule_holiday_flag.setSwitchStatus(true);
        linear_extrawork_holiday_rule = findViewById(R.id.linear_extrawork_holiday_rule);
        radiogroup_extrawork_holiday_rule = findViewById(R.id.radiogroup_extrawork_holiday_rule);
        linear_extrawork_holiday_time = findViewById(R.id.linear_extrawork_holiday_time);
        titleview_min_extrawork_holiday_duration = findViewById(R.id.titleview_min_extrawork_holiday_duration);
    }

    /**
     * 设置监听
     */
    private void setListener() {
        setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTextViewVisibily("保存", R.id.right_text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createExtraWorkRule();
            }
        });

        switch_extrawork_rule_flag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored status is flipped here and then read back, so the section's
                // visibility always follows the value that createExtraWorkRule will later read
                // through isSwitch().
                switch_extrawork_rule_flag.setSwitchStatus(!switch_extrawork_rule_flag.isSwitch());
                if (switch_extrawork_rule_flag.isSwitch()) {
                    linear_extrawork_rule.setVisibility(View.VISIBLE);
                } else {
                    linear_extrawork_rule.setVisibility(View.GONE);
                }
            }
        });
        switch_extrawork_rule_holiday_flag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch_extrawork_rule_holiday_flag.setSwitchStatus(!switch_extrawork_rule_holiday_flag.isSwitch());
                if (switch_extrawork_rule_holiday_flag.isSwitch()) {
                    linear_extrawork_holiday_rule.setVisibility(View.VISIBLE);
                } else {
                    linear_extrawork_holiday_rule.setVisibility(View.GONE);
                }
            }
        });
        radiogroup_extrawork_rule.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the three known buttons leaves the type and visibility
                // unchanged.
                if (checkedId == R.id.radiobtn_extrawork_rule_1) {
                    workdayExtraworkType = "1";
                    linear_extrawork_time.setVisibility(View.GONE);
                } else if (checkedId == R.id.radiobtn_extrawork_rule_2) {
                    workdayExtraworkType = "2";
                    linear_extrawork_time.setVisibility(View.VISIBLE);
                } else if (checkedId == R.id.radiobtn_extrawork_rule_3) {
                    workdayExtraworkType = "3";
                    linear_extrawork_time.setVisibility(View.VISIBLE);
                }
            }
        });
        radiogroup_extrawork_holiday_rule.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radiobtn_extrawork_holiday_rule_1) {
                    holidayExtraworkType = "1";
                    linear_extrawork_holiday_time.setVisibility(View.GONE);
                } else if (checkedId == R.id.radiobtn_extrawork_holiday_rule_2) {
                    holidayExtraworkType = "2";
                    linear_extrawork_holiday_time.setVisibility(View.VISIBLE);
                } else if (checkedId == R.id.radiobtn_extrawork_holiday_rule_3) {
                    holidayExtraworkType = "3";
                    linear_extrawork_holiday_time.setVisibility(View.VISIBLE);
                }
            }
        });

        titleview_after_start_extrawork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entered value is stored in the row through setSelectType;
                // createExtraWorkRule treats a null getSelectType() as "not set yet".
                SingleTxtInputDialog txtInputDialog = new SingleTxtInputDialog(AttendCreateExtraworkRuleActivity.this, "加班起算时间", "加班起算时间", "2");
                txtInputDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object resultStr) {
                        // Appending "" turns the callback's Object into a String, so a null result
                        // would be stored as the text "null"; the same string is passed for both
                        // arguments.
                        titleview_after_start_extrawork.setSelectType(resultStr + "", resultStr + "");
                    }
                });
            }
        });
        titleview_min_extrawork_duration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SingleTxtInputDialog txtInputDialog = new SingleTxtInputDialog(AttendCreateExtraworkRuleActivity.this, "最小加班时长", "最小加班时长", "2");
                txtInputDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object resultStr) {
                        titleview_min_extrawork_duration.setSelectType(resultStr + "", resultStr + "");
                    }
                });
            }
        });
        titleview_min_extrawork_holiday_duration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the workday minimum-duration row, but it writes to the holiday row,
                // which is the only time value the holiday section has.
                SingleTxtInputDialog txtInputDialog = new SingleTxtInputDialog(AttendCreateExtraworkRuleActivity.this, "最小加班时长", "最小加班时长", "2");
                txtInputDialog.tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object resultStr) {
                        titleview_min_extrawork_holiday_duration.setSelectType(resultStr + "", resultStr + "");
                    }
                });
            }
        });
    }

    /**
     * 请求createAttendExtraWorkRule或updateAttendExtraWorkRule接口，保存加班规则
     */
    private void createExtraWorkRule() {
        // Collects the form into request parameters and sends them to the create or update
        // endpoint. Validation returns early with a toast, so nothing is sent while a required row
        // is empty.
        Map<String, String> header = AttendanceApplication.getAppImp().getHeader();

        // LinkedMap keeps insertion order, so the JSON body lists keys in the order they are put
        // below, with "id" first when editing.
        Map<String, Object> params = new LinkedMap();

        // Time rows are only required when the section is enabled and the type is not "1".
        // Example: switch on with type "2" and no start time set stops here with a prompt, while
        // type "1" skips both checks.
        if (switch_extrawork_rule_flag.isSwitch()) {
            if (StringUtils.isBlank(workdayExtraworkType)) {
                ToastUtil.showToast(this, "请选择加班方式");
                return;
            } else {
                if (!"1".equals(workdayExtraworkType)) {
                    if (titleview_after_start_extrawork.getSelectType() == null) {
                        ToastUtil.showToast(this, "请设置加班起算时间");
                        return;
                    }
                    if (titleview_min_extrawork_duration.getSelectType() == null) {
                        ToastUtil.showToast(this, "请设置最小加班时长");
                        return;
                    }
                }
            }
        }

        if (switch_extrawork_rule_holiday_flag.isSwitch()) {
            if (StringUtils.isBlank(workdayExtraworkType)) {
                ToastUtil.showToast(this, "请选择加班方式");
                return;
            } else {
                if (!"1".equals(holidayExtraworkType)) {
                    if (titleview_min_extrawork_holiday_duration.getSelectType() == null) {
                        ToastUtil.showToast(this, "请设置最小加班时长");
                        return;
                    }
                }
            }
        }

        // Including "id" is what makes the body identify an existing rule; create mode sends no
        // id.
        if (!StringUtils.isBlank(keyId)) {
            params.put("id", keyId);
        }
        //加班规则名
        params.put("extraworkRuleName", edit_extrawork_rule_name.getText().toString());

        //工作日加班状态，1-启用,0-不启用
        params.put("workdayExtraworkFlag", switch_extrawork_rule_flag.isSwitch() ? "1" : "0");
        // These conditions match the validation above, so every getSelectType() read in this block
        // has already been checked for null.
        if (switch_extrawork_rule_flag.isSwitch()) {
            //工作日加班规则
            params.put("workdayExtraworkType", workdayExtraworkType);
            if (!"1".equals(workdayExtraworkType)) {
                //工作日加班起算
                params.put("workdayStartTime", titleview_after_start_extrawork.getSelectType().getLabelName());
                //工作日加班最小时长
                params.put("workdayMinTime", titleview_min_extrawork_duration.getSelectType().getLabelName());
            }
        }

        //节假日加班状态，1-启用,0-不启用；
        params.put("holidayExtraworkFlag", switch_extrawork_rule_holiday_flag.isSwitch() ? "1" : "0");
        // Mirrors the workday block, except that the holiday section has only a minimum time; the
        // null check at the holiday validation step guards getSelectType() here.
        if (switch_extrawork_rule_holiday_flag.isSwitch()) {
            //节假日加班规则
            params.put("holidayExtraworkType", holidayExtraworkType);
            if (!"1".equals(holidayExtraworkType)) {
                //节假日加班最小时长
                params.put("holidayMinTime", titleview_min_extrawork_holiday_duration.getSelectType().getLabelName());
            }
        }

        // Built from the map, so values are the String flags and types plus whatever
        // getLabelName() returned for the time rows.
        JSONObject jsonObject = new JSONObject(params);

        // keyId also picks the endpoint, so the same form serves both modes.
        if (!StringUtils.isBlank(keyId)) {
            AttendanceRequestApi.updateAttendExtraWorkRule(header, jsonObject, new RequestListener<BaseResponse>() {
                @Override
                public void requestCallBack(BaseResponse response) {
                    // A null response gets a fixed failure toast, an invalid one shows the
                    // server's message, and only a valid one closes the screen.
                    if (response != null) {
                        if (response.isVaild()) {
                            finish();
                        } else {
                            ToastUtil.showToast(AttendCreateExtraworkRuleActivity.this, response.getMessage());
                        }
                    } else {
                        ToastUtil.showToast(AttendCreateExtraworkRuleActivity.this, "更新加班规则失败");
                    }
                }
            });
        } else {
            AttendanceRequestApi.createAttendExtraWorkRule(header, jsonObject, new RequestListener<BaseResponse>() {
                @Override
                public void requestCallBack(BaseResponse response) {
                    if (response != null) {
                        if (response.isVaild()) {
                            finish();
                        } else {
                            ToastUtil.showToast(AttendCreateExtraworkRuleActivity.this, response.getMessage());
                        }
                    } else {
                        ToastUtil.showToast(AttendCreateExtraworkRuleActivity.this, "创建加班规则失败");
                    }
                }
            });
        }
    }

    /**
     * 请求getExtraworkRule接口，得到加班规则信息
     */
    private void getExtraworkRuleInfo() {
        // Fetches the rule by keyId and fills the form from it. Only a non-null, valid response
        // with non-null data changes the form; otherwise the defaults set in initView remain.
        Map<String, String> header = AttendanceApplication.getAppImp().getHeader();

        Map<String, String> params = new LinkedMap();
        params.put("id", keyId);

        AttendanceRequestApi.getExtraworkRule(header, params, new RequestListener<ExtraworkRuleInfoResponse>() {
            @Override
            public void requestCallBack(ExtraworkRuleInfoResponse response) {
                if (response != null && response.isVaild()) {
                    ExtraworkRule result = response.getData();
                    if (result != null) {
                        edit_extrawork_rule_name.setText(result.getExtraworkRuleName());
                        // The switch status is set directly, without going through the click
                        // listener, so the section visibility is set by hand just below.
                        switch_extrawork_rule_flag.setSwitchStatus("1".equals(result.getWorkdayExtraworkFlag()));
                        if ("1".equals(result.getWorkdayExtraworkFlag())) {
                            linear_extrawork_rule.setVisibility(View.VISIBLE);

                            // Child indexes 0, 2 and 4 are used for types "1", "2" and "3", so the
                            // radio buttons sit at even positions in the group. An unknown type
                            // falls back to index 0, which is the type "1" button.
                            int checkBtn = 0;
                            // This local shadows the field of the same name; the field is updated
                            // only by the group listener that performClick triggers.
                            String workdayExtraworkType = result.getWorkdayExtraworkType();
                            if ("1".equals(workdayExtraworkType)) {
                                checkBtn = 0;
                            } else if ("2".equals(workdayExtraworkType)) {
                                checkBtn = 2;
                            } else if ("3".equals(workdayExtraworkType)) {
                                checkBtn = 4;
                            }
                            // performClick checks the radio button, which fires the group's change
                            // listener when the button was not already checked, setting the
                            // workday type field and the time rows' visibility.
                            radiogroup_extrawork_rule.getChildAt(checkBtn).performClick();

                            // Repeats the visibility choice itself, so the time rows are correct
                            // even when the listener did not fire.
                            if ("1".equals(result.getWorkdayExtraworkType())) {
                                linear_extrawork_time.setVisibility(View.GONE);
                            } else {
                                linear_extrawork_time.setVisibility(View.VISIBLE);
                                // Stored values are passed for both arguments, as in the dialog
                                // callbacks, so a saved rule round-trips through getLabelName() on
                                // the next save.
                                titleview_after_start_extrawork.setSelectType(result.getWorkdayStartTime(), result.getWorkdayStartTime());
                                titleview_min_extrawork_duration.setSelectType(result.getWorkdayMinTime(), result.getWorkdayMinTime());
                            }
                        } else {
                            // Disabled sections stay hidden, and their radio selection and time
                            // rows keep their initial state.
                            linear_extrawork_rule.setVisibility(View.GONE);
                        }

                        switch_extrawork_rule_holiday_flag.setSwitchStatus("1".equals(result.getHolidayExtraworkFlag()));
                        if ("1".equals(result.getHolidayExtraworkFlag())) {
                            linear_extrawork_holiday_rule.setVisibility(View.VISIBLE);

                            // Same index mapping as the workday section: types "1", "2" and "3"
                            // map to children 0, 2 and 4, and any other value selects child 0.
                            int checkBtn = 0;
                            String holidayExtraworkType = result.getHolidayExtraworkType();
                            if ("1".equals(holidayExtraworkType)) {
                                checkBtn = 0;
                            } else if ("2".equals(holidayExtraworkType)) {
                                checkBtn = 2;
                            } else if ("3".equals(holidayExtraworkType)) {
                                checkBtn = 4;
                            }
                            // This click updates holidayExtraworkType through its listener, so a
                            // later save sends the loaded holiday type.
                            radiogroup_extrawork_holiday_rule.getChildAt(checkBtn).performClick();

                            if ("1".equals(result.getHolidayExtraworkType())) {
                                linear_extrawork_holiday_time.setVisibility(View.GONE);
                            } else {
                                linear_extrawork_holiday_time.setVisibility(View.VISIBLE);
                                // Only the minimum time is restored for holidays, matching the
                                // single holiday value that createExtraWorkRule sends.
                                titleview_min_extrawork_holiday_duration.setSelectType(result.getHolidayMinTime(), result.getHolidayMinTime());
                            }
                        } else {
                            linear_extrawork_holiday_rule.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }
}
