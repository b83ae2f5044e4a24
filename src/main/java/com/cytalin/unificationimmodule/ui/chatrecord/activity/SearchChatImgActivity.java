/*
 * Lists the messages of one chat session filtered by content type "3", grouped by sending month,
 * with no keyword search. searchContentInChat sends one page request. When refresh is true it
 * starts from the current time and replaces the list; when it is false it continues from the last
 * loaded message and appends. The first load and pull-down set refresh to true, and pull-up sets
 * it to false, before each call.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.im.chat.ImChatRequestApi;
import com.cytalin.unificationapilibrary.im.chat.entity.ImChatMessageEntity;
import com.cytalin.unificationapilibrary.im.chat.response.ImChatResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.ui.chatrecord.adapter.SearchChatImgAdapter;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * 搜索聊天详情图片页面
 */
public class SearchChatImgActivity extends BaseActivity {
    private PullToRefreshListView listview_chat_img;
    private String userSessionId;
    /**
     * Read in both the request builder and the response callback: true replaces the list from now,
     * false appends after the last loaded item.
     */
    private boolean refresh= true;
    private SearchChatImgAdapter searchChatImgAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_chat_img_layout);
        userSessionId=getIntent().getStringExtra("userSessionId");
        setImmergeState(R.color.unification_resource_module_f4f5f6,R.id.linear_bar);
        // The action bar gets the same background colour as the status bar set just above.
        setActionBarBackground(R.id.linear_actionbar, R.color.unification_resource_module_f4f5f6, Color.WHITE);
        initView();
        setListener();
        searchContentInChat();
    }

    /**
     * 页面控件初始化
     */
    private void initView(){
        setActionBarTitle("图片",R.id.title);
        listview_chat_img= (PullToRefreshListView) findViewById(R.id.listview_chat_img);
        // BOTH enables pull-down to reload and pull-up to load the next page.
        listview_chat_img.setMode(PullToRefreshBase.Mode.BOTH);
        searchChatImgAdapter = new SearchChatImgAdapter(this);
        listview_chat_img.setAdapter(searchChatImgAdapter);
    }

    /**
     * 页面控件设置监听
     */
    private void setListener(){
        setActionbarIcon(R.drawable.gray_back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listview_chat_img.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    refresh = true;
                    searchContentInChat();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    refresh = false;
                    searchContentInChat();
            }
        });
    }

    /**
     * 搜索会话内容
     */
    private void searchContentInChat(){
        // Without a session key no request is sent.
        if(StringUtils.isBlank(userSessionId)){
            return;
        }
        // The current time is the cursor for fresh loads and for an empty adapter.
        String lastSendTime = CalendarUtil.getCurrentByString();
        // When paging, the send time of the last message in the group at the adapter's last
        // position becomes the cursor.
        if(!refresh&&searchChatImgAdapter.getCount()>0){
            List<ImChatMessageEntity> itemList= (List<ImChatMessageEntity>) searchChatImgAdapter.getMapItem(searchChatImgAdapter.getKey(searchChatImgAdapter.getCount()-1));
            if(itemList!=null&&itemList.size()>0){
                ImChatMessageEntity imChatMessageEntity=itemList.get(itemList.size()-1);
                if(imChatMessageEntity!=null){
                    lastSendTime=imChatMessageEntity.getSendTime();
                }
            }
        }
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String,String> body = new LinkedMap();
        body.put("lastMessageDate",lastSendTime);
        body.put("userSessionId",userSessionId);
        // Fixed content-type filter; unlike the file screen, no keyword is ever added.
        body.put("messageContentType","3");
        JSONObject jsonObject=new JSONObject(body);
        Map<String,String> params = new LinkedMap();
        // Each request asks for a page of 10.
        params.put("pageSize","10");
        ImChatRequestApi.getChatListBySession(header, jsonObject, params, new RequestListener<ImChatResponse>() {
            @Override
            public void requestCallBack(ImChatResponse imChatResponse) {
                // Stops the pull animation for any outcome, failed requests included.
                listview_chat_img.onRefreshComplete();
                if(imChatResponse!=null&&imChatResponse.isVaild()){
                    // Clears only after a valid response, so a failed refresh keeps the current
                    // list.
                    if(refresh){
                        searchChatImgAdapter.clear();
                    }
                    // Messages are merged into the adapter's month map: a message whose month key
                    // already exists joins that list, otherwise a new group is created, so paging
                    // keeps adding to the last month's group.
                    Map<String, List<ImChatMessageEntity>> datamap=searchChatImgAdapter.getList();
                    if(imChatResponse.getData()!=null&&imChatResponse.getData().getList()!=null){
                        // 按发送月份分组
                        for(ImChatMessageEntity msgEntity:imChatResponse.getData().getList()){
                            String monthTime= CalendarUtil.StringFormat(msgEntity.getSendTime(),"yyyy年MM月");
                            if(datamap.containsKey(monthTime)){
                                datamap.get(monthTime).add(msgEntity);
                            }else{
                                List<ImChatMessageEntity> mapItemLit=new ArrayList<>();
                                mapItemLit.add(msgEntity);
                                datamap.put(monthTime, mapItemLit);
                            }
                        }
                    }
                    searchChatImgAdapter.addData(datamap);
                }
            }
        });
    }
}
