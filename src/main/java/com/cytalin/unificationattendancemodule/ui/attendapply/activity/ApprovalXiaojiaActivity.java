/*
 * Collects a leave-cancellation request against one of the user's existing leaves and submits it
 * to the attendance service. The leave comes from a list dialog, and the chosen entity is kept on
 * the picker's SelectType. Because of this, the unit label, the duration hint and the later
 * validation all read the same record. Start and end times come from date dialogs. Submitting
 * checks the fields in order, refuses a cancelled amount larger than the leave taken, sends the
 * amount under hours or days by the leave's unit, and closes the screen on success.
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
import com.cytalin.unificationapilibrary.attendance.entity.AttendMyLeaveEntity;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationattendancemodule.ui.attendapply.dialog.AttendMyLeaveListDialog;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.KeyboardListenRelativeLayout;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView;
import com.cytalin.unificationmanagement.library.customview.titleleftview.entity.SelectType;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * 销假 申请
 */
public class ApprovalXiaojiaActivity extends BaseActivity {

  /**
   * Its SelectType carries the chosen AttendMyLeaveEntity as the extra object, and createbusiness
   * depends on that object being present.
   */
  private NewTitleView xiaojia_myleave;
  private TextView tv_my_leave_duration;
  private EditText edit_xiaojia_time;
  /**
   * Unit label beside edit_xiaojia_time, set from the chosen leave's unit in the picker callback.
   */
  private TextView tv_unit;
  private NewTitleView xiaojia_starttime;
  private NewTitleView xiaojia_endtime;
  private EditText edit_reason;
  private TextView tv_create_approval;
  private FrameLayout frame_save;
  private KeyboardListenRelativeLayout keyboard_rel;
  /**
   * Taken from the intent's "definitionId" extra, so it is null when absent; it is sent unchanged
   * as approvalDefinitionId.
   */
  private String definitionId;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.apply_sellingoff_layout);
    setImmergeState(R.id.linear_bar);
    definitionId = getIntent().getStringExtra("definitionId");
    // Views must be bound before setListener dereferences them.
    initView();
    setListener();
    SoftHideKeyBoardUtil.assistActivity(this);
  }

  private void initView() {
    setActionBarTitle("销假申请", R.id.title);
    xiaojia_myleave = (NewTitleView) findViewById(R.id.xiaojia_myleave);
    tv_my_leave_duration = (TextView) findViewById(R.id.tv_my_leave_duration);
    edit_xiaojia_time = (EditText) findViewById(R.id.edit_xiaojia_time);
    tv_unit = (TextView) findViewById(R.id.tv_unit);
    xiaojia_starttime = (NewTitleView) findViewById(R.id.xiaojia_starttime);
    xiaojia_endtime = (NewTitleView) findViewById(R.id.xiaojia_endtime);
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

    xiaojia_myleave.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The current entity is handed to the dialog. It is null before the first choice, and also
        // when a SelectType lacks an extra object.
        AttendMyLeaveEntity entity = null;
        SelectType type = xiaojia_myleave.getSelectType();
        if (type != null) {
          entity = (AttendMyLeaveEntity) type.getExtraObj();
        }
        new AttendMyLeaveListDialog(context, entity).tipShow(new BaseDialog.TipCallBack() {
          @Override
          public void tipCallBack(Object obj) {
            // The selection is cast to AttendMyLeaveEntity. The label joins apply date and leave
            // type name with a space, and the entity id is passed as the second argument, which
            // createbusiness reads back through getLabelValue as leaveId.
            AttendMyLeaveEntity entity = (AttendMyLeaveEntity) obj;
            String content = entity.getApplyDate() + " " + entity.getLeaveTypeName();
            SelectType type = new SelectType(content, entity.getId());
            type.setExtraObj(entity);
            xiaojia_myleave.setSelectType(type);

            // A leaveUnit of "1" shows hours; any other value, null included, shows days. The hint
            // prefers hours: with hours blank and days "2" it reads 我的请假时长,2天, and with hours "3"
            // it reads 我的请假时长,3小时.
            tv_unit.setText("1".equals(entity.getLeaveUnit()) ? "小时" : "天");
            StringBuilder sb = new StringBuilder();
            sb.append("我的请假时长,");
            sb.append(StringUtils.isBlank(entity.getHours()) ? (entity.getDays()+"天") : (entity.getHours()+"小时"));
            tv_my_leave_duration.setText(sb+"");

          }
        });
      }
    });

    // Start and end picks store the dialog's string as both label and value, read later as
    // startTime and endTime.
    xiaojia_starttime.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        new SelectDateDialog(context, "开始时间").tipShow(new BaseDialog.TipCallBack() {
          @Override
          public void tipCallBack(Object obj) {
            xiaojia_starttime.setSelectType((String) obj, (String) obj);
          }
        });
      }
    });

    xiaojia_endtime.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        new SelectDateDialog(context, "结束时间").tipShow(new BaseDialog.TipCallBack() {
          @Override
          public void tipCallBack(Object obj) {
            xiaojia_endtime.setSelectType((String) obj, (String) obj);
          }
        });
      }
    });


    // Any other state value leaves the save container unchanged.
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
   * Validation stops at the first failure with a toast, in the order leave, amount limit, start
   * time, end time, reason. Unlike the pickers and the reason, a blank amount is not refused.
   */
  private void createbusiness() {
    if (xiaojia_myleave.getSelectType() == null) {
      ToastUtil.showToast(this, "请选择假期");
      return;
    }

    if (StringUtils.isEmpty(xiaojia_myleave.getSelectType().getLabelValue())) {
      ToastUtil.showToast(this, "请选择假期");
      return;
    }

    // Without the extra object there is no unit or duration to check against, so a selection
    // lacking it is treated as no leave chosen.
    AttendMyLeaveEntity entity = (AttendMyLeaveEntity) xiaojia_myleave.getSelectType().getExtraObj();
    if(entity == null){
      ToastUtil.showToast(this, "请选择假期");
      return;
    }

    // The limit follows the same preference as the hint: hours when non-blank, otherwise days. For
    // example, with hours "" and days "1.5", userTime becomes "1.5".
    String userTime = "";
    if(StringUtils.isBlank(entity.getHours())){
      userTime = entity.getDays();
    }else {
      userTime = entity.getHours();
    }
    String xiaojiaTimeText = edit_xiaojia_time.getText().toString();

    // Compared only when both sides are non-blank; e.g. 3 entered against 2.5 taken is refused.
    // Non-numeric input is refused with a toast here, as the field is not otherwise checked.
    try {
      if(!StringUtils.isBlank(xiaojiaTimeText)&&!StringUtils.isBlank(userTime)
          &&Double.parseDouble(xiaojiaTimeText)>Double.parseDouble(userTime)){
        ToastUtil.showToast(this, "不能超过请假时长");
        return;
      }
    } catch (NumberFormatException e) {
      ToastUtil.showToast(this, "请输入正确的销假时长");
      return;
    }

    if (xiaojia_starttime.getSelectType() == null) {
      ToastUtil.showToast(this, "请设置销假开始时间");
      return;
    }

    if (StringUtils.isEmpty(xiaojia_starttime.getSelectType().getLabelValue())) {
      ToastUtil.showToast(this, "请设置销假开始时间");
      return;
    }

    if (xiaojia_endtime.getSelectType() == null) {
      ToastUtil.showToast(this, "请设置销假结束时间");
      return;
    }

    if (StringUtils.isEmpty(xiaojia_endtime.getSelectType().getLabelValue())) {
      ToastUtil.showToast(this, "请设置销假结束时间");
      return;
    }

    if (StringUtils.isBlank(edit_reason.getText().toString())) {
      ToastUtil.showToast(this, "请输入销假事由");
      return;
    }

    Map<String, String> header = AttendanceApplication.getAppImp().getHeader();
    Map<String, Object> params = new LinkedMap();
    params.put("approvalDefinitionId", definitionId);

    // leaveId is the entity id placed in the SelectType by the picker callback.
    params.put("leaveId", xiaojia_myleave.getSelectType().getLabelValue());


    // The key matches the unit label shown beside the field. A leaveUnit of "1" sends the typed
    // amount as hours and anything else sends it as days, so exactly one of the two keys is
    // present.
    if("1".equals(entity.getLeaveUnit())){
      params.put("hours", edit_xiaojia_time.getText().toString());
    }else {
      params.put("days", edit_xiaojia_time.getText().toString());
    }
    params.put("startTime", xiaojia_starttime.getSelectType().getLabelValue());
    params.put("endTime", xiaojia_endtime.getSelectType().getLabelValue());
    params.put("reason", edit_reason.getText().toString());

    // A null result shows a generic failure toast, an invalid result shows the service's message
    // and keeps the form open, and a valid result closes the screen.
    AttendanceRequestApi.createXiaojiaApply(header, new JSONObject(params), new RequestListener<BaseResponse>() {
      @Override
      public void requestCallBack(BaseResponse result) {
        if (result != null) {
          if (result.isVaild()) {
            finish();
          } else {
            ToastUtil.showToast(ApprovalXiaojiaActivity.this, result.getMessage());
          }
        } else {
          ToastUtil.showToast(ApprovalXiaojiaActivity.this, "申请销假失败");
        }
      }
    });
  }
}
