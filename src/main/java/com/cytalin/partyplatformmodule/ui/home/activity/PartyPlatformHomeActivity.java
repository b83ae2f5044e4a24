/*
 * Shows the party-member home screen: a scroll view holding a banner and six content blocks, with
 * the logged-in user's avatar in the action bar opening MyMenuActivity. onCreate loads the user
 * from the local database, builds the views, wires pull-down refresh and registers on the default
 * EventBus, which onDestroy undoes. A pull-down asks every block to reload, and the refresh
 * indicator is stopped only when an EventBus event of type
 * "refresh_party_home_data_after_notification_ui" arrives.
 */
package com.cytalin.partyplatformmodule.ui.home.activity;

import android.os.Bundle;
import android.view.View;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.partyplatformmodule.R;
import com.cytalin.partyplatformmodule.app.PartyPlatformApplicationImp;
import com.cytalin.partyplatformmodule.ui.home.view.HomeAnnounceView;
import com.cytalin.partyplatformmodule.ui.home.view.HomeBannerView;
import com.cytalin.partyplatformmodule.ui.home.view.HomeShequfengcaiView;
import com.cytalin.partyplatformmodule.ui.home.view.HomeShequshenghuoView;
import com.cytalin.partyplatformmodule.ui.home.view.HomeShequworkView;
import com.cytalin.partyplatformmodule.ui.home.view.HomeZhutijiaoyuView;
import com.cytalin.partyplatformmodule.ui.home.view.HomeZuzhishenghuoView;
import com.cytalin.unificationapilibrary.login.LoginRequestApi;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.MyScrollView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshScrollView;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

/**
 * 党员首页界面
 */
public class PartyPlatformHomeActivity extends BaseActivity {

    /**
     * 下拉滚动控件
     */
    private PullToRefreshScrollView scrollview_data;
    /**
     * 轮播图控件
     */
    private HomeBannerView home_banner_view;
    /**
     * 通知公告控件
     */
    private HomeAnnounceView home_announce_view;
    /**
     * 主题教育控件
     */
    private HomeZhutijiaoyuView home_zhutijiaoyu_view;
    /**
     * 组织生活控件
     */
    private HomeZuzhishenghuoView home_zuzhishenghuo_view;
    /**
     * 社区工作控件
     */
    private HomeShequworkView home_shequwork_view;
    /**
     * 社区风采控件
     */
    private HomeShequfengcaiView home_shequfengcai_view;
    /**
     * 社区生活 view
     */
    private HomeShequshenghuoView home_shequshenghuo_view;

    /**
     * Looked up in onCreate by the stored login name and password; it may be null, in which case
     * the avatar URL is built from an empty string.
     */
    private DbUser user;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.partyplatform_home);
        setImmergeState(R.id.linear_bar);
        // Must run before initView, which reads user to build the avatar icon.
        user = DbUserService.getInstance(
                PartyPlatformHomeActivity.this, DbUser.class)
                .getUser(PartyPlatformApplicationImp.getAppImp().getLoginName(),
                        PartyPlatformApplicationImp.getAppImp().getLoginPassword());
        initView();
        setListener();
        // Registered after the views exist, so an incoming event finds scrollview_data already
        // set.
        EventBus.getDefault().register(this);
    }


    /**
     * 初始化UI
     */
    private void initView() {
        setActionbarIcon(LoginRequestApi.getUserAvatorUrl(user != null ? user.getUserAvator() : ""), R.id.left_icon1, PartyPlatformApplicationImp.userLogoDisplayImgOption, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartActivityTools.startActivity(PartyPlatformHomeActivity.this, "MyMenuActivity");
            }
        });

        scrollview_data = (PullToRefreshScrollView) findViewById(R.id.scrollview_data);
        // Pull-down only; this screen has no paging.
        scrollview_data.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        home_banner_view = (HomeBannerView) findViewById(R.id.home_banner_view);
        // Only the banner gets a load call here; the other blocks are found but are asked to
        // reload only from the pull-down listener.
        home_banner_view.getBannerData(null);
        home_announce_view = (HomeAnnounceView) findViewById(R.id.home_announce_view);
        home_zhutijiaoyu_view = (HomeZhutijiaoyuView) findViewById(R.id.home_zhutijiaoyu_view);
        home_zuzhishenghuo_view = (HomeZuzhishenghuoView) findViewById(R.id.home_zuzhishenghuo_view);
        home_shequwork_view = (HomeShequworkView) findViewById(R.id.home_shequwork_view);
        home_shequfengcai_view = (HomeShequfengcaiView) findViewById(R.id.home_shequfengcai_view);
        home_shequshenghuo_view = (HomeShequshenghuoView) findViewById(R.id.home_shequshenghuo_view);
    }

    /**
     * 设置事件监听
     */
    private void setListener() {
        scrollview_data.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<MyScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<MyScrollView> refreshView) {
                // Each block reloads its own data; the listener itself does not end the refresh,
                // which is left to onEventMainThread.
                home_banner_view.getBannerData(null);
                home_announce_view.getAnnounceData();
                home_zhutijiaoyu_view.getZhutijiaoyuList();
                home_zuzhishenghuo_view.getZuzhishenghuoList();
                home_shequwork_view.getShequWorkList();
                home_shequfengcai_view.getShequFengcaiList();
                home_shequshenghuo_view.getShequShenghuoList();
            }
        });
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus stops delivering to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }


    /**
     * With this EventBus library, a public method named onEventMainThread receives posted events
     * on the UI thread; events of any other type are ignored here.
     */
    public void onEventMainThread(EventBusObject event_bus) {
        if ("refresh_party_home_data_after_notification_ui".equals(event_bus.getType())) {
            if (scrollview_data != null) {
                // Ends the pull-down animation that the refresh listener started.
                scrollview_data.onRefreshComplete();
            }

        }

    }
}
