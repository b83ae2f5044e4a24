/*
 * Handles incoming XMPP chat messages through Smack: whenever a chat is created, a message
 * listener is attached to it, and each message body is parsed as JSON. The parsed fields are
 * stored as an ImChatMessageEntity in the local message store, a system notification is raised,
 * and the logged-in user's unread total and app icon badge are raised by one. If at least one
 * activity is alive, the entity is also posted on EventBus so that open screens can refresh. The
 * context given to the constructor is shared by all these steps.
 */
package com.cytalin.openfire.util;

import android.content.Context;

import com.google.gson.Gson;
import com.cytalin.commonunification.utils.NotificationUtil;
import com.cytalin.huanxinlibrary.app.HuanxinApplicationImp;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.unificationapilibrary.im.chat.entity.ImChatMessageEntity;
import com.cytalin.unificationapilibrary.im.db.dbservice.LocalMessageService;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationroot.event.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManagerListener;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.packet.Message;

public class MyChatManagerListener implements ChatManagerListener {
    /**
     * Used for every database, notification and badge call made inside the listeners this class
     * creates.
     */
    private Context context;

    public MyChatManagerListener(Context context) {
        this.context = context;
    }

    @Override
    public void chatCreated(Chat chat, boolean createdLocally) {
        // A new listener is made for every chat, whether it was opened locally or remotely, so
        // each chat handles its own incoming messages.
        MessageListener listener = new MessageListener() {

            @Override
            public void processMessage(Chat chat, Message message) {
                String fromString = message.getBody();
                LogUtils.paintE(true, message.getFrom() + " 说：" + fromString, this);
                // The body is expected to be a JSON object, and the fields below are read from
                // this untyped map.
                Map<String, Object> messageObject = new Gson().fromJson(fromString, Map.class);

                ImChatMessageEntity entity = new ImChatMessageEntity();
                // JSON keys are mapped onto entity fields: fromUser* becomes fromObject* and
                // sessionId becomes the record id.
                entity.setMessageId((String) messageObject.get("messageId"));
                entity.setMessageContent((String) messageObject.get("messageContent"));
                entity.setFromObjectId((String) messageObject.get("fromUserId"));
                entity.setFromObjectName((String) messageObject.get("fromUserName"));
                entity.setFromObjectPhoto((String) messageObject.get("fromUserPhoto"));
                entity.setRecordId((String) messageObject.get("sessionId"));
                entity.setSendTime((String) messageObject.get("sendTime"));
                entity.setMessageContentType((String) messageObject.get("messageContentType"));
                entity.setReadCount((String) messageObject.get("readCount"));
                // The message is stored before anything is shown, so the notification and UI
                // events always refer to data that is already saved.
                LocalMessageService.getInstance(context, ImChatMessageEntity.class).insert(entity);

                NotificationUtil.createNotification(context, (String) messageObject.get("fromUserName"), "您有一条新的消息");
                //未读消息数
                DbUser dbUser = DbUserService.getInstance(context, DbUser.class).getUser(HuanxinApplicationImp.getAppImp().getLoginName(), HuanxinApplicationImp.getAppImp().getLoginPassword());
                // The unread count lives on the stored user that matches the current login name
                // and password. With no matching user, the count and badge are left unchanged.
                if (dbUser != null) {
                    // For example, a stored count of 4 becomes 5. The user is written back through
                    // insert and the badge is set to 5 from the same value.
                    dbUser.setMsgTotalCount(dbUser.getMsgTotalCount() + 1);
                    DbUserService.getInstance(context, DbUser.class).insert(dbUser);
                    ShortcutBadger.applyCount(context, dbUser.getMsgTotalCount());
                }
                // With no live activity, the message is only stored, notified and counted, and
                // nothing is posted to the UI.
                if (HuanxinApplicationImp.getAppImp().getActivityCount() > 0) {
                    // Sends the new entity to any open chat screen, then posts a second event
                    // carrying the value "1" for the new-message dot.
                    EventBus.getDefault().post(new EventBusObject("notification_new_message_to_ui", entity));
                    EventBus.getDefault().post(new EventBusObject("coldchain_update_newmsg_dot", "1"));
                }
            }
        };

        //添加监听（相当于使用监听者模式）
        chat.addMessageListener(listener);
    }
}
