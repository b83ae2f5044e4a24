/*
 * Lets the user find one company by name or by company code and apply to join it. Two tabs choose
 * the search mode. Each change of non-blank text sends a lookup for the current tab, and the
 * callback shows either the company's name and code or the placeholder panel. The latest valid
 * lookup is kept in companyMap, and the apply button reads the enterprise id from it. A valid
 * apply response opens the status screen with status "1", posts an EventBus event and closes this
 * screen.
 */
package com.cytalin.unificationmain.ui.registrat;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.partyplatform.R;
import com.cytalin.unification.usermanagement.app.UnificationUserManagementApp;
import com.cytalin.unificationapilibrary.commonapi.CommonRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationmanagement.library.customview.ClearEditText;
import com.cytalin.unificationmanagement.library.customview.customtab.listener.CustomTabEntity;
import com.cytalin.unificationmanagement.library.customview.customtab.listener.OnTabSelectListener;
import com.cytalin.unificationmanagement.library.customview.customtab.view.MyTabLayout;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * 加入企业（通过输入企业名称或code获取企业信息）
 *
 */

public class JoinCompanySearchCompanyActivity extends BaseActivity{
    private LinearLayout linear_back;
    private MyTabLayout tab_join_company_by_type;
    private ClearEditText et_search_company;
    /**
     * The placeholder panel. Every branch that changes its visibility also sets
     * linear_search_company_info to the opposite, so only one of the two is shown at a time.
     */
    private LinearLayout linear_company;
    private ImageView iv_company;
    private LinearLayout linear_apply_join_company;//申请加入企业
    private LinearLayout linear_search_company_info;//搜索到的企业的信息
    private TextView tv_company_name;//企业名称
    private TextView tv_company_code;//企业编码
    private TextView tv_company_address;//企业地址
    private TextView tv_company_type;//企业类型

    //手机号码
    private String mobile;
    //用户名称
    private String realName;

