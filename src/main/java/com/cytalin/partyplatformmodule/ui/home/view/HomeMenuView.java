/*
 * Builds a menu of four tiles, each leading to another screen. Three tiles open a named activity
 * directly. The approval tile first asks the server for a configured URL and opens a web view only
 * when that URL is valid, so a tap on it may do nothing visible. The view keeps no fields; every
 * lookup and listener lives inside initView.
 */
package com.cytalin.partyplatformmodule.ui.home.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.partyplatformmodule.R;
import com.cytalin.partyplatformmodule.app.PartyPlatformApplicationImp;
import com.cytalin.unificationapilibrary.partyplatform.PartyPlatformRequestApi;
import com.cytalin.unificationapilibrary.partyplatform.entity.PartyResourcesEntity;
import com.cytalin.unificationapilibrary.partyplatform.response.PartyResourcesResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class HomeMenuView extends LinearLayout {

    public HomeMenuView(Context context) {
        super(context);
        initView();
    }

    public HomeMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Each tile is looked up right after inflation and kept only as a local, since nothing but its
     * click listener is needed afterwards.
     */
    private void initView() {
        inflate(getContext(), R.layout.home_menu_view_layout, this);

        LinearLayout linear_approve = (LinearLayout) findViewById(R.id.linear_approve);
        linear_approve.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap sends a new request and reuses no earlier answer, so several taps
                // whose replies all arrive will open the web screen several times.
                getWorkInfoData();
            }
        });

        LinearLayout linear_sanhuiyike = (LinearLayout) findViewById(R.id.linear_sanhuiyike);
        linear_sanhuiyike.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivityTools.startActivity(getContext(), "MeetingListActivity");
            }
        });

        LinearLayout linear_tuiyijunren = (LinearLayout) findViewById(R.id.linear_tuiyijunren);
        linear_tuiyijunren.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivityTools.startActivity(getContext(), "TuiyijunrenfuwuActivity");
            }
        });

        LinearLayout linear_myscore = (LinearLayout) findViewById(R.id.linear_myscore);
        linear_myscore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivityTools.startActivity(getContext(), "MyScoreActivity");

            }
        });
    }

    /**
     * Asks for the dictionary entry whose dict_type is 25x_app_url and passes its web data to the
     * web view screen under the url extra. An invalid response, missing data or a string that
     * fails isValidUrl ends quietly, and no screen is started.
     */
    private void getWorkInfoData() {
        Map<String, String> header = PartyPlatformApplicationImp.getAppImp().getHeader();
        Map<String, String> map = new LinkedMap();
        map.put("dict_type", "25x_app_url");
        PartyPlatformRequestApi.getPartyResourceData(header, map, new RequestListener<PartyResourcesResponse>() {

            @Override
            public void requestCallBack(PartyResourcesResponse response) {
                if (response != null && response.isVaild()) {
                    PartyResourcesEntity data = response.getData();
                    if (data != null) {
                        String url = data.getWebData();
                        if (StringUtils.isValidUrl(url)) {
                            Intent intent = StartActivityTools.getActivityIntent(getContext(), "MyWebViewActivity");
                            intent.putExtra("url", url);
                            getContext().startActivity(intent);
                        }
                    }
                }
            }
        });
    }

}
