/*
 * Shows the first page of notices as a short list with a "more" link, and starts fetching that
 * page as soon as the view is built. Every constructor runs initView, which inflates the layout,
 * attaches the adapter, wires the clicks and sends the request; the request callback later refills
 * the same adapter. Tapping a row opens a detail screen with that item's id, and the "more" link
 * opens a shared full-list screen tagged with this section's name.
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
import com.cytalin.partyplatformmodule.ui.home.adapter.HomeAnnounceListAdapter;
import com.cytalin.unificationapilibrary.partyplatform.PartyPlatformRequestApi;
import com.cytalin.unificationapilibrary.partyplatform.entity.ZhutijiaoyuDataEntity;
import com.cytalin.unificationapilibrary.partyplatform.entity.ZhutijiaoyuEntity;
import com.cytalin.unificationapilibrary.partyplatform.response.ZhutijiaoyuResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class HomeAnnounceView extends LinearLayout {

    private HomeAnnounceListAdapter announceListAdapter;
    private ListViewForScrollView listview_announce;
    private TextView tv_announce_more;

    public HomeAnnounceView(Context context) {
        super(context);
        initView();
    }

    public HomeAnnounceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeAnnounceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflation has to come first, because findViewById only finds the children it adds. The fetch
     * runs last, so the adapter it fills is already bound to the list.
     */
    private void initView() {
        inflate(getContext(), R.layout.home_announce_view_layout, this);
        listview_announce = (ListViewForScrollView) findViewById(R.id.listview_announce);
        announceListAdapter = new HomeAnnounceListAdapter(getContext());
        listview_announce.setAdapter(announceListAdapter);
        tv_announce_more = (TextView) findViewById(R.id.tv_announce_more);
        setListener();
        getAnnounceData();
    }

    private void setListener() {
        tv_announce_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fromType extra tells the shared list screen which kind of data to page
                // through; the other home sections pass their own tags to the same screen.
                Intent intent = StartActivityTools.getActivityIntent(getContext(), "HomeDataMoreActivity");
                intent.putExtra("fromType","from_announce");
                getContext().startActivity(intent);
            }
        });

        listview_announce.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast works only while the adapter holds ZhutijiaoyuEntity items; a null item
                // is ignored and no screen opens.
                ZhutijiaoyuEntity entity = (ZhutijiaoyuEntity) parent.getAdapter().getItem(position);
                if (entity != null) {
                    Intent intent = StartActivityTools.getActivityIntent(getContext(), "AnnounceDetailActivity");
                    intent.putExtra("id", entity.getId());
                    getContext().startActivity(intent);
                }
            }
        });
    }

    /**
     * Asks for page 1 with a page size of 4, so one call shows at most four notices. The method is
     * public, so a caller can refresh the list; each reply replaces the rows that are shown.
     */
    public void getAnnounceData() {
        Map<String, String> header = PartyPlatformApplicationImp.getAppImp().getHeader();

        Map<String, String> map = new LinkedMap();
        map.put("pageNum", "1");
        map.put("pageSize", "4");

        PartyPlatformRequestApi.getNoticeList(header, map, new RequestListener<ZhutijiaoyuResponse>() {

            @Override
            public void requestCallBack(ZhutijiaoyuResponse response) {
                // The adapter is cleared before the response is checked, so a failed or invalid
                // reply leaves the list empty instead of showing the old rows.
                announceListAdapter.clear();
                if (response != null && response.isVaild()) {
                    ZhutijiaoyuDataEntity data = response.getData();
                    if (data != null) {
                        announceListAdapter.addData(data.getList());
                    }
                }
            }
        });
    }

}
