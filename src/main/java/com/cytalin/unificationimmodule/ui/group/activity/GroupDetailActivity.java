/*
 * Shows and edits one group chat's details: onResume fetches the group info from the server by
 * userSessionId, and infoSuccess fills the member grid, name, own nickname, announcement,
 * member-count header, the exit or disband button and the nickname-block icons. One click listener
 * dispatches on view id to open input dialogs or other screens. Each edit request (group name, own
 * nickname, nickname switch) calls getGroupInfo again in its callback, so the screen re-reads the
 * server state. Both intent extras are read in onCreate before initView, because the member
 * adapter is built with them. Leaving, disbanding and clearing history run only after a
 * confirmation dialog, and their follow-up steps (EventBus notification, closing, local deletion)
 * run only on a valid server reply.
 */
package com.cytalin.unificationimmodule.ui.group.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytalin.commonunification.dialog.SingleTxtInputDialog;
import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.im.chat.entity.ImChatMessageEntity;
import com.cytalin.unificationapilibrary.im.db.dbservice.LocalMessageService;
import com.cytalin.unificationapilibrary.im.group.ImGroupRequestApi;
import com.cytalin.unificationapilibrary.im.group.entity.ImGroupInfoEntity;
import com.cytalin.unificationapilibrary.im.group.entity.ImGroupMemEntity;
import com.cytalin.unificationapilibrary.im.group.response.ImGroupInfoResponse;
import com.cytalin.unificationapilibrary.im.record.ImRecordRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.ui.group.adapter.GroupMemListAdapter;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.GridViewForScrollView;
import com.cytalin.unificationmanagement.library.customview.HintDialog;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

