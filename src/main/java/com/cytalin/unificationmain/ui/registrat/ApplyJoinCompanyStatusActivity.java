/*
 * Shows the state of one request to join a company, using only the values passed in the intent.
 * onCreate reads the five string extras, finds the views, fills them, then sets the back button.
 * setData puts the name, mobile number and company name into their text views and chooses the
 * status text and icon from the status code.
 */
package com.cytalin.unificationmain.ui.registrat;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.partyplatform.R;

/**
 * 用户申请加入企业后显示的提示界面
 *
 */

public class ApplyJoinCompanyStatusActivity extends BaseActivity{

    private LinearLayout linear_back;
    private ImageView iv_apply_status;
    private TextView tv_apply_status;
    /**
     * Shows the company name (see setData).
     */
    private TextView tv_7;
    /**
     * Shows the mobile number.
     */
    private TextView tv_5;
    /**
     * Shows the applicant's real name.
     */
    private TextView tv_2;

    //姓名
    private String realName;
    //手机
    private String mobile;
    //申请状态
    private String applyStatus;
    //企业名称
    private String companyName;
    //企业id
    private String companyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_company_status);
        // 设置沉浸式布局
        setImmergeState(com.anthonycr.grant.R.color.white, R.id.linear_bar);
        //获取参数
        mobile = getIntent().getStringExtra("mobile");
        realName = getIntent().getStringExtra("realName");
        companyName = getIntent().getStringExtra("companyName");
        companyId = getIntent().getStringExtra("companyId");
        applyStatus = getIntent().getStringExtra("applyStatus");
        // initView must come before setData, which writes into the views it finds.
        initView();
        setData();
        setListener();
    }

    private void initView(){
        this.linear_back = (LinearLayout) findViewById(com.cytalin.compasscenter.R.id.linear_back);
        this.iv_apply_status = (ImageView) findViewById(R.id.iv_apply_status);
        this.tv_apply_status = (TextView) findViewById(R.id.tv_apply_status);
        this.tv_2 = (TextView) findViewById(R.id.tv_2);
        this.tv_5 = (TextView) findViewById(R.id.tv_5);
        this.tv_7 = (TextView) findViewById(R.id.tv_7);

    }

    private void setListener(){
        linear_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setData(){
        tv_2.setText(realName);
        tv_5.setText(mobile);
        tv_7.setText(companyName);
        // "1" shows the waiting text and icon, and "3" shows the rejected ones. Comparing from the
        // literal means a null status is allowed, and any other value leaves the status view as
        // the layout defines it.
        if("1".equals(applyStatus)){
            tv_apply_status.setText("等待企业审核...");
            iv_apply_status.setImageResource(R.drawable.join_company_status_wait);
        }else if("3".equals(applyStatus)){
            tv_apply_status.setText("审核未通过");
            iv_apply_status.setImageResource(R.drawable.join_company_status_faild);
        }
    }

}
