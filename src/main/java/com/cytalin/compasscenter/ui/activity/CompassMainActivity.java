/*
 * Shows the signed-in user's tasks as a paged list under six fixed tabs, followed by the user's
 * own categories, and lets the user follow, claim, move, copy or delete tasks one at a time from a
 * swipe menu or in bulk from a selection mode. Loading runs as a chain: getTaskCategoryList
 * fetches the user categories, then getDefaultCategoryTaskCount fetches the counts, then
 * initDefaultCategory builds the tab row and clicks the remembered tab. Each task list request
 * goes through getTaskListByCategory, and its reply goes to getTaskSuccess, which fills the
 * adapter and rebuilds the swipe menus. The fields index (the next page), currentTab and the
 * filter values are shared by all of these steps. After each task-level server change, index is
 * reset to 1 and the current tab is reloaded.
 */
package com.cytalin.compasscenter.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytalin.commonunification.dialog.SingleTxtInputDialog;
import com.cytalin.commonunification.view.NoCompanyView;
import com.cytalin.compasscenter.R;
import com.cytalin.compasscenter.app.CompassApplication;
import com.cytalin.compasscenter.ui.adapter.CompassTaskListAdapter;
import com.cytalin.compasscenter.ui.dialog.CompassShaixuanDialog;
import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.application.entity.AppEntity;
import com.cytalin.unificationapilibrary.card.CardRequestApi;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationapilibrary.compass.CompassRequestApi;
import com.cytalin.unificationapilibrary.compass.entity.CompassCategory;
import com.cytalin.unificationapilibrary.compass.entity.CompassDataEntity;
import com.cytalin.unificationapilibrary.compass.entity.CompassTaskEntity;
import com.cytalin.unificationapilibrary.compass.resonance.CompassCategoryResponse;
import com.cytalin.unificationapilibrary.compass.resonance.CompassDataResponse;
import com.cytalin.unificationapilibrary.login.LoginRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.ChildClickableLinearLayout;
import com.cytalin.unificationmanagement.library.customview.HintDialog;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.NetStatusView.NetStatus;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenu;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuCreator;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuItem;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuListView;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.customtab.listener.CustomTabEntity;
import com.cytalin.unificationmanagement.library.customview.customtab.listener.OnTabSelectListener;
import com.cytalin.unificationmanagement.library.customview.customtab.view.MyTabLayout;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListMenuView;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Tab positions 0 to 5 are the fixed lists and positions 6 and up are user categories. Several
 * methods test those numbers directly (1, 4, above 5, below 6), so the tab order built in
 * initDefaultCategory must not change.
 */
public class CompassMainActivity extends BaseActivity {

    /**
     * Pull-to-refresh wrapper whose refreshable view is the SwipeMenuListView that carries the
     * per-row swipe menus and their click listener.
     */
    private PullToRefreshListMenuView listview_task; //task列表
    private CompassTaskListAdapter compassTaskListAdapter; //adapter

    /**
     * Next page number to request. getTaskSuccess adds 1 after each page it appends. Callers that
     * want a fresh list set it back to 1 first, while pull-up reuses the advanced value so it
     * fetches the following page.
     */
    private int index = 1; //页码

    /**
     * Read from the launching intent. A value of "1" puts a back arrow in left_icon that finishes
     * the activity; any other value, including null, puts the user's avatar in left_icon1.
     * Selection mode hides and later restores whichever of the two is in use.
     */
    private String actionBarStyle; //标题样式

    private RelativeLayout rel_add_category; //添加分类

    private MyTabLayout tab_task_category;  //分类

    private TextView tv_compass_search; //查找
    private ImageView iv_compass_shaixuan; //筛选

    /**
     * Stays -1 until the tab row is first built; initDefaultCategory then turns it into 0.
     * getTaskListByCategory overwrites it on every request, so a category reload re-selects the
     * tab the user was on.
     */
    private int currentTab = -1; //当前选中的分类位置
    /**
     * Its value goes into the request body as taskPriority. A value of "-1" means no restriction
     * and adds nothing to the body.
     */
    private DictEntity dicyouxianji; //优先级
    /**
     * Its applicationId goes into the request body as applicationId, unless it is "-1".
     */
    private AppEntity appEntity; //来源
    /**
     * getTaskListByCategory reads the value: "1" filters to the current week, "2" to the current
     * month, and "3" to the custom range in the next two fields. Any other value adds no date
     * filter.
     */
    private DictEntity byDate; //按日期筛选
    /**
     * Used only when byDate is "3", and only when both the start and end strings are non-blank;
     * each is sent as given.
     */
    private String byDateStartTime; //日期时间 开始时间
    private String byDateEndTime; //日期时间 结束时间
    /**
     * Its value goes into the request body as unreadFlag, unless it is "-1".
     */
    private DictEntity dicReadStatus; //阅读状态

