/*
 * Lets the user pick people from three tabbed panes (frequent contacts, organization, friends) and
 * then hands the picks on. All panes share the static userNormalMap, keyed by an id string, with a
 * map of the person's fields as each value. The panes are shown one at a time. The count label is
 * refreshed from that map whenever a notification_pick_user_select_count event arrives. The
 * confirm button dispatches on bussinessType. It either posts an EventBus event, or sends a
 * create-group or add-member request built from the map, and then closes the screen.
 */
package com.cytalin.modulebridgelibrary.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.utils.ExtraDataUtil;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.modulebridgelibrary.R;
import com.cytalin.modulebridgelibrary.app.ModuleBridgeAppImp;
import com.cytalin.modulebridgelibrary.view.PickUserFromContractView;
import com.cytalin.modulebridgelibrary.view.PickUserFromFriendView;
import com.cytalin.modulebridgelibrary.view.PickUserFromOrganView;
import com.cytalin.unificationapilibrary.im.group.ImGroupRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.cytalin.unificationmanagement.library.customview.customtab.listener.CustomTabEntity;
import com.cytalin.unificationmanagement.library.customview.customtab.listener.OnTabSelectListener;
import com.cytalin.unificationmanagement.library.customview.customtab.view.MyTabLayout;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 选择人员列表
 */

public class PickUserListActivity extends BaseActivity {

