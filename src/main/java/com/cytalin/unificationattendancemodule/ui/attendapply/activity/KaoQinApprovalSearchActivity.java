/*
 * Lets the user pick one approval status and one application type, then returns them to the
 * calling list screen. onCreate reads the caller's current choices, then starts two independent
 * requests: the approval_status dictionary and the application type list. Each callback refills
 * its grid with a leading "全部" entry carrying a no-filter sentinel, then preselects the caller's
 * value. Confirming puts the selected status value and type definition id into the result under
 * the same keys the caller sent.
 */
package com.cytalin.unificationattendancemodule.ui.attendapply.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.attendance.entity.AttendApplyType;
import com.cytalin.unificationapilibrary.attendance.response.AttendApplyTypeResponse;
import com.cytalin.unificationapilibrary.commonapi.CommonRequestApi;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationapilibrary.commonapi.response.DictResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationattendancemodule.ui.attendapply.adapter.ApplyCategoryListAdapter;
import com.cytalin.unificationattendancemodule.ui.attendapply.adapter.ApplyStatusListAdapter;

import java.util.Collection;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * 描述：筛选页面
 */
public class KaoQinApprovalSearchActivity extends BaseActivity {
    private ApplyCategoryListAdapter applyCategoryListAdapter;
    private ApplyStatusListAdapter applyStatusListAdapter;
    /**
     * Values received from the caller, used only to preselect grid items once each list has
     * loaded.
     */
    private String approvalStatus;
    private String definitionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.approval_search_activity);
        setImmergeState(R.id.linear_bar);
        approvalStatus = getIntent().getStringExtra("approvalStatus");
        definitionId = getIntent().getStringExtra("definitionId");
        initview();
        setListener();
        // The two requests fill separate adapters, so either may finish first without affecting
        // the other.
        getApprovalStatusList();
        getAttendApplyType();
    }

    private void initview() {
        setActionBarTitle("筛选", R.id.title);
        applyCategoryListAdapter = new ApplyCategoryListAdapter(context);
        applyStatusListAdapter = new ApplyStatusListAdapter(context);
        GridView gridview_state = (GridView) findViewById(R.id.gridview_state);
        GridView gridview_type = (GridView) findViewById(R.id.gridview_type);
        gridview_state.setAdapter(applyStatusListAdapter);
        gridview_type.setAdapter(applyCategoryListAdapter);
    }

    private void setListener() {
        setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               // Finishing without setResult makes the caller receive RESULT_CANCELED, so its
               // filters stay as they were.
               finish();
            }
        });
        // Each extra is added only when its grid has a selection. Choosing "全部" returns the
        // sentinel "status_all" or "type_all", which the caller treats as no filter.
        setTextViewVisibily("确定", R.id.right_text, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                DictEntity dict = applyStatusListAdapter.getSelectedDict();
                if (dict != null) {
                    intent.putExtra("approvalStatus", dict.getValue());
                }
                AttendApplyType type = applyCategoryListAdapter.getSelectedDict();
                if (type != null) {
                    intent.putExtra("definitionId", type.getDefinitionId());
                }
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void getApprovalStatusList() {
        Map<String, String> headers = AttendanceApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        // Asks the shared dictionary service for the entries of type approval_status.
        params.put("dictType", "approval_status");
        CommonRequestApi.getDictListByType(headers, params, new RequestListener<DictResponse>() {
            @Override
            public void requestCallBack(DictResponse dataResponse) {
                applyStatusListAdapter.clear();
                // The "全部" entry is added before the server data and even when the request fails,
                // so the grid always offers a no-filter choice.
                DictEntity all = new DictEntity();
                all.setValue("status_all");
                all.setLabel("全部");
                applyStatusListAdapter.addData(all);
                if (dataResponse != null) {
                    if (dataResponse.isVaild()) {
                        applyStatusListAdapter.addData((Collection) dataResponse.getData());
                    }
                }
                // Preselection runs after the items are added, so the caller's value can match one
                // of them.
                applyStatusListAdapter.setSelectedDict(approvalStatus);
            }
        });
    }

    private void getAttendApplyType() {
        AttendanceRequestApi.getAttendApplyTypeList(AttendanceApplication.getAppImp().getHeader(), new RequestListener<AttendApplyTypeResponse>() {
            @Override
            public void requestCallBack(AttendApplyTypeResponse dataResponse) {
                applyCategoryListAdapter.clear();
                // Leading "全部" type with the "type_all" sentinel, present even if loading the
                // types fails.
                AttendApplyType all = new AttendApplyType();
                all.setDefinitionName("全部");
                all.setDefinitionId("type_all");
                applyCategoryListAdapter.addData(all);
                if (dataResponse != null) {
                    if (dataResponse.isVaild()) {
                        applyCategoryListAdapter.addData((Collection) dataResponse.getData());
                    }
                }

                // Restores the caller's type choice after the list is filled.
                applyCategoryListAdapter.setSelectedDict(definitionId);
            }
        });
    }
}
