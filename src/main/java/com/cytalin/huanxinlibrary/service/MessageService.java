/*
 * Started service that listens for EMClient messages from onCreate until onDestroy. Each incoming
 * message body is read as JSON and mapped into an ImChatMessageEntity. The entity is then stored
 * in the local database and a notification is shown. The service also increments the logged-in
 * user's stored unread count and sets the launcher badge from it. When any activity is open, it
 * posts an EventBus event so the screen can refresh.
 */
package com.cytalin.huanxinlibrary.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.cytalin.commonunification.utils.NotificationUtil;
import com.cytalin.huanxinlibrary.app.HuanxinApplicationImp;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.unificationapilibrary.im.chat.entity.ImChatMessageEntity;
import com.cytalin.unificationapilibrary.im.db.dbservice.LocalMessageService;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * 后台服务处理 消息接收及汇总
 */
public class MessageService extends Service implements EMMessageListener {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // the service is started (HuanxinApplicationImp.initHuanxin), never bound
        EMClient.getInstance().chatManager().addMessageListener(this);
    }

    @Override
    public void onDestroy() {
        // The listener is removed here to match its registration in onCreate, so a destroyed
        // service receives no further callbacks.
        EMClient.getInstance().chatManager().removeMessageListener(this);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Returns the platform's default restart mode for started services.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        // One callback may carry several messages; each one is stored, notified and counted
        // separately.
        for (EMMessage emMessage : messages) {
            final EMTextMessageBody messageBody = (EMTextMessageBody) emMessage.getBody();
            String message = messageBody.getMessage();
            // The text is expected to be a JSON object with keys such as messageId, fromUserId,
            // sessionId and sendTime; any key that is missing leaves its field null.
            Map<String, String> map = new Gson().fromJson(message, Map.class);
            LogUtils.paintE(LogUtils.DEBUG, "map=" + map, MessageService.this);
            ImChatMessageEntity imChatMessageEntity = new ImChatMessageEntity();
            imChatMessageEntity.setMessageId(map.get("messageId"));
            imChatMessageEntity.setMessageContent(map.get("messageContent"));
            imChatMessageEntity.setFromObjectId(map.get("fromUserId"));
            imChatMessageEntity.setFromObjectName(map.get("fromUserName"));
            imChatMessageEntity.setFromObjectPhoto(map.get("fromUserPhoto"));
            imChatMessageEntity.setRecordId(map.get("sessionId"));
            imChatMessageEntity.setSendTime(map.get("sendTime"));
            imChatMessageEntity.setMessageContentType(map.get("messageContentType"));
            imChatMessageEntity.setReadCount(map.get("readCount"));

            //将消息存入本地数据库
            LocalMessageService.getInstance(getBaseContext(), ImChatMessageEntity.class).insert(imChatMessageEntity);
            //创建消息通知
            NotificationUtil.createNotification(getBaseContext(), map.get("fromUserName"), "您有一条新的消息");

            //更新未读消息条数
            DbUser dbUser = DbUserService.getInstance(getBaseContext(), DbUser.class).getUser(HuanxinApplicationImp.getAppImp().getLoginName(), HuanxinApplicationImp.getAppImp().getLoginPassword());
            if (dbUser != null) {
                // For example, a stored count of 4 becomes 5, is saved back through insert, and
                // the badge shows 5.
                dbUser.setMsgTotalCount(dbUser.getMsgTotalCount() + 1);
                DbUserService.getInstance(getBaseContext(), DbUser.class).insert(dbUser);
                ShortcutBadger.applyCount(getBaseContext(), dbUser.getMsgTotalCount());
            }

            //有界面处于打开状态
            if (HuanxinApplicationImp.getAppImp().getActivityCount() > 0) {
                //发起eventbus事件 更新界面
                EventBus.getDefault().post(new EventBusObject("notification_new_message_to_ui", imChatMessageEntity));
            }
        }
    }

    /**
     * These callbacks are left empty: command messages, read and delivery receipts, changes and
     * recalls are not acted on.
     */
    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {

    }

    @Override
    public void onMessageRead(List<EMMessage> messages) {

    }

    @Override
    public void onMessageDelivered(List<EMMessage> message) {

    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {

    }

    @Override
    public void onMessageRecalled(List<EMMessage> messages) {

    }
}
