/*
 * Shows the signed-in user's apps in a pull-to-refresh grid. The header offers either a back arrow
 * or the user's avatar, plus a button that opens the app market. onCreate loads the user record
 * from the local database before initView uses it to choose which header controls appear. The list
 * is fetched again on every onResume, on pull-to-refresh and on the status view's reload, and each
 * load that finds apps ends with one extra placeholder entry. The adapter's changeUi callback
 * switches the header into a delete mode that turns off refreshing until the close text is tapped,
 * and EventBus events redraw the avatar.
 */
package com.cytalin.unificationappmodule.ui.appmarket.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.utils.PropertiesUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationapilibrary.application.ApplicationRequestApi;
import com.cytalin.unificationapilibrary.application.entity.AppEntity;
import com.cytalin.unificationapilibrary.application.resonance.AppResponse;
import com.cytalin.unificationapilibrary.login.LoginRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationappmodule.R;
import com.cytalin.unificationappmodule.app.UnificationAppModuleApplication;
import com.cytalin.unificationappmodule.ui.appmarket.adapter.MyAppListAdapter;
import com.cytalin.unificationappmodule.ui.appmarket.dialog.DeleteMyAppDialog;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshGridView;
import com.cytalin.unificationroot.app.BaseApplication;
import com.cytalin.unificationroot.event.EventBusObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.Collection;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class MyAppListActivity extends BaseActivity {

    /**
     * Read from the launching intent. The value "1" shows a back arrow that finishes the activity;
     * any other value, including null, shows the avatar instead.
     */
    private String actionBarStyle;
    private ImageView riv_tou;
    private PullToRefreshGridView gridViewMyApp;
    private LinearLayout linear_annadd;
    private MyAppListAdapter myAppListAdapter;
    private NetStatusView net_status_view;
    private TextView del_cancel;
    /**
     * Looked up once in onCreate by the stored login name and password. It may be null; then the
     * avatar URL is built from an empty string and the add button stays hidden.
     */
    private DbUser user;
    private ImageView left_icon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myapp_list);
        setImmergeState(R.id.linear_bar);

        actionBarStyle = getIntent().getStringExtra("actionBarStyle");

        user = DbUserService.getInstance(this, DbUser.class).getUser(UnificationAppModuleApplication.getAppImp().getLoginName(), UnificationAppModuleApplication.getAppImp().getLoginPassword());
        initView();
        // Registered here and unregistered in onDestroy, so the subscription lasts as long as the
        // activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate also refreshes the grid when the user comes back
        // from the market screen opened by addapplay.
        getMyAppList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each posted EventBusObject. Only the
     * avatar-update type is handled: it redraws riv_tou from the user record loaded in onCreate,
     * which is not read again.
     */
    public void onEventMainThread(EventBusObject busObject) {
        if ("update_login_user_avator".equals(busObject.getType())) {
            //更新headerview 头像
            ImageLoader.getInstance().displayImage(LoginRequestApi.getUserAvatorUrl(user != null ? user.getUserAvator() : ""), riv_tou, UnificationAppModuleApplication.userLogoDisplayImgOption);
        }
    }

    private void initView() {

        setActionBarTitle("我的应用", R.id.title);
        net_status_view = (NetStatusView) findViewById(R.id.net_status_view);
        gridViewMyApp = (PullToRefreshGridView) findViewById(R.id.grid_myapp);
        myAppListAdapter = new MyAppListAdapter(context);
        gridViewMyApp.setAdapter(myAppListAdapter);

        gridViewMyApp.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
            @Override
            public void onRefresh(PullToRefreshBase<GridView> refreshView) {
                getMyAppList();
            }
        });

        myAppListAdapter.setDelAppListener(new MyAppListAdapter.DelAppListener() {
            @Override
            public void delApp(final AppEntity app) {
                // The dialog receives the app's market id. Only a non-null callback object removes
                // the entry, and it is removed locally without fetching the list again.
                new DeleteMyAppDialog(MyAppListActivity.this, app.getMarketApplicationId()).tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object obj) {
                        if (obj != null) {
                            myAppListAdapter.deleteObj(app);
                            // getMyAppList appends one placeholder after the loaded apps, so a
                            // count of 1 means only the placeholder is left. For example, 3 apps
                            // give a count of 4; after all three are deleted the count drops to 1
                            // and the grid is hidden.
                            if (myAppListAdapter.getCount() == 1) {
                                gridViewMyApp.setVisibility(View.GONE);
                            } else {
                                gridViewMyApp.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });

            }

            @Override
            public void changeUi() {
                //修改顶部为关闭。隐藏消息和+
                rightTxtStatus(true);
            }
        });

        linear_annadd = (LinearLayout) findViewById(R.id.linear_annadd);
        riv_tou = (ImageView) findViewById(R.id.riv_tou);
        left_icon = (ImageView) findViewById(R.id.left_icon);
        ImageView iv_ann = (ImageView) findViewById(R.id.iv_ann);
        iv_ann.setVisibility(View.GONE);
        ImageView iv_add = (ImageView) findViewById(R.id.iv_add);
        del_cancel = (TextView) findViewById(R.id.del_cancel);
        if ("1".equals(actionBarStyle)) {
            left_icon.setVisibility(View.VISIBLE);
            left_icon.setImageResource(R.drawable.back);
            left_icon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            left_icon.setVisibility(View.GONE);

            riv_tou.setVisibility(View.VISIBLE);
            riv_tou.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The target screen depends on the module_type value in the properties file at
                    // BaseApplication.config_file_path. The value module_cold opens
                    // MyInfoActivity; any other value, including a missing one, opens
                    // MyMenuActivity.
                    if ("module_cold".equals(PropertiesUtil.readData(MyAppListActivity.this, "module_type", BaseApplication.config_file_path))) {
                        StartActivityTools.startActivity(MyAppListActivity.this, "MyInfoActivity");

                    } else {
                        StartActivityTools.startActivity(MyAppListActivity.this, "MyMenuActivity");

                    }
                }
            });

            ImageLoader.getInstance().displayImage(LoginRequestApi.getUserAvatorUrl(user != null ? user.getUserAvator() : ""), riv_tou, UnificationAppModuleApplication.userLogoDisplayImgOption);

        }

        // The add button is shown only when a user was loaded and its join-company flag is set.
        // Its click listener is attached in every case.
        if (user != null) {
            if (user.isJoinCompanyFlag()) {
                iv_add.setVisibility(View.VISIBLE);
            } else {
                iv_add.setVisibility(View.GONE);
            }
        } else {
            iv_add.setVisibility(View.GONE);
        }
        iv_add.setOnClickListener(new View.OnClickListener() {//添加应用

            @Override
            public void onClick(View v) {
                addapplay();
            }
        });

        iv_ann.setOnClickListener(new View.OnClickListener() {//通知
            @Override
            public void onClick(View arg0) {

            }
        });

        del_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                rightTxtStatus(false);
                // Leaving delete mode restores the header and pull-to-refresh, then passes false
                // to the adapter's setVisible.
                myAppListAdapter.setVisible(false);
            }
        });

        // Both the adapter's add callback and the header's add button lead to the market screen.
        myAppListAdapter.setAddAppListener(new MyAppListAdapter.AddAppListener() {
            @Override
            public void addApp() {
                addapplay();
            }
        });

        // Reload shows the loading state, then fetches the list again.
        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                getMyAppList();
            }
        });
    }

    private void addapplay() {
        //进道应用市场进行应用添加
        StartActivityTools.startActivity(MyAppListActivity.this, "AppMarketActivity");
    }

    /**
     * 获取我的应用列表
     */
    private void getMyAppList() {

        // Uses the same header source and device type parameter as the market list request.
        Map<String, String> requestHeader =   UnificationAppModuleApplication.getAppImp().getHeader();
        Map<String, String> requestParams = new LinkedMap();
        requestParams.put("deviceType", "3");

        ApplicationRequestApi.getMyAppList(requestHeader, requestParams, new RequestListener<AppResponse>() {
            @Override
            public void requestCallBack(AppResponse mResponse) {
                // Stops the refresh indicator on every outcome before the response is checked.
                gridViewMyApp.onRefreshComplete();
                if (mResponse != null) {
                    if (mResponse.isVaild()) {
                        // Only a valid response clears and refills the adapter. An invalid one
                        // keeps the previous items, and the count check below then works on those
                        // items.
                        myAppListAdapter.clear();
                        myAppListAdapter.addData((Collection) mResponse.getData());
                    }

                    // When at least one app is present, the grid is made visible and a placeholder
                    // entity with market id -1 is appended after the apps. An empty result gets no
                    // placeholder and shows the no-data state.
                    if (myAppListAdapter.getCount() > 0) {
                        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                        gridViewMyApp.setVisibility(View.VISIBLE);
                        AppEntity appEntity = new AppEntity();
                        appEntity.setMarketApplicationId("-1");
                        myAppListAdapter.addData(appEntity);
                    } else {
                        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                    }


                } else {
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
                }
            }
        });
    }

    /**
     * Public toggle for pull-to-refresh. true restores PULL_FROM_START and a listener that calls
     * getMyAppList. false disables the mode and removes the listener, so no pull can start a
     * reload while delete mode is on.
     */
    public void setListViewIsRefresh(boolean isRefresh) {
        if (isRefresh) {
            gridViewMyApp.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            gridViewMyApp.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {

                @Override
                public void onRefresh(PullToRefreshBase<GridView> refreshView) {
                    getMyAppList();
                }
            });

        } else {
            gridViewMyApp.setMode(PullToRefreshBase.Mode.DISABLED);
            gridViewMyApp.setOnRefreshListener((PullToRefreshBase.OnRefreshListener<GridView>) null);
        }
    }

    /**
     * true enters delete mode: it shows the close text, hides linear_annadd and turns refreshing
     * off. false reverses all three steps. changeUi and the close text call it.
     */
    private void rightTxtStatus(boolean isDel) {
        if (isDel) {
            del_cancel.setVisibility(View.VISIBLE);
            linear_annadd.setVisibility(View.GONE);
            del_cancel.setText("关闭");
            setListViewIsRefresh(false);
        } else {
            del_cancel.setVisibility(View.GONE);
            linear_annadd.setVisibility(View.VISIBLE);
            setListViewIsRefresh(true);
        }

    }
}
