/*
 * Shows the logged-in user's conversation list, with a header row of shortcuts, a search box,
 * pull-to-refresh and a swipe menu on each row. Every load goes through getSessionList: it fetches
 * the sessions from the server and reconciles the local session store with them. It then calls
 * getSessionFromLocal, which reads that store on a background thread and refills the adapter and
 * the in-memory list field. Swipe actions, the search box, the reload button and EventBus events
 * all end in that same load, or filter the cached list. The user field is read in onCreate before
 * any load starts, and the later steps depend on it.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.cytalin.commonunification.dialog.OptionListPop;
import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.task.AsyncTask;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.JsonValidator;
import com.cytalin.instantmessage.base.utils.PropertiesUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.application.db.dbservice.LocalAppService;
import com.cytalin.unificationapilibrary.application.entity.AppEntity;
import com.cytalin.unificationapilibrary.im.db.dbservice.LocalRecordService;
import com.cytalin.unificationapilibrary.im.record.ImRecordRequestApi;
import com.cytalin.unificationapilibrary.im.record.entity.ImRecord;
import com.cytalin.unificationapilibrary.im.record.response.RecordResponse;
import com.cytalin.unificationapilibrary.login.LoginRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.ui.chatrecord.adapter.ChatRecordListAdapter;
import com.cytalin.unificationmanagement.library.customview.BasePopWindow;
import com.cytalin.unificationmanagement.library.customview.ClearEditText;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenu;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuCreator;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuItem;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuListView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListMenuView;
import com.cytalin.unificationroot.app.BaseApplication;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.map.LinkedMap;

/**
 * Registered with EventBus from onCreate until onDestroy, so onEventMainThread receives events
 * only while the activity exists.
 */
public class ChatRecordListActivity extends BaseActivity {

    private PullToRefreshListMenuView list_view;
    private ChatRecordListAdapter adapter;
    /**
     * Full, unfiltered session list from the last local load; filterData searches this rather than
     * the adapter's contents, so each search starts from all sessions.
     */
    private List<ImRecord> list;
    private ClearEditText et_search_record;
    private LinearLayout linear_lianxiren;
    private LinearLayout linear_daiban;
    private LinearLayout linear_app;

    private NetStatusView net_status_view;

