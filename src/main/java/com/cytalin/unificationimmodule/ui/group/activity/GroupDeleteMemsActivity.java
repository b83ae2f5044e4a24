/*
 * Lists a group's members in a selectable list and removes the selected ones. onCreate reads the
 * session id from the intent, which is sent as "groupId" when loading members and as "sessionId"
 * when deleting. getMemListByGroup refills the adapter and sets the NetStatusView to has-data,
 * no-data or failed, and that view's reload button runs it again. Confirming sends the selected
 * users' ids as a JSON array, and once any response arrives the member list is fetched again so it
 * shows the server's current state.
 */
package com.cytalin.unificationimmodule.ui.group.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.im.group.ImGroupRequestApi;
import com.cytalin.unificationapilibrary.im.group.entity.ImGroupMemEntity;
import com.cytalin.unificationapilibrary.im.group.response.ImGroupMemResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.ui.group.adapter.GroupMemPickAdapter;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONArray;
import org.json.JSONObject;

public class GroupDeleteMemsActivity extends BaseActivity {
    /**
     * Single id used for both requests; a missing intent extra leaves it null for both.
     */
    private String sessionId;
    private ListView listView;
    private NetStatusView net_status_view;
    /**
     * Holds the loaded members and tracks which ones the user has ticked; quitResponse reads that
     * selection.
     */
    private GroupMemPickAdapter contactAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gourp_delete_member);
        setImmergeState(R.id.linear_bar);

        sessionId = getIntent().getStringExtra("sessionId");
        initView();
        setListener();
        // The listener and adapter must exist before this first load, because its callback writes
        // into both.
        getMemListByGroup();
    }

    private void initView() {
        setActionBarTitle("删除成员", R.id.title);
        net_status_view = (NetStatusView) findViewById(R.id.net_status_view);
        listView = (ListView) findViewById(R.id.listview);
        contactAdapter = new GroupMemPickAdapter(this);
        listView.setAdapter(contactAdapter);

    }

    private void setListener() {
        setActionbarIcon(R.drawable.back, R.id.left_icon,onclickListener);
        setTextViewVisibily("确定", R.id.right_text,onclickListener);
        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {

            @Override
            public void reload() {
                // Shows the loading state first so the user sees progress while the retry request
                // is in flight.
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                getMemListByGroup();
            }
        });
    }

    private View.OnClickListener onclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The back icon and the confirm text share this listener and are told apart by view
            // id.
            int id = view.getId();
            if (id == R.id.left_icon) {
                finish();
            } else if (id == R.id.right_text) {
                quitResponse();
            }
        }
    };


    /**
     * 获取群成员列表
     */
    private void getMemListByGroup() {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, String> params = new LinkedMap();
        params.put("groupId", sessionId);
        ImGroupRequestApi.getMemListByGroup(header, params, new RequestListener<ImGroupMemResponse>() {

            @Override
            public void requestCallBack(ImGroupMemResponse response) {
                if (response != null) {
                    if (response.isVaild()) {
                        // Clearing before adding keeps repeated loads (reload, or the refresh
                        // after a delete) from stacking duplicate rows.
                        contactAdapter.clear();
                        contactAdapter.addData(response.getData());
                        // The state is chosen from the adapter's count after the add, so a valid
                        // response with no members shows the no-data view rather than the list.
                        if (contactAdapter.getCount() > 0) {
                            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                        } else {
                            net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                        }
                    } else {
                        // An invalid response and a null response both end in the failed state,
                        // which offers the reload button.
                        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
                    }
                } else {
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
                }

            }
        });
    }

    /**
     * 删除群成员
     */
    private void quitResponse() {
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String, Object> params = new LinkedMap();
        params.put("sessionId", sessionId);
        List<String> userIds = new ArrayList<>();
        // For example, if two members with ids a and b are ticked, targetUserList becomes
        // ["a","b"]; with nothing ticked, an empty array is sent.
        for (ImGroupMemEntity entity : contactAdapter.getSelectList()) {
            userIds.add(entity.getUserId());
        }
        params.put("targetUserList", new JSONArray(userIds));

        // The callback ignores the response, so success and failure are handled alike.
        ImGroupRequestApi.deleteGroupMem(header, new JSONObject(params), new RequestListener<BaseResponse>() {

            @Override
            public void requestCallBack(BaseResponse response) {
                // Reloading replaces the adapter contents, which also drops the previous
                // selection.
                getMemListByGroup();

            }
        });
    }
}
