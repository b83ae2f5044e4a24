/*
 * Collects a company name, an industry pick and a location pick, then sends them to the server to
 * register a company for the signed-in user. The name field and the two picker rows are wired in
 * setListener. The pickers are opened with a plain startActivity, and their choices come back as
 * EventBusObject events. onEventMainThread turns those events into the province, city, district
 * and industry fields and the row labels. registCompany reads those fields when the button is
 * clicked and, on a valid reply, opens the success screen with the returned data and closes this
 * one. The activity is registered with EventBus from onCreate until onDestroy, so picks are
 * received only while it exists.
 */
package com.cytalin.unificationmain.ui.registrat;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.partyplatform.R;
import com.cytalin.unification.usermanagement.app.UnificationUserManagementApp;
import com.cytalin.unificationapilibrary.commonapi.CommonRequestApi;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationapilibrary.commonapi.response.RegistDataResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.ClearEditText;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * 注册解决方案应用的用户成功还未加入公司
 * 公司注册
 */
public class RegistCompanyActivity extends BaseActivity {

    private LinearLayout linear_back;
    private ClearEditText et_regist_company_name;//公司名
    private NewTitleLeftView titleview_industry_category;//所属行业
    private NewTitleLeftView titleview_location;//所在地区

    private TextView tv_regist_company;//注册企业按钮

    /**
     * Read from the launching intent's "mobile" extra; it is null if the extra is absent.
     */
    private String mobile;//本次注册的手机号
    /**
     * Set only by location events; each stays null until a pick supplies it, and registCompany
     * sends whatever value it holds at click time.
     */
    private String province;
    private String city;
    private String district;

