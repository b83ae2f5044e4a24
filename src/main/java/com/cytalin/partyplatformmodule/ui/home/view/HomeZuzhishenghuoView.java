/*
 * Shows a home-page list of up to four entries fetched with type "1" through getDataListByType,
 * the same call HomeZhutijiaoyuView makes with type "2". Each constructor inflates the layout,
 * attaches the adapter and listeners, and then starts the request. The callback clears the adapter
 * and refills it. Tapping a row opens HomeDataDetailActivity with the row's id, as the grid
 * section does.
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
import com.cytalin.partyplatformmodule.ui.home.adapter.HomeZuzhishenghuoListAdapter;
import com.cytalin.unificationapilibrary.partyplatform.PartyPlatformRequestApi;
import com.cytalin.unificationapilibrary.partyplatform.entity.ZhutijiaoyuDataEntity;
import com.cytalin.unificationapilibrary.partyplatform.entity.ZhutijiaoyuEntity;
import com.cytalin.unificationapilibrary.partyplatform.response.ZhutijiaoyuResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class HomeZuzhishenghuoView extends LinearLayout {

    /**
     * Its rows come from zuzhishenghuoListAdapter, which is attached in initView.
     */
    private ListViewForScrollView listview_zuzhishenghuo;
    private HomeZuzhishenghuoListAdapter zuzhishenghuoListAdapter;
    private TextView tv_zuzhishenghuo_more;

    public HomeZuzhishenghuoView(Context context) {
        super(context);
        initView();
    }

    public HomeZuzhishenghuoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeZuzhishenghuoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The layout has to be inflated before findViewById can return the list and the "more"
        // text view.
        inflate(getContext(), R.layout.home_zuzhishenghuo_view_layout, this);
        listview_zuzhishenghuo = (ListViewForScrollView) findViewById(R.id.listview_zuzhishenghuo);
        zuzhishenghuoListAdapter = new HomeZuzhishenghuoListAdapter(getContext());
        listview_zuzhishenghuo.setAdapter(zuzhishenghuoListAdapter);
        tv_zuzhishenghuo_more = (TextView) findViewById(R.id.tv_zuzhishenghuo_more);

        // Listeners are attached before loading starts, so the "more" link works while the request
        // is still pending.
        setListener();
        getZuzhishenghuoList();
    }

    private void setListener() {
        tv_zuzhishenghuo_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = StartActivityTools.getActivityIntent(getContext(), "HomeDataMoreActivity");
                // Opens the shared "more" screen, and fromType "from_zuzhishenghuo" selects this
                // section's data there.
                intent.putExtra("fromType", "from_zuzhishenghuo");
                getContext().startActivity(intent);
            }
        });

        listview_zuzhishenghuo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Casts the tapped item to ZhutijiaoyuEntity, and when it is null no detail screen
                // is started.
                ZhutijiaoyuEntity zhutijiaoyuEntity = (ZhutijiaoyuEntity) parent.getAdapter().getItem(position);
                if (zhutijiaoyuEntity != null) {
                    Intent intent = StartActivityTools.getActivityIntent(getContext(), "HomeDataDetailActivity");
                    intent.putExtra("id", zhutijiaoyuEntity.getId());
                    getContext().startActivity(intent);
                }
            }
        });
    }

    /**
     * Asks for page 1 with 4 items and type "1", and the result arrives in requestCallBack. The
     * method is public, so callers can reload the list.
     */
    public void getZuzhishenghuoList() {
        Map<String, String> header = PartyPlatformApplicationImp.getAppImp().getHeader();
        // LinkedMap keeps insertion order, so the parameters go out as pageNum, pageSize, type.
        Map<String, String> params = new LinkedMap();
        params.put("pageNum", "1");
        params.put("pageSize", "4");
        params.put("type", "1");

        PartyPlatformRequestApi.getDataListByType(header, params, new RequestListener<ZhutijiaoyuResponse>() {

            @Override
            public void requestCallBack(ZhutijiaoyuResponse object) {
                // Clearing before the validity check means a failed or null response leaves the
                // list empty instead of keeping old rows.
                zuzhishenghuoListAdapter.clear();
                if (object != null && object.isVaild()) {
                    ZhutijiaoyuDataEntity dataEntity = object.getData();
                    if (dataEntity != null) {
                        // The returned list is added to the emptied adapter, so the rows shown are
                        // exactly those of this response.
                        zuzhishenghuoListAdapter.addData(dataEntity.getList());
                    }
                }
            }
        });
    }
}
