/*
 * A read-only panel for one attendance supplement request. initView inflates the layout and turns
 * off editing of the reason field. A caller then passes a request id to getApplyBukaInfo, which
 * asks AttendanceRequestApi for the detail and fills in the time, type and reason from the
 * callback. If the response is null, is not valid, or carries no data, the panel hides itself
 * instead of showing empty fields.
 */
package com.cytalin.unificationxietongmodule.ui.card.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cytalin.instantmessage.base.utils.Utils;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.attendance.entity.ApplyBukaDetailInfoEntity;
import com.cytalin.unificationapilibrary.attendance.response.ApplyBukaDetailInfoResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class ApplyBukaView extends LinearLayout {

    private NewTitleView supplement_time, supplement_type;
    private EditText buka_reason;

    public ApplyBukaView(Context context) {
        super(context);
        initView();
    }

    public ApplyBukaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.approval_buka_detail_layout, this);
        supplement_time = (NewTitleView) findViewById(R.id.supplement_time);
        supplement_type = (NewTitleView) findViewById(R.id.supplement_type);
        buka_reason = (EditText) findViewById(R.id.buka_reason);
        buka_reason.setGravity(Gravity.RIGHT);
        // Editing is disabled right after inflation, so the reason field only ever shows what the
        // callback writes into it.
        Utils.setEditEnable(buka_reason, false);
    }

    public void getApplyBukaInfo(String id) {
        Map<String, String> header = XietongApplication.getAppImp().getHeader();
        // The request body holds a single "id" entry, passed through as given, even when it is
        // null or empty.
        Map<String, String> params = new LinkedMap();
        params.put("id", id);
        AttendanceRequestApi.getBuKaApplyDetail(header, params, new RequestListener<ApplyBukaDetailInfoResponse>() {
            @Override
            public void requestCallBack(ApplyBukaDetailInfoResponse response) {
                if (response != null) {
                    if (response.isVaild()) {
                        ApplyBukaDetailInfoEntity result = response.getData();
                        if (result != null) {
                            // The same time string is passed as both arguments, so the shown text
                            // and the stored value match.
                            supplement_time.setSelectType(result.getSupplementTime(), result.getSupplementTime());
                            // A type of "1" shows the first label; any other code, null included,
                            // shows the second. The raw code is still passed as the second
                            // argument.
                            supplement_type.setSelectType("1".equals(result.getSupplementType()) ? "上班补卡" : "下班补卡", result.getSupplementType());
                            buka_reason.setText(result.getReason());
                            // The hint is cleared after the text is set, so an empty reason from
                            // the server shows blank rather than a placeholder.
                            buka_reason.setHint(null);
                        } else {
                            // All three failure branches hide the whole view and leave its fields
                            // as they were inflated.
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
