/*
 * Shows the settings page of a one-to-one chat session identified by the "userSessionId" intent
 * extra. getSessionDetail loads the session from the server and fills in the name, avatar, pin
 * switch and do-not-disturb switch. It also stores sessionId and userId, which the avatar click
 * and the clear-history action use later. Each switch flips its own state at once, sends the
 * matching request and then reloads the detail, so the switches end up showing what the server
 * returned. Clearing history asks for confirmation, clears on the server, deletes the local copy
 * and posts a refresh event on EventBus.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationapilibrary.im.chat.entity.ImChatMessageEntity;
import com.cytalin.unificationapilibrary.im.db.dbservice.LocalMessageService;
import com.cytalin.unificationapilibrary.im.record.ImRecordRequestApi;
import com.cytalin.unificationapilibrary.im.record.response.RecordInfoResponse;
import com.cytalin.unificationapilibrary.login.LoginRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.app.ImApplication;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.HintDialog;
import com.cytalin.unificationmanagement.library.customview.NetStatusView;
import com.cytalin.unificationmanagement.library.customview.RoundImageView;
import com.cytalin.unificationmanagement.library.customview.SwitchButton;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView;
import com.cytalin.unificationroot.event.EventBusObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;
import org.json.JSONObject;

/**
 * 单聊聊天详情
 */
