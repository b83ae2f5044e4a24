/*
 * Shows the first four items of data type "4" as a short list with a "more" link, and starts
 * loading them when the view is built. Each constructor runs initView, which inflates the layout,
 * binds the adapter, wires the clicks and sends the request; the reply then fills the adapter. A
 * row tap opens the shared detail screen with that item's id, and "more" opens the shared list
 * screen tagged for this section.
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
import com.cytalin.partyplatformmodule.ui.home.adapter.HomeShequfengcaiListAdapter;
import com.cytalin.unificationapilibrary.partyplatform.PartyPlatformRequestApi;
import com.cytalin.unificationapilibrary.partyplatform.entity.ZhutijiaoyuDataEntity;
import com.cytalin.unificationapilibrary.partyplatform.entity.ZhutijiaoyuEntity;
import com.cytalin.unificationapilibrary.partyplatform.response.ZhutijiaoyuResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class HomeShequfengcaiView extends LinearLayout {

    private HomeShequfengcaiListAdapter shequfengcaiListAdapter;
    private ListViewForScrollView listview_shequfengcai;
    private TextView tv_shequfengcai_more;

    public HomeShequfengcaiView(Context context) {
        super(context);
        initView();
    }

    public HomeShequfengcaiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeShequfengcaiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The layout must be inflated before the lookups, and the adapter must be set before the
     * fetch, so the reply lands in a list that is already shown.
     */
    private void initView() {
        inflate(getContext(), R.layout.home_shequfengcai_view_layout, this);
        listview_shequfengcai = (ListViewForScrollView) findViewById(R.id.listview_shequfengcai);
        shequfengcaiListAdapter = new HomeShequfengcaiListAdapter(getContext());
        listview_shequfengcai.setAdapter(shequfengcaiListAdapter);
        tv_shequfengcai_more = (TextView) findViewById(R.id.tv_shequfengcai_more);
        setListener();
        getShequFengcaiList();
    }

    private void setListener() {
        tv_shequfengcai_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // from_shequfengcai tells the shared list screen which section to load, in the
                // same way the announce and shequshenghuo views pass their own tags.
                Intent intent = StartActivityTools.getActivityIntent(getContext(), "HomeDataMoreActivity");
                intent.putExtra("fromType","from_shequfengcai");
                getContext().startActivity(intent);
            }
        });

        listview_shequfengcai.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are read back from the adapter as ZhutijiaoyuEntity. A null item opens
                // nothing; otherwise only its id travels to HomeDataDetailActivity.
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
     * Uses the same getDataListByType call as the banner, here with type "4", page 1 and page size
     * 4, so at most four rows appear. It is public, so a caller can reload; each reply replaces
     * what is shown.
     */
    public void getShequFengcaiList() {
        Map<String, String> header = PartyPlatformApplicationImp.getAppImp().getHeader();

        Map<String, String> map = new LinkedMap();
        map.put("pageNum", "1");
        map.put("pageSize", "4");
        map.put("type", "4");

        PartyPlatformRequestApi.getDataListByType(header, map, new RequestListener<ZhutijiaoyuResponse>() {

            @Override
            public void requestCallBack(ZhutijiaoyuResponse response) {
                // Cleared before the response is checked: an invalid or null reply, or missing
                // data, empties the list instead of keeping the last rows.
                shequfengcaiListAdapter.clear();
                if (response != null && response.isVaild()) {
                    ZhutijiaoyuDataEntity data = response.getData();
                    if (data != null) {
                        shequfengcaiListAdapter.addData(data.getList());
                    }
                }
            }
        });
    }

}
