/*
 * Lists the messages of one chat session filtered by a fixed content type, grouped by sending
 * month, with an optional keyword search. searchContentInChat builds one page request. The refresh
 * flag decides whether that request starts from the current time and replaces the list, or
 * continues from the send time of the last loaded message and appends to it. Pull-down, the
 * keyboard search action and the first load set refresh to true, and pull-up sets it to false. The
 * response callback merges the returned messages into the adapter's month map.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.utils.CalendarUtil;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.im.chat.ImChatRequestApi;
import com.cytalin.unificationapilibrary.im.chat.entity.ImChatMessageEntity;
import com.cytalin.unificationapilibrary.im.chat.response.ImChatResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationimmodule.ui.chatrecord.adapter.SearchChatFileAdapter;
import com.cytalin.unificationmanagement.library.customview.ClearEditText;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * 文件
 */
public class SearchChatFileActivity extends BaseActivity {
    private ClearEditText edit_chat_search_file;
    private PullToRefreshListView listview_chat_file;
    private String userSessionId;
    /**
     * Shared by the listeners and the response callback: true means start from now and replace the
     * list, false means page on from the last item and append.
     */
    private boolean refresh=true;
    private SearchChatFileAdapter searchChatFileAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_chat_file_layout);
        userSessionId=getIntent().getStringExtra("userSessionId");
        setImmergeState(R.color.unification_resource_module_f4f5f6,R.id.linear_bar);
        initView();
        setListener();
        searchContentInChat();
    }

    /**
     * 页面控件初始化
     */
    private void initView(){
        edit_chat_search_file= (ClearEditText) findViewById(R.id.et_search_record);
        // Gives the keyboard a search action, which the editor listener below handles.
        edit_chat_search_file.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        edit_chat_search_file.setTextColor(getResources().getColor(R.color.unification_resource_module_titlecolor));
        listview_chat_file= (PullToRefreshListView) findViewById(R.id.listview_chat_file);
        // BOTH enables pull-down to reload and pull-up to fetch the next page.
        listview_chat_file.setMode(PullToRefreshBase.Mode.BOTH);
        searchChatFileAdapter = new SearchChatFileAdapter(this);
        listview_chat_file.setAdapter(searchChatFileAdapter);
    }

    /**
     * 控件设置监听
     */
    private void setListener(){
        setActionbarIcon(R.drawable.gray_back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTextViewVisibily("取消", R.id.right_text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listview_chat_file.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Pull-down keeps the current keyword, because searchContentInChat reads it
                    // from the edit box on each call.
                    refresh = true;
                    searchContentInChat();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    refresh = false;
                    searchContentInChat();
            }
        });
        edit_chat_search_file.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (EditorInfo.IME_ACTION_SEARCH==actionId) {
                    // A blank keyword does not trigger a search, yet the action is still reported
                    // as handled by returning true.
                    if(!StringUtils.isBlank(edit_chat_search_file.getText().toString())){
                        refresh = true;
                        searchContentInChat();
                    }
                    return true;
                }
                else {
                    return false;
                }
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
        // The default cursor is the current time, used for a fresh load and whenever the adapter
        // is empty.
        String lastSendTime = CalendarUtil.getCurrentByString();
        // For paging, the cursor becomes the send time of the last message in the group at the
        // adapter's last position, so the next page continues from where the loaded list ends.
        if(!refresh&&searchChatFileAdapter.getCount()>0){
            List<ImChatMessageEntity> itemList= (List<ImChatMessageEntity>) searchChatFileAdapter.getMapItem(searchChatFileAdapter.getKey(searchChatFileAdapter.getCount()-1));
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
        // Fixed content-type filter for this screen; the image screen sends "3" instead.
        body.put("messageContentType","2");
        // keyword is included only when the box is not blank, so an empty box lists every message
        // of this type.
        if(!StringUtils.isBlank(edit_chat_search_file.getText().toString())){
            body.put("keyword",edit_chat_search_file.getText().toString());
        }
        JSONObject jsonObject=new JSONObject(body);
        Map<String,String> params = new LinkedMap();
        // The page size goes in the query params and the filters in the JSON body; each request
        // asks for a page of 10.
        params.put("pageSize","10");
        ImChatRequestApi.getChatListBySession(header, jsonObject, params, new RequestListener<ImChatResponse>() {
            @Override
            public void requestCallBack(ImChatResponse imChatResponse) {
                // Ends the pull animation before the response is checked, so it stops even when
                // the request fails.
                listview_chat_file.onRefreshComplete();
                if(imChatResponse!=null&&imChatResponse.isVaild()){
                    if(refresh){
                        // The list is cleared only on a valid response, so a failed refresh leaves
                        // the old list on screen.
                        searchChatFileAdapter.clear();
                    }
                    // New messages are merged into the adapter's month map: a message whose month
                    // key already exists is appended to that list, otherwise a new group is
                    // created. A page that crosses a month boundary therefore extends the last
                    // group and opens a new one.
                    Map<String, List<ImChatMessageEntity>> datamap=searchChatFileAdapter.getList();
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
                    // Hands the merged map back so the adapter can redraw.
                    searchChatFileAdapter.addData(datamap);
                }
            }
        });
    }
}