    /**
     * Shows the loading, failed, no-data and has-data states. Its reload listener re-requests the
     * current tab.
     */
    private NetStatusView net_status_view; //网络状态
    private LinearLayout linear_data;
    private NoCompanyView no_company_view;
    /**
     * User record looked up once in onCreate. The avatar-refresh event reads it; initView and
     * setListener do their own lookups.
     */
    private DbUser user;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.compass_main);
        setImmergeState(R.id.linear_bar);

        // Must be read before setListener, which chooses the left header icon from this value.
        actionBarStyle = getIntent().getStringExtra("actionBarStyle");

        // Looked up by the login name and password held by the application object. A null result
        // is allowed, and every later use checks for it.
        user = DbUserService.getInstance(CompassMainActivity.this, DbUser.class)
                .getUser(CompassApplication.getAppImp().getLoginName(),
                        CompassApplication.getAppImp().getLoginPassword());
        initView();

        // Runs after initView because every listener is attached to a view found there.
        setListener();

        // Registered before any request goes out, so a category chosen in the move screen comes
        // back through onEventMainThread. It is unregistered in onDestroy.
        EventBus.getDefault().register(this);

        // Shows the loading state until the first list reply, or a category failure, replaces it.
        net_status_view.setNetDisConnectView(NetStatus.NET_LOADING);

        // Starts the load chain: categories, then counts, then tabs, then the first task page.
        getTaskCategoryList();
    }

    /**
     * Bottom bar holding the bulk follow and move buttons. In selection mode it shows on every tab
     * except position 1.
     */
    private LinearLayout linear_bottom; //移动 关注 底部
    private TextView guanzhu;
    private TextView yidong;

    /**
     * Bulk delete button. It is visible in selection mode only when the current tab is above 5,
     * that is, a user category.
     */
    private LinearLayout linear_task_opt_delete; //删除

    /**
     * Bottom bar shown instead of linear_bottom when selection mode is on at position 1. Its
     * lingqu button calls receiveCardBatch.
     */
    private LinearLayout task_option_lingqu; //领取
    private TextView lingqu;

    /**
     * Binds the views, attaches the adapter and decides between the task area and the
     * NoCompanyView from the user's join-company flag.
     */
    private void initView() {
        setActionBarTitle("待办中心", R.id.title);

        rel_add_category = (RelativeLayout) findViewById(R.id.rel_add_category);

        tab_task_category = (MyTabLayout) findViewById(R.id.tab_task_category);

        tv_compass_search = (TextView) findViewById(R.id.tv_compass_search);
        iv_compass_shaixuan = (ImageView) findViewById(R.id.iv_compass_shaixuan);

        linear_bottom = (LinearLayout) findViewById(R.id.linear_bottom);
        guanzhu = (TextView) findViewById(R.id.guanzhu);
        yidong = (TextView) findViewById(R.id.yidong);
        linear_task_opt_delete = (LinearLayout) findViewById(R.id.linear_task_opt_delete);

        task_option_lingqu = (LinearLayout) findViewById(R.id.task_option_lingqu);
        lingqu = (TextView) findViewById(R.id.lingqu);

        listview_task = (PullToRefreshListMenuView) findViewById(R.id.listview_task);

        compassTaskListAdapter = new CompassTaskListAdapter(this);
        listview_task.setAdapter(compassTaskListAdapter);

        net_status_view = (NetStatusView) findViewById(R.id.net_status_view);
        linear_data = (LinearLayout) findViewById(R.id.linear_data);
        no_company_view = (NoCompanyView) findViewById(R.id.no_company_view);
        DbUser user = DbUserService.getInstance(CompassMainActivity.this, DbUser.class).getUser(CompassApplication.getAppImp().getLoginName(),
                CompassApplication.getAppImp().getLoginPassword());
        // Only a user whose isJoinCompanyFlag is true sees the list and the filter icon. A null
        // user gets the same layout as one without a company.
        if (user != null) {
            if (user.isJoinCompanyFlag()) {
                linear_data.setVisibility(View.VISIBLE);
                no_company_view.setVisibility(View.GONE);
                iv_compass_shaixuan.setVisibility(View.VISIBLE);
            } else {
                no_company_view.setVisibility(View.VISIBLE);
                linear_data.setVisibility(View.GONE);
                iv_compass_shaixuan.setVisibility(View.GONE);
            }
        } else {
            linear_data.setVisibility(View.GONE);
            no_company_view.setVisibility(View.VISIBLE);
            iv_compass_shaixuan.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a fresh SwipeMenuCreator and installs it. getTaskSuccess calls this after every
     * reply, so the menus always reflect the rows just loaded.
     */
    private void setListMenuView(final int tab) {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                createMenu(menu);
            }

            @Override
            public void getView(int position, SwipeMenu menu) {
                // Called for each row to update its menu. Only view types 0 and 2 have the follow
                // item in slot 0; in type 1, slot 0 is the claim item, so its title is left alone.
                int viewType = menu.getViewType();
                if (viewType == 0 || viewType == 2) {
                    SwipeMenuItem item = menu.getMenuItem(0);
                    CompassTaskEntity taskEntity = (CompassTaskEntity) compassTaskListAdapter.getItem(position);
                    // A concernedFlag of "1" means the task is already followed. onMenuItemClick
                    // reads the same flag to choose between cancelling and adding the follow, so
                    // the title and the action stay in agreement.
                    if ("1".equals(taskEntity.getConcernedFlag())) {
                        item.setTitle("取消关注");
                    } else {
                        item.setTitle("关注");
                    }
                }
            }

            // Creates four items that share one style: white 15-size titles on a 90dp width
            // converted to pixels, with colours parsed from hex strings. It then adds the subset
            // that matches the row's view type.
            private void createMenu(SwipeMenu menu) {
                // 关注
                SwipeMenuItem menuItem_gz = new SwipeMenuItem(CompassMainActivity.this);
                menuItem_gz.setBackground(new ColorDrawable(ColorUtil.convertToColorInt("FFA800")));
                menuItem_gz.setTitle("关注");
                menuItem_gz.setTitleColor(Color.WHITE);
                menuItem_gz.setTitleSize(15);
                menuItem_gz.setWidth(DisplayUtil.dip2px(CompassMainActivity.this, 90));

                SwipeMenuItem menuItem_yi = new SwipeMenuItem(CompassMainActivity.this);
                menuItem_yi.setBackground(new ColorDrawable(ColorUtil.convertToColorInt("3E8FE1")));
                menuItem_yi.setTitle("移动");
                menuItem_yi.setTitleColor(Color.WHITE);
                menuItem_yi.setTitleSize(15);
                menuItem_yi.setWidth(DisplayUtil.dip2px(CompassMainActivity.this, 90));

                SwipeMenuItem menuItem_lingqu = new SwipeMenuItem(CompassMainActivity.this);
                menuItem_lingqu.setBackground(new ColorDrawable(ColorUtil.convertToColorInt("FFA800")));
                menuItem_lingqu.setTitle("领取");
                menuItem_lingqu.setTitleColor(Color.WHITE);
                menuItem_lingqu.setTitleSize(15);
                menuItem_lingqu.setWidth(DisplayUtil.dip2px(CompassMainActivity.this, 90));

                SwipeMenuItem menuItem_delete = new SwipeMenuItem(CompassMainActivity.this);
                menuItem_delete.setBackground(new ColorDrawable(ColorUtil.convertToColorInt("fc030b")));
                menuItem_delete.setTitle("删除");
                menuItem_delete.setTitleColor(Color.WHITE);
                menuItem_delete.setTitleSize(15);
                menuItem_delete.setWidth(DisplayUtil.dip2px(CompassMainActivity.this, 90));

                menu.removeMenuItem(menuItem_gz);
                menu.removeMenuItem(menuItem_yi);
                menu.removeMenuItem(menuItem_lingqu);
                menu.removeMenuItem(menuItem_delete);

                // The order of the items sets the menu indexes onMenuItemClick reads. For types 0
                // and 2, index 0 is follow and index 1 is move; for type 2, index 2 is delete. For
                // type 1, any index means claim.
                int viewType = menu.getViewType();
                // create different menus depending on the view type
                switch (viewType) {
                    case 0:
                        menu.addMenuItem(menuItem_gz);
                        menu.addMenuItem(menuItem_yi);
                        break;
                    case 1:
                        menu.addMenuItem(menuItem_lingqu);
                        break;
                    case 2:
                        menu.addMenuItem(menuItem_gz);
                        menu.addMenuItem(menuItem_yi);
                        menu.addMenuItem(menuItem_delete);
                        break;
                }

            }
        };

        listview_task.getRefreshableView().setMenuCreator(null);

        listview_task.getRefreshableView().setMenuCreator(creator);

        // Refreshes the rows so each one picks up the new creator and its menu titles match the
        // data just loaded.
        compassTaskListAdapter.notifyDataSetChanged();
    }

    /**
     * Wires the header icons, search, filter, category add/rename/delete, selection mode, the bulk
     * buttons, paging and the swipe-menu actions.
     */
    private void setListener() {
        DbUser user = DbUserService.getInstance(CompassMainActivity.this, DbUser.class)
                .getUser(CompassApplication.getAppImp().getLoginName(),
                        CompassApplication.getAppImp().getLoginPassword());
        if ("1".equals(actionBarStyle)) {
            setActionbarIcon(R.drawable.back, R.id.left_icon, new OnClickListener() {

                @Override
                public void onClick(View v) {
                    CompassMainActivity.this.finish();
                }
            });
        } else {
            // A null user passes an empty string to getUserAvatorUrl instead of an avatar value.
            setActionbarIcon(LoginRequestApi.getUserAvatorUrl(user != null ? user.getUserAvator() : ""), R.id.left_icon1,
                    CompassApplication.userLogoDisplayImgOption, new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            StartActivityTools.startActivity(CompassMainActivity.this, "MyMenuActivity");
                        }
                    });
        }

        tv_compass_search.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The search screen receives the tab position and the current tab's categoryId.
                // This class sets no id on the six fixed tabs it builds, so only user categories
                // carry one from the server.
                Intent intent = StartActivityTools.getActivityIntent(CompassMainActivity.this, "CompassSearchListActivity");
                intent.putExtra("tab", currentTab);
                CompassCategory entity = (CompassCategory) tab_task_category.getCurrentTabEntity();
                intent.putExtra("categoryId", entity.getCategoryId());
                startActivity(intent);
            }
        });
        iv_compass_shaixuan.setOnClickListener(new OnClickListener() {

            @SuppressWarnings({"unchecked", "rawtypes"})
            @Override
            public void onClick(View v) {
                // Hands the current filter state to the dialog under shaixuan_* keys so it opens
                // with those values. The callback reads back a map with the same keys and
                // overwrites all six fields, including with nulls the dialog returns.
                Map<String, Object> params = new LinkedMap();
                params.put("shaixuan_youxianji", dicyouxianji);
                params.put("shaixuan_frommodule", appEntity);
                params.put("shaixuan_bydate", byDate);
                params.put("shaixuan_bydate_start", byDateStartTime);
                params.put("shaixuan_bydate_end", byDateEndTime);
                params.put("shaixuan_readstatus", dicReadStatus);
                new CompassShaixuanDialog(CompassMainActivity.this, params).tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object obj) {
                        Map<String, Object> data = (Map<String, Object>) obj;
                        dicyouxianji = (DictEntity) data.get("shaixuan_youxianji");
                        appEntity = (AppEntity) data.get("shaixuan_frommodule");
                        byDate = (DictEntity) data.get("shaixuan_bydate");
                        dicReadStatus = (DictEntity) data.get("shaixuan_readstatus");
                        byDateStartTime = (String) data.get("shaixuan_bydate_start");
                        byDateEndTime = (String) data.get("shaixuan_bydate_end");

                        // New filters apply from page 1. The reply comes back as page 1, which
                        // makes getTaskSuccess clear the old rows before adding the new ones.
                        index = 1;
                        getTaskListByCategory(currentTab);
                    }
                });
            }
        });

        rel_add_category.setOnClickListener(new OnClickListener() {

            @SuppressWarnings({"unchecked", "rawtypes"})
            @Override
            public void onClick(View v) {
                // The text entered is sent as categoryName. The reply is not checked, and
                // getTaskCategoryList runs in every case, rebuilding all tabs and re-clicking
                // currentTab.
                new SingleTxtInputDialog(CompassMainActivity.this, "新增分类", "请输入分类名字", "1").tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object obj) {
                        String text = (String) obj;
                        Map<String, String> header = CompassApplication.getAppImp().getHeader();
                        Map<String, Object> params = new LinkedMap();
                        params.put("categoryName", text);
                        CompassRequestApi.createCategoryInCompass(header, new JSONObject(params), new RequestListener<BaseResponse>() {
                            @Override
                            public void requestCallBack(BaseResponse t) {
                                getTaskCategoryList();
                            }
                        });
                    }
                });
            }
        });

        //管理
        if (user != null && user.isJoinCompanyFlag()) {
            // Entering selection mode: the adapter shows its select controls, the 全选/取消 texts
            // replace the right icons, and the left icon in use is hidden. Only users who have
            // joined a company get this icon.
            setActionbarIcon(R.drawable.menu_xuanze, R.id.right_icon, new OnClickListener() {

                @Override
                public void onClick(View v) {
                    compassTaskListAdapter.showSelectView();
                    findViewById(R.id.right_text).setVisibility(View.VISIBLE);
                    findViewById(R.id.left_text).setVisibility(View.VISIBLE);
                    findViewById(R.id.right_icon1).setVisibility(View.GONE);
                    findViewById(R.id.right_icon).setVisibility(View.GONE);
                    if ("1".equals(actionBarStyle)) {
                        findViewById(R.id.left_icon).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.left_icon1).setVisibility(View.GONE);
                    }

                    CompassCategory entity = (CompassCategory) tab_task_category.getCurrentTabEntity();
                    // Position 1 (待领取) shows only the claim bar. Position 4 (关注的) flips the follow
                    // button to unfollow. User categories (above 5) show batch delete. These checks repeat
                    // in onTabSelect and must stay in step with it.
                    if (tab_task_category.getCurrentTab() == 1) {
                        linear_bottom.setVisibility(View.GONE);
                        task_option_lingqu.setVisibility(View.VISIBLE);
                    } else {
                        linear_bottom.setVisibility(View.VISIBLE);
                        task_option_lingqu.setVisibility(View.GONE);
                    }

                    if (tab_task_category.getCurrentTab() == 4) {
                        guanzhu.setText("取消关注");
                    } else {
                        guanzhu.setText("关注");
                    }

                    if (tab_task_category.getCurrentTab() > 5) {
                        linear_task_opt_delete.setVisibility(View.VISIBLE);
                    } else {
                        linear_task_opt_delete.setVisibility(View.GONE);
                    }
                    // Asks other listeners to hide the home bottom bar. The 取消 handler posts the
                    // matching notification_home_bottom_show.
                    EventBus.getDefault().post(new EventBusObject("notification_home_bottom_hide"));
                }

            });
        }

        // The label itself holds the select-all state. Tapping while it reads 全选 selects every row
        // and switches the label; tapping again clears the selection and switches it back.
        setTextViewVisibily("全选", R.id.left_text, new OnClickListener() {

            @Override
            public void onClick(View v) {
                TextView textView = (TextView) findViewById(R.id.left_text);
                if ("全选".equals(textView.getText().toString())) {
                    compassTaskListAdapter.selectAll(true);
                    textView.setText("取消全选");
                } else {
                    compassTaskListAdapter.selectAll(false);
                    textView.setText("全选");
                }
            }
        });
        // Leaving selection mode: restores the header icons for the current actionBarStyle, hides
        // both bottom bars and posts the show event that undoes the earlier hide.
        setTextViewVisibily("取消", R.id.right_text, new OnClickListener() {

            @Override
            public void onClick(View v) {
                compassTaskListAdapter.showSelectView();
                findViewById(R.id.right_text).setVisibility(View.GONE);
                findViewById(R.id.left_text).setVisibility(View.GONE);
                findViewById(R.id.right_icon1).setVisibility(View.VISIBLE);
                findViewById(R.id.right_icon).setVisibility(View.VISIBLE);
                if ("1".equals(actionBarStyle)) {
                    findViewById(R.id.left_icon).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.left_icon1).setVisibility(View.VISIBLE);
                }

                task_option_lingqu.setVisibility(View.GONE);
                linear_bottom.setVisibility(View.GONE);
                EventBus.getDefault().post(new EventBusObject("notification_home_bottom_show"));
            }
        });
        // Runs when a tab is picked. It hides the keyboard that a long-press rename may have
        // opened, updates the bottom bars if selection mode is on, then loads page 1 of that
        // position.
        tab_task_category.setOnTabSelectListener(new OnTabSelectListener() {

            @Override
            public void onTabSelect(View view, int position) {
                // The view can be null; initDefaultCategory passes null to clickTab. In that case
                // the keyboard step is skipped.
                if (view != null) {
                    EditText et = (EditText) view.findViewById(R.id.tv_tab_title);
                    CompassApplication.getAppImp().hideSoftKeyboard(et);
                }
                CompassCategory entity = (CompassCategory) tab_task_category.getCurrentTabEntity();
                // The visibility of right_text is the only selection-mode flag this class keeps,
                // so the bottom bars are changed only while it is shown.
                if (findViewById(R.id.right_text).getVisibility() == View.VISIBLE) {
                    if (position == 1) {
                        linear_bottom.setVisibility(View.GONE);
                        task_option_lingqu.setVisibility(View.VISIBLE);
                    } else {
                        linear_bottom.setVisibility(View.VISIBLE);
                        task_option_lingqu.setVisibility(View.GONE);
                    }

                    if (position == 4) {
                        guanzhu.setText("取消关注");
                    } else {
                        guanzhu.setText("关注");
                    }

                    if (tab_task_category.getCurrentTab() > 5) {
                        linear_task_opt_delete.setVisibility(View.VISIBLE);
                    } else {
                        linear_task_opt_delete.setVisibility(View.GONE);
                    }
                }
                // Page reset before loading, so switching tabs always starts from the first page
                // of the new list.
                index = 1;
                getTaskListByCategory(position);
            }

            @Override
            public void onTabReselect(View view, int position) {
            }

            @SuppressWarnings({"unchecked", "rawtypes"})
            @Override
            public void onTabLongClick(View tabview, int position) {
                // Long-pressing a user category turns its title into an editable field and shows
                // its delete icon. Long-presses on the six fixed tabs do nothing.
                final CompassCategory tabEntity = (CompassCategory) tab_task_category.getTabEntity(position);
                // Only user categories (the long-pressed position above 5) can be renamed or deleted.
                if (position > 5) {
                    final EditText editText = (EditText) tabview.findViewById(R.id.tv_tab_title);
                    ImageView iv = (ImageView) tabview.findViewById(R.id.iv_tab_del);
                    ChildClickableLinearLayout linearLayout = (ChildClickableLinearLayout) tabview.findViewById(R.id.linear_click_tab);
                    // Enabled, focused, keyboard opened and cursor placed at the end, so the user
                    // can rename straight away.
                    editText.setEnabled(true);
                    CompassApplication.getAppImp().showSoftKeyboard(editText);
                    editText.setFocusable(true);
                    editText.requestFocus();
                    editText.setSelection(editText.length());

                    linearLayout.setChildClickable(true);
                    iv.setVisibility(View.VISIBLE);
                    iv.setOnClickListener(new View.OnClickListener() {

                        @SuppressWarnings({"unchecked", "rawtypes"})
                        @Override
                        public void onClick(View v) {
                            // Confirms with the tab's own title, then sends its categoryId for
                            // deletion. The categories are reloaded only when the reply is
                            // non-null and valid.
                            new HintDialog(CompassMainActivity.this, "确定删除" + tabEntity.getTabTitle() + "?", true).tipShow(new BaseDialog.TipCallBack() {

                                @Override
                                public void tipCallBack(Object obj) {
                                    Map<String, String> header = CompassApplication.getAppImp().getHeader();
                                    Map<String, String> params = new LinkedMap();
                                    params.put("categoryId", tabEntity.getCategoryId());

                                    CompassRequestApi.delCategoryInCompass(header, params, new RequestListener<BaseResponse>() {
                                        @Override
                                        public void requestCallBack(BaseResponse t) {
                                            if (t != null && t.isVaild()) {
                                                getTaskCategoryList();
                                            }
                                        }
                                    });
                                }
                            });
                        }

                    });
                    // Acts only on the keyboard's Done action. A name of 11 or more characters
                    // shows a toast and sends nothing; a shorter name is sent as newCategoryName
                    // along with the categoryId.
                    editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                        @SuppressWarnings({"unchecked", "rawtypes"})
                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                            if (actionId == EditorInfo.IME_ACTION_DONE) {
                                // length() counts UTF-16 chars, so the 10 limit counts each
                                // Chinese character as one.
                                if (v.getText().toString().length() > 10) {
                                    ToastUtil.showToast(CompassMainActivity.this, "名称不能超过10个字");
                                } else {
                                    Map<String, String> header = CompassApplication.getAppImp().getHeader();
                                    Map<String, Object> params = new LinkedMap();
                                    params.put("newCategoryName", v.getText().toString());
                                    params.put("categoryId", tabEntity.getCategoryId());

                                    CompassRequestApi.updateCategoryInCompass(header, new JSONObject(params), new RequestListener<BaseResponse>() {
                                        @Override
                                        public void requestCallBack(BaseResponse t) {
                                            // A failed rename leaves the edited text in the tab
                                            // until the categories are next reloaded.
                                            if (t != null && t.isVaild()) {
                                                getTaskCategoryList();
                                            }
                                        }
                                    });
                                }
                            }
                            // Returning false leaves the Done action unconsumed, so the editor's
                            // default handling still runs.
                            return false;
                        }
                    });
                }
            }
        });

        listview_task.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
                // Reads the row through the parent's adapter rather than compassTaskListAdapter,
                // so the position is resolved against the adapter the list itself uses.
                CompassTaskEntity entity = (CompassTaskEntity) parent.getAdapter().getItem(position);
                // Opens the detail screen with the task id passed as cardId, plus the task type
                // and showMore set to true.
                Intent intent = StartActivityTools.getActivityIntent(CompassMainActivity.this, "ApplyCardDetailActivity");
                intent.putExtra("cardId", entity.getTaskId());
                intent.putExtra("taskType", entity.getTaskType());
                intent.putExtra("showMore", true);
                startActivity(intent);
            }
        });

        listview_task.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<SwipeMenuListView>() {


            @Override
            public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                // Pull-down always restarts at page 1. Pull-up below keeps index as getTaskSuccess
                // left it and fetches the next page; on the last page the list allows only
                // pull-from-start, so pull-up stops.
                index = 1;
                getTaskListByCategory(currentTab);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                getTaskListByCategory(currentTab);
            }
        });

        listview_task.getRefreshableView().setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // In this method, index is the tapped menu slot, not the page counter field it
                // shadows. The field is changed only later, inside the request callbacks.
                CompassTaskEntity taskEntity = (CompassTaskEntity) compassTaskListAdapter.getItem(position);

                int viewType = menu.getViewType();
                if (taskEntity != null) {
                    // A user category's menu starts with the same 关注 and 移动 as view type 0.
                    if (viewType == 0 || (viewType == 2 && index < 2)) {
                        if (index == 0) { //关注 取消关注
                            if ("1".equals(taskEntity.getConcernedFlag())) {
                                cancelCompassTaskFollow(taskEntity);
                            } else {
                                addCompassTaskFollow(taskEntity);
                            }
                        } else if (index == 1) { //移动
                            // Marks the swiped row as selected so that selectCategory finds it in
                            // getSelectedList and the later move or copy includes it.
                            taskEntity.setSelected(true);
                            selectCategory();
                        }
                    } else if (viewType == 1) {//领取
                        // View type 1 has a single item, so any index here claims the task by its
                        // id.
                        lingquTask(taskEntity.getTaskId());
                    } else if (viewType == 2) {
                        if (index == 2) { //删除
                            // Only slot 2, the delete item, acts on view type 2 beyond the shared
                            // follow and move slots.
                            deleteTask(taskEntity.getTaskId());
                        }
                    }
                }
            }
        });

        yidong.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Bulk move uses the same path as the swipe item: pick a target category, then
                // copy or move through the event handler.
                selectCategory();
            }
        });
        guanzhu.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The button's label decides the action. It is set to 取消关注 only at position 4, so
                // on the other tabs the button always adds follows.
                if ("关注".equals(guanzhu.getText().toString())) {
                    batchCompassTaskFollow();
                } else {
                    batchCancelCompassTaskFollow();
                }
            }
        });

        lingqu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                receiveCardBatch();
            }
        });

        linear_task_opt_delete.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                deleteCardBatch();
            }
        });

        // Both header texts start hidden and appear only in selection mode.
        findViewById(R.id.left_text).setVisibility(View.GONE);
        findViewById(R.id.right_text).setVisibility(View.GONE);

        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {

            @Override
            public void reload() {
                // Shows loading again before re-requesting the current tab; page index is not
                // reset here.
                net_status_view.setNetDisConnectView(NetStatus.NET_LOADING);
                getTaskListByCategory(currentTab);
            }
        });
    }

    /**
     * Needs at least one selected task, otherwise it shows a toast. It passes the current
     * categoryId to the picker; the chosen category comes back as the
     * compass_get_selected_category event.
     */
    private void selectCategory() {
        Collection<CompassTaskEntity> list = compassTaskListAdapter.getSelectedList();
        if (list != null && list.size() > 0) {
            Intent intent = StartActivityTools.getActivityIntent(CompassMainActivity.this, "MoveTaskSelectCategoryActivity");
            CompassCategory entity = (CompassCategory) tab_task_category.getCurrentTabEntity();
            intent.putExtra("currentCategoryId", entity.getCategoryId());
            startActivity(intent);
        } else {
            ToastUtil.getInstance(CompassMainActivity.this).show("请先选择任务");
        }
    }

    /**
     * Like the other task actions below, it builds the header from the application, sends a
     * LinkedMap of params, and in its callback resets index to 1 and reloads currentTab without
     * checking the reply.
     */
    private void addCompassTaskFollow(CompassTaskEntity entity) {
        Map<String, String> header = CompassApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        params.put("taskId", entity.getTaskId());

        CompassRequestApi.followCompassTask(header, params, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse t) {
                index = 1;
                getTaskListByCategory(currentTab);
            }
        });
    }

    /**
     * Removes the follow from one task, identified by taskId; the reload follows the same pattern
     * as addCompassTaskFollow.
     */
    private void cancelCompassTaskFollow(CompassTaskEntity entity) {
        Map<String, String> header = CompassApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        params.put("taskId", entity.getTaskId());

        CompassRequestApi.cancelFollowCompassTask(header, params, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse t) {
                index = 1;
                getTaskListByCategory(currentTab);
            }
        });
    }

    /**
     * Sends every selected taskId as a JSON array under taskList. An empty selection sends an
     * empty array, since there is no count check here.
     */
    private void batchCompassTaskFollow() {
        Map<String, String> header = CompassApplication.getAppImp().getHeader();
        Map<String, Object> params = new LinkedMap();
        List<String> list = new ArrayList<String>();
        Collection<CompassTaskEntity> taskEntities = compassTaskListAdapter.getSelectedList();
        for (CompassTaskEntity taskEntity : taskEntities) {
            list.add(taskEntity.getTaskId());
        }
        params.put("taskList", new JSONArray(list));
        CompassRequestApi.batchFollowCompassTask(header, new JSONObject(params), new RequestListener() {

            @Override
            public void requestCallBack(Object t) {
                index = 1;
                getTaskListByCategory(currentTab);
            }
        });
    }

    /**
     * Mirrors batchCompassTaskFollow, with the same taskList key, but calls the cancel-follow
     * endpoint.
     */
    private void batchCancelCompassTaskFollow() {
        Map<String, String> header = CompassApplication.getAppImp().getHeader();
        Map<String, Object> params = new LinkedMap();
        List<String> list = new ArrayList<String>();
        Collection<CompassTaskEntity> taskEntities = compassTaskListAdapter.getSelectedList();
        for (CompassTaskEntity taskEntity : taskEntities) {
            list.add(taskEntity.getTaskId());
        }
        params.put("taskList", new JSONArray(list));
        CompassRequestApi.batchCancelFollowCompassTask(header, new JSONObject(params), new RequestListener() {
            @Override
            public void requestCallBack(Object t) {
                index = 1;
                getTaskListByCategory(currentTab);
            }
        });
    }

    /**
     * Claims one task through the card API, using the task id under taskId.
     */
    private void lingquTask(String taskId) {
        Map<String, String> header = CompassApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        params.put("taskId", taskId);

        CardRequestApi.receiveCard(header, params, new RequestListener() {
            @Override
            public void requestCallBack(Object t) {
                index = 1;
                getTaskListByCategory(currentTab);
            }
        });
    }

    /**
     * Used when the current tab is a user category (position 6 or higher). It sends the source and
     * target category ids with the selected ids under taskIdList.
     */
    private void moveTaskToCategory(CompassCategory entity) {
        Map<String, String> header = CompassApplication.getAppImp().getHeader();
        Map<String, Object> params = new LinkedMap();
        // A blank source id is sent as an empty string; otherwise the current tab's categoryId is
        // sent as is.
        params.put("fromCategoryId",
                StringUtils.isBlank(((CompassCategory) tab_task_category.getCurrentTabEntity()).getCategoryId()) ? ""
                        : ((CompassCategory) tab_task_category.getCurrentTabEntity()).getCategoryId());
        params.put("toCategoryId", entity.getCategoryId());
        List<String> list = new ArrayList<String>();
        Collection<CompassTaskEntity> entities = compassTaskListAdapter.getSelectedList();
        for (CompassTaskEntity taskEntity : entities) {
            list.add(taskEntity.getTaskId());
        }
        params.put("taskIdList", new JSONArray(list));
        CompassRequestApi.moveTaskToCategory(header, new JSONObject(params), new RequestListener() {
            @Override
            public void requestCallBack(Object t) {
                index = 1;
                getTaskListByCategory(currentTab);
            }
        });
    }

    /**
     * Used from the fixed tabs, which have no source category. Only the target categoryId and the
     * selected ids under taskList are sent.
     */
    private void copyTaskToCategory(CompassCategory entity) {
        Map<String, String> header = CompassApplication.getAppImp().getHeader();
        Map<String, Object> params = new LinkedMap();
        params.put("categoryId", entity.getCategoryId());
        List<String> list = new ArrayList<String>();
        Collection<CompassTaskEntity> entities = compassTaskListAdapter.getSelectedList();
        for (CompassTaskEntity taskEntity : entities) {
            list.add(taskEntity.getTaskId());
        }
        params.put("taskList", new JSONArray(list));

        CompassRequestApi.copyTaskToCategory(header, new JSONObject(params), new RequestListener() {
            @Override
            public void requestCallBack(Object t) {
                index = 1;
                getTaskListByCategory(currentTab);
            }
        });
    }

    /**
     * Bulk claim through the card API. The id array goes under taskIds, unlike the taskList key
     * used by the compass calls.
     */
    private void receiveCardBatch() {
        Map<String, String> header = CompassApplication.getAppImp().getHeader();
        Map<String, Object> params = new LinkedMap();
        List<String> list = new ArrayList<String>();
        Collection<CompassTaskEntity> entities = compassTaskListAdapter.getSelectedList();
        for (CompassTaskEntity taskEntity : entities) {
            list.add(taskEntity.getTaskId());
        }
        params.put("taskIds", new JSONArray(list));

        CardRequestApi.receiveCardBatch(header, new JSONObject(params), new RequestListener() {
            @Override
            public void requestCallBack(Object t) {
                index = 1;
                getTaskListByCategory(currentTab);
            }
        });
    }

    /**
     * Removes the selected tasks from the current category. The delete button that calls it
     * appears only above position 5.
     */
    private void deleteCardBatch() {
        Map<String, String> header = CompassApplication.getAppImp().getHeader();
        Map<String, Object> params = new LinkedMap();
        List<String> list = new ArrayList<String>();
        Collection<CompassTaskEntity> entities = compassTaskListAdapter.getSelectedList();
        for (CompassTaskEntity taskEntity : entities) {
            list.add(taskEntity.getTaskId());
        }
        params.put("taskList", new JSONArray(list));

        params.put("categoryId", ((CompassCategory) tab_task_category.getCurrentTabEntity()).getCategoryId());

        CompassRequestApi.delTaskBatchInCategory(header, new JSONObject(params), new RequestListener() {
            @Override
            public void requestCallBack(Object t) {
                index = 1;
                getTaskListByCategory(currentTab);
            }
        });
    }

    /**
     * Removes one task from the current tab's category, sending both its categoryId and the
     * taskId.
     */
    private void deleteTask(String taskId) {
        Map<String, String> header = CompassApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();

        params.put("categoryId", ((CompassCategory) tab_task_category.getCurrentTabEntity()).getCategoryId());
        params.put("taskId", taskId);

        CompassRequestApi.delTaskInCategory(header, params, new RequestListener() {
            @Override
            public void requestCallBack(Object t) {
                index = 1;
                getTaskListByCategory(currentTab);
            }
        });
    }

    /**
     * Fetches the counts shown in the six fixed tab titles. A null or invalid reply still builds
     * the tabs, with a null map that makes each count 0.
     */
    @SuppressWarnings("unchecked")
    private void getDefaultCategoryTaskCount(final List<CompassCategory> list) {
        Map<String, String> header = CompassApplication.getAppImp().getHeader();
        CompassRequestApi.getCompassTaskCount(header, new RequestListener<BaseResponse<Map<String, Double>, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Map<String, Double>, String> t) {
                if (t != null) {
                    if (t.isVaild()) {
                        Map<String, Double> data = t.getData();
                        initDefaultCategory(list, data);
                    } else {
                        initDefaultCategory(list, null);
                    }
                } else {
                    initDefaultCategory(list, null);
                }
            }
        });
    }

    /**
     * Builds the six fixed tabs in the order 0 to 5 that getTaskListByCategory and the position
     * checks expect, then appends the user categories. Each count is read as a Double and cut to
     * an int: 12.0 gives "待办(12)", and 3.7 would give 3.
     */
    private void initDefaultCategory(List<CompassCategory> list, Map<String, Double> data) {
        List<CustomTabEntity> tabList = new ArrayList<CustomTabEntity>();
        CompassCategory category = new CompassCategory();
        int undoTaskCount = 0;
        try {
            // A null map, a missing key or a null value makes this line throw; the catch turns
            // that into 0, so the title still shows "(0)".
            undoTaskCount = BigDecimal.valueOf(data.get("undoTaskCount")).intValue();
        } catch (Exception e) {
            undoTaskCount = 0;
        }

        category.setTabTitle("待办(" + undoTaskCount + ")");
        tabList.add(category);

        CompassCategory category1 = new CompassCategory();
        int unallocateTaskCount = 0;
        try {
            unallocateTaskCount = BigDecimal.valueOf(data.get("unallocateTaskCount")).intValue();
        } catch (Exception e) {
            unallocateTaskCount = 0;
        }

        category1.setTabTitle("待领取(" + unallocateTaskCount + ")");
        tabList.add(category1);

        CompassCategory category2 = new CompassCategory();
        int ongoingTaskCount = 0;
        try {
            ongoingTaskCount = BigDecimal.valueOf(data.get("ongoingTaskCount")).intValue();
        } catch (Exception e) {
            ongoingTaskCount = 0;
        }
        category2.setTabTitle("进行中(" + ongoingTaskCount + ")");
        tabList.add(category2);

        CompassCategory category3 = new CompassCategory();
        int finishedTaskCount = 0;
        try {
            finishedTaskCount = BigDecimal.valueOf(data.get("finishedTaskCount")).intValue();
        } catch (Exception e) {
            finishedTaskCount = 0;
        }
        category3.setTabTitle("已完成(" + finishedTaskCount + ")");
        tabList.add(category3);

        CompassCategory category33 = new CompassCategory();
        int concernedTaskCount = 0;
        try {
            concernedTaskCount = BigDecimal.valueOf(data.get("concernedTaskCount")).intValue();
        } catch (Exception e) {
            concernedTaskCount = 0;
        }

        category33.setTabTitle("关注的(" + concernedTaskCount + ")");
        tabList.add(category33);

        CompassCategory category4 = new CompassCategory();
        int unreadTaskCount = 0;
        try {
            unreadTaskCount = BigDecimal.valueOf(data.get("unreadTaskCount")).intValue();
        } catch (Exception e) {
            unreadTaskCount = 0;
        }
        category4.setTabTitle("未读(" + unreadTaskCount + ")");
        tabList.add(category4);

        // User categories follow the six fixed tabs, so the first one sits at position 6.
        tabList.addAll(list);

        tab_task_category.setTabData(tabList);
        // The first build selects position 0. Later rebuilds, after a category is added, renamed
        // or deleted, keep the previous position.
        if (currentTab == -1) {
            currentTab = 0;
        }
        // No other step in the category chain calls getTaskListByCategory, so the task list for
        // the chosen tab is loaded from this selection.
        tab_task_category.clickTab(null, currentTab);
    }

    /**
     * Starts the tab chain. A null reply shows the failed state and builds no tabs; an invalid
     * reply continues with no user categories, so the six fixed tabs still appear.
     */
    private void getTaskCategoryList() {
        Map<String, String> header = CompassApplication.getAppImp().getHeader();
        CompassRequestApi.getCompassCategoryList(header, new RequestListener<CompassCategoryResponse>() {

            @SuppressWarnings({"unchecked", "rawtypes"})
            @Override
            public void requestCallBack(CompassCategoryResponse t) {
                List<CompassCategory> list = new ArrayList<CompassCategory>();
                if (t != null) {
                    if (t.isVaild()) {
                        // The raw Collection cast copies the reply data into the typed list
                        // without a compile-time element check.
                        list.addAll((Collection) t.getData());
                    }
                    getDefaultCategoryTaskCount(list);
                } else {
                    net_status_view.setNetDisConnectView(NetStatus.NET_FAILD);
                }
            }
        });
    }

    /**
     * Records the tab as currentTab, then builds two inputs: paging params, with the page taken
     * from index and a fixed size of 20, and a JSON body of active filters. It then calls the
     * endpoint that matches the position.
     */
    private void getTaskListByCategory(final int tab) {
        currentTab = tab;
        Map<String, String> header = CompassApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        CompassApplication.getAppImp().getPageNum(params, index);
        params.put("pageSize", "20");

        Map<String, Object> params1 = new LinkedMap();

        // "-1" marks a filter set to no restriction, so such a filter is left out of the body.
        if (dicyouxianji != null && !"-1".equals(dicyouxianji.getValue())) {
            params1.put("taskPriority", dicyouxianji.getValue());
        }
        if (appEntity != null && !"-1".equals(appEntity.getApplicationId())) {
            params1.put("applicationId", appEntity.getApplicationId());
        }
        if (dicReadStatus != null && !"-1".equals(dicReadStatus.getValue())) {
            params1.put("unreadFlag", dicReadStatus.getValue());
        }
        // The week and month ranges are computed each time from CalendarUtil and formatted as
        // yyyy-MM-dd. Both are sent as endTimeBegin and endTimeEnd, so they filter on the task end
        // time.
        if (byDate != null) {
            if ("1".equals(byDate.getValue())) {
                String begin = CalendarUtil.formatDateToString(CalendarUtil.getBeginDayOfWeek(), "yyyy-MM-dd");
                String end = CalendarUtil.formatDateToString(CalendarUtil.getEndDayOfWeek(), "yyyy-MM-dd");
                params1.put("endTimeBegin", begin);
                params1.put("endTimeEnd", end);
            } else if ("2".equals(byDate.getValue())) {
                String begin = CalendarUtil.formatDateToString(CalendarUtil.getBeginDayOfMonth(), "yyyy-MM-dd");
                String end = CalendarUtil.formatDateToString(CalendarUtil.getEndDayOfMonth(), "yyyy-MM-dd");
                params1.put("endTimeBegin", begin);
                params1.put("endTimeEnd", end);
            } else if ("3".equals(byDate.getValue())) {
                if (!StringUtils.isBlank(byDateStartTime) && !StringUtils.isBlank(byDateEndTime)) {
                    params1.put("endTimeBegin", byDateStartTime);
                    params1.put("endTimeEnd", byDateEndTime);
                }
            }
        }

        // The filter icon switches to its selected drawable whenever any filter made it into the
        // body. The categoryId added further down comes after this check, so it never lights the
        // icon.
        if (!params1.isEmpty()) {
            iv_compass_shaixuan.setImageResource(R.drawable.shaixuan_selected);
        } else {
            iv_compass_shaixuan.setImageResource(R.drawable.shaixuan);
        }

        // Built before the categoryId is added. The category branch builds its own JSONObject from
        // params1 so the id is included there.
        JSONObject param = new JSONObject(params1);

        // Positions 0 to 5 each have their own endpoint, in the same order as the tabs built in
        // initDefaultCategory.
        if (tab == 0) { //待办
            CompassRequestApi.getCompassUndoTaskList(header, params, param, new RequestListener<CompassDataResponse>() {
                @Override
                public void requestCallBack(CompassDataResponse t) {
                    getTaskSuccess(tab, t);
                }
            });
        } else if (tab == 1) { //待领取
            CompassRequestApi.getCompassAllotTaskList(header, params, param, new RequestListener<CompassDataResponse>() {
                @Override
                public void requestCallBack(CompassDataResponse t) {
                    getTaskSuccess(tab, t);
                }
            });
        } else if (tab == 2) { //进行中
            CompassRequestApi.getCompassOnDoingTaskList(header, params, param, new RequestListener<CompassDataResponse>() {
                @Override
                public void requestCallBack(CompassDataResponse t) {
                    getTaskSuccess(tab, t);
                }
            });
        } else if (tab == 3) {
            CompassRequestApi.getCompassDoneTaskList(header, params, param, new RequestListener<CompassDataResponse>() {
                @Override
                public void requestCallBack(CompassDataResponse t) {
                    getTaskSuccess(tab, t);
                }
            });
        } else if (tab == 4) {
            CompassRequestApi.getCompassFollowTaskList(header, params, param, new RequestListener<CompassDataResponse>() {
                @Override
                public void requestCallBack(CompassDataResponse t) {
                    getTaskSuccess(tab, t);
                }
            });
        } else if (tab == 5) {
            CompassRequestApi.getCompassMyUnReadTaskList(header, params, param, new RequestListener<CompassDataResponse>() {
                @Override
                public void requestCallBack(CompassDataResponse t) {
                    getTaskSuccess(tab, t);
                }
            });
        } else {
            // Tab positions above 5 send the current tab's categoryId in the body along with any
            // filters.
            if (tab_task_category.getCurrentTabEntity() != null) {
                params1.put("categoryId", ((CompassCategory) tab_task_category.getCurrentTabEntity()).getCategoryId());
            }
            CompassRequestApi.getCompassTaskByCategory(header, params, new JSONObject(params1), new RequestListener<CompassDataResponse>() {
                @Override
                public void requestCallBack(CompassDataResponse t) {
                    getTaskSuccess(tab, t);
                }
            });
        }
    }

    /**
     * Ends the refresh animation, tags each task with an option type for its tab, applies paging,
     * rebuilds the swipe menus and sets the status view from the adapter's count.
     */
    private void getTaskSuccess(int tab, CompassDataResponse response) {
        listview_task.onRefreshComplete();
        if (response != null) {
            if (response.isVaild()) {
                CompassDataEntity data = response.getData();

                if (data != null) {
                    if (data.getList() != null) {
                        for (CompassTaskEntity taskEntity : data.getList()) { //设置操作类型

                            // Option type "1" is set on position 1, "2" on user categories and "0"
                            // on the other fixed tabs. These match the tab groups that createMenu
                            // gives a claim, a delete or only the follow and move items.
                            if (tab == 1) {
                                taskEntity.setTaskOptionType("1");
                            } else if (tab > 5) {
                                taskEntity.setTaskOptionType("2");
                            } else {
                                taskEntity.setTaskOptionType("0");
                            }
                        }
                    }
                    // With pageNum 3 of 3 pages, pull-up is turned off after this page is appended.
                    int pageNum = data.getPageNum();
                    int pages = data.getPages();
                    // The reply's pageNum, not index, decides the reset. Page 1 clears the old
                    // rows and re-enables both pull directions. With a single page (pageNum 1,
                    // pages 1), both branches run: the list is cleared, then pull-up is turned
                    // off.
                    if (pageNum == 1) {
                        listview_task.setMode(PullToRefreshBase.Mode.BOTH);
                        compassTaskListAdapter.clear();
                    }
                    if (pageNum == pages) {
                        listview_task.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    //page+1
                    index = index + 1;
                    // Advancing index before appending means a following pull-up asks for the next
                    // page; for example, after page 1 is shown, index is 2.
                    compassTaskListAdapter.addData(data.getList());
                }

                // The menus are rebuilt even when the reply had no data.
                setListMenuView(tab);

                // The status comes from the adapter's total, so an empty later page still counts
                // as having data if earlier rows remain.
                if (compassTaskListAdapter.getCount() > 0) {
                    net_status_view.setNetDisConnectView(NetStatus.NET_SUCCESS_HAS_DATA);
                } else {
                    net_status_view.setNetDisConnectView(NetStatus.NET_SUCCESS_NO_DATA);
                }
            } else {
                // An invalid or null reply shows the failed state but keeps any rows already in
                // the adapter.
                net_status_view.setNetDisConnectView(NetStatus.NET_FAILD);
            }
        } else {
            net_status_view.setNetDisConnectView(NetStatus.NET_FAILD);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so no events are delivered to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls methods named onEventMainThread on the main thread, which allows the direct
     * view and adapter changes here. Only the two event types checked below have any effect.
     */
    public void onEventMainThread(EventBusObject cb) {
        if ("compass_get_selected_category".equals(cb.getType())) {
            CompassCategory entity = (CompassCategory) cb.getObject();
            if (entity != null) {
                // Positions below 6 are fixed tabs with no source category, so the tasks are
                // copied; from a user category they are moved.
                if (tab_task_category.getCurrentTab() < 6) {
                    copyTaskToCategory(entity);
                } else {
                    moveTaskToCategory(entity);
                }
            }
        } else if ("update_login_user_avator".equals(cb.getType())) {
            // The avatar is redrawn only in avatar mode, using the user record cached in onCreate.
            if (!"1".equals(actionBarStyle)) {
                setActionbarIcon(LoginRequestApi.getUserAvatorUrl(user != null ? user.getUserAvator() : ""), R.id.left_icon1,
                        CompassApplication.userLogoDisplayImgOption, new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                StartActivityTools.startActivity(CompassMainActivity.this, "MyMenuActivity");
                            }
                        });
            }
        }
    }
}
