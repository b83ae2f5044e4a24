/*
 * Shows the service-duty text for the fixed dict_type ex_soldier_duty in a single text view.
 * onCreate sets the layout, binds tv_workinfo in initView, wires the back icon, and then sends the
 * request. initView must come first because the request callback writes into tv_workinfo. When the
 * response carries data, its appData string is handed to RichTextImageParserAsyncTask with
 * tv_workinfo as the target. WorkInfoView sends the same request for its inline preview.
 */
package com.cytalin.partyplatformmodule.ui.junrenfuwu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.utils.RichTextImageParserAsyncTask;
import com.cytalin.partyplatformmodule.R;
import com.cytalin.partyplatformmodule.app.PartyPlatformApplicationImp;
import com.cytalin.unificationapilibrary.partyplatform.PartyPlatformRequestApi;
import com.cytalin.unificationapilibrary.partyplatform.entity.PartyResourcesEntity;
import com.cytalin.unificationapilibrary.partyplatform.response.PartyResourcesResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * 文件描述：服务职责详情
 */
public class WorkInfoDetailActivity extends BaseActivity {

    /**
     * Target view for the parsed appData; it is bound in initView and is null until then.
     */
    private TextView tv_workinfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_info_detail);
        setImmergeState(R.id.linear_bar);
        initView();
        setListener();
        getWorkInfoData();
    }

    private void initView() {
        setActionBarTitle("服务职责", R.id.title);
        tv_workinfo = (TextView) findViewById(R.id.tv_workinfo);
    }

    private void setListener() {
        setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void getWorkInfoData() {
        Map<String, String> header = PartyPlatformApplicationImp.getAppImp().getHeader();
        // The request body holds one entry, dict_type = ex_soldier_duty, sent alongside the shared
        // header map from the application object.
        Map<String, String> map = new LinkedMap();
        map.put("dict_type", "ex_soldier_duty");
        PartyPlatformRequestApi.getPartyResourceData(header, map, new RequestListener<PartyResourcesResponse>() {

            @Override
            public void requestCallBack(PartyResourcesResponse response) {
                // A null or invalid response leaves tv_workinfo unchanged; nothing is retried or
                // shown.
                if (response == null || !response.isVaild()) {
                    return;
                }
                PartyResourcesEntity data = response.getData();
                // Nothing is shown when getData() is null; otherwise appData is passed on as it
                // is.
                if (data != null) {
                    String appData = data.getAppData();
                    RichTextImageParserAsyncTask richTextImageParserAsyncTask = new RichTextImageParserAsyncTask(WorkInfoDetailActivity.this, tv_workinfo);
                    richTextImageParserAsyncTask.execute(appData);
                }
            }
        });
    }
}
