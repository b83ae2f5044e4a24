/*
 * Runs the app's XMPP receive path against a chat server on the loopback address. The server
 * process is started once per class unless the port is already open. Accounts are registered
 * in-band through Smack, and the app's chat credentials are written to ShareInfo. Opening the
 * session list then makes XmppTool sign in and attach a chat listener. Messages from a second
 * account are checked as stored, counted and badged: shown on screen while it is open, and as
 * notifications once it is stopped. A second test checks that a wrong password leaves XmppTool
 * signed out.
 */
package com.cytalin.openfire;

import com.cytalin.Idle;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.openfire.util.XmppTool;
import com.cytalin.unificationapilibrary.im.chat.entity.ImChatMessageEntity;
import com.cytalin.unificationapilibrary.im.db.dbservice.LocalMessageService;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationimmodule.ImTestBase;
import com.cytalin.unificationimmodule.ui.chatrecord.activity.ChatRecordListActivity;

import android.app.NotificationManager;
import android.content.Context;

import org.jivesoftware.smack.AccountManager;
import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Receiving a chat message through XMPP, from a real chat server: Debian's prosody on 127.0.0.1, configured by
 * src/test/resources/xmpp/prosody.cfg.lua. The test starts it unless it is already listening (.ci/run installs it).
 */
@RunWith(RobolectricTestRunner.class)
public class XmppReceiveTest extends ImTestBase {
    private static final String HOST = "127.0.0.1";
    private static final int PORT = 15222; // c2s_ports in prosody.cfg.lua
    /**
     * Set only when this class starts the server itself; it stays null when one was already
     * listening, and then stopChatServer leaves that server running.
     */
    private static Process prosody;

    @BeforeClass
    public static void chatServer() throws Exception {
        // A server already listening on the port is reused rather than started twice on the same
        // port.
        if (listening()) {
            return;
        }
        // The server runs with target/prosody as its working directory and keeps its data there;
        // mkdirs simply returns false when the folders already exist.
        File dir = new File("target/prosody");
        new File(dir, "data").mkdirs();
        prosody = new ProcessBuilder("prosody", "--config", new File("src/test/resources/xmpp/prosody.cfg.lua").getAbsolutePath())
                .directory(dir).redirectErrorStream(true).redirectOutput(new File(dir, "out.txt")).start();
        // Waits up to 15 seconds in 100 ms steps, and fails early if the process has exited, so a
        // bad config does not cost the full timeout.
        long end = System.currentTimeMillis() + 15000;
        while (!listening()) {
            if (System.currentTimeMillis() > end || !prosody.isAlive()) {
                throw new AssertionError("prosody did not start; see target/prosody/out.txt");
            }
            Thread.sleep(100);
        }
    }

    @AfterClass
    public static void stopChatServer() throws Exception {
        // XmppTool is a singleton that outlives single tests, so its connection is closed once
        // after the class.
        XmppTool.getInstance().disconnectAccount();
        if (prosody != null) {
            prosody.destroy();
            prosody.waitFor();
        }
    }

    /**
     * Probes the port with a plain TCP connect; any exception, such as a refused connection,
     * counts as not listening.
     */
    private static boolean listening() {
        try {
            new Socket(HOST, PORT).close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** A user on the chat server, registered in-band, connected and signed in. */
    private static XMPPConnection user(String name, String password) throws Exception {
        XMPPConnection connection = new XMPPConnection(new ConnectionConfiguration(HOST, PORT));
        connection.connect();
        // Account creation needs a connected but unauthenticated session, so the order is connect,
        // then createAccount, then login.
        new AccountManager(connection).createAccount(name, password);
        connection.login(name, password);
        return connection;
    }

    @Test
    public void aMessageFromTheChatServerIsStoredNotifiedCountedAndRefreshesTheSessionList() throws Exception {
        // A nanoTime suffix gives each run a new account name, so createAccount does not collide
        // with accounts left on the server.
        String me = "me" + System.nanoTime();
        // The app's account only has to exist, because the app signs in as it later; this
        // connection is dropped at once.
        user(me, "pw").disconnect();
        XMPPConnection sender = user("u2" + System.nanoTime(), "pw2");
        // what XmppTool keeps after LoginActivity signed in to the chat server
        ShareInfo share = ShareInfo.newInstance(RuntimeEnvironment.getApplication());
        share.put("xmpp_host", HOST);
        share.put("xmpp_port", String.valueOf(PORT));
        share.put("im_user_name", me);
        share.put("im_user_pwd", "pw");
        // The session list answers empty; what matters is how often the screen requests it.
        backend.answer("GET", "/message/process/auth/query/session/list", "[]");
        launcherTakesBadges();

        // the app comes to the foreground: it signs in to the chat server again and listens
        ActivityController<ChatRecordListActivity> screen = Robolectric.buildActivity(ChatRecordListActivity.class).setup();
        // Sending before all three conditions hold (signed in, a chat listener attached, first
        // list load done) could deliver the message before anything listens.
        Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return XmppTool.getInstance().isLogin() && !XmppTool.getInstance().getCon().getChatManager().getChatListeners().isEmpty()
                        && count("GET", "/message/process/auth/query/session/list") >= 1;
            }
        });

