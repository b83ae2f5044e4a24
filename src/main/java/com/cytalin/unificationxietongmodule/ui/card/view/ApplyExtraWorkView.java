/*
 * A read-only panel for one overtime request. initView inflates the layout, right-aligns the
 * reason and disables editing of the location, reason, hour and minute fields.
 * getApplyExtraworkInfo sends the request id to AttendanceRequestApi. On a valid response with
 * data, the callback fills in the date, start and end times, location, reason and the hour and
 * minute counts. A null response, an invalid one, or one without data hides the whole panel. The
 * caller supplies the id, and nothing is loaded until then.
 */
package com.cytalin.unificationxietongmodule.ui.card.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cytalin.instantmessage.base.utils.Utils;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.attendance.entity.ApplyExtraworkDetailInfoEntity;
import com.cytalin.unificationapilibrary.attendance.response.ApplyExtraworkDetailInfoResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class ApplyExtraWorkView extends LinearLayout{

    /**
     * These title rows show the date and times; they are filled only through setSelectType in the
     * callback.
     */
    private NewTitleView evection_date, evection_starttime, evection_endtime;
    /**
     * edit_text holds the location name; the hour and minute fields hold the duration split into
     * two parts.
     */
    private EditText edit_text, edit_reason, edit_hour, edit_minute;

    public ApplyExtraWorkView(Context context) {
        super(context);
        initView();
    }

    public ApplyExtraWorkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.approval_extrawork_detail_layout, this);
        evection_date = (NewTitleView) findViewById(R.id.evection_date);
        evection_starttime = (NewTitleView) findViewById(R.id.evection_starttime);
        evection_endtime = (NewTitleView) findViewById(R.id.evection_endtime);
        edit_text = (EditText) findViewById(R.id.edit_text);
        edit_reason = (EditText) findViewById(R.id.edit_reason);
        edit_reason.setGravity(Gravity.RIGHT);
        edit_minute = (EditText) findViewById(R.id.edit_minute);
        edit_hour = (EditText) findViewById(R.id.edit_hour);
        // Locking all four fields makes the panel display-only; the callback's setText calls still
        // work on disabled fields.
        Utils.setEditEnable(edit_text, false);
        Utils.setEditEnable(edit_reason, false);
        Utils.setEditEnable(edit_hour, false);
        Utils.setEditEnable(edit_minute, false);
    }

    public void getApplyExtraworkInfo(String id) {
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        // The request body is a single "id" entry, forwarded without validation.
        Map<String, String> params = new LinkedMap();
        params.put("id", id);
        AttendanceRequestApi.getExtraworkApplyDetail(header, params, new RequestListener<ApplyExtraworkDetailInfoResponse>() {
            @Override
            public void requestCallBack(ApplyExtraworkDetailInfoResponse response) {
                if (response != null) {
                    if (response.isVaild()) {
                        ApplyExtraworkDetailInfoEntity result = response.getData();
                        if (result != null) {
                            // Each date and time string is passed twice, as the shown text and as
                            // the selected value.
                            evection_date.setSelectType(result.getExtraworkDate(), result.getExtraworkDate());
                            evection_starttime.setSelectType(result.getStartTime(), result.getStartTime());
                            evection_endtime.setSelectType(result.getEndTime(), result.getEndTime());
                            edit_text.setText(result.getLocationName());
                            edit_reason.setText(result.getReason());
                            // The hint is cleared after the text is set, so an empty reason from
                            // the server shows blank rather than a placeholder.
                            edit_reason.setHint(null);
                            // Hours and minutes are shown as two separate server values and are
                            // not recomputed from the start and end times.
                            edit_hour.setText(result.getUsedHour());
                            edit_minute.setText(result.getUsedMinute());
                        } else {
                            // Every failure branch sets GONE, so the panel takes no space in its
                            // parent.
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
