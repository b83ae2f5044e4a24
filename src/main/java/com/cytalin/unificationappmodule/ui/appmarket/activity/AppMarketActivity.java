/*
 * Shows the app market: a tab strip of app categories above a pull-to-refresh list of market apps,
 * with a status view for the loading, empty and failed states. onCreate binds the views and
 * installs the listeners, then starts two separate requests: one for the categories and one for
 * the unfiltered app list. Tab selection, pull-to-refresh and the status view's reload all lead to
 * getAppMarketList. That method stores the tab in currentTab and uses it to decide whether to
 * filter by the tab layout's current category. Each valid result replaces the contents of the
 * complete-app adapter, and tapping a row opens the detail screen for that app.
 */
package com.cytalin.unificationappmodule.ui.appmarket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationapilibrary.application.ApplicationRequestApi;
import com.cytalin.unificationapilibrary.application.entity.AppCategoryDataEntity;
import com.cytalin.unificationapilibrary.application.entity.AppCategoryEntity;
import com.cytalin.unificationapilibrary.application.entity.AppEntity;
import com.cytalin.unificationapilibrary.application.resonance.AppResponse;
import com.cytalin.unificationapilibrary.application.resonance.AppcategoryResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.app.UnificationAppModuleApplication;
import com.cytalin.unificationappmodule.ui.appmarket.adapter.MarketAppListAdapter;
import com.cytalin.unificationmanagement.library.customview.ListViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.customtab.listener.CustomTabEntity;
import com.cytalin.unificationmanagement.library.customview.customtab.listener.OnTabSelectListener;
import com.cytalin.unificationmanagement.library.customview.customtab.view.MyTabLayout;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.MyScrollView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class AppMarketActivity extends BaseActivity {
    private PullToRefreshScrollView scrollview_app;
    private ListViewForScrollView listview_marketapp_complete;
    private MyTabLayout tab_app_category;
    private NetStatusView net_status_view;

    private MarketAppListAdapter completeAppListAdapter;
    private MarketAppListAdapter unCompleteAppListAdapter;
    /**
     * Index of the tab whose apps were last requested. Index 0 is the locally added all-categories
     * tab, so only a non-zero value adds a category filter. Refresh and reload reuse this value,
     * so they repeat the last filter.
     */
    private int currentTab = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newaddapp_activity);
        setImmergeState(R.id.linear_bar);
        initView();
        setListener();
        // Both requests start at once, so the first list load runs with tab 0 and does not wait
        // for the categories to arrive.
        getAppCategoryList();
        getAppMarketList(currentTab);
    }

    private void initView() {
        setActionBarTitle("应用市场", R.id.title);
        tab_app_category = (MyTabLayout) findViewById(R.id.tab_app_category);
        scrollview_app = (PullToRefreshScrollView) findViewById(R.id.scrollview_app);
        listview_marketapp_complete = (ListViewForScrollView) findViewById(R.id.listview_marketapp_complete);
        completeAppListAdapter=new MarketAppListAdapter(this);
        listview_marketapp_complete.setAdapter(completeAppListAdapter);

        ListViewForScrollView listview_marketapp_uncomplete = (ListViewForScrollView) findViewById(R.id.listview_marketapp_uncomplete);
        unCompleteAppListAdapter=new MarketAppListAdapter(this);
        listview_marketapp_uncomplete.setAdapter(unCompleteAppListAdapter);

        net_status_view = (NetStatusView) findViewById(R.id.net_status_view);
        // Reload repeats the last list request with the stored tab index.
        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                getAppMarketList(currentTab);
            }
        });
    }

    private void setListener() {
        //返回事件
        setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Pull-to-refresh repeats the request for the current tab, and the request callback ends
        // the refresh indicator whatever the outcome.
        scrollview_app.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<MyScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<MyScrollView> refreshView) {
                getAppMarketList(currentTab);
            }
        });

        listview_marketapp_complete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The item comes from the adapter that the clicked list is bound to. Its
                // applicationDetailsId is passed under the extra key appId, and StartActivityTools
                // looks up the target activity by name.
                AppEntity appEntity = (AppEntity) parent.getAdapter().getItem(position);

                Intent intent = StartActivityTools.getActivityIntent(AppMarketActivity.this, "AppInfoDetailActivity");
                intent.putExtra("appId", appEntity.getApplicationDetailsId());
                startActivity(intent);
            }
        });

        // Selecting a tab passes its position. Reselecting or long-pressing does nothing, so
        // tapping the tab that is already selected does not reload.
        tab_app_category.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(View tab, int position) {
                getAppMarketList(position);
            }

            @Override
            public void onTabReselect(View tab, int position) {

            }

            @Override
            public void onTabLongClick(View tab, int position) {

            }
        });

        // This listener is registered after the one in initView. It also puts the status view into
        // its loading state before it repeats the request for currentTab.
        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                getAppMarketList(currentTab);
            }
        });

    }

    private void getAppMarketList(int type) {
        //0：全部显示
        currentTab = type;
        // Headers come from the module application. The parameters go into a LinkedMap, which
        // keeps insertion order.
        Map<String, String> requestHeader =   UnificationAppModuleApplication.getAppImp().getHeader();
        Map<String, String> requestParams = new LinkedMap();
        requestParams.put("deviceType", "3");
        // The type is only compared with 0. The category id is read from the tab layout's current
        // entity. For position 3 that is the entity at index 3 of the tab data, which is the third
        // server category, because the all tab takes index 0.
        if (currentTab != 0) {
            AppCategoryEntity appCategoryEntity = (AppCategoryEntity) tab_app_category.getCurrentTabEntity();
            requestParams.put("applicationCategoryId", appCategoryEntity.getId());
        }

        ApplicationRequestApi.getAppListInMarket(requestHeader,
                requestParams,
                new RequestListener<AppResponse>() {
                    @Override
                    public void requestCallBack(AppResponse mResponse) {
                        // This runs first, so the pull indicator stops on success, on failure and
                        // on a null response alike.
                        scrollview_app.onRefreshComplete();
                        if (mResponse != null) {
                            if (mResponse.isVaild()) {
                                // Clearing before adding makes each response replace the list, so
                                // switching tabs does not append results. On an invalid or null
                                // response the adapter keeps its previous items and only the
                                // status view changes.
                                completeAppListAdapter.clear();
                                completeAppListAdapter.addData((Collection) mResponse.getData());
                                // The status is derived from the adapter count after loading, so a
                                // valid response with an empty data collection shows the no-data
                                // state.
                                if (completeAppListAdapter.getCount() > 0) {
                                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                                } else {
                                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                                }
                            } else {
                                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
                            }
                        } else {
                            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
                        }
                    }
                });
    }

    private void getAppCategoryList() {

        Map<String, String> requestHeader =   UnificationAppModuleApplication.getAppImp().getHeader();
        Map<String, String> requestParams = new LinkedMap();
        // Categories are requested once, as page 1 with at most 50 entries; any categories beyond
        // that never become tabs.
        requestParams.put("pageNum", "1");
        requestParams.put("pageSize", "50");

        ApplicationRequestApi.getAppCategoryList(requestHeader, requestParams, new RequestListener<AppcategoryResponse>() {
            @Override
            public void requestCallBack(AppcategoryResponse mResponse) {
                if (mResponse != null) {
                    if (mResponse.isVaild()) {
                        // When data is null nothing changes, not even the status view.
                        if (mResponse.getData() != null) {
                            List<CustomTabEntity> tabData = new ArrayList<>();
                            // This entity is built locally with only a name and is placed at index
                            // 0, ahead of the server categories. It carries no id, which is why
                            // getAppMarketList leaves out the category parameter for tab 0.
                            AppCategoryEntity unlimitedAppCategoryEntity = new AppCategoryEntity();
                            unlimitedAppCategoryEntity.setCategoryName("全部");
                            tabData.add(unlimitedAppCategoryEntity);
                            // When the server list is null, the tab strip still gets the all tab
                            // on its own.
                            if (((AppCategoryDataEntity) mResponse.getData()).getList() != null) {
                                tabData.addAll(((AppCategoryDataEntity) mResponse.getData()).getList());
                            }
                            tab_app_category.setTabData(tabData);
                            // Selects the first tab once the tab data is set.
                            tab_app_category.clickTab(null, 0);
                        }
                    } else {
                        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
                    }
                } else {
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
                }
            }
        });
    }

}