    //搜索到的企业的参数map
    private Map<String, String> companyMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.regist_join_company_search_name_layout);
        // 设置沉浸式布局
        setImmergeState(com.anthonycr.grant.R.color.white, R.id.linear_bar);
        //获取参数
        realName = getIntent().getStringExtra("realName");
        mobile = getIntent().getStringExtra("mobile");
        // NoCompanyView, CompanyManagerActivity and ChatRecordListActivity start this screen without
        // these extras: the logged-in user applies then
        DbUser user = DbUserService.getInstance(this, DbUser.class).getUser(UnificationUserManagementApp.getAppImp().getLoginName(), UnificationUserManagementApp.getAppImp().getLoginPassword());
        // Only a missing mobile extra triggers the fallback. When the intent gives a mobile
        // number, realName stays whatever the intent gave, even if that is null.
        if (mobile == null && user != null) {
            realName = user.getUserRealName();
            mobile = user.getUserMobile();
        }
        initView();
        setListener();
    }

    private void initView() {
        this.linear_back = (LinearLayout) findViewById(com.cytalin.compasscenter.R.id.linear_back);
        tab_join_company_by_type = (MyTabLayout) findViewById(R.id.tab_join_company_by_type);
        et_search_company = (ClearEditText) findViewById(R.id.et_search_company);
        linear_company = (LinearLayout) findViewById(R.id.linear_company);
        iv_company = (ImageView) findViewById(R.id.iv_company);
        linear_apply_join_company = (LinearLayout) findViewById(R.id.linear_apply_join_company);
        linear_search_company_info = (LinearLayout) findViewById(R.id.linear_search_company_info);
        tv_company_code = (TextView) findViewById(R.id.tv_company_code);
        tv_company_name = (TextView) findViewById(R.id.tv_company_name);
        tv_company_address = (TextView) findViewById(R.id.tv_company_address);
        tv_company_type = (TextView) findViewById(R.id.tv_company_type);
        //设置tab
        List<CustomTabEntity> tabEntities = new ArrayList<>();
        tabEntities.add(new CustomTabEntity() {
            @Override
            public String getTabTitle() {
                return "按企业名称";
            }
        });
        tabEntities.add(new CustomTabEntity() {
            @Override
            public String getTabTitle() {
                return "按企业码";
            }
        });
        tab_join_company_by_type.setTabData(tabEntities);
        // 默认选中
        tab_join_company_by_type.clickTab(null, 0);
    }

    private void setListener() {
        linear_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        linear_apply_join_company.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyJoinCompany();
            }
        });
        //切换tab（公司名称、code）
        tab_join_company_by_type.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(View tab, int position) {
                // Both tabs make the code view visible. Only the name tab clears the input;
                // switching to the code tab keeps the text and sends no new lookup until it is
                // edited.
                if (position == 0) {
                    //切换成‘公司名称’的提示语
                    iv_company.setImageResource(R.drawable.company_name);
                    et_search_company.setHint("搜索企业名称");
                    tv_company_code.setVisibility(View.VISIBLE);
                    //输入框重置
                    et_search_company.setText(null);
                } else if (position == 1) {
                    //切换成‘公司code’的提示语
                    iv_company.setImageResource(R.drawable.company_code);
                    et_search_company.setHint("搜索企业码");
                    tv_company_code.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabReselect(View tab, int position) {

            }

            @Override
            public void onTabLongClick(View tab, int position) {
            }
        });
        //搜索输入框改变（重新调用接口获取数据）
        et_search_company.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit that leaves non-blank text sends one request, so typing "abc" sends
                // three lookups. Blank text sends nothing and only restores the placeholder.
                if(!StringUtils.isBlank(et_search_company.getText().toString())){
                    if(tab_join_company_by_type.getCurrentTab() == 0){
                        searchCompanyByName();
                    }else if(tab_join_company_by_type.getCurrentTab() == 1){
                        searchCompanyByCode();
                    }
                }else{
                    linear_company.setVisibility(View.VISIBLE);
                    linear_search_company_info.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 根据企业名称查询企业
     */
    private void searchCompanyByName() {
        Map<String, String> requesHeader = UnificationUserManagementApp.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        // The raw field text is sent as companyName, including any leading or trailing spaces.
        params.put("companyName", et_search_company.getText().toString());
        CommonRequestApi.searchCompanyByAuthByName(requesHeader, params, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> mapStringBaseResponse) {
                // A null response, an invalid response and a valid response with no data all end
                // the same way, with the placeholder shown and the result hidden.
                if(mapStringBaseResponse != null){
                    if(mapStringBaseResponse.isVaild()){
                        companyMap = mapStringBaseResponse.getData();
                        if(companyMap != null){
                            linear_search_company_info.setVisibility(View.VISIBLE);
                            linear_company.setVisibility(View.GONE);
                            // The name and code are read from the response map under
                            // "enterpriseName" and "registryCode".
                            tv_company_name.setText(companyMap.get("enterpriseName"));
                            tv_company_code.setText(companyMap.get("registryCode"));
                        }else{
                            linear_company.setVisibility(View.VISIBLE);
                            linear_search_company_info.setVisibility(View.GONE);
                        }
                    }else{
                        linear_company.setVisibility(View.VISIBLE);
                        linear_search_company_info.setVisibility(View.GONE);
                    }
                }else{
                    linear_company.setVisibility(View.VISIBLE);
                    linear_search_company_info.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 根据企业码查询企业
     */
    private void searchCompanyByCode() {
        Map<String, String> requesHeader = UnificationUserManagementApp.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        // The same flow as the name search, but the text is sent as companyCode to the code
        // endpoint.
        params.put("companyCode", et_search_company.getText().toString());
        CommonRequestApi.searchCompanyByAuthByCode(requesHeader, params, new RequestListener<BaseResponse<Map<String, String>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, String>, String> mapStringBaseResponse) {
                if(mapStringBaseResponse != null){
                    if(mapStringBaseResponse.isVaild()){
                        companyMap = mapStringBaseResponse.getData();
                        if(companyMap != null){
                            linear_search_company_info.setVisibility(View.VISIBLE);
                            linear_company.setVisibility(View.GONE);
                            tv_company_code.setText(companyMap.get("registryCode"));
                            tv_company_name.setText(companyMap.get("enterpriseName"));
                        }else{
                            linear_company.setVisibility(View.VISIBLE);
                            linear_search_company_info.setVisibility(View.GONE);
                        }
                    }else{
                        linear_company.setVisibility(View.VISIBLE);
                        linear_search_company_info.setVisibility(View.GONE);
                    }
                }else{
                    linear_company.setVisibility(View.VISIBLE);
                    linear_search_company_info.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 申请加入指定公司
     */
    private void applyJoinCompany(){
        Map<String, String> requesHeader = UnificationUserManagementApp.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        // The id comes from the company last stored by a valid lookup, not from what is currently
        // typed. Mobile and realName were settled in onCreate.
        params.put("enterpriseId", companyMap.get("enterpriseId"));
        params.put("mobile",mobile);
        params.put("realName",realName);
        // Unlike the searches, which pass the map as it is, the apply call sends the parameters as
        // a JSONObject body.
        CommonRequestApi.applyJoinCompanyByAuth(requesHeader, new JSONObject(params), new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse baseResponse) {
                if(baseResponse != null && baseResponse.isVaild()){
                    //跳转申请加入公司的指定状态界面
                    Intent activityIntent = StartActivityTools.getActivityIntent(JoinCompanySearchCompanyActivity.this,
                            "ApplyJoinCompanyStatusActivity");
                    activityIntent.putExtra("realName",realName);
                    activityIntent.putExtra("mobile",mobile);
                    // Status "1" makes the status screen show its waiting text and icon.
                    activityIntent.putExtra("applyStatus","1");
                    activityIntent.putExtra("companyName",companyMap.get("enterpriseName"));
                    activityIntent.putExtra("companyId",companyMap.get("enterpriseId"));
                    startActivity(activityIntent);
                    // The event carries a string key for subscribers elsewhere. finish then
                    // removes this screen, so pressing back on the status screen does not return
                    // to the search.
                    EventBus.getDefault().post(new EventBusObject("finish_regist_next_ui_activity_when_success"));
                    finish();
                }
            }
        });
    }
}
