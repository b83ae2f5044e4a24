/*
 * Builds the home screen as a TabActivity whose bottom bar is a row of inflated views, one per
 * tab. On create it loads the logged-in DbUser and writes the default LOCAL_APPS rows for that
 * user when LocalAppService holds none. It then builds tabs from the stored apps marked to show,
 * in the order the service returns them. bottomApps, the TabHost's tabs and linear_home_bottom's
 * children are filled in the same loop and share their indexes, and selectTab relies on this to
 * set icons and text colours. EventBus events rebuild the bar, hide or show it, jump to the
 * message tab, or close the screen.
 */
package com.cytalin.unificationmain.ui.home;

import android.app.TabActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.partyplatform.R;
import com.cytalin.unificationapilibrary.application.db.dbservice.LocalAppService;
import com.cytalin.unificationapilibrary.application.entity.AppEntity;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationmain.app.UnificationManagementAppImp;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页：底部栏的每一项是一个模块的主界面（消息、通讯录、待办中心、应用……），以Tab的方式承载。
 * 底部栏来自本地表 tb_appentity（LocalAppService，AppBottomSettingActivity 中可调整顺序和显示），
 * 当前用户还没有这些数据时先写入默认的本地应用。
 */
public class NewHomeActivity extends TabActivity {

    /**
     * 本地默认应用：名称 -> {界面的类名, 路由名, 是否在底部显示}，按顺序写入
     * 路由 "-2" 不出现在底部设置中，"-1"（消息）不能移出底部，"0" 工作板，"5" 考勤打卡
     */
    static final Map<String, String[]> LOCAL_APPS = new LinkedHashMap<String, String[]>();
    /**
     * Normal and pressed icon resources for each default app, keyed by the same names as
     * LOCAL_APPS; initLocalApps reads both indexes for every LOCAL_APPS name, so each name needs
     * an entry here.
     */
    private static final Map<String, int[]> LOCAL_APP_IMGS = new LinkedHashMap<String, int[]>();

    static {
        LOCAL_APPS.put("党员首页", new String[]{"PartyPlatformHomeActivity", "-2", "show"});
        LOCAL_APPS.put("消息", new String[]{"ChatRecordListActivity", "-1", "show"});
        LOCAL_APPS.put("通讯录", new String[]{"ContactListActivity", null, "show"});
        LOCAL_APPS.put("待办中心", new String[]{"CompassMainActivity", null, "show"});
        LOCAL_APPS.put("应用", new String[]{"MyAppListActivity", null, "show"});
        LOCAL_APPS.put("工作板", new String[]{"BoardMainActivity", "0", "hide"});
        LOCAL_APPS.put("考勤打卡", new String[]{"KaoQinHostActivity", "5", "hide"});
        LOCAL_APP_IMGS.put("党员首页", new int[]{R.drawable.home_tab_party_normal, R.drawable.home_tab_party_pressed});
        LOCAL_APP_IMGS.put("消息", new int[]{R.drawable.home_tab_message_normal, R.drawable.home_tab_message_pressed});
        LOCAL_APP_IMGS.put("通讯录", new int[]{R.drawable.home_tab_contact_normal, R.drawable.home_tab_contact_pressed});
        LOCAL_APP_IMGS.put("待办中心", new int[]{R.drawable.home_tab_compass_normal, R.drawable.home_tab_compass_pressed});
        LOCAL_APP_IMGS.put("应用", new int[]{R.drawable.home_tab_app_normal, R.drawable.home_tab_app_pressed});
        LOCAL_APP_IMGS.put("工作板", new int[]{R.drawable.home_tab_board_normal, R.drawable.home_tab_board_pressed});
        LOCAL_APP_IMGS.put("考勤打卡", new int[]{R.drawable.home_tab_kaoqin_normal, R.drawable.home_tab_kaoqin_pressed});
    }

