/*
 * Covers the chat record screen opened for a card and for a memo, and the approval form. Each test
 * stubs the backend and builds an activity from an intent shaped like a caller's. It polls until
 * asynchronous lists fill, then asserts on rendered rows, started intents and request bodies. The
 * card chat test also drives session creation through the event bus, posting the picked users map
 * the picker screen would post. The approval test first submits with no comment, then attaches a
 * file through the file picker result before submitting again.
 */
package com.cytalin.unificationxietongmodule.ui.card;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.commonunification.utils.BridgeDataEntity;
import com.cytalin.unificationapilibrary.card.entity.CardInfo;
import com.cytalin.unificationapilibrary.im.record.entity.ImRecord;
import com.cytalin.unificationroot.event.EventBusObject;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.XietongTestBase;
import com.cytalin.unificationxietongmodule.ui.card.activity.ApproveCreateActivity;
import com.cytalin.unificationxietongmodule.ui.card.activity.CardChatRecordListActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The card and memo chat lists; approving a card. */
@RunWith(RobolectricTestRunner.class)
public class CardChatAndApproveTest extends XietongTestBase {
    /**
     * Shared prefix of the session queries; the card case appends list/{taskId} and the memo case
     * list/business/{businessId}.
     */
    private static final String SESSIONS = "/message/process/auth/query/session/";

    /**
     * Inflates the row at position through the adapter with no convert view and reads the text of
     * the child with the given id, so the check does not depend on which rows the ListView has
     * laid out.
     */
    private static String name(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void cardChatListsSessionsAndMembersAndStartsAChat() throws Exception {
        backend.answer("GET", SESSIONS + "list/c1", "[{\"sessionId\":\"s1\",\"sessionName\":\"任务群\",\"sessionType\":\"4\"}]");
        // Three task users are returned, but the member list is expected to hold two rows, 李四
        // first and u3 at row 1, so u1 is left out; u1 is also the currentUserId expected in the
        // create request below.
        backend.answer("GET", "/task/auth/task/getSceneInstantUserListByTaskId/c1", "[{\"userId\":\"u1\",\"userName\":\"张三\"},"
                + "{\"userId\":\"u2\",\"userName\":\"李四\"},{\"userId\":\"u3\",\"userName\":\"王五\"}]");
        // Answered for u2, the user later picked through the event bus, ahead of the create
        // request the test expects for that user.
        backend.answer("GET", SESSIONS + "whetherTaskSingleMessageSessionExist/c1/u2", "null");
        backend.answer("POST", "/message/process/auth/runtime/createSingleTaskMessageSession", "{\"sessionId\":\"s2\"}");
        // the card as the card screen got it from the backend
        CardInfo card = new com.google.gson.Gson().fromJson("{\"taskId\":\"c1\",\"taskTitle\":\"写周报\"}", CardInfo.class);
        // The card travels as a serialized extra, parsed with Gson from the JSON shape the card
        // screen received.
        CardChatRecordListActivity activity = Robolectric.buildActivity(CardChatRecordListActivity.class,
                new Intent().putExtra("cardInfo", card)).setup().get();
        final ListView sessions = (ListView) activity.findViewById(R.id.listview_record);
        final ListView members = (ListView) activity.findViewById(R.id.listview_memberlist);
        // Waits for both lists at once: one session row and two member rows.
        until(new Callable<Boolean>() {
            public Boolean call() {
                return sessions.getAdapter().getCount() == 1 && members.getAdapter().getCount() == 2;
            }
        });
        // The card chat title; the memo test expects 备忘沟通 instead.
        assertEquals("任务沟通", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("任务群", name(sessions, 0, R.id.name));
        assertEquals("李四", name(members, 0, R.id.card_member_name));

        // Tapping the session row starts ChatActivity with that session's ImRecord, while tapping
        // a member row starts a single chat carrying the member's userId and the card.
        shadowOf(sessions).performItemClick(0);
        assertEquals("s1", ((ImRecord) nextStarted("ChatActivity").getSerializableExtra("record")).getSessionId());
        shadowOf(members).performItemClick(1);
        Intent single = nextStarted("ChatActivity");
        assertEquals("u3", single.getStringExtra("userId"));
        assertEquals("c1", ((CardInfo) single.getSerializableExtra("cardInfo")).getTaskId());

        // The right text action opens the user picker with bussinessType create_card_group_chat.
        // The picker's reply is simulated by posting the event with a map keyed by identity id,
        // each value holding a userId.
        activity.findViewById(R.id.right_text).performClick();
        assertEquals("create_card_group_chat", nextStarted("PickUserListActivity").getStringExtra("bussinessType"));
        Map<String, Map<String, String>> picked = new LinkedHashMap<String, Map<String, String>>();
        Map<String, String> user = new HashMap<String, String>();
        user.put("userId", "u2");
        picked.put("i2", user);
        EventBus.getDefault().post(new EventBusObject("notification_card_creae_session", picked));
        // The create request pairs current user u1 with picked u2 and names the task under
        // businessArgs.
        JSONObject created = body(sent("POST", "/message/process/auth/runtime/createSingleTaskMessageSession"));
        assertEquals("u1", created.getString("currentUserId"));
        assertEquals("u2", created.getString("targetUserId"));
        assertEquals("c1", created.getJSONObject("businessArgs").getString("taskId"));
    }

    @Test
    public void memoChatListsTheMembersTheWebPageGave() throws Exception {
        // With businessType beiwanglu, sessions are queried by business id, and the member list is
        // filled from the bridge's user list, built here with one user.
        backend.answer("GET", SESSIONS + "list/business/m1", "[]");
        BridgeDataEntity bridge = new BridgeDataEntity();
        bridge.setBusinessId("m1");
        List<Map<String, String>> users = new ArrayList<Map<String, String>>();
        Map<String, String> user = new HashMap<String, String>();
        user.put("userId", "u2");
        user.put("userName", "李四");
        users.add(user);
        bridge.setUserList(users);
        CardChatRecordListActivity activity = Robolectric.buildActivity(CardChatRecordListActivity.class,
                new Intent().putExtra("bridgeData", bridge).putExtra("businessType", "beiwanglu")).setup().get();
        final ListView members = (ListView) activity.findViewById(R.id.listview_memberlist);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return members.getAdapter().getCount() == 1;
            }
        });
        assertEquals("备忘沟通", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("李四", name(members, 0, R.id.card_member_name));
    }