    /**
     * Looked up once in onCreate from the stored login name and password. getSessionList,
     * getSessionFromLocal, onResume and the create-company menu action all read its fields.
     */
    private DbUser user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.workremind_activity);

        setImmergeState(R.id.linear_bar);


        // Has to be set before getSessionList runs, because that method's callback builds store
        // keys from user.getUserId().
        user = DbUserService.getInstance(this, DbUser.class).getUser(ImApplication.getAppImp().getLoginName(), ImApplication.getAppImp().getLoginPassword());

        initview();
        setListener();
        //注册EventBus
        EventBus.getDefault().register(this);


        // Initial load, made only after the listeners and the EventBus registration are in place.
        getSessionList();

    }

    private void initview() {
        setActionBarTitle("消息", R.id.title);

        net_status_view = (NetStatusView) findViewById(R.id.net_status_view);
        // Starts in the has-data state so the empty placeholder does not flash before the first
        // load decides which state to show.
        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);

        // The inflated header carries the contacts, to-do and apps shortcuts; onResume may hide
        // the last two.
        View headerView = View.inflate(this, R.layout.im_record_list_header_layout, null);
        linear_lianxiren = (LinearLayout) headerView.findViewById(R.id.linear_lianxiren);
        linear_daiban = (LinearLayout) headerView.findViewById(R.id.linear_daiban);
        linear_app = (LinearLayout) headerView.findViewById(R.id.linear_app);
        et_search_record = (ClearEditText) findViewById(R.id.et_search_record);
        list_view = (PullToRefreshListMenuView) findViewById(R.id.list_view);
        //添加标题
        list_view.getRefreshableView().addHeaderView(headerView);
        // Only pull-down refresh is enabled; the search watcher switches this off while a filter
        // is active and restores it when the text is cleared.
        list_view.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        adapter = new ChatRecordListAdapter(this);
        list_view.setAdapter(adapter);

    }

    private void setListener() {
        // A config value of "1" gives a back arrow that closes the screen. Any other value, or no
        // value, shows the user's avatar, which opens the personal menu screen instead.
        if ("1".equals(PropertiesUtil.readData(this, "showBackView", BaseApplication.config_file_path))) {
            setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            // A fresh lookup held in a local variable, separate from the field. With no user, the
            // avatar URL is built from an empty string.
            DbUser user = DbUserService.getInstance(this, DbUser.class).getUser(ImApplication.getAppImp().getLoginName(), ImApplication.getAppImp().getLoginPassword());
            setActionbarIcon(LoginRequestApi.getUserAvatorUrl(user != null ? user.getUserAvator() : ""), R.id.left_icon1, ImApplication.userLogoDisplayImgOption, new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    StartActivityTools.startActivity(ChatRecordListActivity.this, "MyMenuActivity");
                }
            });
        }
        // All three header shortcuts pass actionBarStyle "1" to the screen they open.
        linear_lianxiren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = StartActivityTools.getActivityIntent(ChatRecordListActivity.this, "ContactListActivity");
                intent.putExtra("actionBarStyle", "1");
                startActivity(intent);
            }
        });
        linear_daiban.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = StartActivityTools.getActivityIntent(ChatRecordListActivity.this, "CompassMainActivity");
                intent.putExtra("actionBarStyle", "1");
                startActivity(intent);
            }
        });
        linear_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = StartActivityTools.getActivityIntent(ChatRecordListActivity.this, "MyAppListActivity");
                intent.putExtra("actionBarStyle", "1");
                startActivity(intent);
            }
        });
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Goes through the list's own adapter, not the field, because the header rows
                // shift positions. A header added with addHeaderView(view) yields a null item, and
                // the null check below ignores it.
                ImRecord record = (ImRecord) parent.getAdapter().getItem(position);
                if (record != null) {
                    // Dispatches on the session type code. "5" and "88" both open the system
                    // message screen, but only "5" also passes sessionType. "9" and "6" open their
                    // own list screens, and "10" passes only userSessionId. Any other code, or a
                    // null one, opens the chat screen with the whole record.
                    String sessionType = record.getSessionType();
                    if ("5".equals(sessionType)) {//系统通知
                        Intent it = StartActivityTools.getActivityIntent(ChatRecordListActivity.this, "SystemMsgActivity");
                        it.putExtra("sessionId", record.getSessionId());
                        it.putExtra("userSessionId", record.getUserSessionId());
                        it.putExtra("sessionType", sessionType);
                        it.putExtra("sessionName", record.getSessionName());
                        startActivity(it);
                    } else if ("9".equals(sessionType)) {//工作交流
                        Intent it = StartActivityTools.getActivityIntent(ChatRecordListActivity.this, "BussinessRecordListActivity");
                        it.putExtra("sessionId", record.getSessionId());
                        it.putExtra("userSessionId", record.getUserSessionId());
                        it.putExtra("sessionType", sessionType);
                        it.putExtra("sessionName", record.getSessionName());
                        startActivity(it);
                    } else if ("10".equals(sessionType)) {//名片
                        Intent it = StartActivityTools.getActivityIntent(ChatRecordListActivity.this, "CardRecordListActivity");
                        it.putExtra("userSessionId", record.getUserSessionId());
                        startActivity(it);
                    } else if ("6".equals(sessionType)) {//公告
                        Intent it = StartActivityTools.getActivityIntent(ChatRecordListActivity.this, "AnnouncementListActivity");
                        it.putExtra("sessionId", record.getSessionId());
                        it.putExtra("userSessionId", record.getUserSessionId());
                        it.putExtra("sessionName", record.getSessionName());
                        startActivity(it);
                    } else if ("88".equals(sessionType)) {//系统
                        Intent it = StartActivityTools.getActivityIntent(ChatRecordListActivity.this, "SystemMsgActivity");
                        it.putExtra("sessionId", record.getSessionId());
                        it.putExtra("userSessionId", record.getUserSessionId());
                        it.putExtra("sessionName", record.getSessionName());
                        startActivity(it);
                    } else {
                        // Default branch: the record itself goes in the intent, so ImRecord has to
                        // be storable as an intent extra.
                        Intent intent = StartActivityTools.getActivityIntent(ChatRecordListActivity.this, "ChatActivity");
                        record.setSessionName(record.getSessionName());
                        intent.putExtra("record", record);
                        startActivity(intent);
                    }
                }
            }
        });


        // Pull-down runs the full server sync; getSessionFromLocal ends it by calling
        // onRefreshComplete.
        list_view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<SwipeMenuListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                getSessionList();
            }
        });

        // The popup list is rebuilt on each tap of the add icon. Its type codes do not follow
        // display order: scan is 3 but comes last, so the callback below dispatches on getType(),
        // not on the position.
        setActionbarIcon(R.drawable.em_add, R.id.right_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<FunctionItem> functions = new ArrayList<FunctionItem>();
                functions.add(new FunctionItem(R.drawable.group_chat, "发起群聊", 1));
                functions.add(new FunctionItem(R.drawable.single_chat, "发起单聊", 2));
                functions.add(new FunctionItem(R.drawable.add_friend, "添加好友", 4));
                functions.add(new FunctionItem(R.drawable.register_company_icon1, "创建企业", 5));
                functions.add(new FunctionItem(R.drawable.join_company_icon1, "加入企业", 6));
                functions.add(new FunctionItem(R.drawable.scan, "扫一扫", 3));


                final OptionListPop pop = new OptionListPop(ChatRecordListActivity.this, functions);
                pop.showAsDropDown(findViewById(R.id.right_icon), new BasePopWindow.PopWindowCallBack() {
                    @Override
                    public void tipCallBack(Object object) {
                        FunctionItem item = (FunctionItem) object;
                        if (item.getType() == 1) {
                            groupchat();
                        } else if (item.getType() == 2) {
                            Intent intent = StartActivityTools.getActivityIntent(ChatRecordListActivity.this, "ContactListActivity");
                            intent.putExtra("showAllItem", "2");
                            intent.putExtra("actionBarStyle", "1");
                            startActivity(intent);
                        } else if (item.getType() == 3) {
                            capture();
                        } else if (item.getType() == 4) {
                            Intent intent = StartActivityTools.getActivityIntent(ChatRecordListActivity.this, "AddFriendSelectTypeActivity");
                            startActivity(intent);
                        } else if (item.getType() == 5) {
                            Intent intent = StartActivityTools.getActivityIntent(ChatRecordListActivity.this, "RegistCompanyActivity");
                            // Reads the field set in onCreate, not a fresh lookup.
                            intent.putExtra("mobile", user.getUserMobile());
                            startActivity(intent);
                        } else if (item.getType() == 6) {
                            Intent intent = StartActivityTools.getActivityIntent(ChatRecordListActivity.this, "JoinCompanySearchCompanyActivity");
                            startActivity(intent);
                        }
                    }
                });

            }
        });

        // The menu index is the order in which createMenu adds the items: 0 is mark as read, 1 is
        // pin or unpin, 2 is delete.
        list_view.getRefreshableView().setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                menuItemClick(position, index);
            }
        });

        // Non-empty text filters the cached list in memory and turns off pull-to-refresh. Clearing
        // the text turns it back on and runs a full server sync, which replaces both the list
        // field and the adapter contents.
        et_search_record.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!StringUtils.isEmpty(et_search_record.getText().toString())) {
                    filterData(et_search_record.getText().toString());
                    list_view.setMode(PullToRefreshBase.Mode.DISABLED);
                } else {
                    list_view.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    getSessionList();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Shows the loading state first; getSessionFromLocal later replaces it with the has-data
        // or no-data state.
        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                getSessionList();
            }
        });
    }

    private void capture() {
        startActivity(StartActivityTools.getActivityIntent(this, "CaptureActivity"));
    }

    /**
     * 滑动菜单项
     */
    private void setListMenuView() {
        // Called after every load and every filter, so the creator is set again each time the
        // adapter contents change.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                createMenu(menu);
            }

            private void createMenu(SwipeMenu menu) {
                // The row's menu view type picks only the label here: 0 gets the pin label, any
                // other value the unpin label. The action taken in menuItemClick is decided by the
                // record's topFlag, not by this value.
                int i = menu.getViewType();

                // create "标记为已读" item
                SwipeMenuItem item1 = new SwipeMenuItem(
                        ChatRecordListActivity.this);
                // set item background
                item1.setBackground(new ColorDrawable(ColorUtil.getColorById(
                        ChatRecordListActivity.this, R.color.gray1)));
                // set item title
                item1.setTitle("标记为已读");
                // set item title font color
                item1.setTitleColor(Color.WHITE);
                // set item title fontsize
                item1.setTitleSize(15);
                // set item width
                item1.setWidth(DisplayUtil.dip2px(ChatRecordListActivity.this, 90));
                // First item added, so it is index 0 in menuItemClick; adding or reordering items
                // changes which action each index triggers.
                menu.addMenuItem(item1);

                // create "置顶" item
                SwipeMenuItem item2 = new SwipeMenuItem(
                        ChatRecordListActivity.this);
                // set item background
                item2.setBackground(new ColorDrawable(ColorUtil.getColorById(
                        ChatRecordListActivity.this, R.color.unification_resource_module_titlecolor)));
                // set item title
                if (i == 0) {
                    item2.setTitle("置顶");
                } else {
                    item2.setTitle("取消置顶");
                }

                // set item title font color
                item2.setTitleColor(Color.WHITE);
                // set item title fontsize
                item2.setTitleSize(15);
                // set item width
                item2.setWidth(DisplayUtil.dip2px(ChatRecordListActivity.this, 90));
                // Index 1 in menuItemClick.
                menu.addMenuItem(item2);


                // create "删除" item
                SwipeMenuItem item = new SwipeMenuItem(
                        ChatRecordListActivity.this);
                // set item background
                item.setBackground(new ColorDrawable(ColorUtil.getColorById(
                        ChatRecordListActivity.this, R.color.unification_resource_module_red)));
                // set item title
                item.setTitle("删除");
                // set item title font color
                item.setTitleColor(Color.WHITE);
                // set item title fontsize
                item.setTitleSize(15);
                // set item width
                item.setWidth(DisplayUtil.dip2px(ChatRecordListActivity.this, 90));
                // Index 2 in menuItemClick.
                menu.addMenuItem(item);
            }

            @Override
            public void getView(int position, SwipeMenu menu) {

            }
        };
        // set creator
        list_view.getRefreshableView().setMenuCreator(creator);
    }

    /**
     * 处理会话滑动菜单项的点击事件
     *
     * @param index    菜单项的位置
     */
    private void menuItemClick(int position, int index) {
        // Reads from the adapter field using the position the swipe list reports.
        ImRecord record = adapter.getItem(position);
        if (record != null) {
            switch (index) {
                case 0:
                    clearRecordUnReadCount(record.getUserSessionId());
                    break;
                case 1:
                    // A topFlag of "0" pins the session and any other non-empty value unpins it. A
                    // null or empty flag makes the tap do nothing.
                    String topFlag = record.getTopFlag();
                    if (!StringUtils.isEmpty(topFlag)) {
                        if ("0".equals(topFlag)) {
                            setRecordTop(record);
                        } else {
                            setRecordCancelTop(record);
                        }
                    }
                    break;
                case 2:
                    deleteRecord(record);
                    break;
            }
        }
    }

    /**
     * 设置置顶
     */
    private void setRecordTop(ImRecord record) {
        Map<String, String> header = ImApplication.getAppImp().getHeader();

        // The request sends one parameter, userSessionId.
        Map params = new LinkedMap();
        params.put("userSessionId", record.getUserSessionId());

        // The callback reloads whatever the response holds, so a failed request still ends with a
        // refresh that shows the server's state.
        ImRecordRequestApi.setRecordTopStatus(header, params, new RequestListener() {
            @Override
            public void requestCallBack(Object object) {
                //刷新列表
                getSessionList();
            }
        });
    }

    /**
     * 取消置顶
     */
    private void setRecordCancelTop(ImRecord record) {
        Map<String, String> header = ImApplication.getAppImp().getHeader();

        Map params = new LinkedMap();
        params.put("userSessionId", record.getUserSessionId());

        // Same request shape as setRecordTop, sent to the unpin call; it reloads in the same way.
        ImRecordRequestApi.setRecordCancelTopStatus(header, params, new RequestListener() {
            @Override
            public void requestCallBack(Object object) {
                //刷新列表
                getSessionList();
            }
        });
    }

    /**
     * 删除会话列表
     */
    private void deleteRecord(ImRecord record) {
        Map<String, String> header = ImApplication.getAppImp().getHeader();

        Map params = new LinkedMap();
        params.put("userSessionId", record.getUserSessionId());

        // Only the server is asked to delete. The local row goes on the next sync, because
        // getSessionList deletes local sessions that the server no longer returns.
        ImRecordRequestApi.deleteRecord(header, params, new RequestListener() {
            @Override
            public void requestCallBack(Object object) {
                getSessionList();
            }
        });
    }

    /**
     * 标记为已读
     *
     * @param userSessionId 会话id
     */
    private void clearRecordUnReadCount(String userSessionId) {
        Map<String, String> header = ImApplication.getAppImp().getHeader();

        Map params = new LinkedMap();
        params.put("userSessionId", userSessionId);

        // On the callback the launcher badge is removed and the list reloaded. This is also the
        // path for read notifications that arrive through onEventMainThread.
        ImRecordRequestApi.clearRecordUnReadCount(header, params, new RequestListener() {
            @Override
            public void requestCallBack(Object object) {
                ShortcutBadger.removeCount(ChatRecordListActivity.this);
                getSessionList();
            }
        });
        // Runs straight after the request is issued and does not wait for its callback. It writes
        // the user's stored message total back to the local store and sets the launcher badge to
        // that total.
        DbUser user = DbUserService.getInstance(this, DbUser.class).getUser(ImApplication.getAppImp().getLoginName(), ImApplication.getAppImp().getLoginPassword());
        if (user != null) {
            int count = user.getMsgTotalCount();
            if (count > 0) {
                // The value set is the count just read, so the stored total stays as it was.
                user.setMsgTotalCount(count);
            }
            DbUserService.getInstance(this, DbUser.class).insert(user);
            ShortcutBadger.applyCount(ChatRecordListActivity.this, user.getMsgTotalCount());
        }
    }

    /**
     * 发起群聊
     */
    private void groupchat() {
        // Opens the multi-select user picker in create-group mode; clearFlag and singleSelect are
        // both false.
        Intent intent = StartActivityTools.getActivityIntent(this, "PickUserListActivity");
        intent.putExtra("clearFlag", false);
        intent.putExtra("operType", "normal");
        intent.putExtra("bussinessType", "create_group_chat");
        intent.putExtra("title", "发起群聊");
        intent.putExtra("singleSelect", false);
        startActivity(intent);
    }

    /**
     * 获取会话列表
     */
    private void getSessionList() {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        // The list request sends an empty parameter map; which sessions come back is decided by
        // the header.
        Map params = new LinkedMap();
        ImRecordRequestApi.getMyImRecordList(header, params, new RequestListener<RecordResponse>() {
            @Override
            public void requestCallBack(RecordResponse response) {
                // Only a valid response touches the local store. On a null or invalid response the
                // local read below still runs, so cached sessions stay on screen.
                if (response != null && response.isVaild()) {
                    List<ImRecord> remotelist = (List) response.getData();
                    List<ImRecord> localList = LocalRecordService.getInstance(ChatRecordListActivity.this, ImRecord.class).getSessionListByUser(user.getUserId());
                    // Keeps the local sessions that are also in the remote list, as judged by
                    // ImRecord's equals. For example, with local A, B, C and remote B, C, D,
                    // sameList is B, C; removing it leaves A, which is deleted as a leftover.
                    Collection sameList = CollectionUtils.retainAll(localList, remotelist);
                    localList.removeAll(sameList);
                    LocalRecordService.getInstance(ChatRecordListActivity.this, ImRecord.class).deleteSessionList(localList);//删除本地残留
                    // Each remote session is then written locally, tagged with the current user.
                    for (ImRecord record : remotelist) {
                        // The key joins the session id and the user id; sessionId "s1" with userId
                        // "u9" gives "s1u9", so the same session stored for two users gets two
                        // keys.
                        record.setKeyId(record.getSessionId() + user.getUserId());
                        record.setUserId(user.getUserId());
                        LocalRecordService.getInstance(ChatRecordListActivity.this, ImRecord.class).insert(record);
                    }
                }
                // Called whether or not the server sync succeeded; it is the step that stops the
                // refresh spinner and fills the adapter.
                getSessionFromLocal();
            }
        });

    }


    /**
     * 从本地读取会话列表
     */
    private void getSessionFromLocal() {
        new AsyncTask<Void, Void, List<ImRecord>>() {
            @Override
            protected List<ImRecord> doInBackground(Void... params) {
                // The store read runs off the UI thread; the adapter and views are only touched in
                // onPostExecute.
                return LocalRecordService.getInstance(ChatRecordListActivity.this, ImRecord.class).getSessionListByUser(user.getUserId());
            }

            @Override
            protected void onPostExecute(List<ImRecord> list) {
                super.onPostExecute(list);
                // Ends any pull-to-refresh in progress, including one started by the initial or
                // event-driven loads.
                list_view.onRefreshComplete();
                adapter.clear();
                // Replaces the cached list that filterData searches. The adapter is cleared first
                // so rows from the previous load are not kept.
                ChatRecordListActivity.this.list = list;
                adapter.addData(ChatRecordListActivity.this.list);
                // The swipe menu is set again after each reload.
                setListMenuView();
                // The adapter count picks the empty placeholder; header rows are not counted.
                if (adapter.getCount() > 0) {
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                } else {
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                }
            }
        }.execute();
    }

    /**
     * @param filter 过滤
     */
    private void filterData(String filter) {
        // Before the first local load finishes there is nothing to search, so typing leaves the
        // adapter as it is.
        if (list == null) {
            return;
        }
        List<ImRecord> temp = new ArrayList<ImRecord>();
        // 搜索文字按字面匹配
        Pattern pattern = Pattern.compile(Pattern.quote(filter));
        for (ImRecord record : list) {
            String title = record.getSessionName();
            String descript = record.getLastestContent();

            // A null name or content is treated as empty and so only matches an empty pattern; the
            // watcher never sends one.
            Matcher titleMatcher = pattern.matcher(title != null ? title : "");
            Matcher descriptMatcher = pattern.matcher(descript != null ? descript : "");

            // find() gives a case-sensitive substring match on either the session name or the
            // latest message content.
            if (titleMatcher.find() || descriptMatcher.find()) {
                temp.add(record);
            }
        }
        // Only the adapter gets the filtered rows; the list field keeps every session, so a
        // narrower or wider filter searches all sessions again.
        adapter.clear();
        adapter.addData(temp);
        setListMenuView();
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Checked on every resume. The to-do shortcut is hidden when that app is missing locally
        // or when its showInBottom value is "show"; any other value shows it.
        AppEntity appEntity = LocalAppService.getInstance(this, AppEntity.class).getAppByUserAndName(user.getUserId(), "待办中心");
        if (appEntity != null) {
            String showInBottom = appEntity.getShowInBottom();
            if ("show".equals(showInBottom)) {
                linear_daiban.setVisibility(View.GONE);
            } else {
                linear_daiban.setVisibility(View.VISIBLE);
            }
        } else {
            linear_daiban.setVisibility(View.GONE);
        }

        // Same rule for the apps shortcut, looked up under its own app name.
        AppEntity appEntity1 = LocalAppService.getInstance(this, AppEntity.class).getAppByUserAndName(user.getUserId(), "应用");
        if (appEntity1 != null) {
            String showInBottom = appEntity1.getShowInBottom();
            if ("show".equals(showInBottom)) {
                linear_app.setVisibility(View.GONE);
            } else {
                linear_app.setVisibility(View.VISIBLE);
            }
        } else {
            linear_app.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so events stop reaching this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    //-----------------------------------------通知事件--------------------------------------------------------

    public void onEventMainThread(EventBusObject event) {
        // Events are told apart by their type string; any other type is ignored.
        if ("get_capture_code".equals(event.getType())) {
            String data = event.getMessage();
            if (!StringUtils.isBlank(data)) {
                JsonValidator validator = new JsonValidator();
                // Scan results that are JSON objects are read as a user card. Any other non-blank
                // text is passed to the URL check, and nothing else happens with it here.
                if (validator.isJsonObject(data)) {
                    try {
                        Gson gson = new Gson();
                        // Gson reads the JSON into a map and the userId and id entries go to the
                        // profile screen. Any exception while parsing or launching is caught, so a
                        // bad payload opens nothing.
                        Map<String, String> mapdata = gson.fromJson(data, Map.class);
                        Intent it = StartActivityTools.getActivityIntent(this, "UserProfileActivity");
                        it.putExtra("userId", mapdata.get("userId"));
                        it.putExtra("identityId", mapdata.get("id"));
                        startActivity(it);
                    } catch (Exception e) {

                    }

                } else {
                    StringUtils.isValidUrl(data);
                }
            }


        } else if ("notification_record_read_status".equals(event.getType())) {
            String userSessionId = event.getMessage();
            // Another screen reports that a session was read; this goes through the same server
            // call and badge handling as the mark-as-read swipe item.
            clearRecordUnReadCount(userSessionId);

        } else if ("update_login_user_avator".equals(event.getType())) {
            // Re-reads the stored user to redraw the avatar. Only a local variable is updated, not
            // the user field.
            DbUser user = DbUserService.getInstance(this, DbUser.class).getUser(ImApplication.getAppImp().getLoginName(), ImApplication.getAppImp().getLoginPassword());
            setActionbarIcon(LoginRequestApi.getUserAvatorUrl(user != null ? user.getUserAvator() : ""), R.id.left_icon1, ImApplication.userLogoDisplayImgOption, new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    StartActivityTools.startActivity(ChatRecordListActivity.this, "MyMenuActivity");
                }
            });
        } else if ("notification_new_message_to_ui".equals(event.getType())) {//有新消息到达
            // Every new-message event triggers a full server sync rather than a local update.
            getSessionList();

        }
    }


}