    /**
     * First and second level industry values from the industry picker event; both are null until
     * picked.
     */
    private String industryCategory1;
    private String industryCategory2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_company);
        setImmergeState(com.anthonycr.grant.R.color.white, R.id.linear_bar);

        mobile = getIntent().getStringExtra("mobile");
        initView();
        setListener();
        // Registered after the views and listeners exist, so a delivered event can update
        // titleview_location and titleview_industry_category at once; paired with the unregister
        // call in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * 初始化联查控件
     */
    private void initView() {
        linear_back = (LinearLayout) findViewById(com.cytalin.compasscenter.R.id.linear_back);

        et_regist_company_name = (ClearEditText) findViewById(R.id.et_regist_company_name);
        titleview_industry_category = (NewTitleLeftView) findViewById(R.id.titleview_industry_category);
        titleview_location = (NewTitleLeftView) findViewById(R.id.titleview_location);

        tv_regist_company = (TextView) findViewById(R.id.tv_regist_company);
    }

    /**
     * 设置监听器
     */
    private void setListener() {
        linear_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_regist_company.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registCompany();
            }
        });

        et_regist_company_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Selection tracks whether the name field holds any text: typing "A" (length 1)
                // selects the button, and clearing it back to length 0 deselects it.
                if (et_regist_company_name.getText().length() > 0) {
                    tv_regist_company.setSelected(true);
                } else {
                    tv_regist_company.setSelected(false);
                }
            }
        });

        titleview_industry_category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is resolved by name through StartActivityTools and started without
                // requesting a result; the chosen industry comes back as a
                // "regist_company_show_picked_industry" event.
                Intent intent = StartActivityTools.getActivityIntent(RegistCompanyActivity.this, "PickIndustryActivity");
                startActivity(intent);
            }
        });

        titleview_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started the same way; the chosen location comes back as a
                // "regist_company_show_picked_location" event rather than an activity result.
                Intent intent = StartActivityTools.getActivityIntent(RegistCompanyActivity.this, "PickLocationActivity");
                startActivity(intent);
            }
        });
    }

    /**
     * 注册企业
     */
    private void registCompany() {
        // The request carries the typed name plus whatever province, city, district and industry
        // values the last events left; any field never picked is still null when it is put into
        // the map.
        Map<String, String> header = UnificationUserManagementApp.getAppImp().getHeader();
        Map<String, Object> map = new LinkedMap();
        map.put("enterpriseName", et_regist_company_name.getText().toString());

        map.put("province", province);
        map.put("city", city);
        map.put("district", district);

        map.put("industryCategory1", industryCategory1);
        map.put("industryCategory2", industryCategory2);

        CommonRequestApi.registCompanyByAuth(header, new JSONObject(map), new RequestListener<RegistDataResponse>() {
            @Override
            public void requestCallBack(RegistDataResponse o) {
                // Three outcomes: a null reply shows a fixed failure toast, an invalid reply shows
                // the server's message, and a valid one moves on to the success screen.
                if (o != null) {
                    if (o.isVaild()) {
                        Intent intent = StartActivityTools.getActivityIntent(RegistCompanyActivity.this, "RegistCompanySuccessActivity");
                        intent.putExtra("registType", "regist_company");
                        // The reply data travels as the "regist_data" extra, which
                        // RegistCompanySuccessActivity reads back with getSerializableExtra;
                        // finish() then removes this form from the back stack.
                        intent.putExtra("regist_data", o.getData());
                        startActivity(intent);
                        finish();
                    } else {
                        ToastUtil.showToast(RegistCompanyActivity.this, o.getMessage());
                    }
                } else {
                    ToastUtil.showToast(RegistCompanyActivity.this, "企业注册失败");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 事件订阅者：显示选中的所在地区和所属行业
     */
    public void onEventMainThread(EventBusObject object) {
        if ("regist_company_show_picked_location".equals(object.getType())) {
            List<DictEntity> data = (List<DictEntity>) object.getObject();
            // Location list positions are 0 province, 1 city and 2 district. Each value is copied
            // only when its entry is non-null. The row text is the labels joined with no
            // separator, so labels "P", "C" and "D" give "PCD". Sizes other than 1 to 3 change
            // nothing.
            if (data.size() == 3) {
                DictEntity provinceDict = data.get(0);
                if (provinceDict != null) {
                    province = provinceDict.getValue();
                }
                DictEntity cityDict = data.get(1);
                if (cityDict != null) {
                    city = cityDict.getValue();
                }

                DictEntity districtDict = data.get(2);
                if (districtDict != null) {
                    district = districtDict.getValue();
                }

                titleview_location.setSelectType(provinceDict.getLabel() + cityDict.getLabel() + districtDict.getLabel(), "");
            } else if (data.size() == 2) {
                DictEntity provinceDict = data.get(0);
                if (provinceDict != null) {
                    province = provinceDict.getValue();
                }
                DictEntity cityDict = data.get(1);
                if (cityDict != null) {
                    city = cityDict.getValue();
                }
                titleview_location.setSelectType(provinceDict.getLabel() + cityDict.getLabel(), "");
            } else if (data.size() == 1) {
                DictEntity provinceDict = data.get(0);
                if (provinceDict != null) {
                    province = provinceDict.getValue();
                }
                titleview_location.setSelectType(provinceDict.getLabel(), "");
            }
        } else if ("regist_company_show_picked_industry".equals(object.getType())) { //显示所属行业
            List<DictEntity> data = (List<DictEntity>) object.getObject();
            // For the industry list, position 0 is the first level and 1 is the second. A single
            // entry sets only industryCategory1, and any other size is ignored.
            if (data.size() == 2) {
                DictEntity category1Dict = data.get(0);
                if (category1Dict != null) {
                    industryCategory1 = category1Dict.getValue();
                }
                DictEntity category2Dict = data.get(1);
                if (category2Dict != null) {
                    industryCategory2 = category2Dict.getValue();
                }
                titleview_industry_category.setSelectType(category1Dict.getLabel() + category2Dict.getLabel(), "");
            } else if (data.size() == 1) {
                DictEntity category1Dict = data.get(0);
                if (category1Dict != null) {
                    industryCategory1 = category1Dict.getValue();
                }
                titleview_industry_category.setSelectType(category1Dict.getLabel(), "");
            }
        }
    }
}
