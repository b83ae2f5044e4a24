/*
 * Sets up the EMClient chat SDK and an XMPP connection, and keeps the launcher badge in step with
 * the unread count. initHuanxin configures the SDK with an app key, starts MessageService and
 * registers CallReceiver for the incoming-call broadcast. callBackAppStatus runs its work through
 * execRunnable. When the app comes online, it connects and logs in to XMPP using host, port and
 * credentials stored in ShareInfo. When it goes offline, it asks the server for the new-message
 * count. initXmppListener replaces every chat listener on the XMPP connection with a single
 * MyChatManagerListener.
 */
package com.cytalin.huanxinlibrary.app;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.cytalin.huanxinlibrary.service.CallReceiver;
import com.cytalin.huanxinlibrary.service.MessageService;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.openfire.util.MyChatManagerListener;
import com.cytalin.openfire.util.XmppTool;
import com.cytalin.unificationapilibrary.im.record.ImRecordRequestApi;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;
import com.cytalin.unificationroot.app.BaseApplication;
import com.cytalin.unificationroot.app.BaseIApplicationImp;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.ChatManagerListener;

public class HuanxinApplicationImp extends BaseIApplicationImp {

    /**
     * Created at most once and then reused, so later initHuanxin calls (for example from
     * LoginApi.changeConfigFile) register the same receiver object.
     */
    private CallReceiver callReceiver;

    /**
     * 应用初始化
     *
     * @param application
     */
    @Override
    public void onCreate(BaseApplication application) {
        super.onCreate(application);
    }

    /**
     * 初始化环信相关信息
     *
     * @param huanxinConfigId
     */
    public void initHuanxin(String huanxinConfigId) {
        EMOptions options = new EMOptions();
        options.setAppKey(huanxinConfigId);
        // Attachments are not uploaded automatically and thumbnails are not fetched automatically;
        // transfers must be started explicitly.
        options.setAutoTransferMessageAttachments(false);
        options.setAutoDownloadThumbnail(false);
        // 初始化SDK
        EMClient.getInstance().init(getApplication(), options);
        //开启后台服务
        Intent intent = new Intent(getApplication(), MessageService.class);
        // The service adds itself as the SDK message listener in its own onCreate, so messages are
        // only collected after this start.
        getApplication().getApplicationContext().startService(intent);
        //注册来电广播
        IntentFilter intentFilter = new IntentFilter(getApplication().getPackageName() + ".action.incomingcall");
        if (callReceiver == null) {
            callReceiver = new CallReceiver();
        }
        // From Android 13 an export flag is passed, and RECEIVER_NOT_EXPORTED keeps broadcasts
        // from other apps away from the call receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getApplication().registerReceiver(callReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getApplication().registerReceiver(callReceiver, intentFilter);
        }

    }

    public void initXmppListener() {
        //移除以前注册的ChatManagerListener
        ChatManager chatManager = XmppTool.getInstance().getCon().getChatManager();
        // Removing all earlier listeners before adding one keeps repeated calls from stacking
        // handlers that would each process the same chat.
        if (chatManager.getChatListeners().size() > 0) {
            for (ChatManagerListener chatManagerListener : chatManager.getChatListeners()) {
                chatManager.removeChatListener(chatManagerListener);
            }
        }

        //注册监听事件
        chatManager.addChatListener(new MyChatManagerListener(getApplication()));

    }

    @Override
    public void callBackAppStatus(final boolean appOnLine) {
        super.callBackAppStatus(appOnLine);
        execRunnable(new Runnable() {
            @Override
            public void run() {
                // The online branch sets up XMPP; the offline branch refreshes the badge from the
                // server count.
                if (appOnLine) {
                    //初始化XMPP连接配置
                    String xmppHost = ShareInfo.newInstance(getApplication()).getString("xmpp_host");
                    String xmppPort = ShareInfo.newInstance(getApplication()).getString("xmpp_port");
                    // Nothing happens until both xmpp_host and xmpp_port have been stored.
                    if (StringUtils.isBlank(xmppHost) || StringUtils.isBlank(xmppPort)) {
                        return;
                    }

                    // 5222 is the fallback port: a stored "52x2" fails to parse and leaves 5222,
                    // while "5223" gives 5223.
                    int port = 5222;
                    try {
                        port = Integer.parseInt(xmppPort);
                    } catch (Exception e) {
                    }

                    XmppTool.getInstance().setConnectConfig(xmppHost, port);

                    // Login is attempted only when the connection succeeds and no session exists;
                    // the credentials come from im_user_name and im_user_pwd.
                    if (XmppTool.getInstance().connServer()) {
                        if (!XmppTool.getInstance().isLogin()) {
                            XmppTool.getInstance().login(ShareInfo.newInstance(getApplication()).getString("im_user_name"), ShareInfo.newInstance(getApplication()).getString("im_user_pwd"));
                        }
                    }

                    // This is checked again after the login attempt, so listeners are registered
                    // both after a fresh login and for an existing session.
                    if (XmppTool.getInstance().isLogin()) {
                        LogUtils.paintE(true, "连接成功", this);
                        XmppTool.getInstance().registerListener();
                    }

                } else {
                    //获取新的消息
                    getNewMsgCount();
                }
            }
        });
    }


    /**
     * 获取当前应用新消息条数
     */
    private void getNewMsgCount() {
        // The server returns the count as a Double.
        ImRecordRequestApi.getNewMsgCount(getAppImp().getHeader(), new RequestListener<BaseResponse<Double, String>>() {
            @Override
            public void requestCallBack(BaseResponse<Double, String> response) {
                // The badge changes only on a non-null response that passes isVaild; the cast
                // truncates the value, so 3.0 becomes 3.
                if (response != null && response.isVaild()) {
                    double message = response.getData();
                    ShortcutBadger.applyCount(getApplication(), (int) message);
                }
            }
        });
    }

}
