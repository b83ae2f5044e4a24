/*
 * Lets the user pick one or more chat sessions and forward the message passed in the intent to
 * them. onCreate resolves the logged-in user from the local database, reads the message, builds
 * the list and then fetches the session list. The adapter holds both the loaded sessions and the
 * user's selection. The "发送" action reads that selection and builds a JSON body from the message
 * id, the user id and the chosen session ids, then calls the forward API. A valid response closes
 * the screen; anything else shows a toast. NetStatusView shows the outcome of each load, and its
 * reload action runs the fetch again.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.utils.ObjectUtils;
import com.cytalin.unificationapilibrary.im.chat.ImChatRequestApi;
import com.cytalin.unificationapilibrary.im.chat.entity.ImChatMessageEntity;
import com.cytalin.unificationapilibrary.im.record.ImRecordRequestApi;
import com.cytalin.unificationapilibrary.im.record.entity.ImRecord;
import com.cytalin.unificationapilibrary.im.record.response.RecordResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.ui.chatrecord.adapter.SelectRecordListAdapter;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.Predicate;
import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能：选择会话界面
 */
public class SelectRecordListActivity extends BaseActivity {
    private NetStatusView net_status_view;
    private ListView list_view;
    private SelectRecordListAdapter adapter;
    private DbUser user;
    private ImChatMessageEntity message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_record_activity);
        setImmergeState(R.id.linear_bar);
        // The user is looked up by the stored login name and password; its userId is sent as
        // fromObjectId when forwarding.
        user = DbUserService.getInstance(this, DbUser.class).getUser(ImApplication.getAppImp().getLoginName(), ImApplication.getAppImp().getLoginPassword());
        // The messageId of this entity is what gets forwarded; it is read here because the send
        // click handler uses it later.
        message = (ImChatMessageEntity) getIntent().getSerializableExtra("message");

        // Order matters: setListener attaches to net_status_view, and the fetch callback writes
        // into the adapter, so both must exist before these run.
        initview();
        setListener();
        getmessagelist();
    }

    private void initview() {
        setActionBarTitle("选择会话", R.id.title);

        net_status_view = (NetStatusView) findViewById(R.id.net_status_view);
        list_view = (ListView) findViewById(R.id.list_view);

        adapter = new SelectRecordListAdapter(this);
        list_view.setAdapter(adapter);
    }

    private void setListener() {
        setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        //重新加载
        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
            public void reload() {
                // Switches to the loading state before refetching; the fetch callback then
                // replaces it with a data, no-data or failure state.
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                getmessagelist();
            }
        });
        setTextViewVisibily("发送", R.id.right_text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These are the sessions currently ticked in the adapter; when there are none, the
                // else branch shows "请选择一个会话" and sends nothing.
                Collection<ImRecord> selectRecordList = adapter.getSelectRecordList();
                if (selectRecordList.size() > 0) {
                    List<String> sessionList = new ArrayList<>();
                    for (ImRecord imRecord : selectRecordList) {
                        sessionList.add(imRecord.getSessionId());
                    }
                    Map<String, String> header = ImApplication.getAppImp().getHeader();
                    Map<String, Object> param = new LinkedMap();
                    // Wrapping the ids in a JSONArray makes sessionIds serialize as a JSON array,
                    // e.g. ["s1","s2"] for two selected sessions.
                    JSONArray sessionArray = new JSONArray(sessionList);
                    param.put("messageId", message.getMessageId());
                    param.put("fromObjectId", user.getUserId());
                    param.put("sessionIds", sessionArray);
                    JSONObject jsonObject = new JSONObject(param);
                    ImChatRequestApi.forwardMessage(header, jsonObject, new com.cytalin.unificationapilibrary.reqListener.RequestListener<BaseResponse>() {
                        @Override
                        public void requestCallBack(BaseResponse result) {
                            // A null result counts as failure and shows "发送失败". An invalid result
                            // shows the server's message and keeps the screen open so the user can
                            // retry. Only a valid result finishes the activity.
                            if (result != null) {
                                if (result.isVaild()) {
                                    finish();
                                } else {
                                    ToastUtil.showToast(SelectRecordListActivity.this, result.getMessage());
                                }
                            } else {
                                ToastUtil.showToast(SelectRecordListActivity.this, "发送失败");
                            }
                        }
                    });
                } else {
                    ToastUtil.showToast(SelectRecordListActivity.this, "请选择一个会话");
                }
            }
        });
    }

    /**
     * @Description: 获取会话列表数据，只保留会话类型为 1 或 2 的会话
     * @return: void
     */
    private void getmessagelist() {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, String> parames = new LinkedMap();
        ImRecordRequestApi.getMyImRecordList(header, parames, new com.cytalin.unificationapilibrary.reqListener.RequestListener<RecordResponse>() {
            @Override
            public void requestCallBack(RecordResponse record) {
                // Clearing at the start of every callback makes a reload replace the list rather
                // than append to it, and a failed load leaves the list empty.
                adapter.clear();
                if (record != null) {
                    if (record.isVaild()) {
                        List<ImRecord> recordList = (List<ImRecord>) record.getData();
                        // The predicate accepts a record only when its session type string equals
                        // "1" or "2". For records typed "1", "3" and "2", two survive. Comparing
                        // against the literal also rejects a null type without throwing.
                        Collection data = ObjectUtils.checkList(recordList, new Predicate() {
                            @Override
                            public boolean evaluate(Object object) {
                                ImRecord item = (ImRecord) object;
                                return "1".equals(item.getSessionType())
                                        || "2".equals(item.getSessionType());
                            }
                        });
                        adapter.addData(data);
                        // The status is chosen from the count after filtering, so a response
                        // holding only other session types shows the no-data state.
                        if (adapter.getCount() > 0) {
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
