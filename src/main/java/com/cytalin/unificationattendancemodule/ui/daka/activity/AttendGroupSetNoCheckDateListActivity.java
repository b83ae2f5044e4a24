/*
 * Edits a list of no-check dates passed in through the "noCheckList" extra. The list is shown
 * through an adapter. The add row appends an empty entry and scrolls to it. "确定" posts the
 * adapter's list as "set_kaoqin_nocheck_date" and closes the screen, while back closes it without
 * posting, so unsaved edits are dropped.
 */
package com.cytalin.unificationattendancemodule.ui.daka.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.unificationapilibrary.attendance.entity.TeshuDateEntity;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.ui.daka.adapter.AttendGroupSetNoCheckDateAddListAdapter;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * @ClassName: AttendGroupSetNoCheckDateListActivity
 * @Description: 设置不打卡日期
 */

public class AttendGroupSetNoCheckDateListActivity extends BaseActivity {
    private ListView listviewSetTeshuDate;
    private AttendGroupSetNoCheckDateAddListAdapter attendGroupSetNoCheckDateAddListAdapter;
    private LinearLayout linearAddAttendgroupTeshudate;

    /**
     * Null when the extra is absent, in which case the adapter starts empty; saveListData replaces
     * it with the adapter's list.
     */
    private List<TeshuDateEntity> saveList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attend_group_teshudate_list_layout);
        setImmergeState(R.id.linear_bar);

        saveList = (List<TeshuDateEntity>) getIntent().getSerializableExtra("noCheckList");

        initView();
        setListener();
    }

    private void initView() {
        setActionBarTitle("设置不打卡日期", R.id.title);
        TextView tv_addlabel = (TextView) findViewById(R.id.tv_add_label);
        tv_addlabel.setText("新增不打卡日期");

        listviewSetTeshuDate = (ListView) findViewById(R.id.listview_setTeshudate);
        attendGroupSetNoCheckDateAddListAdapter = new AttendGroupSetNoCheckDateAddListAdapter(this);
        listviewSetTeshuDate.setAdapter(attendGroupSetNoCheckDateAddListAdapter);
        // The adapter is cleared and filled only when a list was received.
        if (saveList != null) {
            attendGroupSetNoCheckDateAddListAdapter.clear();
            attendGroupSetNoCheckDateAddListAdapter.addData(saveList);
        }
        linearAddAttendgroupTeshudate = (LinearLayout) findViewById(R.id.linear_add_attend_group_teshudate);
    }

    private void setListener() {
        setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AttendGroupSetNoCheckDateListActivity.this.finish();
            }
        });
        setTextViewVisibily("确定", R.id.right_text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveListData();
            }
        });

        linearAddAttendgroupTeshudate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //添加一个空的日期块
                attendGroupSetNoCheckDateAddListAdapter.addData(new TeshuDateEntity(null, null));
                //ListView自动移到底部
                listviewSetTeshuDate.setSelection(attendGroupSetNoCheckDateAddListAdapter.getCount() - 1);
            }
        });
    }

    /**
     * @Description 保存数据，更新前一个界面数据
     */
    private void saveListData() {
        // The list posted is whatever the adapter holds at this moment, including any empty
        // entries that were added but never filled in.
        saveList = attendGroupSetNoCheckDateAddListAdapter.getList();
        EventBus.getDefault().post(new EventBusObject("set_kaoqin_nocheck_date", saveList));
        finish();
    }
}
