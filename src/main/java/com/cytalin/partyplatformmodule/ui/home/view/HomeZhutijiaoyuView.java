/*
 * Shows a home-page grid of up to four entries fetched with type "2", plus a "more" link. Each
 * constructor inflates the layout, attaches the adapter and listeners, then starts the request.
 * The callback clears the adapter and fills it again from the response. When exactly one entry
 * comes back, the grid switches to a single column. Tapping a cell opens a detail screen keyed by
 * that entry's id.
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
import com.cytalin.partyplatformmodule.ui.home.adapter.HomeZhutijiaoyuListAdapter;
import com.cytalin.unificationapilibrary.partyplatform.PartyPlatformRequestApi;
import com.cytalin.unificationapilibrary.partyplatform.entity.ZhutijiaoyuDataEntity;
import com.cytalin.unificationapilibrary.partyplatform.entity.ZhutijiaoyuEntity;
import com.cytalin.unificationapilibrary.partyplatform.response.ZhutijiaoyuResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.GridViewForScrollView;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class HomeZhutijiaoyuView extends LinearLayout {

    /**
     * The grid's cells come from zhutijiaoyuListAdapter, which is attached in initView.
     */
    private GridViewForScrollView gridview_zhutijiaoyu;
    private HomeZhutijiaoyuListAdapter zhutijiaoyuListAdapter;
    private TextView tv_zhutijiaoyu_more;

    public HomeZhutijiaoyuView(Context context) {
        super(context);
        initView();
    }

    public HomeZhutijiaoyuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeZhutijiaoyuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflate before findViewById, since the child views exist only once the layout has been
        // added to this view.
        inflate(getContext(), R.layout.home_zhutijiaoyu_view_layout, this);
        gridview_zhutijiaoyu = (GridViewForScrollView) findViewById(R.id.gridview_zhutijiaoyu);
        zhutijiaoyuListAdapter = new HomeZhutijiaoyuListAdapter(getContext());
        gridview_zhutijiaoyu.setAdapter(zhutijiaoyuListAdapter);
        tv_zhutijiaoyu_more = (TextView) findViewById(R.id.tv_zhutijiaoyu_more);

        // Listeners go in before the request so the "more" link responds even if the request has
        // not returned.
        setListener();
        getZhutijiaoyuList();
    }

    private void setListener() {
        tv_zhutijiaoyu_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = StartActivityTools.getActivityIntent(getContext(), "HomeDataMoreActivity");
                // Same "more" screen as the other home sections, told by fromType
                // "from_zhutijiaoyu" which section to list.
                intent.putExtra("fromType", "from_zhutijiaoyu");
                getContext().startActivity(intent);
            }
        });

        gridview_zhutijiaoyu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast assumes the adapter holds ZhutijiaoyuEntity items, and a null item is
                // ignored instead of opening a detail screen.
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
     * Asks getDataListByType for page 1 with 4 items and type "2". The callback, not a return
     * value, delivers the result. The method is public so the grid can be reloaded.
     */
    public void getZhutijiaoyuList() {
        Map<String, String> header = PartyPlatformApplicationImp.getAppImp().getHeader();
        // LinkedMap keeps the parameters in the order they are put.
        Map<String, String> params = new LinkedMap();
        params.put("pageNum", "1");
        params.put("pageSize", "4");
        params.put("type", "2");

        PartyPlatformRequestApi.getDataListByType(header, params, new RequestListener<ZhutijiaoyuResponse>() {

            @Override
            public void requestCallBack(ZhutijiaoyuResponse object) {
                // The adapter is emptied before the checks, so a null or invalid response leaves
                // an empty grid rather than stale cells.
                zhutijiaoyuListAdapter.clear();
                if (object != null && object.isVaild()) {
                    ZhutijiaoyuDataEntity dataEntity = object.getData();
                    if (dataEntity != null) {
                        // Only a count of exactly one changes the columns, to 1, so the single
                        // cell takes the full row. For example, 3 entries leave the grid with
                        // whatever column count it already has.
                        if(dataEntity.getList().size() == 1) {
                            gridview_zhutijiaoyu.setNumColumns(1);
                        }
                        zhutijiaoyuListAdapter.addData(dataEntity.getList());
                    }
                }
            }
        });
    }
}
