/*
 * A read-only panel for one business trip request. initView inflates the layout and disables
 * editing of the location, day count and reason fields. getApplyBussinessTipInfo sends the request
 * id to AttendanceRequestApi. When the callback gets a valid response with data, it fills in the
 * location, days, start and end times and the reason. A null response, an invalid one, or one
 * without data hides the panel. The panel never requests anything by itself, so its fields stay at
 * their inflated defaults until a caller supplies an id.
 */
package com.cytalin.unificationxietongmodule.ui.card.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cytalin.instantmessage.base.utils.Utils;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.attendance.entity.ApplyBussinessTripDetailInfoEntity;
import com.cytalin.unificationapilibrary.attendance.response.ApplyBussinessTripDetailInfoResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class ApplyBussinessTripView extends LinearLayout{

    private NewTitleView bussinesstrip_starttime, bussinesstrip_endtime;
    private EditText edit_bussiness_trip_location, edit_bussiness_trip_days_count, edit_reason;

    public ApplyBussinessTripView(Context context) {
        super(context);
        initView();
    }

    public ApplyBussinessTripView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.approval_bussinesstrip_detail_layout, this);
        bussinesstrip_starttime = (NewTitleView) findViewById(R.id.bussinesstrip_starttime);
        bussinesstrip_endtime = (NewTitleView) findViewById(R.id.bussinesstrip_endtime);
        edit_bussiness_trip_location = (EditText) findViewById(R.id.edit_bussiness_trip_location);
        edit_bussiness_trip_days_count = (EditText) findViewById(R.id.edit_bussiness_trip_days_count);
        edit_reason = (EditText) findViewById(R.id.edit_reason);
        // Only the reason field is right-aligned here; the location and day fields keep the
        // gravity set by the layout.
        edit_reason.setGravity(Gravity.RIGHT);
        // All three text fields are locked, so the panel stays display-only even though it reuses
        // EditText widgets.
        Utils.setEditEnable(edit_bussiness_trip_location, false);
        Utils.setEditEnable(edit_bussiness_trip_days_count, false);
        Utils.setEditEnable(edit_reason, false);
    }

    public void getApplyBussinessTipInfo(String id) {
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        // The body carries only the "id" key, and it goes to the server unchecked.
        Map<String, String> params = new LinkedMap();
        params.put("id", id);
        AttendanceRequestApi.getBussinessTripApplyDetail(header, params, new RequestListener<ApplyBussinessTripDetailInfoResponse>() {
            @Override
            public void requestCallBack(ApplyBussinessTripDetailInfoResponse response) {
                if (response != null) {
                    if (response.isVaild()) {
                        ApplyBussinessTripDetailInfoEntity result = response.getData();
                        if (result != null) {
                            edit_bussiness_trip_location.setText(result.getLocationName());
                            // The day count is written into the field as returned; this panel does
                            // not compute it from the start and end times.
                            edit_bussiness_trip_days_count.setText(result.getDays());
                            // Start and end times pass the same string twice to setSelectType,
                            // once for display and once as the value.
                            bussinesstrip_starttime.setSelectType(result.getStartTime(), result.getStartTime());
                            bussinesstrip_endtime.setSelectType(result.getEndTime(), result.getEndTime());
                            edit_reason.setText(result.getReason());
                            // The hint is cleared after the text is set, so an empty reason from
                            // the server shows blank rather than a placeholder.
                            edit_reason.setHint(null);
                        } else {
                            // Each failure path collapses the view with GONE, so it takes no space
                            // in the parent layout.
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
