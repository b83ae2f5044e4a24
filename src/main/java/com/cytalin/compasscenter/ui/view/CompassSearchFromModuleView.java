/*
 * Module filter block that lists applications fetched from the server and lets the user pick one.
 * initView inflates the layout, attaches the adapter, starts the request and wires the listeners;
 * the list fills in later, when the response arrives. curApp holds the choice. It is applied to
 * the adapter both by setCurApp and again in the response callback, so a choice set before the
 * data loads is still highlighted. An added entry with id "-1" stands for no choice.
 */
package com.cytalin.compasscenter.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cytalin.compasscenter.R;
import com.cytalin.compasscenter.app.CompassApplication;
import com.cytalin.compasscenter.ui.adapter.CardFromModuleListAdapter;
import com.cytalin.unificationapilibrary.application.ApplicationRequestApi;
import com.cytalin.unificationapilibrary.application.entity.AppEntity;
import com.cytalin.unificationapilibrary.application.resonance.AppResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;

import java.util.Collection;

/***
 * 模块来源筛选
 */
public class CompassSearchFromModuleView extends LinearLayout {

    private CardFromModuleListAdapter fromModuleListAdapter;

    private ListViewForScrollView listview_frommodule;
    private ImageView iv_compass_shaixuan_xiala;
    private LinearLayout linear_frommodule;

    /**
     * Chosen application, or null for the "-1" entry; getCurApp hands this to the dialog.
     */
    private AppEntity curApp;

    public CompassSearchFromModuleView(Context context) {
        this(context, null);
    }

    public CompassSearchFromModuleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompassSearchFromModuleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {

        inflate(getContext(), R.layout.compass_shaixuan_from_module, this);
        linear_frommodule = (LinearLayout) findViewById(R.id.linear_frommodule);
        iv_compass_shaixuan_xiala = (ImageView) findViewById(R.id.iv_compass_shaixuan_xiala);
        listview_frommodule = (ListViewForScrollView) findViewById(R.id.listview_frommodule);

        fromModuleListAdapter = new CardFromModuleListAdapter(getContext());
        listview_frommodule.setAdapter(fromModuleListAdapter);

        // The request starts on every construction, and the adapter holds no rows until its
        // callback runs.
        getAllApplication();

        setListener();
    }

    private void setListener() {

        listview_frommodule.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AppEntity item = (AppEntity) parent.getAdapter().getItem(position);
                setCurApp(item);
            }
        });
        linear_frommodule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listview_frommodule.getVisibility() == View.VISIBLE) {
                    listview_frommodule.setVisibility(View.GONE);
                    iv_compass_shaixuan_xiala.setImageResource(R.drawable.up);
                } else {
                    listview_frommodule.setVisibility(View.VISIBLE);
                    iv_compass_shaixuan_xiala.setImageResource(R.drawable.down);
                }
            }
        });
    }

    private void getAllApplication() {
        ApplicationRequestApi.getAllApplicationList(CompassApplication.getAppImp().getHeader(), new RequestListener<AppResponse>() {
            @Override
            public void requestCallBack(AppResponse response) {
                // On a valid response the list is rebuilt: server rows first, then the "全部" entry
                // inserted at index 0 so it heads the list. A null or invalid response leaves the
                // adapter as it was.
                if (response != null && response.isVaild()) {
                    fromModuleListAdapter.clear();
                    Collection returnData = (Collection) response.getData();
                    fromModuleListAdapter.addData(returnData);
                    AppEntity allBean = new AppEntity();
                    allBean.setApplicationName("全部");
                    allBean.setApplicationId("-1");

                    fromModuleListAdapter.addData(0, allBean);
                }
                // Runs whether or not the response was valid, so the highlight follows curApp even
                // when loading fails. For example, setCurApp with id "7" before the reply still
                // marks "7" once the rows are in.
                if (curApp != null) {
                    fromModuleListAdapter.setCurrentSelected(curApp.getApplicationId());
                } else {
                    fromModuleListAdapter.setCurrentSelected("-1");
                }
            }
        });
    }

    /**
     * Null highlights the "-1" entry but leaves curApp null. Tapping the "全部" row stores a
     * non-null AppEntity with id "-1", while reset passes null.
     */
    public void setCurApp(AppEntity curApp) {
        this.curApp = curApp;
        if (this.curApp != null) {
            fromModuleListAdapter.setCurrentSelected(this.curApp.getApplicationId());
        } else {
            fromModuleListAdapter.setCurrentSelected("-1");
        }
    }

    public AppEntity getCurApp() {
        return curApp;
    }
}