    @Test
    public void approvalNeedsACommentAndSendsTheAttachedFile() throws Exception {
        // The upload reply supplies fileId f7, which the approval request must carry later.
        backend.answer("POST", "/task/auth/upload", "{\"fileId\":\"f7\",\"fileName\":\"意见.txt\",\"fileSize\":\"3\"}");
        backend.answer("POST", "/task/auth/task/approval/add", "null");
        final ApproveCreateActivity activity = Robolectric.buildActivity(ApproveCreateActivity.class,
                new Intent().putExtra("cardId", "c1")).setup().get();

        // Agreeing with an empty comment only raises a toast; the activity stays open.
        activity.findViewById(R.id.btn_card_approve_agreen).performClick();
        assertEquals("请填写审批意见", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Adding an attachment starts the file picker for a result; only the class name after the
        // last dot is compared.
        activity.findViewById(R.id.iv_add_approve_fujian).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("FilePickActivity", picker.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        // A real file is written into the app cache dir so the returned path points at existing
        // content for the upload.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "意见.txt");
        java.nio.file.Files.write(file.toPath(), "同意".getBytes("UTF-8"));
        // The picker's reply comes back with RESULT_OK and the path in the data extra, which leads
        // to the upload request checked next.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("data", file.getAbsolutePath()));
        sent("POST", "/task/auth/upload");
        final ListView files = (ListView) activity.findViewById(R.id.listview_approve_fujian);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return files.getAdapter().getCount() == 1;
            }
        });

        ((EditText) activity.findViewById(R.id.edit_comment)).setText("同意上线");
        activity.findViewById(R.id.btn_card_approve_agreen).performClick();
        // The agree button sends approvalOpinion 0, and attachmentId is an array of objects, each
        // with a fileId.
        JSONObject sent = body(sent("POST", "/task/auth/task/approval/add"));
        assertEquals("c1", sent.getString("taskId"));
        assertEquals("0", sent.getString("approvalOpinion"));
        assertEquals("同意上线", sent.getString("approvalContent"));
        assertEquals("f7", sent.getJSONArray("attachmentId").getJSONObject(0).getString("fileId"));
        // The screen is expected to finish once the add request has been answered.
        until(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }
}
