/*
 * A self-loading block that lists the first four items of a type "7" data list and links both to
 * the full list and to each item's detail screen. Every constructor ends in initView, which
 * inflates huodongjianying_view_layout into this layout, attaches a HuodongjianyingListAdapter to
 * the list, registers the click listeners and starts the request, so loading begins as soon as the
 * view is built. The request callback is the only writer of the adapter's data; it clears the data
 * first and then adds the response list.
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
import com.cytalin.partyplatformmodule.ui.junrenfuwu.adapter.HuodongjianyingListAdapter;
import com.cytalin.unificationapilibrary.partyplatform.PartyPlatformRequestApi;
import com.cytalin.unificationapilibrary.partyplatform.entity.ZhutijiaoyuDataEntity;
import com.cytalin.unificationapilibrary.partyplatform.entity.ZhutijiaoyuEntity;
import com.cytalin.unificationapilibrary.partyplatform.response.ZhutijiaoyuResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class HuodongjianyingView extends LinearLayout {
    private ListViewForScrollView listview_huodongjianying;
    private HuodongjianyingListAdapter huodongjianyingListAdapter;
    private TextView tv_huodongjianying_more;

    public HuodongjianyingView(Context context) {
        super(context);
        initView();
    }

    public HuodongjianyingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HuodongjianyingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.huodongjianying_view_layout, this);
        listview_huodongjianying = (ListViewForScrollView) findViewById(R.id.listview_huodongjianying);
        // The adapter is created and attached before the request is sent, because the callback
        // fills it through this field.
        huodongjianyingListAdapter = new HuodongjianyingListAdapter(getContext());
        listview_huodongjianying.setAdapter(huodongjianyingListAdapter);
        tv_huodongjianying_more = (TextView) findViewById(R.id.tv_huodongjianying_more);
        setListener();
        getHuodongJianying();
    }

    private void setListener() {
        tv_huodongjianying_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target activity is looked up by name through StartActivityTools, and the
                // intent carries from_huodongjianying as its fromType extra.
                Intent intent = StartActivityTools.getActivityIntent(getContext(), "HomeDataMoreActivity");
                intent.putExtra("fromType", "from_huodongjianying");
                getContext().startActivity(intent);
            }
        });
        listview_huodongjianying.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long rowid) {
                // The item is taken from the parent's adapter at the clicked position, and the id
                // extra is sent only when that item is non-null.
                ZhutijiaoyuEntity item = (ZhutijiaoyuEntity) parent.getAdapter().getItem(position);
                if (item != null) {
                    Intent intent = StartActivityTools.getActivityIntent(getContext(), "HomeDataDetailActivity");
                    intent.putExtra("id", item.getId());
                    getContext().startActivity(intent);
                }
            }
        });
    }

    private void getHuodongJianying() {
        Map<String, String> header = PartyPlatformApplicationImp.getAppImp().getHeader();
        Map<String, String> map = new LinkedMap();
        // pageNum and pageSize are built by string concatenation, so the request asks for page "1"
        // with "4" items per page; type is passed as the literal "7".
        map.put("pageNum", 1 + "");
        map.put("pageSize", 4 + "");
        map.put("type", "7");
        PartyPlatformRequestApi.getDataListByType(header, map, new RequestListener<ZhutijiaoyuResponse>() {

            @Override
            public void requestCallBack(ZhutijiaoyuResponse response) {
                // Because clearing happens before the validity check, a failed or invalid response
                // empties the list rather than leaving earlier rows.
                huodongjianyingListAdapter.clear();
                if (response == null || !response.isVaild()) {
                    return;
                }
                ZhutijiaoyuDataEntity data = response.getData();
                if (data != null) {
                    huodongjianyingListAdapter.addData(data.getList());
                }
            }
        });
    }
}
