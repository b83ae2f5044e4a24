/*
 * Shows one policy-and-procedure item identified by the "id" intent extra, which
 * ZhengceliuchengView puts in when a list row is tapped. onCreate reads the id, binds the title,
 * time and content views, wires the back icon, and then asks PartyPlatformRequestApi for the
 * detail by that id. The callback walks from the response to data to policiesProcesses and fills
 * the three text views, rendering the content field as HTML.
 */
package com.cytalin.partyplatformmodule.ui.junrenfuwu.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.partyplatformmodule.R;
import com.cytalin.partyplatformmodule.app.PartyPlatformApplicationImp;
import com.cytalin.unificationapilibrary.partyplatform.PartyPlatformRequestApi;
import com.cytalin.unificationapilibrary.partyplatform.entity.ZhengceliuchengDetailDataEntity;
import com.cytalin.unificationapilibrary.partyplatform.entity.ZhengceliuchengEntity;
import com.cytalin.unificationapilibrary.partyplatform.response.ZhengceliuchengDetailResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * 文件描述：政策流程详情
 */
public class ZhengceliuchengDetailActivity extends BaseActivity {


    /**
     * Item id from the launching intent; it is read in onCreate before getDetailInfo uses it.
     */
    private String id;
    private TextView tv_title;
    private TextView tv_time;
    private TextView tv_detail_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhengceliucheng_detail_layout);
        setImmergeState(R.id.linear_bar);
        // getStringExtra returns null when the extra is absent, and that null is then put into the
        // request map as the id.
        id = getIntent().getStringExtra("id");
        initView();
        setListener();
        getDetailInfo();
    }

    private void initView() {
        setActionBarTitle("相关政策及办事流程", R.id.title);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_detail_content = (TextView) findViewById(R.id.tv_detail_content);
    }

    private void setListener() {
        setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void getDetailInfo() {
        Map<String, String> header = PartyPlatformApplicationImp.getAppImp().getHeader();
        Map<String, String> map = new LinkedMap();
        // The request body carries only the id; the header map comes from the application object.
        map.put("id", id);
        PartyPlatformRequestApi.getPoliciesprocessesDetailById(header, map, new RequestListener<ZhengceliuchengDetailResponse>() {
            @Override
            public void requestCallBack(ZhengceliuchengDetailResponse response) {
                // An invalid response, or a null at any level (response, data or
                // policiesProcesses), stops the update and leaves the three views as inflated.
                if (response == null || !response.isVaild()) {
                    return;
                }
                ZhengceliuchengDetailDataEntity data = response.getData();
                if (data != null) {
                    ZhengceliuchengEntity policiesProcesses = data.getPoliciesProcesses();
                    if (policiesProcesses != null) {
                        tv_title.setText(policiesProcesses.getTitle());
                        tv_time.setText(policiesProcesses.getCreateDate());
                        // Html.fromHtml turns tags in the content into styled spans, so a <b>
                        // section, for example, displays bold instead of showing the raw markup.
                        Spanned textForm = Html.fromHtml(policiesProcesses.getContent());
                        tv_detail_content.setText(textForm);
                    }
                }
            }
        });
    }
}
