/*
 * Shows the details of one leave-cancellation application, fetched by its id. getApplyXiaojiaInfo
 * requests the detail and fills the original leave summary, the cancelled duration, the start and
 * end times, and the reason. If the response is null, invalid or has no data, the whole view is
 * hidden instead. The duration's unit is joined into the duration text itself, so the separate
 * unit label and the leave-duration line are hidden in initView and never shown again by this
 * class.
 */
package com.cytalin.unificationxietongmodule.ui.card.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.instantmessage.base.utils.Utils;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.attendance.entity.ApplyXiaojiaDetailInfoEntity;
import com.cytalin.unificationapilibrary.attendance.response.ApplyXiaojiaDetailInfoResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * 销假
 */
public class ApplyXiaojiaView extends LinearLayout {
    
    /**
     * Shows the leave being cancelled: its apply date and type name as text, with its leave id as
     * value.
     */
    private NewTitleView xiaojia_myleave;
    private EditText edit_xiaojia_time;
    private TextView tv_my_leave_duration;
    private NewTitleView xiaojia_starttime;
    private NewTitleView xiaojia_endtime;
    private EditText edit_reason;
    private TextView tv_unit;
    
    public ApplyXiaojiaView(Context context) {
        super(context);
        initView();
    }
    
    public ApplyXiaojiaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
    
    /**
     * Inflates the layout before the lookups, then hides the two text views this detail does not
     * use.
     */
    private void initView() {
        inflate(getContext(), R.layout.approval_xiaojia_detail_layout, this);
        xiaojia_myleave = (NewTitleView) findViewById(R.id.xiaojia_myleave);
        edit_xiaojia_time = (EditText) findViewById(R.id.edit_xiaojia_time);
        tv_unit = (TextView) findViewById(R.id.tv_unit);
        // Hidden because the duration string built in getApplyXiaojiaInfo already ends with 天 or
        // 小时.
        tv_unit.setVisibility(GONE);
        tv_my_leave_duration = (TextView) findViewById(R.id.tv_my_leave_duration);
        tv_my_leave_duration.setVisibility(GONE);
        xiaojia_starttime = (NewTitleView) findViewById(R.id.xiaojia_starttime);
        xiaojia_endtime = (NewTitleView) findViewById(R.id.xiaojia_endtime);
        edit_reason = (EditText) findViewById(R.id.edit_reason);
        edit_reason.setGravity(Gravity.RIGHT);
        Utils.setEditEnable(edit_reason, false);
        Utils.setEditEnable(edit_xiaojia_time, false);
    }
    
    /**
     * Asynchronous. Nothing is filled until the callback delivers a valid response with data.
     */
    public void getApplyXiaojiaInfo(String id) {
        Map<String, String> headerMap = XietongApplication.getAppImp().getHeader();
        Map<String, String> param = new LinkedMap();
        param.put("id", id);
        AttendanceRequestApi.getXiaojiaApplyDetail(headerMap, param,
            new RequestListener<ApplyXiaojiaDetailInfoResponse>() {
                @Override
                public void requestCallBack(ApplyXiaojiaDetailInfoResponse response) {
                    if (response != null) {
                        if (response.isVaild()) {
                            ApplyXiaojiaDetailInfoEntity info = response.getData();
                            if (info != null) {
                                // Joins the apply date and the type name with one space, for
                                // example date D and type T give "D T".
                                String text = info.getLeaveApplyDate() + " " + info.getLeaveTypeName();
                                xiaojia_myleave.setSelectType(text, info.getLeaveId());
                                // Blank hours fall back to days. Hours "" with days "1.5" gives
                                // "1.5天", and hours "3" gives "3小时".
                                String xiaojiaTime =
                                    StringUtils.isBlank(info.getHours()) ? info.getDays() + "天" : info.getHours() + "小时";
                                edit_xiaojia_time.setText(xiaojiaTime);
                                // The same time string is passed as both display text and value.
                                xiaojia_starttime.setSelectType(info.getStartTime(), info.getStartTime());
                                xiaojia_endtime.setSelectType(info.getEndTime(), info.getEndTime());
                                edit_reason.setText(info.getReason());
                                // Removing the hint keeps the placeholder from appearing when the
                                // reason is empty.
                                edit_reason.setHint(null);
                            } else {
                                // Each failure level hides the whole view, so a half-empty detail
                                // is never shown.
                                ApplyXiaojiaView.this.setVisibility(GONE);
                            }
                        } else {
                            ApplyXiaojiaView.this.setVisibility(GONE);
                        }
                    } else {
                        ApplyXiaojiaView.this.setVisibility(GONE);
                    }
                }
            });
    }
}
