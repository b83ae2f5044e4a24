/*
 * Edits the list of special dates for an attendance group. The list arrives in the
 * "teshuCheckList" extra and is shown through the adapter. Each tap on the add row appends one
 * blank entry, and an entry's shift is filled in from a result delivered to onActivityResult.
 * Confirming checks that every entry has a shift, then posts the whole list on the EventBus under
 * "set_kaoqin_teshu_date" instead of returning an activity result.
 */
package com.cytalin.unificationattendancemodule.ui.daka.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.unificationapilibrary.attendance.entity.BanCiEntity;
import com.cytalin.unificationapilibrary.attendance.entity.TeshuDateEntity;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.ui.daka.adapter.AttendGroupSetTeshuDateAddListAdapter;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 设置特殊日期
 */
public class AttendGroupSetTeShuDateListActivity extends BaseActivity {

    private ListView listviewSetTeshuDate;//特殊日期列表

    private AttendGroupSetTeshuDateAddListAdapter setTeshuDateListAdapter;//list适配器

    private LinearLayout linearAddAttendgroupTeshudate;//添加一项按钮

    /**
     * Holds the list passed in and, after a save, the adapter's list that gets posted.
     */
    private List<TeshuDateEntity> saveList = null;//保存的list

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attend_group_teshudate_list_layout);
        setImmergeState(R.id.linear_bar);

        // Null when the caller passed no list; the page then starts empty.
        saveList = (List<TeshuDateEntity>) getIntent().getSerializableExtra("teshuCheckList");

        initView();
        setListener();
    }

    private void initView() {
        setActionBarTitle("设置特殊日期", R.id.title);

        listviewSetTeshuDate = (ListView) findViewById(R.id.listview_setTeshudate);
        setTeshuDateListAdapter = new AttendGroupSetTeshuDateAddListAdapter(this);
        listviewSetTeshuDate.setAdapter(setTeshuDateListAdapter);
        //加载之前保存的数据
        if (saveList != null) {
            // Clearing first means the page shows exactly the passed entries and nothing else.
            setTeshuDateListAdapter.clear();
            setTeshuDateListAdapter.addData(saveList);
        }

        linearAddAttendgroupTeshudate = (LinearLayout) findViewById(R.id.linear_add_attend_group_teshudate);

    }

    private void setListener() {

        //左按钮点击
        setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //保存list
        setTextViewVisibily("确定", R.id.right_text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveListData();
            }
        });

        //添加一项
        linearAddAttendgroupTeshudate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new entry has both fields null; its shift must be set before saving, or
                // saveListData rejects the list.
                setTeshuDateListAdapter.addData(new TeshuDateEntity(null, null));
                // count - 1 is the index of the entry just added; for example, with 3 entries the
                // list scrolls to index 2.
                listviewSetTeshuDate.setSelection(setTeshuDateListAdapter.getCount() - 1);//列表滑到最底部
            }
        });

    }

    /**
     * 保存list
     */
    private void saveListData() {
        // Validation stops at the first entry without a shift, shows a toast and keeps the page
        // open; an empty list passes and is posted as it is.
        saveList = setTeshuDateListAdapter.getList();
        for (TeshuDateEntity te : saveList) {
            if (te.getBanci() == null) {
                ToastUtil.getInstance(this).show("请设置班次");
                return;
            }
        }
        EventBus.getDefault().post(new EventBusObject("set_kaoqin_teshu_date", saveList));
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // requestCode is used as the position of the entry whose shift was picked, and
        // "currentBanci" is the same extra key that AttendanceBanciSettingActivity puts on its
        // result.
        if (resultCode == RESULT_OK) {
            // A bad position or null data throws here; the catch only logs it, so the list stays
            // unchanged.
            try {
                setTeshuDateListAdapter.getItem(requestCode).setBanci((BanCiEntity) data.getSerializableExtra("currentBanci"));
                setTeshuDateListAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
