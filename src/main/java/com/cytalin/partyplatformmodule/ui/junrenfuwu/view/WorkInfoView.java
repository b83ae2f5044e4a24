/*
 * Inline preview of the service-duty text, loaded with the same dict_type = ex_soldier_duty
 * request that WorkInfoDetailActivity sends. Each constructor calls initView, which inflates
 * work_info_view and binds tv_workinfo. It then makes the "more" text open WorkInfoDetailActivity
 * by name through StartActivityTools and starts the request. On a valid response with data,
 * appData is handed to RichTextImageParserAsyncTask with tv_workinfo as its target view.
 */
package com.cytalin.partyplatformmodule.ui.junrenfuwu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.instantmessage.base.utils.RichTextImageParserAsyncTask;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.partyplatformmodule.R;
import com.cytalin.partyplatformmodule.app.PartyPlatformApplicationImp;
import com.cytalin.unificationapilibrary.partyplatform.PartyPlatformRequestApi;
import com.cytalin.unificationapilibrary.partyplatform.entity.PartyResourcesEntity;
import com.cytalin.unificationapilibrary.partyplatform.response.PartyResourcesResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * 文件描述：服务职责
 */
public class WorkInfoView extends LinearLayout {

    /**
     * Target of the parsed appData; initView binds it before getWorkInfoData runs.
     */
    private TextView tv_workinfo;

    public WorkInfoView(Context context) {
        super(context);
        initView();
    }

    public WorkInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public WorkInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.work_info_view, this);
        tv_workinfo = (TextView) findViewById(R.id.tv_workinfo);
        // The "more" link is kept local because only its listener needs it after setup.
        TextView tv_work_info_more = (TextView) findViewById(R.id.tv_work_info_more);
        tv_work_info_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivityTools.startActivity(getContext(), "WorkInfoDetailActivity");
            }
        });
        getWorkInfoData();
    }

    private void getWorkInfoData() {
        Map<String, String> header = PartyPlatformApplicationImp.getAppImp().getHeader();
        Map<String, String> map = new LinkedMap();
        map.put("dict_type", "ex_soldier_duty");
        PartyPlatformRequestApi.getPartyResourceData(header, map, new RequestListener<PartyResourcesResponse>() {

            @Override
            public void requestCallBack(PartyResourcesResponse response) {
                // A null or invalid response, or one with no data, leaves tv_workinfo as inflated.
                if (response == null || !response.isVaild()) {
                    return;
                }
                PartyResourcesEntity data = response.getData();
                if (data != null) {
                    String appData = data.getAppData();
                    // getContext() supplies the task's context because this class is a view,
                    // whereas WorkInfoDetailActivity passes itself.
                    RichTextImageParserAsyncTask richTextImageParserAsyncTask = new RichTextImageParserAsyncTask(getContext(), tv_workinfo);
                    richTextImageParserAsyncTask.execute(appData);
                }
            }
        });
    }
}
