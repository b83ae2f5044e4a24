/*
 * A self-loading block that lists the first four policy-and-procedure entries, with a link to the
 * full list and a tap-through to each entry's detail. Each constructor ends in initView, which
 * inflates zhengceliucheng_view_layout, attaches a ZhengceliuchengListAdapter, registers listeners
 * and sends getPoliciesprocesses, so the data loads once per view instance. Tapping a row starts
 * ZhengceliuchengDetailActivity with the row's id, which that activity reads back as its "id"
 * extra to fetch the full content.
 */
package com.cytalin.partyplatformmodule.ui.junrenfuwu.view;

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
import com.cytalin.partyplatformmodule.ui.junrenfuwu.adapter.ZhengceliuchengListAdapter;
import com.cytalin.unificationapilibrary.partyplatform.PartyPlatformRequestApi;
import com.cytalin.unificationapilibrary.partyplatform.entity.ZhutijiaoyuDataEntity;
import com.cytalin.unificationapilibrary.partyplatform.entity.ZhutijiaoyuEntity;
import com.cytalin.unificationapilibrary.partyplatform.response.ZhutijiaoyuResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class ZhengceliuchengView extends LinearLayout {
    private ListViewForScrollView listview_zhengceliucheng;
    /**
     * The adapter is shared between initView and the request callback, which is its only source of
     * data.
     */
    private ZhengceliuchengListAdapter zhengceliuchengListAdapter;
    private TextView tv_zhengceliucheng_more;

    public ZhengceliuchengView(Context context) {
        super(context);
        initView();
    }

    public ZhengceliuchengView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ZhengceliuchengView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.zhengceliucheng_view_layout, this);
        listview_zhengceliucheng = (ListViewForScrollView) findViewById(R.id.listview_zhengceliucheng);
        zhengceliuchengListAdapter = new ZhengceliuchengListAdapter(getContext());
        listview_zhengceliucheng.setAdapter(zhengceliuchengListAdapter);
        tv_zhengceliucheng_more = (TextView) findViewById(R.id.tv_zhengceliucheng_more);
        setListener();
        getPoliciesprocesses();
    }

    private void setListener() {
        tv_zhengceliucheng_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike in HuodongjianyingView, the fromType extra here is the plain string
                // zhengceliucheng, so any screen matching on it must use that exact value.
                Intent intent = StartActivityTools.getActivityIntent(getContext(), "HomeDataMoreActivity");
                intent.putExtra("fromType", "zhengceliucheng");
                getContext().startActivity(intent);
            }
        });
        listview_zhengceliucheng.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long rowid) {
                // Items come from the parent's adapter at the tapped position; a null item sends
                // no intent.
                ZhutijiaoyuEntity item = (ZhutijiaoyuEntity) parent.getAdapter().getItem(position);
                if (item != null) {
                    Intent intent = StartActivityTools.getActivityIntent(getContext(), "ZhengceliuchengDetailActivity");
                    // This key must stay "id", since ZhengceliuchengDetailActivity reads
                    // getStringExtra("id").
                    intent.putExtra("id", item.getId());
                    getContext().startActivity(intent);
                }
            }
        });
    }

    private void getPoliciesprocesses() {
        Map<String, String> header = PartyPlatformApplicationImp.getAppImp().getHeader();
        Map<String, String> map = new LinkedMap();
        // The request asks for page 1 with 4 entries and the literal type "2"; the numbers become
        // strings through concatenation with an empty string.
        map.put("pageNum", 1 + "");
        map.put("pageSize", 4 + "");
        map.put("type", "2");
        PartyPlatformRequestApi.getPoliciesprocesses(header, map, new RequestListener<ZhutijiaoyuResponse>() {

            @Override
            public void requestCallBack(ZhutijiaoyuResponse response) {
                // The list is cleared before the validity check, so a failed request shows an
                // empty list instead of keeping old rows.
                zhengceliuchengListAdapter.clear();
                if (response == null || !response.isVaild()) {
                    return;
                }
                ZhutijiaoyuDataEntity data = response.getData();
                if (data != null) {
                    zhengceliuchengListAdapter.addData(data.getList());
                }
            }
        });
    }
}
