/*
 * Shows the logged-in user's current company and links to screens for switching, creating and
 * joining a company, and for the company application list. The user record is read from the local
 * user store by the stored login name and password, once in onCreate and again on every onResume,
 * so the company label reflects changes made on the screens it opens. Every navigation goes
 * through StartActivityTools by activity name string; only the create action needs the cached
 * user, whose mobile number it passes along.
 */
package com.cytalin.unificationimmodule.ui.organ.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;

public class CompanyManagerActivity extends BaseActivity {

    private TextView tv_current_company;
    /**
     * Cached local user record; may be null, is refreshed in each onResume and is read by the
     * create-company click handler.
     */
    private DbUser user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.company_manager_layout);
        setImmergeState(R.id.linear_bar);

        // The lookup is keyed by the login name and password held by the application; a null
        // result means there is no matching local record.
        this.user=DbUserService.getInstance(this, DbUser.class).getUser(ImApplication.getAppImp().getLoginName(),ImApplication.getAppImp().getLoginPassword());

        initView();
        setListener();
    }


    private void initView() {
        setActionBarTitle("组织管理", R.id.title);
        tv_current_company=(TextView)findViewById(R.id.tv_current_company);



    }

    private void setListener() {

        setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.itemview_change_company).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivityTools.startActivity(CompanyManagerActivity.this,"SelectCompanyListActivity");
            }
        });

        findViewById(R.id.itemview_create_company).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no local user the click does nothing, because the registration screen is
                // given the user's mobile number under the "mobile" extra.
                if(user!=null) {
                    Intent intent = StartActivityTools.getActivityIntent(CompanyManagerActivity.this, "RegistCompanyActivity");
                    intent.putExtra("mobile", user.getUserMobile());
                    startActivity(intent);
                }
            }
        });

        findViewById(R.id.itemview_join_company).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivityTools.startActivity(CompanyManagerActivity.this,"JoinCompanySearchCompanyActivity");
            }
        });
        //企业申请列表
        findViewById(R.id.itemview_apply_company_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             StartActivityTools.startActivity(CompanyManagerActivity.this,"ApplyCompanyListActivity");

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume so that a company switched, created or joined on a child screen
        // shows up on return.
        this.user=DbUserService.getInstance(this, DbUser.class).getUser(ImApplication.getAppImp().getLoginName(),ImApplication.getAppImp().getLoginPassword());


        // The company name only counts when the join flag is set; a null user, an unset flag or a
        // blank name all end in the fixed placeholder text below.
        String  companyName=this.user!=null&&this.user.isJoinCompanyFlag()?this.user.getUserCompanyName():"";
        if(StringUtils.isBlank(companyName)){
            companyName= "未知";
        }
        tv_current_company.setText(companyName);
    }
}
