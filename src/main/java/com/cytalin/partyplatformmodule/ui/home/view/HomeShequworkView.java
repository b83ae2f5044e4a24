/*
 * Shows a home-page section with up to four entries loaded from the server and a "more" link. Each
 * constructor inflates the layout, sets up the list and its listeners, and then starts the
 * request, so a request goes out for every instance built. The callback empties the adapter and
 * refills it from the response. Tapping an entry opens a detail screen with that entry's id.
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
import com.cytalin.partyplatformmodule.ui.home.adapter.HomeShequWorkListAdapter;
import com.cytalin.unificationapilibrary.partyplatform.PartyPlatformRequestApi;
import com.cytalin.unificationapilibrary.partyplatform.entity.ZhutijiaoyuDataEntity;
import com.cytalin.unificationapilibrary.partyplatform.entity.ZhutijiaoyuEntity;
import com.cytalin.unificationapilibrary.partyplatform.response.ZhutijiaoyuResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class HomeShequworkView extends LinearLayout {

    /**
     * Its rows come from shequWorkListAdapter, which is attached in initView.
     */
    private ListViewForScrollView listview_shequwork;
    private HomeShequWorkListAdapter shequWorkListAdapter;
    private TextView tv_shequwork_more;

    public HomeShequworkView(Context context) {
        super(context);
        initView();
    }

    public HomeShequworkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeShequworkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflation must come first, because findViewById below finds these children only after
        // the layout has been added to this view.
        inflate(getContext(), R.layout.home_shequwork_view_layout, this);
        listview_shequwork = (ListViewForScrollView) findViewById(R.id.listview_shequwork);
        shequWorkListAdapter = new HomeShequWorkListAdapter(getContext());
        listview_shequwork.setAdapter(shequWorkListAdapter);
        tv_shequwork_more = (TextView) findViewById(R.id.tv_shequwork_more);

        // The listeners are set before the request starts, so the "more" link works while the list
        // is still loading or empty.
        setListener();
        getShequWorkList();
    }

    private void setListener() {
        tv_shequwork_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the shared "more" screen, and the fromType extra "from_shequwork" picks
                // which section it shows.
                Intent intent = StartActivityTools.getActivityIntent(getContext(), "HomeDataMoreActivity");
                intent.putExtra("fromType", "from_shequwork");
                getContext().startActivity(intent);
            }
        });

        listview_shequwork.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's item is cast to ZhutijiaoyuEntity, and the null check starts no
                // screen when there is no entity at that position.
                ZhutijiaoyuEntity zhutijiaoyuEntity = (ZhutijiaoyuEntity) parent.getAdapter().getItem(position);
                if (zhutijiaoyuEntity != null) {
                    Intent intent = StartActivityTools.getActivityIntent(getContext(), "ZhengceliuchengDetailActivity");
                    intent.putExtra("id", zhutijiaoyuEntity.getId());
                    getContext().startActivity(intent);
                }
            }
        });
    }

    /**
     * Asks for page 1 with 4 items and type "1" through getPoliciesprocesses. The result comes
     * back in requestCallBack, not as a return value. The method is public, so callers can refresh
     * the section.
     */
    public void getShequWorkList() {
        Map<String, String> header = PartyPlatformApplicationImp.getAppImp().getHeader();
        // LinkedMap keeps insertion order, so the parameters go out as pageNum, pageSize, type.
        Map<String, String> params = new LinkedMap();
        params.put("pageNum", "1");
        params.put("pageSize", "4");
        params.put("type", "1");

        PartyPlatformRequestApi.getPoliciesprocesses(header, params, new RequestListener<ZhutijiaoyuResponse>() {

            @Override
            public void requestCallBack(ZhutijiaoyuResponse object) {
                // Clearing first means a null or invalid response leaves the list empty instead of
                // showing the previous results.
                shequWorkListAdapter.clear();
                if (object != null && object.isVaild()) {
                    ZhutijiaoyuDataEntity dataEntity = object.getData();
                    if (dataEntity != null) {
                        shequWorkListAdapter.addData(dataEntity.getList());
                    }
                }
            }
        });
    }
}
