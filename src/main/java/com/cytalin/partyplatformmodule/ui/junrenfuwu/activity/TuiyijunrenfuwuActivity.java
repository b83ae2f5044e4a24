/*
 * Shows a screen with a fixed action-bar title and a back icon that closes the activity. onCreate
 * sets the tuiyijunrenfuwu_layout content view, then sets the title and registers the back
 * listener.
 */
package com.cytalin.partyplatformmodule.ui.junrenfuwu.activity;

import android.os.Bundle;
import android.view.View;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.partyplatformmodule.R;

/**
 * 文件描述：退役军人服务
 */
public class TuiyijunrenfuwuActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first so the view ids passed to the calls below refer to views in this layout.
        setContentView(R.layout.tuiyijunrenfuwu_layout);
        setImmergeState(R.id.linear_bar);
        initView();
        setListener();
    }

    private void initView() {
        setActionBarTitle("退役军人服务", R.id.title);
    }

    private void setListener() {
        setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