    //选中的人员信息
    public static Map<String,Map<String,String>> userNormalMap = new LinkedMap();//存储选中的人员信息
    private PickUserFromContractView pick_user_from_contact;//从常用联系人中选择人员
    private PickUserFromOrganView pick_user_from_organ;//从组织机构中选择人员
    private PickUserFromFriendView pick_user_from_friend;//从好友中选择人员
    private TextView tv_select_count;
    private TextView tv_select_ok;
    private MyTabLayout tab_pick_user;
    /**
     * -1 means no tab chosen yet; initTab turns it into 0 before the first tab is shown.
     */
    private int currentTab = -1;
    private String operType;
    private String bussinessType;
    private DbUser user;
    /**
     * The map is static, so selections outlive this screen; only when this extra is true is the
     * map emptied, giving a pick session that starts at zero.
     */
    private boolean clearFlag = false;
    private String title;
    private boolean singleSelect = false;//是否单选

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pick_user_activity);
        setImmergeState(R.id.linear_bar);
        //获取是否要清空集合
        clearFlag = getIntent().getBooleanExtra("clearFlag", false);
        operType = getIntent().getStringExtra("operType");
        bussinessType = getIntent().getStringExtra("bussinessType");

        // Loaded by login name and password; setgroup reads its user id as currentUserId when
        // creating a group.
        user = DbUserService.getInstance(this,DbUser.class).getUser(ModuleBridgeAppImp.getAppImp().getLoginName(),
                ModuleBridgeAppImp.getAppImp().getLoginPassword());
        title = getIntent().getStringExtra("title");
        singleSelect = getIntent().getBooleanExtra("singleSelect", false);
        // initView must come first, because setlistener attaches to views found there; initTab,
        // called inside initView, already shows tab 0 before the tab listener exists.
        initView();
        setlistener();
        // Registration lets onEventMainThread receive count notifications; onDestroy unregisters.
        EventBus.getDefault().register(this);
        if(clearFlag){
            userNormalMap.clear();
        }
        // The count comes straight from the map size, e.g. three entries kept from an earlier
        // session with clearFlag false show "已选择:3人".
        int size = userNormalMap.size();
        tv_select_count.setText("已选择:" + size + "人");
    }

    /**
     * 初始化view
     */
    private void initView(){
        if(!StringUtils.isEmpty(title)){
            setActionBarTitle(title, R.id.title);
        }else{
            setActionBarTitle("选择人员", R.id.title);
        }
        tab_pick_user = (MyTabLayout) findViewById(R.id.tab_pick_user);
        pick_user_from_contact = (PickUserFromContractView) findViewById(R.id.pick_user_from_contact);
        // All three panes get the same bussinessType, operType and singleSelect, so they apply the
        // same selection rules.
        pick_user_from_contact.initData(bussinessType,operType,singleSelect);
        pick_user_from_organ = (PickUserFromOrganView) findViewById(R.id.pick_user_from_organ);
        pick_user_from_organ.initData(bussinessType,operType,singleSelect);
        pick_user_from_friend = (PickUserFromFriendView) findViewById(R.id.pick_user_from_friend);
        pick_user_from_friend.initData(bussinessType,operType,singleSelect);
        tv_select_count = (TextView) findViewById(R.id.tv_select_count);
        tv_select_ok = (TextView) findViewById(R.id.tv_select_ok);

        // Runs after tab_pick_user is found above, since initTab feeds it data and clicks a tab.
        initTab();
    }

    /**
     * 添加事件监听
     */
    private void setlistener(){
        setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tab_pick_user.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(View view, int position) {
                // Positions follow the entity order in initTab: 0 frequent contacts, 1
                // organization, 2 friends.
                currentTab = position;
                selectTab();
            }

            @Override
            public void onTabReselect(View view, int position) {

            }

            @Override
            public void onTabLongClick(View view, int position) {

            }
        });

        //查看已选中人员列表
        tv_select_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list screen reads the keys of the shared map, so it needs no selection
                // extras, only the two type strings.
                Intent intent = StartActivityTools.getActivityIntent(PickUserListActivity.this,"PickUserSelectListActivity");
                intent.putExtra("operType",operType);
                intent.putExtra("bussinessType",bussinessType);
                startActivity(intent);
            }
        });

        //点击确定时
        tv_select_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first six branches post an event carrying only a type string; the card-group
                // branch and the final branch attach userNormalMap itself. A null bussinessType
                // reaches the final branch, since equals is called on the literals.
                if("task_detail_add_user".equals(bussinessType)){
                    //处理任务详情中添加人员时，通知选中的数据
                    EventBus.getDefault().post(new EventBusObject("card_detail_select_user_in_organ"));
                }else if("task_create_add_user".equals(bussinessType)){
                    //处理创建任务中添加人员
                    EventBus.getDefault().post(new EventBusObject("create_card_select_user_in_organ"));
                }else if("board_detail_add_user".equals(bussinessType)){
                    //点击面板添加人员
                    EventBus.getDefault().post(new EventBusObject("notification_add_board_users"));
                }else if("attend_group_add_join_user".equals(bussinessType)){//入会管理，添加参会人员
                    EventBus.getDefault().post(new EventBusObject("notification_selected_user_from_friend_organ_contract"));
                }else if("attend_group_add_no_join_user".equals(bussinessType)){//入会管理，添加非参会人员
                    EventBus.getDefault().post(new EventBusObject("notification_selected_no_join_user_from_friend_organ_contract"));
                }else if("attend_group_add_fuzeren_user".equals(bussinessType)){//入会管理，添加负责人
                    EventBus.getDefault().post(new EventBusObject("notification_selected_fuzeren_user_from_friend_organ_contract"));
                }else if ("create_group_chat".equals(bussinessType)){//新建群聊
                    // setgroup treats "2" as create group and "1" as add members.
                    setgroup("2");
                }else if ("group_chat_add_mem".equals(bussinessType)){//添加群成员
                    setgroup("1");
                }else if("create_card_group_chat".equals(bussinessType)){ //卡片-新建群聊
                    EventBus.getDefault().post(new EventBusObject("notification_card_creae_session", userNormalMap));
                }
                else {
                    EventBus.getDefault().post(new EventBusObject("get_selected_organ_user_list_for_apply",userNormalMap));
                }

                // Runs after every branch; for the two group branches the request has only been
                // sent, and onsuccess calls finish again when it answers.
                finish();
            }
        });
    }

    /**
     * 初始化tab
     */
    private void initTab(){
        List<CustomTabEntity> mTabEntities = new ArrayList<>();
        mTabEntities.add(new CustomTabEntity() {
            @Override
            public String getTabTitle() {
                return "常用联系人";
            }
        });
        mTabEntities.add(new CustomTabEntity() {
            @Override
            public String getTabTitle() {
                return "组织机构";
            }
        });
        mTabEntities.add(new CustomTabEntity() {
            @Override
            public String getTabTitle() {
                return "好友";
            }
        });
        tab_pick_user.setTabData(mTabEntities);
        if(currentTab==-1){
            currentTab = 0;
        }
        // clickTab marks the tab in the widget; selectTab is then called directly to show the
        // matching pane.
        tab_pick_user.clickTab(null,currentTab);
        selectTab();
    }

    /**
     * 选中tab
     */
    private void selectTab(){
        //常用联系人
        if(currentTab==0){
            // Exactly one pane stays visible; the contacts and friends panes reload their list on
            // every selection, while the organization pane is only told to redraw.
            pick_user_from_contact.setVisibility(View.VISIBLE);
            pick_user_from_contact.getContractList();

            pick_user_from_organ.setVisibility(View.GONE);
            pick_user_from_friend.setVisibility(View.GONE);
        }
        //组织机构
        else if(currentTab==1){
            pick_user_from_organ.setVisibility(View.VISIBLE);
            pick_user_from_organ.notifyDataChanged();
            pick_user_from_contact.setVisibility(View.GONE);
            pick_user_from_friend.setVisibility(View.GONE);
        }
        //好友
        else if(currentTab==2){
            pick_user_from_contact.setVisibility(View.GONE);
            pick_user_from_organ.setVisibility(View.GONE);
            pick_user_from_friend.setVisibility(View.VISIBLE);
            pick_user_from_friend.getContractList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only notification_pick_user_select_count is acted on, by recounting the shared map;
     * greenrobot EventBus calls this method on the main thread.
     */
    public void onEventMainThread(EventBusObject eventBusObject){
        //重新计算选择的人员数量
        if("notification_pick_user_select_count".equals(eventBusObject.getType())){
            int size = userNormalMap.size();
            tv_select_count.setText("已选择:" + size + "人");
        }

    }

    /**
     * 创建/添加群成员
     * @param s 2 :创建群   1 ：添加群成员
     */
    private void setgroup(String s) {
        // The same header is used for both the create request and the add request.
        Map<String, String> header = ModuleBridgeAppImp.getAppImp().getHeader();
        LinkedMap createMap = new LinkedMap();
        List<String> userList = new ArrayList<>();

        JSONArray jsonArray = null;
        List<String> name = new ArrayList<>();
        // Each selected entry adds at most one id: userId is preferred, then id, then
        // friendUserId. For example, an entry with id "7" and friendUserId "9" adds "7", and an
        // entry with none of the three keys adds nothing.
        for (Map<String,String> itemMap : userNormalMap.values()){
            if(itemMap.containsKey("userId")&&!StringUtils.isBlank(itemMap.get("userId")+"")) {
                userList.add(itemMap.get("userId")+"");
            }else if(itemMap.containsKey("id")&&!StringUtils.isBlank(itemMap.get("id")+"")){
                userList.add(itemMap.get("id")+"");
            }else if((itemMap.containsKey("friendUserId")&&!StringUtils.isBlank(itemMap.get("friendUserId")+""))){
                userList.add(itemMap.get("friendUserId")+"");
            }

        }
        // The ids go under targetUserList as a JSON array of strings, in the map's insertion
        // order.
        jsonArray = new JSONArray(userList);
        createMap.put("targetUserList", jsonArray);

        if ("2".equals(s)) {
            // Only the create request carries currentUserId, taken from the user loaded in
            // onCreate.
            createMap.put("currentUserId", user.getUserId());
            String groupName = "";
            for (String mname : name) {
                groupName = groupName + "," + mname;
            }


            DbUser user = DbUserService.getInstance(this,DbUser.class).getUser(ModuleBridgeAppImp.getAppImp().getLoginName(),
                    ModuleBridgeAppImp.getAppImp().getLoginPassword());

            if (!StringUtils.isEmpty(groupName)) {
                groupName = groupName.substring(1) + "," + (user != null ? user.getUserRealName() : "");
            }

            ImGroupRequestApi.createGroup(header, new JSONObject(createMap), new RequestListener<BaseResponse>() {
                @Override
                public void requestCallBack(BaseResponse response) {
                    onsuccess(response);
                }
            });
        } else if ("1".equals(s)) {
            // Adding members needs the target group's sessionId, read from the shared
            // ExtraDataUtil store.
            createMap.put("sessionId", ExtraDataUtil.getInstance().get("sessionId"));
            ImGroupRequestApi.addGroupMem(header, new JSONObject(createMap), new RequestListener<BaseResponse>() {
                @Override
                public void requestCallBack(BaseResponse response) {
                    onsuccess(response);
                }
            });
        }

    }

    /**
     * A null or invalid response shows "创建失败" and leaves the screen open; a valid one shows "成功",
     * pauses 500 ms, then finishes.
     */
    private void onsuccess(BaseResponse response) {
        if (response != null) {
            if (response.isVaild()){
                ToastUtil.getInstance(this).show("成功");
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                finish();
            }else {
                ToastUtil.getInstance(this).show("创建失败");
            }
        } else {
            ToastUtil.getInstance(this).show("创建失败");
        }
    }
}
