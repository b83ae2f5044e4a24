/*
 * Shows the first four items of data type "5" in a short list, with a link to the full list, and
 * requests them while the view is being built. initView, shared by all constructors, inflates the
 * layout, attaches the adapter, sets the two click listeners and starts the load; the asynchronous
 * reply fills that adapter. A row tap opens the shared detail screen with the row's id, and "more"
 * opens the shared list screen marked for this section.
 */
package com.cytalin.partyplatformmodule.ui.home.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.partyplatformmodule.R;
import com.cytalin.partyplatformmodule.app.PartyPlatformApplicationImp;
import com.cytalin.partyplatformmodule.ui.home.adapter.HomeShequshenghuoListAdapter;
import com.cytalin.unificationapilibrary.partyplatform.PartyPlatformRequestApi;
import com.cytalin.unificationapilibrary.partyplatform.entity.ZhutijiaoyuDataEntity;
import com.cytalin.unificationapilibrary.partyplatform.entity.ZhutijiaoyuEntity;
import com.cytalin.unificationapilibrary.partyplatform.response.ZhutijiaoyuResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class HomeShequshenghuoView extends LinearLayout {

    private HomeShequshenghuoListAdapter shequshenghuoListAdapter;
    private ListViewForScrollView listview_shequshenghuo;
    private TextView tv_shequshenghuo_more;

    public HomeShequshenghuoView(Context context) {
        super(context);
        initView();
    }

    public HomeShequshenghuoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeShequshenghuoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The order matters: inflate before findViewById, and attach the adapter before
     * getShequShenghuoList, so its callback fills the list the user sees.
     */
    private void initView() {
        inflate(getContext(), R.layout.home_shequshenghuo_view_layout, this);
        listview_shequshenghuo = (ListViewForScrollView) findViewById(R.id.listview_shequshenghuo);
        shequshenghuoListAdapter = new HomeShequshenghuoListAdapter(getContext());
        listview_shequshenghuo.setAdapter(shequshenghuoListAdapter);
        tv_shequshenghuo_more = (TextView) findViewById(R.id.tv_shequshenghuo_more);
        setListener();
        getShequShenghuoList();
    }

    private void setListener() {
        tv_shequshenghuo_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The from_shequshenghuo tag is the only thing that sets this section apart on the
                // shared list screen.
                Intent intent = StartActivityTools.getActivityIntent(getContext(), "HomeDataMoreActivity");
                intent.putExtra("fromType","from_shequshenghuo");
                getContext().startActivity(intent);
            }
        });

        listview_shequshenghuo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast needs the adapter to hold ZhutijiaoyuEntity items. A null item is
                // skipped, and otherwise the row's id is the only extra sent to the detail screen.
                ZhutijiaoyuEntity entity = (ZhutijiaoyuEntity) parent.getAdapter().getItem(position);
                if (entity != null) {
                    Intent intent = StartActivityTools.getActivityIntent(getContext(), "HomeDataDetailActivity");
                    intent.putExtra("id", entity.getId());
                    getContext().startActivity(intent);
                }
            }
        });
    }

    /**
     * Requests type "5" through getDataListByType, page 1 and page size 4, so no more than four
     * rows come from one call. Being public, it can be called again to refresh; each reply
     * overwrites the current rows.
     */
    public void getShequShenghuoList() {
        Map<String, String> header = PartyPlatformApplicationImp.getAppImp().getHeader();

        Map<String, String> map = new LinkedMap();
        map.put("pageNum", "1");
        map.put("pageSize", "4");
        map.put("type", "5");

        PartyPlatformRequestApi.getDataListByType(header, map, new RequestListener<ZhutijiaoyuResponse>() {

            @Override
            public void requestCallBack(ZhutijiaoyuResponse response) {
                // Clearing first means a failed, invalid or empty reply shows an empty list, not
                // stale rows from an earlier load.
                shequshenghuoListAdapter.clear();
                if (response != null && response.isVaild()) {
                    ZhutijiaoyuDataEntity data = response.getData();
                    if (data != null) {
                        shequshenghuoListAdapter.addData(data.getList());
                    }
                }
            }
        });
    }

}