        // Baseline count, so the next wait sees a reload caused by the incoming message and not
        // the first load.
        final int loads = count("GET", "/message/process/auth/query/session/list");
        // The bare address name@host lets the server route the message to the app's signed-in
        // session.
        Chat chat = sender.getChatManager().createChat(me + "@" + HOST, null);
        // The body is the JSON the app parses into a chat message, and sessionId s1 is the record
        // it is filed under.
        chat.sendMessage("{\"messageId\":\"x1\",\"messageContent\":\"开会\","
                + "\"fromUserId\":\"u2\",\"fromUserName\":\"王五\",\"fromUserPhoto\":\"p2\",\"sessionId\":\"s1\","
                + "\"sendTime\":\"2024-05-02 10:00:00\",\"messageContentType\":\"1\",\"readCount\":\"1\"}");
        Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return count("GET", "/message/process/auth/query/session/list") > loads; // the list reloads
            }
        });
        final LocalMessageService local = LocalMessageService.getInstance(RuntimeEnvironment.getApplication(), ImChatMessageEntity.class);
        // Reads session s1 up to a cut-off later than both send times, so every message sent here
        // falls inside it.
        List<ImChatMessageEntity> stored = local.getMessageByRecordId("s1", "2024-05-03 00:00:00");
        assertEquals(1, stored.size());
        assertEquals("开会", stored.get(0).getMessageContent());
        assertEquals("王五", stored.get(0).getFromObjectName());
        DbUser user = DbUserService.getInstance(RuntimeEnvironment.getApplication(), DbUser.class).getUser("li", "pw");
        assertEquals(1, user.getMsgTotalCount());
        assertEquals(1, badge());
        final ShadowNotificationManager notifications = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE));
        assertTrue(notifications.getAllNotifications().isEmpty()); // a screen is open: it shows the message instead

        // in the background a message comes as a notification
        screen.pause().stop();
        chat.sendMessage("{\"messageId\":\"x2\",\"messageContent\":\"几点\",\"fromUserId\":\"u2\",\"fromUserName\":\"王五\","
                + "\"fromUserPhoto\":\"p2\",\"sessionId\":\"s1\",\"sendTime\":\"2024-05-02 10:01:00\",\"messageContentType\":\"1\",\"readCount\":\"1\"}");
        // Waits for a notification to appear and the badge to reach 2, one for each unread
        // message.
        Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !notifications.getAllNotifications().isEmpty() && badge() == 2;
            }
        });
        sender.disconnect();
        assertEquals("王五", shadowOf(notifications.getAllNotifications().get(0)).getContentTitle());
        // Both messages are stored under s1, including the one that arrived while the screen was
        // stopped.
        assertEquals(2, local.getMessageByRecordId("s1", "2024-05-03 00:00:00").size());
    }

    @Test
    public void aWrongPasswordLeavesTheAppSignedOutOfTheChatServer() throws Exception {
        String me = "me" + System.nanoTime();
        user(me, "pw").disconnect();
        XmppTool xmpp = XmppTool.getInstance();
        xmpp.setConnectConfig(HOST, PORT);
        // connServer must succeed first, so the later login failure comes from the password alone.
        assertTrue(xmpp.connServer());
        assertFalse(xmpp.login(me, "wrong"));
        assertFalse(xmpp.isLogin());
        // Closes the singleton's connection so no signed-in state carries into another test.
        xmpp.disconnectAccount();
    }
}