public class GroupDetailActivity extends BaseActivity {
    private TextView tv_groupname, nickname, tv_group_announce, tv_deletemessage;
    private Button exitBtn, deleteBtn;
    /**
     * Two overlapping icons, of which the code keeps exactly one visible; that visibility is the
     * only local record of the nickname-block switch, and the nickFlag click handler reads it to
     * decide which value to send.
     */
    private ImageView iv_nickFlag_block_groupmsg, iv_nickFlag_unblock_groupmsg;
    private GroupMemListAdapter adapter;
    /**
     * userSessionId is sent to fetch details, change the own nickname, toggle the nickname switch,
     * clear history and search messages; sessionId is sent as groupId for renaming, announcements
     * and disbanding, and as sessionId when leaving or deleting local messages.
     */
    private String userSessionId, sessionId;
    private NetStatusView net_status_view;
    /**
     * Logged-in user, looked up in the local database by the stored login name and password; its
     * user id decides whether the creator controls are shown and is the member removed when
     * leaving.
     */
    private DbUser user;
    private NewTitleLeftView title_count;
    private NewTitleView titleview_search_message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_details);
        setImmergeState(R.id.linear_bar);

        user = DbUserService.getInstance(this, DbUser.class).getUser(ImApplication.getAppImp().getLoginName(), ImApplication.getAppImp().getLoginPassword());

        // These extras must be read before initView runs, since the member adapter receives them
        // in its constructor.
        userSessionId = getIntent().getStringExtra("userSessionId");
        sessionId = getIntent().getStringExtra("sessionId");

        // setListener attaches listeners to views that initView looks up, so initView has to run
        // first.
        initView();
        setListener();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        setActionBarTitle("群详情", R.id.title);

        net_status_view = (NetStatusView) findViewById(R.id.net_status_view);
        nickname = (TextView) findViewById(R.id.nickname);
        GridViewForScrollView gridView = (GridViewForScrollView) findViewById(R.id.gridview);
        // The adapter gets both session ids from the intent; its contents are replaced on every
        // successful group info refresh.
        adapter = new GroupMemListAdapter(this, sessionId, userSessionId);
        gridView.setAdapter(adapter);
        tv_groupname = (TextView) findViewById(R.id.tv_groupname);
        exitBtn = (Button) findViewById(R.id.btn_exit_grp);
        deleteBtn = (Button) findViewById(R.id.btn_exitdel_grp);
        tv_group_announce = (TextView) findViewById(R.id.tv_group_announce);
        iv_nickFlag_block_groupmsg = (ImageView) findViewById(R.id.iv_nickFlag_block_groupmsg);
        iv_nickFlag_unblock_groupmsg = (ImageView) findViewById(R.id.iv_nickFlag_unblock_groupmsg);
        tv_deletemessage = (TextView) findViewById(R.id.tv_deletemessage);
        titleview_search_message = (NewTitleView) findViewById(R.id.titleview_search_message);

        title_count = (NewTitleLeftView) findViewById(R.id.title_count);
    }

    /**
     * 设置事件
     */
    private void setListener() {
        // The back icon shares the one click listener, which finishes the screen for the left_icon
        // id.
        setActionbarIcon(R.drawable.back, R.id.left_icon, onClickListener);

        (((LinearLayout) findViewById(R.id.group_announce))).setOnClickListener(onClickListener);
        RelativeLayout nickFlag = (RelativeLayout) findViewById(R.id.nickFlag);
        RelativeLayout topFlag = (RelativeLayout) findViewById(R.id.topFlag);
        RelativeLayout nickName = (RelativeLayout) findViewById(R.id.nickName);

        nickFlag.setOnClickListener(onClickListener);
        topFlag.setOnClickListener(onClickListener);
        nickName.setOnClickListener(onClickListener);
        tv_groupname.setOnClickListener(onClickListener);
        title_count.setOnClickListener(onClickListener);
        tv_deletemessage.setOnClickListener(onClickListener);
        titleview_search_message.setOnClickListener(onClickListener);
        // On reload the status view switches to loading first; infoSuccess later replaces that
        // state with has-data, no-data or failed once the reply arrives.
        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                getGroupInfo();
            }
        });
    }

    /**
     * Requests the group detail for the current userSessionId and hands the reply, which may be
     * null, to infoSuccess; it runs from onResume, from the reload button and after each edit
     * request.
     */
    private void getGroupInfo() {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, String> parMap = new LinkedMap();
        parMap.put("userSessionId", userSessionId);
        ImGroupRequestApi.getGroupDetail(header, parMap, new RequestListener<ImGroupInfoResponse>() {
            @Override
            public void requestCallBack(ImGroupInfoResponse response) {
                infoSuccess(response);
            }
        });
    }

    private void infoSuccess(ImGroupInfoResponse response) {
        // Maps the reply onto the status view: a null or invalid response gives NET_FAILD, a valid
        // one without data gives NET_SUCCESS_NO_DATA, and only a valid one with data fills the
        // views.
        if (response != null) {
            if (response.isVaild()) {
                if (response.getData() != null) {
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                    // Clearing before adding keeps repeated refreshes (every resume and every
                    // edit) from appending the same members again.
                    adapter.clear();
                    List<ImGroupMemEntity> users = response.getData().getUserList();
                    if (users != null && users.size() > 0) {
                        // The grid shows at most the first ten members: 25 members pass subList(0,
                        // 10), 4 members pass subList(0, 4), and an empty or null list leaves the
                        // grid empty.
                        adapter.addData(users.subList(0, users.size() < 10 ? users.size() : 10));
                    }
                    tv_groupname.setText(response.getData().getGroupName());
                    nickname.setText(response.getData().getNickName());
                    tv_group_announce.setText(response.getData().getGroupAnnouncement());
                    if (response.getData().getUserList() != null && response.getData().getUserList().size() > 0) {
                        // The header counts the whole list, not just the ten shown in the grid, so
                        // 25 members give 全部成员(25人); with an empty or missing list the header
                        // keeps its previous text.
                        title_count.setSelectType("全部成员(" + response.getData().getUserList().size() + "人)", response.getData().getGroupId());
                    }
                    // Only when the logged-in user created the group is the disband button shown
                    // in place of the exit button.
                    if (user.getUserId().equals(response.getData().getCreateBy())) {
                        exitBtn.setVisibility(View.GONE);
                        deleteBtn.setVisibility(View.VISIBLE);
                    } else {
                        exitBtn.setVisibility(View.VISIBLE);
                        deleteBtn.setVisibility(View.GONE);
                    }

                    // Any value other than 1, including null, shows the unblocked icon.
                    if ("1".equals(response.getData().getNicknameSwitch())) {//群昵称消息屏蔽标识，1屏蔽
                        iv_nickFlag_block_groupmsg.setVisibility(View.VISIBLE);
                        iv_nickFlag_unblock_groupmsg.setVisibility(View.GONE);
                    } else {
                        iv_nickFlag_unblock_groupmsg.setVisibility(View.VISIBLE);
                        iv_nickFlag_block_groupmsg.setVisibility(View.GONE);
                    }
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

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here loads the screen on first show and refreshes it again on returning from
        // the announcement, member list or search screens.
        getGroupInfo();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.left_icon) {
                finish();
            } else if (id == R.id.group_announce) {//群公告
                Intent it = StartActivityTools.getActivityIntent(GroupDetailActivity.this, "GroupAnnouncementReleaseActivity");
                // The announcement screen receives this group's sessionId under the key groupId.
                it.putExtra("groupId", sessionId);
                startActivity(it);
            } else if (id == R.id.tv_groupname) {//修改群名
                new SingleTxtInputDialog(context, "群名称", "输入群名称", "1").tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object o) {
                        // Empty input shows a toast and sends no request; the dialog result is
                        // read through toString.
                        if (StringUtils.isEmpty(o.toString())) {
                            ToastUtil.getInstance(GroupDetailActivity.this).show("群名称不能为空！");
                            return;
                        }

                        Map<String, String> header = ImApplication.getAppImp().getHeader();
                        Map<String, String> parameters = new LinkedMap();
                        parameters.put("groupId", sessionId);
                        parameters.put("newGroupName", o.toString());
                        // The reply is not inspected; the screen is refreshed either way so it
                        // shows whatever name the server now holds.
                        ImGroupRequestApi.editGroupName(header, new JSONObject(parameters), new RequestListener<BaseResponse>() {
                            @Override
                            public void requestCallBack(BaseResponse response) {
                                getGroupInfo();
                            }
                        });
                    }
                });
            } else if (id == R.id.nickName) {//昵称
                new SingleTxtInputDialog(context, "我在本群昵称", "请输入本群昵称", "1").tipShow(new BaseDialog.TipCallBack() {
                    @Override
                    public void tipCallBack(Object o) {
                        // Same empty-input rule as the group name: a toast is shown and nothing is
                        // sent.
                        if (StringUtils.isEmpty(o.toString())) {
                            ToastUtil.getInstance(GroupDetailActivity.this).show("群昵称不能为空！");
                            return;
                        }

                        Map<String, String> header = ImApplication.getAppImp().getHeader();
                        Map<String, String> parameters = new LinkedMap();
                        parameters.put("userSessionId", userSessionId);
                        parameters.put("newNickName", o.toString());
                        // The own nickname is changed by userSessionId rather than group id, and
                        // the callback refreshes regardless of the reply.
                        ImGroupRequestApi.updateGroupNickName(header, new JSONObject(parameters), new RequestListener<BaseResponse>() {
                            @Override
                            public void requestCallBack(BaseResponse response) {
                                getGroupInfo();
                            }
                        });

                    }
                });
            } else if (id == R.id.nickFlag) {
                // The icons flip at once and the opposite value is sent: if the block icon was
                // visible 0 is sent, otherwise 1; the refresh after the request resets both icons
                // from the server's nicknameSwitch.
                if (iv_nickFlag_block_groupmsg.getVisibility() == View.VISIBLE) {
                    iv_nickFlag_block_groupmsg.setVisibility(View.GONE);
                    iv_nickFlag_unblock_groupmsg.setVisibility(View.VISIBLE);
                    setGroupNickNameSwitch("0");
                } else {
                    iv_nickFlag_block_groupmsg.setVisibility(View.VISIBLE);
                    iv_nickFlag_unblock_groupmsg.setVisibility(View.GONE);
                    setGroupNickNameSwitch("1");
                }
            } else if (id == R.id.topFlag) {
            } else if (id == R.id.title_count) {//群成员
                // The member list screen gets both ids so it can address the same group and
                // session as this screen.
                Intent it = StartActivityTools.getActivityIntent(GroupDetailActivity.this, "GroupMemberListActivity");
                it.putExtra("userSessionId", userSessionId);
                it.putExtra("sessionId", sessionId);
                startActivity(it);
            } else if (id == R.id.tv_deletemessage) {//清空聊天记录
                clearMessageByRecord();
            } else if (id == R.id.titleview_search_message) {//搜索聊天记录
                Intent it = StartActivityTools.getActivityIntent(GroupDetailActivity.this, "ChatSearchMainActivity");
                it.putExtra("userSessionId", userSessionId);
                startActivity(it);
            }
        }
    };

    /**
     * Asks for confirmation and leaves the group only when the dialog reports confirm.
     */
    public void exitGroup(View view) {
        new HintDialog(this, "确定退出群聊吗?", true).tipShow(new BaseDialog.TipCallBack() {
            @Override
            public void tipCallBack(Object object) {
                exitGrop();
            }
        });
    }

    /**
     * Asks for confirmation before disbanding; this path is reached through the disband button,
     * which infoSuccess shows only to the creator.
     */
    public void exitDeleteGroup(View view) {
        new HintDialog(this, "确定要解散群?", true).tipShow(new BaseDialog.TipCallBack() {
            @Override
            public void tipCallBack(Object object) {
                disBandedGrop();
            }
        });
    }

    /**
     * 退出群
     */
    private void exitGrop() {
        // Leaving is done by removing the current user as a member: targetUserList holds just this
        // user's id, and the map is sent as a JSON body.
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, Object> params = new LinkedMap();
        params.put("sessionId", sessionId);
        List<String> list = new ArrayList<String>();
        list.add(user.getUserId());
        params.put("targetUserList", list);
        ImGroupRequestApi.deleteGroupMem(header, new JSONObject(params), new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse baseResponse) {
                // On a valid reply it posts notification_disbanded_group, the same event used for
                // disbanding, and closes; otherwise the screen stays open with no message.
                if (baseResponse != null && baseResponse.isVaild()) {
                    EventBus.getDefault().post(new EventBusObject("notification_disbanded_group"));
                    finish();
                }
            }
        });
    }

    private void disBandedGrop() {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        // Unlike leaving, disbanding sends sessionId as groupId in a plain parameter map rather
        // than a JSON body.
        params.put("groupId", sessionId);
        ImGroupRequestApi.disBandedGroup(header, params, new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse baseResponse) {
                if (baseResponse != null && baseResponse.isVaild()) {
                    EventBus.getDefault().post(new EventBusObject("notification_disbanded_group"));
                    finish();
                }
            }
        });
    }

    private void setGroupNickNameSwitch(String nicknameSwitchOn) {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, Object> params = new LinkedMap();
        params.put("nicknameSwitchOn", nicknameSwitchOn);
        params.put("userSessionId", userSessionId);
        // The callback refreshes the group info whatever the reply, which corrects the icons set
        // optimistically by the click handler.
        ImGroupRequestApi.setGroupNickNameSwitch(header, new JSONObject(params), new RequestListener() {
            @Override
            public void requestCallBack(Object o) {
                getGroupInfo();
            }
        });
    }

    /**
     * After confirmation, clears the server history for userSessionId; only a valid reply then
     * deletes the local messages for sessionId and posts notification_chat_refresh_message, so a
     * failed request leaves local history as it was.
     */
    private void clearMessageByRecord() {
        new HintDialog(this, "确定清空聊天记录吗?", true).tipShow(new BaseDialog.TipCallBack() {
            @Override
            public void tipCallBack(Object object) {
                Map<String, String> header = ImApplication.getAppImp().getHeader();
                Map<String, String> params = new LinkedMap();
                params.put("userSessionId", userSessionId);
                ImRecordRequestApi.clearMessageList(header, params, new RequestListener<BaseResponse>() {
                    @Override
                    public void requestCallBack(BaseResponse baseResponse) {
                        if (baseResponse != null && baseResponse.isVaild()) {
                            //删除本地记录
                            LocalMessageService service = LocalMessageService.getInstance(GroupDetailActivity.this, ImChatMessageEntity.class);
                            service.deleteMessageByRecord(sessionId);
                            EventBus.getDefault().post(new EventBusObject("notification_chat_refresh_message"));//刷新聊天界面
                        }
                    }
                });
            }
        });
    }
}
