/*
 * Shows the companies the logged-in user has applied to join and opens a status screen for the one
 * tapped. onCreate loads the local user record and the mobile number, builds the list and its
 * adapter, sets the listeners, then asks the server for the list by user id. A valid response
 * replaces the adapter's content. Each item click sends the mobile number and the entry's name,
 * company, company id and status to ApplyJoinCompanyStatusActivity.
 */
package com.cytalin.unificationmain.ui.registrat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.partyplatform.R;
import com.cytalin.unification.usermanagement.app.UnificationUserManagementApp;
import com.cytalin.unificationapilibrary.commonapi.CommonRequestApi;
import com.cytalin.unificationapilibrary.commonapi.entity.ApplyCompanyEntity;
import com.cytalin.unificationapilibrary.commonapi.response.ApplyCompanyResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationmain.ui.registrat.adapter.ApplyCompanyListAdapter;

import java.util.Collection;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * 加入企业--申请过的企业列表
 *
 */
public class ApplyCompanyListActivity extends BaseActivity {

    private LinearLayout linear_back;
    private ListView listview_apply_company;
    /**
     * Created in initView and bound to the list view there. A valid response clears it and refills
     * it, so the list always shows the latest fetch.
     */
    private ApplyCompanyListAdapter applyCompanyListAdapter;
    /**
     * The local record of the logged-in user. Its id is the only request parameter, and its mobile
     * number is used when the intent has none.
     */
    private DbUser user;
    /**
     * The number forwarded to the status screen. It stays null when the intent gives none and no
     * user record was found.
     */
    private String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apply_company_list_layout);
        // 设置沉浸式布局
        setImmergeState(com.anthonycr.grant.R.color.white, R.id.linear_bar);
        // The user is looked up by the current login name and password, so a missing local record
        // leaves user null and getApplyCompanyList then sends no request.
        user = DbUserService.getInstance(this, DbUser.class).getUser(
                UnificationUserManagementApp.getAppImp().getLoginName(),
                UnificationUserManagementApp.getAppImp().getLoginPassword());
        //获取参数
        mobile = getIntent().getStringExtra("mobile");
        // NoCompanyView and CompanyManagerActivity pass no mobile: it is the logged-in user's
        if (mobile == null && user != null) {
            mobile = user.getUserMobile();
        }
        // This must run first, because setListener and getApplyCompanyList use the views and the
        // adapter it creates.
        initView();
        setListener();
        getApplyCompanyList();
    }

    private void initView() {
        this.linear_back = (LinearLayout) findViewById(com.cytalin.compasscenter.R.id.linear_back);
        this.listview_apply_company = (ListView) findViewById(R.id.listview_apply_company);
        applyCompanyListAdapter = new ApplyCompanyListAdapter(this);
        listview_apply_company.setAdapter(applyCompanyListAdapter);
    }


    private void setListener() {
        linear_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //列表项监听事件
        listview_apply_company.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The adapter's items come only from the response data added in the request
                // callback, which is why they are cast to ApplyCompanyEntity.
                ApplyCompanyEntity applyCompanyEntity = (ApplyCompanyEntity) adapterView.getAdapter().getItem(position);
                Intent activityIntent = StartActivityTools.getActivityIntent(ApplyCompanyListActivity.this,
                        "ApplyJoinCompanyStatusActivity");
                // These five keys are the ones ApplyJoinCompanyStatusActivity reads with
                // getStringExtra.
                activityIntent.putExtra("mobile",mobile);
                activityIntent.putExtra("realName",applyCompanyEntity.getRealName());
                activityIntent.putExtra("companyName",applyCompanyEntity.getEnterpriseName());
                activityIntent.putExtra("companyId",applyCompanyEntity.getEnterpriseId());
                activityIntent.putExtra("applyStatus",applyCompanyEntity.getApplyStatus());
                startActivity(activityIntent);
            }
        });
    }

    /**
     * 获取加入申请过的公司列表
     */
    private void getApplyCompanyList(){
        if (user == null) {
            return;
        }
        Map<String,String> requesHeader = UnificationUserManagementApp.getAppImp().getHeader();
        // LinkedMap keeps the parameters in insertion order; here there is a single entry, userId.
        Map<String,String> params = new LinkedMap();
        params.put("userId",user.getUserId());
        CommonRequestApi.getApplyCompanyListByAuth(requesHeader, params, new RequestListener<ApplyCompanyResponse>() {
            @Override
            public void requestCallBack(ApplyCompanyResponse applyCompanyResponse) {
                // A null or invalid response leaves the current list as it is. Clearing before
                // addData keeps a repeated fetch from adding the same entries twice.
                if(applyCompanyResponse != null && applyCompanyResponse.isVaild()){
                    applyCompanyListAdapter.clear();
                    applyCompanyListAdapter.addData((Collection) applyCompanyResponse.getData());
                }
            }
        });
    }
}
