/*
 * A read-only panel for one outing request. initView inflates the layout, right-aligns the reason
 * and disables editing of the location, hour, minute and reason fields. getApplyOutInfo posts the
 * request id through AttendanceRequestApi. When the callback gets a valid response with data, it
 * fills in the location, date, duration, start and end times and reason. A null response, an
 * invalid one, or one without data hides the panel. Until a caller passes an id, the fields show
 * only their inflated defaults.
 */
package com.cytalin.unificationxietongmodule.ui.card.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cytalin.instantmessage.base.utils.Utils;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.attendance.entity.ApplyOutDetailInfoEntity;
import com.cytalin.unificationapilibrary.attendance.response.ApplyOutDetailInfoResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class ApplyOutView extends LinearLayout{

    /**
     * The date and the start and end times are shown in title rows and set only by the callback.
     */
    private NewTitleView out_date, out_starttime, out_endtime;
    /**
     * The duration is split across the hour and minute fields, and the reason sits in its own
     * right-aligned field.
     */
    private EditText edit_out_location, edit_out_hour, edit_out_minute, edit_reason;

    public ApplyOutView(Context context) {
        super(context);
        initView();
    }

    public ApplyOutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.approval_out_detail_layout, this);
        out_date = (NewTitleView) findViewById(R.id.out_date);
        out_starttime = (NewTitleView) findViewById(R.id.out_starttime);
        out_endtime = (NewTitleView) findViewById(R.id.out_endtime);
        edit_out_location = (EditText) findViewById(R.id.edit_out_location);
        edit_out_hour = (EditText) findViewById(R.id.edit_out_hour);
        edit_out_minute = (EditText) findViewById(R.id.edit_out_minute);
        edit_reason = (EditText) findViewById(R.id.edit_reason);
        edit_reason.setGravity(Gravity.RIGHT);
        // All four text fields are disabled, so the user cannot edit what the callback writes.
        Utils.setEditEnable(edit_out_location, false);
        Utils.setEditEnable(edit_out_hour, false);
        Utils.setEditEnable(edit_out_minute, false);
        Utils.setEditEnable(edit_reason, false);
    }

    public void getApplyOutInfo(String id) {
        Map<String ,String> header = XietongApplication.getAppImp().getHeader();
        // Only the "id" key is sent, passed as the caller gave it.
        Map<String , String> params = new LinkedMap();
        params.put("id", id);
        AttendanceRequestApi.getOutApplyDetail(header, params, new RequestListener<ApplyOutDetailInfoResponse>() {
            @Override
            public void requestCallBack(ApplyOutDetailInfoResponse response) {
                if (response != null) {
                    if (response.isVaild()) {
                        ApplyOutDetailInfoEntity result = response.getData();
                        if (result != null) {
                            edit_out_location.setText(result.getLocationName());
                            // The date and times pass the same string as both display text and
                            // value.
                            out_date.setSelectType(result.getOutDate(), result.getOutDate());
                            // Hour and minute are copied separately from the server; nothing here
                            // adds them up or checks them against the times.
                            edit_out_hour.setText(result.getUsedHour());
                            edit_out_minute.setText(result.getUsedMinute());
                            out_starttime.setSelectType(result.getStartTime(), result.getStartTime());
                            out_endtime.setSelectType(result.getEndTime(), result.getEndTime());
                            edit_reason.setText(result.getReason());
                            // The hint is cleared after the text is set, so an empty reason from
                            // the server shows blank rather than a placeholder.
                            edit_reason.setHint(null);
                        } else {
                            // Each failure branch hides the whole view with GONE and leaves its
                            // fields unchanged.
                            setVisibility(GONE);
                        }
                    } else {
                        setVisibility(GONE);
                    }
                } else {
                    setVisibility(GONE);
                }
            }
        });
    }
}
