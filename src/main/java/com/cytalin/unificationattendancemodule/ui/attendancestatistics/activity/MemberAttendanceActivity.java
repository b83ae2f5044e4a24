/*
 * Shows one member's personal statistics by placing a MyAttendanceFragment built from the Intent's
 * member id, attendance type and group id, extras that MonthStaticInfoActivity sends.
 */
package com.cytalin.unificationattendancemodule.ui.attendancestatistics.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.ui.attendancestatistics.fragment.MyAttendanceFragment;

public class MemberAttendanceActivity extends BaseActivity {
    private String memberId;
    private String type;
    private String attendGroupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_attendance_layout);
        setImmergeState(R.id.linear_bar);
        type = getIntent().getStringExtra("type");
        memberId = getIntent().getStringExtra("memberId");
        attendGroupId = getIntent().getStringExtra("attendGroupId");
        initView();
    }

    private void initView() {
        setActionBarTitle("个人统计", R.id.title);
        setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // replace swaps out whatever is in attendance_frame, so the container holds only this
        // fragment.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // This four-argument form carries member, type and group; KaoQinStatisticsActivity builds
        // the same fragment with only a title.
        MyAttendanceFragment fragment = new MyAttendanceFragment("个人统计", memberId, type, attendGroupId);
        transaction.replace(R.id.attendance_frame, fragment);
        transaction.commit();
    }
}
