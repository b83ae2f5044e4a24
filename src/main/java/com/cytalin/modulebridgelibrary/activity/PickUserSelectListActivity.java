/*
 * Shows the people currently picked in PickUserListActivity as a list. At creation it copies the
 * keys of the shared static userNormalMap into the adapter, which is built with the operType and
 * bussinessType passed by the caller. The list is filled once, in onCreate.
 */
package com.cytalin.modulebridgelibrary.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.modulebridgelibrary.R;
import com.cytalin.modulebridgelibrary.adapter.PickUserSelectListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选择人员列表
 */

public class PickUserSelectListActivity extends BaseActivity {

    private ListView listview_pick_user_select;//已选择人员列表项
    private PickUserSelectListAdapter pickUserSelectListAdapter;
    private String operType;//操作类型
    private String bussinessType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pick_user_select_layout);
        setImmergeState(R.id.linear_bar);
        operType = getIntent().getStringExtra("operType");
        bussinessType = getIntent().getStringExtra("bussinessType");
        initView();
        setListener();
        initData();
    }

    /**
     * 初始化view
     */
    private void initView(){
        setActionBarTitle("已选择人员",R.id.title);
        listview_pick_user_select = (ListView) findViewById(R.id.listview_pick_user_select);
        // The adapter receives operType and bussinessType from the intent, as PickUserListActivity
        // passes them.
        pickUserSelectListAdapter = new PickUserSelectListAdapter(this,operType,bussinessType);
        listview_pick_user_select.setAdapter(pickUserSelectListAdapter);

    }

    /**
     * 添加事件监听
     */
    private void setListener(){
        //返回
        setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * 初始化数据
     */
    private void initData(){
        List<String> idList = new ArrayList<>();
        // LinkedMap keeps insertion order, so ids appear in the order they were picked; later
        // changes to the map are not shown, because this runs only from onCreate.
        for(String info : PickUserListActivity.userNormalMap.keySet()){
            idList.add(info);
        }
        // Clearing first leaves the adapter holding exactly the current keys and no older ones.
        pickUserSelectListAdapter.clear();
        pickUserSelectListAdapter.addData(idList);

    }

}
