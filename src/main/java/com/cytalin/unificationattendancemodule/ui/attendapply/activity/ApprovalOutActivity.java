/*
 * Collects an out-of-office request (date, start and end time, location, hours, minutes and
 * reason) and submits it to the attendance service. onCreate sets the layout, reads the approval
 * definition id from the launching intent, binds the views and then wires the listeners. The date
 * and time fields are filled through picker dialogs, each storing its chosen string on the field.
 * Submitting checks the required fields in order, builds a JSON body with the module's request
 * header, and closes the screen once the service reports success.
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
 * 外出申请界面
 */
public class ApprovalOutActivity extends BaseActivity {

  /**
   * Read from the launching intent's "definitionId" extra, so it is null when that extra is
   * absent; it is sent unchanged as approvalDefinitionId.
   */
  private String definitionId;
  private NewTitleView out_date;
  private NewTitleView out_starttime;
  private NewTitleView out_endtime;

  private EditText edit_out_location;
  private EditText edit_out_hour;
  private EditText edit_out_minute;
  private EditText edit_reason;

  private TextView tv_create_approval;
  /**
   * Save container whose visibility follows the keyboard state reported by keyboard_rel.
   */
  private FrameLayout frame_save;
  private KeyboardListenRelativeLayout keyboard_rel;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.apply_out_layout);
    setImmergeState(R.id.linear_bar);
    definitionId = getIntent().getStringExtra("definitionId");
    // initView must run before setListener, which attaches listeners to the views it binds; the
    // other order would dereference null fields.
    initView();
    setListener();
    SoftHideKeyBoardUtil.assistActivity(this);
  }

  private void initView() {
    setActionBarTitle("外出申请", R.id.title);
    out_date = (NewTitleView) findViewById(R.id.out_date);
    out_starttime = (NewTitleView) findViewById(R.id.out_starttime);
    out_endtime = (NewTitleView) findViewById(R.id.out_endtime);
    edit_out_location = (EditText) findViewById(R.id.edit_out_location);
    edit_out_hour = (EditText) findViewById(R.id.edit_out_hour);
    edit_out_minute = (EditText) findViewById(R.id.edit_out_minute);
    edit_reason = (EditText) findViewById(R.id.edit_reason);
    tv_create_approval = (TextView) findViewById(R.id.tv_create_approval);
    frame_save = (FrameLayout) findViewById(R.id.frame_save);
    keyboard_rel = (KeyboardListenRelativeLayout) findViewById(R.id.keyboard_rel);
  }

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

    out_date.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        new NewSelectDateDialog(context, "外出日期").tipShow(new BaseDialog.TipCallBack() {
          @Override
          public void tipCallBack(Object obj) {
            // The dialog's selection is cast to String, and that same string becomes both label
            // and value; createbusiness later reads it back with getLabelValue as outDate.
            out_date.setSelectType((String) obj, (String) obj);
          }
        });
      }
    });

    out_starttime.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Start and end times use SelectDateDialog rather than the date's NewSelectDateDialog;
        // each result is stored the same way and sent as startTime or endTime.
        new SelectDateDialog(context, "开始时间").tipShow(new BaseDialog.TipCallBack() {
          @Override
          public void tipCallBack(Object obj) {
            out_starttime.setSelectType((String) obj, (String) obj);
          }
        });
      }
    });

    out_endtime.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        new SelectDateDialog(context, "结束时间").tipShow(new BaseDialog.TipCallBack() {
          @Override
          public void tipCallBack(Object obj) {
            out_endtime.setSelectType((String) obj, (String) obj);
          }
        });
      }
    });

    // Any state other than the two handled leaves the save container as it was.
    keyboard_rel.setOnKeyboardStateChangedListener(new KeyboardListenRelativeLayout.IOnKeyboardStateChangedListener() {
      @Override
      public void onKeyboardStateChanged(int i, int state) {
        // -3: keyboard hidden, -2: keyboard shown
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
   * Each check shows one toast and returns, so only the first missing item is reported, in the
   * order date, start time, end time, hours, minutes. A picker counts as unset when it has no
   * selection or its value is empty. Location and reason are not checked and may be sent empty.
   */
  private void createbusiness() {
    if (out_date.getSelectType() == null) {
      ToastUtil.showToast(this, "请设置外出日期");
      return;
    }
    if (StringUtils.isEmpty(out_date.getSelectType().getLabelValue())) {
      ToastUtil.showToast(this, "请设置外出日期");
      return;
    }

    if (out_starttime.getSelectType() == null) {
      ToastUtil.showToast(this, "请设置外出开始时间");
      return;
    }
    if (StringUtils.isEmpty(out_starttime.getSelectType().getLabelValue())) {
      ToastUtil.showToast(this, "请设置外出开始时间");
      return;
    }

    if (out_endtime.getSelectType() == null) {
      ToastUtil.showToast(this, "请设置外出结束时间");
      return;
    }
    if (StringUtils.isEmpty(out_endtime.getSelectType().getLabelValue())) {
      ToastUtil.showToast(this, "请设置外出结束时间");
      return;
    }

    // The hour and minute boxes only need non-blank text; their content is sent exactly as typed.
    if (StringUtils.isBlank(edit_out_hour.getText().toString())) {
      ToastUtil.showToast(this, "请输入外出小时");
      return;
    }

    if (StringUtils.isBlank(edit_out_minute.getText().toString())) {
      ToastUtil.showToast(this, "请输入外出分钟");
      return;
    }

    // The header map from the module's application instance travels with the JSON body on the
    // request.
    Map<String, String> header = AttendanceApplication.getAppImp().getHeader();
    // Raw commons-collections LinkedMap, which keeps insertion order; it is wrapped into a
    // JSONObject to form the request body.
    Map<String, Object> params = new LinkedMap();
    params.put("approvalDefinitionId", definitionId);

    params.put("locationName", edit_out_location.getText().toString());
    params.put("outDate", out_date.getSelectType().getLabelValue());
    params.put("usedHour", edit_out_hour.getText().toString());
    params.put("usedMinute", edit_out_minute.getText().toString());
    params.put("startTime", out_starttime.getSelectType().getLabelValue());
    params.put("endTime", out_endtime.getSelectType().getLabelValue());
    params.put("reason", edit_reason.getText().toString());

    // A null result shows a generic failure toast. An invalid result shows the service's own
    // message and keeps the form open. A valid result closes the screen.
    AttendanceRequestApi.createOutApply(header, new JSONObject(params), new RequestListener<BaseResponse>() {
      @Override
      public void requestCallBack(BaseResponse result) {
        if (result != null) {
          if (result.isVaild()) {
            finish();
          } else {
            ToastUtil.showToast(ApprovalOutActivity.this, result.getMessage());
          }
        } else {
          ToastUtil.showToast(ApprovalOutActivity.this, "申请外出失败");
        }
      }
    });
  }

}
