/*
 * Shows a card's members grouped under role label rows, lets the user add members through the
 * shared picker, and lets them remove members by swiping. Loading fetches the member list, inserts
 * one label row per role type, sorts by type and refills the adapter, then sets the swipe menu
 * again. Adding goes through the static PickUserListActivity.userNormalMap. The add button seeds
 * that map with the current members and the picker edits it. An EventBus event then makes this
 * screen send the map's contents in one batch request and reload. Deleting drops the entry from
 * the same map and also reloads.
 */
package com.cytalin.unificationxietongmodule.ui.card.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.MapUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.modulebridgelibrary.activity.PickUserListActivity;
import com.cytalin.unificationapilibrary.card.CardRequestApi;
import com.cytalin.unificationapilibrary.card.entity.Member;
import com.cytalin.unificationapilibrary.card.response.CardMemberResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenu;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuCreator;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuItem;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuListView;
import com.cytalin.unificationroot.event.EventBusObject;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.app.XietongApplication;
import com.cytalin.unificationxietongmodule.ui.card.adapter.CardMemberSetIdentityAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONArray;
import org.json.JSONObject;

public class CardSetMemberIdentityActivity extends BaseActivity {
    /**
     * Card id from the "cardId" extra; sent as "cardId" when listing members and as "taskId" when
     * batch adding.
     */
    private String cardId;
    private CardMemberSetIdentityAdapter memberListSelectedAdapter;
    private String taskName;
    private SwipeMenuListView list_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card_memberlist_activity);
        setImmergeState(R.id.linear_bar);
        cardId = getIntent().getStringExtra("cardId");
        taskName = getIntent().getStringExtra("taskName");
        initView();
        setListener();
        // Loads once on creation; later reloads happen after each successful batch add and after
        // each delete callback.
        getCardMemberList();
        //注册EventBus监听着
        EventBus.getDefault().register(this);
    }

    private void initView() {
        setActionBarTitle("任务成员", R.id.title);
        list_view = (SwipeMenuListView) findViewById(R.id.list_view);
        memberListSelectedAdapter = new CardMemberSetIdentityAdapter(CardSetMemberIdentityActivity.this);
        list_view.setAdapter(memberListSelectedAdapter);
    }

    private void setListener() {
        setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CardSetMemberIdentityActivity.this.finish();
            }
        });
        setActionbarIcon(R.drawable.em_add, R.id.right_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = StartActivityTools.getActivityIntent(CardSetMemberIdentityActivity.this, "PickUserListActivity");
                // The map is static and shared with the picker, so it is cleared first to drop
                // entries from an earlier pick. It is keyed by identityId, so two members with the
                // same identityId leave only the last one's map.
                PickUserListActivity.userNormalMap.clear();
                for (Member m : memberListSelectedAdapter.getMemberList()) {
                    Map<String, String> map = MapUtil.convertObjectToMap(m);
                    // Each current member is marked with exitFlag "1" and given its type code.
                    // Codes 1 to 5 also get a display label; any other code gets no
                    // user_type_name.
                    map.put("exitFlag", "1");
                    String userType = m.getUserType();
                    map.put("user_type", m.getUserType());
                    if ("1".equals(userType)) {
                        map.put("user_type_name", "创建者");
                    } else if ("2".equals(userType)) {
                        map.put("user_type_name", "执行者");
                    } else if ("3".equals(userType)) {
                        map.put("user_type_name", "跟踪者");
                    } else if ("4".equals(userType)) {
                        map.put("user_type_name", "报告者");
                    } else if ("5".equals(userType)) {
                        map.put("user_type_name", "审批人");
                    }
                    PickUserListActivity.userNormalMap.put(m.getIdentityId(), map);
                }
                // These extras select the picker's flow. This screen does not wait for an activity
                // result; it reacts to the selection event in onEventMainThread.
                intent.putExtra("bussinessType", "task_detail_add_user");
                intent.putExtra("operType", "identity");                  // identity表示卡片成员设置身份
                CardSetMemberIdentityActivity.this.startActivity(intent);

            }
        });

        list_view.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The position indexes the adapter's combined list of label rows and members; only
                // a non-null item is passed to the delete request.
                Member member = (Member) memberListSelectedAdapter.getItem(position);
                if (member != null) {
                    deleteCardUser(member);
                }
            }
        });
    }

    /**
     * 获取卡片中的人员列表
     */
    private void getCardMemberList() {
        Map<String, String> headers = XietongApplication.getAppImp().getHeader();
        Map<String, String> paramsMap = new LinkedMap();
        paramsMap.put("cardId", cardId);

        CardRequestApi.getCardMembersList(headers, paramsMap, new RequestListener<CardMemberResponse>() {
            @Override
            public void requestCallBack(CardMemberResponse response) {
                // A null or invalid response leaves the current list as it is; only a valid one
                // clears and rebuilds the adapter.
                if (response != null && response.isVaild()) {
                    memberListSelectedAdapter.clear();

                    // For each member, a label row for its type (only name and type set) goes in
                    // ahead of it unless the list already contains an equal one, so Member's
                    // equality decides whether labels repeat. Types outside 1 to 5 get no label
                    // but the member is still added.
                    List<Member> dataList = new ArrayList<>();
                    for (Member member : (List<Member>) (List) response.getData()) {
                        if ("1".equals(member.getUserType())) {
                            Member member1 = new Member();
                            member1.setUserName("创建者");
                            member1.setUserType(member.getUserType());
                            if (!dataList.contains(member1)) {
                                dataList.add(member1);
                            }
                        } else if ("2".equals(member.getUserType())) {
                            Member member1 = new Member();
                            member1.setUserName("执行者");
                            member1.setUserType(member.getUserType());
                            if (!dataList.contains(member1)) {
                                dataList.add(member1);
                            }

                        } else if ("3".equals(member.getUserType())) {
                            Member member1 = new Member();
                            member1.setUserName("跟踪者");
                            member1.setUserType(member.getUserType());
                            if (!dataList.contains(member1)) {
                                dataList.add(member1);
                            }

                        } else if ("4".equals(member.getUserType())) {
                            Member member1 = new Member();
                            member1.setUserName("报告者");
                            member1.setUserType(member.getUserType());
                            if (!dataList.contains(member1)) {
                                dataList.add(member1);
                            }

                        } else if ("5".equals(member.getUserType())) {
                            Member member1 = new Member();
                            member1.setUserName("审批人");
                            member1.setUserType(member.getUserType());
                            if (!dataList.contains(member1)) {
                                dataList.add(member1);
                            }

                        }
                        dataList.add(member);
                        // The sort compares type strings and runs after every append.
                        // Collections.sort is stable, so a label added before its first member
                        // stays ahead of it. Example: response [A type 2, B type 1] gives [label
                        // 2, A, label 1, B] before the last sort and [label 1, B, label 2, A]
                        // after it.
                        Collections.sort(dataList, new Comparator<Member>() {
                            @Override
                            public int compare(Member member1, Member member2) {
                                return member1.getUserType().compareTo(member2.getUserType());
                            }
                        });
                    }
                    memberListSelectedAdapter.addData(dataList);
                    // The menu creator is set again after each successful load.
                    setListMenuView();
                }
            }
        });
    }

    /**
     * 按身份批量添加卡片成员
     */
    private void addCardUserByBatch() {
        Map<String, String> headers = XietongApplication.getAppImp().getHeader();
        Map<String, Object> paramsMap = new LinkedMap();
        paramsMap.put("taskId", cardId);
        List<String> executeIds = new ArrayList<>();//执行者
        List<String> trackIds = new ArrayList<>();//跟踪者
        List<String> reportIds = new ArrayList<>();//报告者
        List<String> approverIds = new ArrayList<>();//审批人
        List<String> forwardIds = new ArrayList<>();//转发人
        // Every identityId in the shared map is sorted into a bucket by its user_type: 2 execute,
        // 3 track, 4 report, 5 approve, 6 forward. Type 1 and any other code are not sent. Current
        // members seeded by the add button are included again alongside newly picked ones.
        for (String identityId : PickUserListActivity.userNormalMap.keySet()) {
            Map<String, String> userMap = PickUserListActivity.userNormalMap.get(identityId);
            if ("2".equals(userMap.get("user_type"))) {
                executeIds.add(identityId);
            }
            if ("3".equals(userMap.get("user_type"))) {
                trackIds.add(identityId);
            }
            if ("4".equals(userMap.get("user_type"))) {
                reportIds.add(identityId);
            }
            if ("5".equals(userMap.get("user_type"))) {
                approverIds.add(identityId);
            }
            if ("6".equals(userMap.get("user_type"))) {
                forwardIds.add(identityId);
            }
        }
        JSONArray executeJsonArray = new JSONArray(executeIds);
        JSONArray trackJsonArray = new JSONArray(trackIds);
        JSONArray reportJsonArray = new JSONArray(reportIds);
        JSONArray approverJsonArray = new JSONArray(approverIds);
        JSONArray forwardJsonArray = new JSONArray(forwardIds);

        paramsMap.put("executeIds", executeJsonArray);
        paramsMap.put("trackIds", trackJsonArray);
        paramsMap.put("reportIds", reportJsonArray);
        paramsMap.put("approverIds", approverJsonArray);
        paramsMap.put("forwardIds", forwardJsonArray);
        // The body is a JSON object of taskId plus all five arrays, empty ones included; the list
        // reloads only on a valid response.
        CardRequestApi.addCardUserByBatch(headers, new JSONObject(paramsMap), new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse response) {
                if (response != null && response.isVaild()) {
                    getCardMemberList();
                }
            }
        });
    }

    /**
     * EventBus calls this on the main thread for each posted EventBusObject while the screen is
     * registered; only the picker's selection event starts the batch add.
     */
    public void onEventMainThread(EventBusObject event) {
        if ("card_detail_select_user_in_organ".equals(event.getType())) {
            //后台异步添加人
            addCardUserByBatch();
        }
    }


    @Override
    protected void onDestroy() {
        // Screens listening for "update_cardinfo" refresh whenever this one closes, whether or not
        // anything changed.
        super.onDestroy();
        //发送事件
        EventBus.getDefault().post(new EventBusObject("update_cardinfo"));
        //注销EventBus监听着
        EventBus.getDefault().unregister(this);

    }

    /**
     * 设置侧滑菜单
     */
    private void setListMenuView() {
        // create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                createMenu(menu);
            }

            private void createMenu(SwipeMenu menu) {
                // Only menus whose view type is 1 get the delete button. That type comes from the
                // adapter, so rows of other types show no swipe action. The 90 dp width is
                // converted to pixels for the device.
                if (menu.getViewType() == 1) {
                    SwipeMenuItem deleteItem = new SwipeMenuItem(CardSetMemberIdentityActivity.this);
                    deleteItem.setBackground(new ColorDrawable(ColorUtil.getColorById(CardSetMemberIdentityActivity.this, R.color.unification_resource_module_red)));
                    deleteItem.setTitle("删除");
                    deleteItem.setTitleColor(Color.WHITE);
                    deleteItem.setTitleSize(15);
                    deleteItem.setWidth(DisplayUtil.dip2px(CardSetMemberIdentityActivity.this, 90));
                    menu.addMenuItem(deleteItem);
                }
            }

            @Override
            public void getView(int position, SwipeMenu menu) {
            }
        };
        // set creator
        list_view.setMenuCreator(creator);
    }

    /**
     * 删除人员
     */
    private void deleteCardUser(Member node) {
        Map<String, String> headers = XietongApplication.getAppImp().getHeader();
        Map<String, String> paramsMap = new LinkedMap();
        // The server deletes by the member's taskUserId, while the shared map is keyed by
        // identityId.
        paramsMap.put("taskUserId", node.getTaskUserId());
        CardRequestApi.deleteCardUser(headers, paramsMap, new RequestListener() {
            @Override
            public void requestCallBack(Object requestResult) {
                // The callback ignores the result: the entry is dropped from the shared map and
                // the list reloads either way, so a member whose delete did not take effect shows
                // up again after the reload.
                PickUserListActivity.userNormalMap.remove(node.getIdentityId());
                getCardMemberList();
            }
        });
    }
}