public class MessageUserDetailActivity extends BaseActivity {
    /**
     * Shows loading, failure and empty states for the detail request, and offers a reload that
     * repeats getSessionDetail.
     */
    private NetStatusView net_status_view;
    private RoundImageView iv_user_avator;
    private TextView tv_user_name;
    private ImageView iv_create_record;
    private NewTitleView titleview_search_message;
    private SwitchButton switch_session_top;
    private SwitchButton switch_session_disturb;
    private TextView tv_clear_session;
    /**
     * Session key handed in by the caller; every request on this page is keyed by it.
     */
    private String userSessionId;
    /**
     * Id of the other participant, taken from the detail response; it stays null until
     * getSessionDetail has succeeded.
     */
    private String userId;
    /**
     * Server session id from the detail response, used as the key for deleting locally stored
     * messages; null until the detail has loaded.
     */
    private String sessionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_user_detail_layout);
        setImmergeState(R.id.linear_bar);
        // Read before initView and getSessionDetail because the listeners and the first request
        // both use it.
        userSessionId = getIntent().getStringExtra("userSessionId");
        initView();
        setListener();
        // First load of the session; the same method runs again after each setting change and on
        // reload.
        getSessionDetail();
    }

    /**
     * 页面初始化
     */
    private void initView() {
        setActionBarTitle("聊天详情",R.id.title);
        net_status_view = (NetStatusView) findViewById(R.id.net_status_view);
        iv_user_avator = (RoundImageView) findViewById(R.id.iv_user_avator);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        iv_create_record = (ImageView) findViewById(R.id.iv_create_record);
        titleview_search_message = (NewTitleView) findViewById(R.id.titleview_search_message);
        switch_session_top = (SwitchButton) findViewById(R.id.switch_session_top);
        switch_session_disturb = (SwitchButton) findViewById(R.id.switch_session_disturb);
        tv_clear_session = (TextView) findViewById(R.id.tv_clear_session);
    }

    /**
     * 设置监听
     */
    private void setListener() {
        setActionbarIcon(R.drawable.back, R.id.left_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_create_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the user picker in multi-select mode to start a group chat; the target
                // activity is named by a string and configured only through these extras.
                Intent intent=StartActivityTools.getActivityIntent(MessageUserDetailActivity.this,"PickUserListActivity");
                intent.putExtra("clearFlag",false);
                intent.putExtra("operType","normal");
                intent.putExtra("bussinessType","create_group_chat");
                intent.putExtra("title","发起群聊");
                intent.putExtra("singleSelect",false);
                startActivity(intent);
            }
        });
        iv_user_avator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=StartActivityTools.getActivityIntent(MessageUserDetailActivity.this,"UserProfileActivity");
                // userId comes from the last successful detail load.
                intent.putExtra("userId",userId);
                startActivity(intent);
            }
        });
        titleview_search_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=StartActivityTools.getActivityIntent(MessageUserDetailActivity.this,"ChatSearchMainActivity");
                // The search screen receives the same session key as this page.
                intent.putExtra("userSessionId",userSessionId);
                startActivity(intent);
            }
        });
        switch_session_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch is flipped locally first, so the branch below reads the new state:
                // turning it on pins the session, and turning it off unpins it.
                switch_session_top.setSwitchStatus(!switch_session_top.isSwitch());
                if(switch_session_top.isSwitch()){
                    setRecordTop();
                }else{
                    setRecordCancelTop();
                }
            }
        });
        switch_session_disturb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips first, then sends "1" when the switch is now on and "0" when it is now
                // off; the switch shows the new value before the server answers.
                switch_session_disturb.setSwitchStatus(!switch_session_disturb.isSwitch());
                setSessionDisturbSwitch(switch_session_disturb.isSwitch() ? "1" : "0");
            }
        });
        tv_clear_session.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only opens the confirmation dialog; nothing is cleared until the user confirms.
                clearMessageByRecord();
            }
        });
        net_status_view.setReloadListener(new NetStatusView.ReloadListner() {
            @Override
            public void reload() {
                // Puts the status view into its loading state before the request, so the retry is
                // visible while it runs.
                net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_LOADING);
                getSessionDetail();
            }
        });

    }

    /**
     * 获取会话详情
     */
    private void getSessionDetail(){
        // Shared request headers are fetched from the application object on every call.
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String,String> params = new LinkedMap();
        params.put("userSessionId",userSessionId);
        ImRecordRequestApi.getSessionDetail(header, params, new RequestListener<RecordInfoResponse>() {
            @Override
            public void requestCallBack(RecordInfoResponse recordInfoResponse) {
                // A null response and an invalid response both show the failure state, while a
                // valid response without data shows the empty state.
                if(recordInfoResponse!=null){
                    if(recordInfoResponse.isVaild()){
                         if(recordInfoResponse.getData()!=null){
                             // These two ids are kept for later actions; the rest of the data is
                             // only displayed.
                             sessionId=recordInfoResponse.getData().getSessionId();
                             userId=recordInfoResponse.getData().getTargetUserId();
                             tv_user_name.setText(recordInfoResponse.getData().getSessionName());
                             ImageLoader.getInstance().displayImage(LoginRequestApi.getUserAvatorUrl(recordInfoResponse.getData().getSessionPhoto()),iv_user_avator,ImApplication.userLogoDisplayImgOption);
                             // Switch states come from the server flags: only the exact string "1"
                             // turns a switch on, so null or any other value shows it off.
                             switch_session_top.setSwitchStatus("1".equals(recordInfoResponse.getData().getTopFlag()));
                             switch_session_disturb.setSwitchStatus("1".equals(recordInfoResponse.getData().getDisturbSwitch()));
                             net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_HAS_DATA);
                         }else{
                             net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_SUCCESS_NO_DATA);
                         }
                    }else{
                        net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
                    }
                }else{
                    net_status_view.setNetDisConnectView(NetStatusView.NetStatus.NET_FAILD);
                }
            }
        });
    }

    /**
     * 会话设置不干扰开关
     */
    private void setSessionDisturbSwitch(String disturbSwitchOn){
        // Parameters go out as a JSON body here, while the pin and unpin calls send the same key
        // as plain params.
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String,String> params = new LinkedMap();
        params.put("disturbSwitchOn",disturbSwitchOn);
        params.put("userSessionId",userSessionId);
        ImRecordRequestApi.setSessionDisturbSwitch(header, new JSONObject(params), new RequestListener<BaseResponse>() {
            @Override
            public void requestCallBack(BaseResponse baseResponse) {
                // On success the detail is reloaded; otherwise nothing is reloaded, and the switch
                // keeps the state set locally by the click.
                if(baseResponse!=null&&baseResponse.isVaild()){
                    getSessionDetail();
                }
            }
        });
    }


    /**
     * 置顶
     */
    private void setRecordTop(){
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String,String> params = new LinkedMap();
        params.put("userSessionId",userSessionId);
        ImRecordRequestApi.setRecordTopStatus(header, params, new RequestListener() {
            @Override
            public void requestCallBack(Object o) {
                // Reloads whatever the response is, so after every pin request the pin switch is
                // reset to the server's topFlag.
                getSessionDetail();
            }
        });
    }

    /**
     * 取消置顶
     */
    private void setRecordCancelTop(){
        Map<String, String> header = ImApplication.getAppImp().getHeader();
        Map<String,String> params = new LinkedMap();
        params.put("userSessionId",userSessionId);
        ImRecordRequestApi.setRecordCancelTopStatus(header, params, new RequestListener() {
            @Override
            public void requestCallBack(Object o) {
                // As with pinning, the detail is reloaded for any response.
                getSessionDetail();
            }
        });
    }

    /**
     * 清空聊天记录
     */
    private void clearMessageByRecord(){
        // The dialog callback runs the clear, and the server request must succeed before anything
        // local is touched.
        new HintDialog(MessageUserDetailActivity.this, "确定清空聊天记录吗?", true).tipShow(new BaseDialog.TipCallBack() {
            @Override
            public void tipCallBack(Object o) {
                    Map<String, String> header = ImApplication.getAppImp().getHeader();
                    Map<String,String> params = new LinkedMap();
                    params.put("userSessionId",userSessionId);
                    ImRecordRequestApi.clearMessageList(header, params, new RequestListener<BaseResponse>() {
                        @Override
                        public void requestCallBack(BaseResponse baseResponse) {
                            if(baseResponse!=null&&baseResponse.isVaild()){
                                // Local messages are deleted by sessionId, not userSessionId, so
                                // this depends on getSessionDetail having filled sessionId; the
                                // event then tells subscribers of that key to reload their message
                                // lists.
                                LocalMessageService.getInstance(MessageUserDetailActivity.this, ImChatMessageEntity.class).deleteMessageByRecord(sessionId);
                                EventBus.getDefault().post(new EventBusObject("notification_chat_refresh_message"));
                            }
                        }
                    });
            }
        });
    }
}