    private TabHost tabHost;
    private LinearLayout linear_home_bottom;
    /**
     * Looked up once from the stored login name and password; when it is null, no defaults are
     * written and no tabs are built.
     */
    private DbUser user;
    //底部栏当前显示的应用（与tab的下标一一对应）
    private List<AppEntity> bottomApps = new ArrayList<AppEntity>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_home_layout);
        //布局中的TabHost（TabActivity在setContentView时已为它setup）
        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        linear_home_bottom = (LinearLayout) findViewById(R.id.linear_home_bottom);
        user = DbUserService.getInstance(this, DbUser.class).getUser(UnificationManagementAppImp.getAppImp().getLoginName(),
                UnificationManagementAppImp.getAppImp().getLoginPassword());
        // Defaults are written before the first build so that a user with no stored apps still
        // gets a bar on this start.
        initLocalApps();
        initBottomTabs(null);
        // Registered after the first build so events never arrive before the tabs exist; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
    }

    /**
     * 当前用户还没有底部应用数据时写入默认的本地应用
     */
    private void initLocalApps() {
        if (user == null) {
            return;
        }
        LocalAppService appService = LocalAppService.getInstance(this, AppEntity.class);
        List<AppEntity> apps = appService.getAppList(user.getUserId(), null, null, true);
        // Any stored row for the user stops the defaults from being written, so orders or flags
        // already stored are not overwritten here.
        if (apps != null && !apps.isEmpty()) {
            return;
        }
        int order = 0;
        for (Map.Entry<String, String[]> entry : LOCAL_APPS.entrySet()) {
            AppEntity app = new AppEntity();
            // The key is the user id, an underscore and the screen class name; for example, user
            // 42 and 消息 give "42_ChatRecordListActivity". Orders follow LOCAL_APPS insertion
            // order, from 0 for 党员首页 up to 6 for 考勤打卡, and only the last two start hidden.
            app.setKeyId(user.getUserId() + "_" + entry.getValue()[0]);
            app.setUserId(user.getUserId());
            app.setApplicationName(entry.getKey());
            app.setApplicationRouteName(entry.getValue()[1]);
            app.setShowInBottom(entry.getValue()[2]);
            app.setBottomAppOrder(order++);
            app.setLocalApp("local");
            app.setNormalImg(LOCAL_APP_IMGS.get(entry.getKey())[0]);
            app.setPressedImg(LOCAL_APP_IMGS.get(entry.getKey())[1]);
            appService.insert(app);
        }
    }

    /**
     * 按 tb_appentity 中显示在底部的应用生成tab；界面所在模块不在本应用中的跳过
     *
     * @param selectKeyId 重建后要选中的应用，null 选中第一个
     */
    private void initBottomTabs(String selectKeyId) {
        // The host is moved to its first tab before every tab, bar view and bottomApps entry is
        // dropped, so the rebuild starts from an empty, aligned state.
        tabHost.setCurrentTab(0);
        tabHost.clearAllTabs();
        linear_home_bottom.removeAllViews();
        bottomApps.clear();
        if (user == null) {
            return;
        }
        // Only apps stored with "show" are requested; when the user or the list is null, the bar
        // is left empty and no tab is selected.
        List<AppEntity> apps = LocalAppService.getInstance(this, AppEntity.class).getAppList(user.getUserId(), null, "show", true);
        if (apps == null) {
            return;
        }
        for (final AppEntity app : apps) {
            String[] localApp = LOCAL_APPS.get(app.getApplicationName());
            // Apps whose name is not in LOCAL_APPS, or whose screen class StartActivityTools
            // cannot find, are skipped before anything is added, which keeps the three lists the
            // same length.
            if (localApp == null || StartActivityTools.getActivityClass(localApp[0]) == null) {
                continue;
            }
            TabHost.TabSpec spec = tabHost.newTabSpec(app.getKeyId());
            spec.setIndicator(app.getApplicationName());
            // Each tab's content is an activity intent, so the TabHost runs that module's screen
            // inside this one.
            spec.setContent(StartActivityTools.getActivityIntent(this, localApp[0]));
            tabHost.addTab(spec);
            bottomApps.add(app);

            View tabView = getLayoutInflater().inflate(R.layout.home_bottom_tab_item, linear_home_bottom, false);
            ((TextView) tabView.findViewById(R.id.tv_home_tab)).setText(app.getApplicationName());
            // Captured after the add, so the first kept app gets 0 and the second gets 1, matching
            // their TabHost indexes even when earlier apps were skipped.
            final int index = bottomApps.size() - 1;
            tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
            linear_home_bottom.addView(tabView);
        }
        // Falls back to tab 0 when selectKeyId is null or no longer present; if several tabs share
        // the key, the last one wins.
        int select = 0;
        for (int i = 0; i < bottomApps.size(); i++) {
            if (bottomApps.get(i).getKeyId().equals(selectKeyId)) {
                select = i;
            }
        }
        selectTab(select);
    }

    private void selectTab(int index) {
        // Out-of-range indexes are ignored, including 0 on an empty bar.
        if (index < 0 || index >= bottomApps.size()) {
            return;
        }
        tabHost.setCurrentTab(index);
        // Every bar item is restyled: the chosen one gets its pressed icon and main_blue text, and
        // the rest get their normal icon and main_text_gray.
        for (int i = 0; i < bottomApps.size(); i++) {
            AppEntity app = bottomApps.get(i);
            View tabView = linear_home_bottom.getChildAt(i);
            ((ImageView) tabView.findViewById(R.id.iv_home_tab)).setImageResource(i == index ? app.getPressedImg() : app.getNormalImg());
            ((TextView) tabView.findViewById(R.id.tv_home_tab)).setTextColor(ColorUtil.getColorById(this,
                    i == index ? R.color.main_blue : R.color.main_text_gray));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(EventBusObject event) {
        if ("notification_home_bottom_change".equals(event.getType())) {
            //底部应用设置改变（或切换了身份），重建底部栏
            String current = tabHost.getCurrentTabTag();
            initBottomTabs(current);
        } else if ("notification_home_bottom_hide".equals(event.getType())) {
            linear_home_bottom.setVisibility(View.GONE);
        } else if ("notification_home_bottom_show".equals(event.getType())) {
            linear_home_bottom.setVisibility(View.VISIBLE);
        } else if ("change_home_bottom_tab".equals(event.getType())) {
            //切换到消息tab
            for (int i = 0; i < bottomApps.size(); i++) {
                // Route "-1" marks the message app; the loop does not stop at the first match, so
                // the last matching tab is selected.
                if ("-1".equals(bottomApps.get(i).getApplicationRouteName())) {
                    selectTab(i);
                }
            }
        } else if ("finish_activity_logout".equals(event.getType())) {
            finish();
        }
    }
}
