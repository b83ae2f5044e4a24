/*
 * Collects a supplementary attendance (补卡) request, made up of a time, a type and a reason, and
 * submits it as JSON under the approval definition id from the starting intent. Dialogs fill the
 * two NewTitleView pickers, and tv_save triggers bukaApply. bukaApply checks the inputs in order,
 * shows the loading view and posts the request. bukaApplySuccess hides the loading view, then
 * closes the screen or shows a message. A keyboard-state listener hides the save bar at state -3
 * and shows it at -2.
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
import com.cytalin.unificationattendancemodule.ui.attendapply.dialog.ApplyBukaTypeDialog;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.KeyboardListenRelativeLayout;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.loading.UniversalLoadingView;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView;
import com.cytalin.unificationmanagement.library.customview.titleleftview.entity.SelectType;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * 补卡
 */
public class ApprovalBukaActivity extends BaseActivity implements View.OnClickListener {

    private NewTitleView supplement_time;
    private NewTitleView supplement_type;
    private EditText buka_reason;
    private TextView tv_save;
    private FrameLayout frame_save;
    private UniversalLoadingView mLoadingView;

    /**
     * Read once in onCreate from the intent extra "definitionId" and sent as approvalDefinitionId;
     * it is null if the extra is absent.
     */
    private String definitionId;
    private KeyboardListenRelativeLayout keyboard_rel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buka_activity);
        setImmergeState(R.id.linear_bar);

        definitionId = getIntent().getStringExtra("definitionId");

        initView();
        setListener();
        SoftHideKeyBoardUtil.assistActivity(this);
    }

    private void initView() {
        setActionBarTitle("申请补卡", R.id.title);
        mLoadingView = (UniversalLoadingView) findViewById(R.id.loadingView);
        supplement_time = (NewTitleView) findViewById(R.id.supplement_time);
        supplement_type = (NewTitleView) findViewById(R.id.supplement_type);
        buka_reason = (EditText) findViewById(R.id.buka_reason);
        tv_save = (TextView) findViewById(R.id.tv_save);
        frame_save = (FrameLayout) findViewById(R.id.frame_save);
        keyboard_rel = (KeyboardListenRelativeLayout) findViewById(R.id.keyboard_rel);
    }

    private void setListener() {
        // The activity itself handles clicks on tv_save and on the back icon registered next;
        // onClick tells them apart by view id.
        tv_save.setOnClickListener(this);
        setActionbarIcon(R.drawable.back, R.id.left_icon, this);
        supplement_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked value arrives as a String, and the same string is passed as both
                // arguments of setSelectType.
                new SelectDateDialog(ApprovalBukaActivity.this, "补卡时间").tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object obj) {
                        String selectTime = (String) obj;
                        supplement_time.setSelectType(selectTime, selectTime);
                    }
                });
            }
        });
        supplement_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog receives the current selection, which may be null, and its callback
                // returns a SelectType that replaces it.
                new ApplyBukaTypeDialog(ApprovalBukaActivity.this, supplement_type.getSelectType()).tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object obj) {
                        SelectType type = (SelectType) obj;
                        supplement_type.setSelectType(type);
                    }
                });
            }
        });

        keyboard_rel.setOnKeyboardStateChangedListener(new KeyboardListenRelativeLayout.IOnKeyboardStateChangedListener() {
            @Override
            public void onKeyboardStateChanged(int size, int state) {
                // Only -3 and -2 change anything; any other state leaves the save bar as it is.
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

    @Override
    public void onClick(View v) {
        // The back icon closes the screen without saving, and tv_save starts submission.
        int id = v.getId();
        if (id == R.id.left_icon) {
            finish();
        } else if (id == R.id.tv_save) {
            bukaApply();
        }
    }


    /**
     * 申请补卡
     */
    private void bukaApply() {
        // The header map is fetched before validation but is only used once all checks pass.
        Map<String, String> headMap = AttendanceApplication.getAppImp().getHeader();
        // Each check stops at the first problem with a toast, so at most one message shows per tap
        // and no request is sent. The null selection and the blank value are tested separately
        // because getLabelValue cannot be called on a null selection.
        if (supplement_time.getSelectType() == null) {
            ToastUtil.showToast(this, "请选择补卡时间");
            return;
        }
        if (StringUtils.isBlank(supplement_time.getSelectType().getLabelValue())) {
            ToastUtil.showToast(this, "请选择补卡时间");
            return;
        }
        if (supplement_type.getSelectType() == null) {
            ToastUtil.showToast(this, "请选择补卡类型");
            return;
        }
        if (StringUtils.isBlank(supplement_type.getSelectType().getLabelValue())) {
            ToastUtil.showToast(this, "请选择补卡类型");
            return;
        }
        // isBlank rejects a reason made only of whitespace, but the accepted reason is sent
        // exactly as typed.
        if (StringUtils.isBlank(buka_reason.getText().toString())) {
            ToastUtil.showToast(this, "请输入补卡原因");
            return;
        }
        Map<String, String> paramMap = new LinkedMap();
        paramMap.put("approvalDefinitionId", definitionId);
        paramMap.put("supplementTime", supplement_time.getSelectType().getLabelValue());
        paramMap.put("supplementType", supplement_type.getSelectType().getLabelValue());
        paramMap.put("reason", buka_reason.getText().toString());
        // The JSONObject is built from the map, so the body carries the four keys as string
        // fields.
        JSONObject jsonObject = new JSONObject(paramMap);
        // Loading is shown only after validation passes, so a failed check never leaves it
        // visible.
        mLoadingView.postLoadState(UniversalLoadingView.State.LOADING);
        AttendanceRequestApi.createBuKaApply(headMap, jsonObject,
                new RequestListener<BaseResponse>() {
                    @Override
                    public void requestCallBack(BaseResponse response) {
                        bukaApplySuccess(response);
                    }
                });
    }

    /**
     * 补卡申请返回
     */
    private void bukaApplySuccess(BaseResponse response) {
        // Hidden first so that it clears on every outcome: success, server error or null response.
        mLoadingView.postLoadState(UniversalLoadingView.State.GONE);
        if (response != null) {
            if (response.isVaild()) {
                ToastUtil.showToast(this, "申诉成功");
                // Finishing the activity on success returns to the previous screen.
                finish();
            } else {
                // On an invalid response the server's message is shown and the form stays filled
                // for another attempt.
                ToastUtil.showToast(this, response.getMessage());
            }
        } else {
            ToastUtil.showToast(this, "申请补卡失败");
        }
    }


}
