/*
 * Feeds one chat-SDK message, whose text body is a JSON message record, to the running
 * MessageService. It then checks three effects: the record is stored locally under its session,
 * the user's message total is 1, and a system notification is posted.
 */
package com.cytalin.huanxinlibrary;

import com.cytalin.huanxinlibrary.service.MessageService;
import com.cytalin.unificationapilibrary.im.chat.entity.ImChatMessageEntity;
import com.cytalin.unificationapilibrary.im.db.dbservice.LocalMessageService;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationimmodule.ImTestBase;
import com.cytalin.unificationroot.event.EventBusObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageServiceTest extends ImTestBase {

    @Test
    public void aHyphenateMessageIsStoredNotifiedAndCounted() {
        // the service as initHuanxin starts it (started, never bound)
        Robolectric.buildService(MessageService.class).create().startCommand(0, 1);
        // The message body is the record itself as JSON; sessionId s1 is the key it is looked up
        // under below.
        String json = "{\"messageId\":\"m9\",\"messageContent\":\"开会\",\"fromUserId\":\"u2\",\"fromUserName\":\"王五\","
                + "\"fromUserPhoto\":\"p2\",\"sessionId\":\"s1\",\"sendTime\":\"2024-05-02 10:00:00\",\"messageContentType\":\"1\",\"readCount\":\"1\"}";
        EMClient.getInstance().chatManager().deliverReceivedMessages(
                Collections.singletonList(new EMMessage(new EMTextMessageBody(json))));

        // The time passed is later than the message's sendTime, and exactly one stored message
        // with its content and sender is expected.
        List<ImChatMessageEntity> stored = LocalMessageService.getInstance(RuntimeEnvironment.getApplication(), ImChatMessageEntity.class)
                .getMessageByRecordId("s1", "2024-05-03 00:00:00");
        assertEquals(1, stored.size());
        assertEquals("开会", stored.get(0).getMessageContent());
        assertEquals("u2", stored.get(0).getFromObjectId());
        // The stored user's message total counts this single message as 1.
        DbUser user = DbUserService.getInstance(RuntimeEnvironment.getApplication(), DbUser.class).getUser("li", "pw");
        assertEquals(1, user.getMsgTotalCount());
        assertNotNull(shadowOf((android.app.NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0));
    }
}
