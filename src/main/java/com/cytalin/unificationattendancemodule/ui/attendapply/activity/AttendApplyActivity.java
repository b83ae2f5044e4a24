/*
 * Shows the attendance application screen: a grid of application types loaded from the server, and
 * four rows that each open an approval list screen. onCreate inflates the layout, binds the views
 * in initView, attaches the click handlers in setListener, and only then requests the type list,
 * whose callback fills the grid adapter. Tapping a grid item reads that type's definitionCode to
 * choose a form activity and passes it the type's definitionId. Each row opens a fixed list
 * activity with no extras.
 */
package com.cytalin.unificationattendancemodule.ui.attendapply.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.attendance.entity.AttendApplyType;
import com.cytalin.unificationapilibrary.attendance.response.AttendApplyTypeResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.app.AttendanceApplication;
import com.cytalin.unificationattendancemodule.ui.attendapply.adapter.AttendApplyTypeListAdapter;
import com.cytalin.unificationmanagement.library.customview.GridViewForScrollView;

/**
 * 考勤申请
 */
public class AttendApplyActivity extends BaseActivity {
    /**
     * Grid of application types; its items come from attendApplyTypeListAdapter, and the tapped
     * item decides which form screen opens.
     */
    private GridViewForScrollView grid_apply_type;
    private AttendApplyTypeListAdapter attendApplyTypeListAdapter;
    private LinearLayout linear_leave_list, linear_patch_list;
    private LinearLayout linear_wait_list,linear_chaosong_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attendapply_activity);
        setImmergeState(R.id.linear_bar);
        // initView must run before setListener, which uses the views it finds. getAttendApplyType
        // runs last because its callback writes into the adapter created in initView.
        initView();
        setListener();
        getAttendApplyType();
    }

    private void initView() {
        setActionBarTitle("申请", R.id.title);
        grid_apply_type = (GridViewForScrollView) findViewById(R.id.grid_apply_type);
        // The adapter is created once and kept in a field, so the network callback clears and
        // refills the same instance that is bound to the grid.
        attendApplyTypeListAdapter = new AttendApplyTypeListAdapter(this);
        grid_apply_type.setAdapter(attendApplyTypeListAdapter);
        linear_leave_list = (LinearLayout) findViewById(R.id.linear_leave_list);
        linear_patch_list = (LinearLayout) findViewById(R.id.linear_patch_list);
        linear_wait_list = (LinearLayout) findViewById(R.id.linear_wait_list);
        linear_chaosong_list = (LinearLayout) findViewById(R.id.linear_chaosong_list);
    }

    private void setListener() {
        setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Each list row starts its screen with a plain intent carrying no extras, so the target
        // opens with its own default filters.
        linear_wait_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AttendApplyActivity.this,
                        KaoQinApprovalMyDaibanListActivity.class);
                startActivity(intent);
            }
        });

        linear_patch_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AttendApplyActivity.this,
                        KaoQinApprovalMyDoneListActivity.class);
                startActivity(intent);
            }
        });
        linear_chaosong_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AttendApplyActivity.this,
                        KaoQinApprovalMyCcListActivity.class);
                startActivity(intent);
            }
        });

        linear_leave_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AttendApplyActivity.this,
                        KaoQinApprovalMySendListActivity.class);
                startActivity(intent);
            }
        });
        grid_apply_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read from the grid's own adapter at the tapped position; if it is
                // null, nothing happens.
                AttendApplyType attendApplyType = (AttendApplyType) parent.getAdapter().getItem(position);
                if (attendApplyType != null) {

                    String definitionCode = attendApplyType.getDefinitionCode();
                    String definitionId = attendApplyType.getDefinitionId();

                    // Dispatch on definitionCode: each of the six known codes opens its own form
                    // activity with the type's definitionId as the "definitionId" extra. Any other
                    // code, including null, matches no branch, so the tap opens nothing.
                    if ("jiaban".equals(definitionCode)) {
                        Intent intent = new Intent(AttendApplyActivity.this, ApprovalExtraWork_activity.class);
                        intent.putExtra("definitionId", definitionId);
                        startActivity(intent);
                    } else if ("xiaojia".equals(definitionCode)) {
                        Intent intent = new Intent(AttendApplyActivity.this, ApprovalXiaojiaActivity.class);
                        intent.putExtra("definitionId", definitionId);
                        startActivity(intent);
                    } else if ("qingjia".equals(definitionCode)) {
                        Intent intent = new Intent(AttendApplyActivity.this, ApprovalLeave_Activity.class);
                        intent.putExtra("definitionId", definitionId);
                        startActivity(intent);
                    } else if ("buka".equals(definitionCode)) {
                        Intent intent = new Intent(AttendApplyActivity.this, ApprovalBukaActivity.class);
                        intent.putExtra("definitionId", definitionId);
                        startActivity(intent);
                    } else if ("waichu".equals(definitionCode)) {
                        Intent intent = new Intent(AttendApplyActivity.this, ApprovalOutActivity.class);
                        intent.putExtra("definitionId", definitionId);
                        startActivity(intent);
                    } else if ("chuchai".equals(definitionCode)) {
                        Intent intent = new Intent(AttendApplyActivity.this, ApprovalBussinessTripActivity.class);
                        intent.putExtra("definitionId", definitionId);
                        startActivity(intent);
                    }

                }
            }
        });
    }


    /**
     * Requests the application types with the app-wide header from AttendanceApplication; the
     * result arrives in requestCallBack.
     */
    private void getAttendApplyType() {
        AttendanceRequestApi.getAttendApplyTypeList(AttendanceApplication.getAppImp()
                .getHeader(), new RequestListener<AttendApplyTypeResponse>() {
            @Override
            public void requestCallBack(AttendApplyTypeResponse response) {
                // The adapter is cleared before the validity check. A null or invalid response
                // therefore leaves the grid empty instead of showing older types, and only a valid
                // response adds its data.
                attendApplyTypeListAdapter.clear();
                if (response != null && response.isVaild()) {
                    attendApplyTypeListAdapter.addData(response.getData());
                }
            }
        });
    }
}
