/*
 * Lists the user's group chats in a pull-to-refresh list and opens a chosen group in the chat
 * screen. getGroupList requests sessions of type 2 and, in its callback, ends the pull refresh,
 * replaces the adapter contents and sets the status view to has-data, no-data or failed. The list
 * is loaded in onResume, on pull-down and from the status view's reload button. The activity
 * registers with EventBus in onCreate and unregisters in onDestroy. Tapping a group builds an
 * ImRecord for the chat screen, posts a tab-switch event and finishes.
 */
package com.cytalin.unificationimmodule.ui.group.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationapilibrary.im.group.ImGroupRequestApi;
import com.cytalin.unificationapilibrary.im.group.entity.ImGroupEntity;
import com.cytalin.unificationapilibrary.im.group.response.ImGroupResponse;
import com.cytalin.unificationapilibrary.im.record.entity.ImRecord;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.ui.group.adapter.GroupListAdapter;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.Collection;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public class GroupListActivity extends BaseActivity {
    private PullToRefreshListView groupListView;
    private GroupListAdapter groupAdapter;
    private Handler handler = new Handler();
    private NetStatusView net_status_view;
    /**
     * Logged-in user from the local database, whose user id forms part of each chat record key.
     */
    private DbUser user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_groups);
        setImmergeState(R.id.linear_bar);
        user = DbUserService.getInstance(this, DbUser.class).getUser(ImApplication.getAppImp().getLoginName(), ImApplication.getAppImp().getLoginPassword());
        initView();
        setListener();

        EventBus.getDefault().register(this);
    }

    /**
     * 初始化视图
     */
    private void initView() {
        setActionBarTitle("群组", R.id.title);
        net_status_view = (NetStatusView) findViewById(R.id.net_status_view);
        groupListView = (PullToRefreshListView) findViewById(R.id.pulltorefresh_listview);
        // Only pulling down from the top triggers a refresh.
        groupListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        groupAdapter = new GroupListAdapter(this);
        groupListView.setAdapter(groupAdapter);
    }

    private void setListener() {
        setActionbarIcon(R.drawable.back, R.id.left_icon, clickListener);
        setActionbarIcon(R.drawable.em_add, R.id.right_icon, clickListener);
        groupListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getGroupList();

            }
        });
        groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImGroupEntity entity = (ImGroupEntity) parent.getAdapter().getItem(position);
                // A null item ends the click without opening a chat.
                if (entity == null) {
                    return;
                }

                //启动聊天界面
                Intent it = StartActivityTools.getActivityIntent(GroupListActivity.this, "ChatActivity");
                ImRecord record = new ImRecord();
                // The key joins session id and user id as plain text, so session g1 and user u7
                // give g1u7.
                record.setKeyId(entity.getSessionId() + user.getUserId());
                record.setUserSessionId(entity.getUserSessionId());
                record.setSessionId(entity.getSessionId());
                // Session type 2 is the same value used to request the group list.
                record.setSessionType("2");
                it.putExtra("record", record);
                startActivity(it);

                //通知主页面切换tab
                EventBus.getDefault().post(new EventBusObject("change_home_bottom_tab"));
                //关闭当前页面
                finish();
            }
        });
        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                getGroupList();
            }
        });
    }

    /**
     * 事件推送
     *
     * @param object
     */
    public void onEventMainThread(EventBusObject object) {
        // EventBus delivers each posted EventBusObject here on the main thread while the activity
        // is registered; only the update_group_list type is matched.
        if ("update_group_list".equals(object.getType())) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading here refreshes the list on first show and on returning, for example after
        // creating a group.
        getGroupList();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops further event delivery to this destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * actionbar点击监听
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Opens the multi-select user picker in create_group_chat mode to start a new group.
            if (id == R.id.right_icon) {//添加群
                Intent it = StartActivityTools.getActivityIntent(GroupListActivity.this, "PickUserListActivity");
                it.putExtra("clearFlag", false);
                it.putExtra("operType", "normal");
                it.putExtra("bussinessType", "create_group_chat");
                it.putExtra("title", "发起群聊");
                it.putExtra("singleSelect", false);
                startActivity(it);
            } else if (id == R.id.left_icon) {
                finish();
            }
        }
    };

    /**
     * 获取群列表
     */
    private void getGroupList() {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, String> parMap = new LinkedMap();
        parMap.put("sessionType", "2"); //群
        ImGroupRequestApi.getGroupList(header, parMap,new RequestListener<ImGroupResponse>() {
            @Override
            public void requestCallBack(ImGroupResponse response) {
                // The pull-to-refresh spinner is stopped first, on every outcome including null
                // and failed replies.
                groupListView.onRefreshComplete();
                if (response != null) {
                    if (response.isVaild()) {
                        // The old rows are cleared before adding, so each load replaces the list
                        // instead of appending to it.
                        groupAdapter.clear();
                        groupAdapter.addData((Collection) response.getData());
                        // The state is chosen from the adapter count after adding, so a valid but
                        // empty reply gives NET_SUCCESS_NO_DATA.
                        if (groupAdapter.getCount() > 0) {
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
}
