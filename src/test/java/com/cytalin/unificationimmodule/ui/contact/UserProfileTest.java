/*
 * One test opens the profile of user u2, with replies saying u2 is neither a friend nor a contact
 * and has no chat session yet. It waits until the name and the "加为好友" label appear. It then checks
 * the organisation request, the session created when a message is sent, the dial dialog, the voice
 * toast and the friend-apply request, in that order on the same screen.
 */
package com.cytalin.unificationimmodule.ui.contact;

import android.content.Intent;
import android.widget.TextView;

import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationapilibrary.im.record.entity.ImRecord;
import com.cytalin.unificationimmodule.ImTestBase;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.ui.contact.activity.UserProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Another user's profile: send a message, call, add as friend. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileTest extends ImTestBase {

    @Test
    public void profileShowsTheUserAndOffersMessageCallAndFriendship() throws Exception {
        // A "false" friendship reply is what gives the add button its "加为好友" label, and the null
        // session reply means no single chat exists yet.
        backend.answer("GET", "/basic/auth/user/get//u2", "{\"userName\":\"王五\",\"mobile\":\"13900000000\"}");
        backend.answer("GET", "/basic/auth/user/organuser/getUserOrganList", "[{\"enterpriseName\":\"甲公司\",\"organName\":\"部门\",\"postName\":\"职员\"}]");
        backend.answer("GET", "/basic/auth/friend/isAlreadyFriendRelationByUserId/u2", "false");
        backend.answer("GET", "/basic/auth/contracts/wetherContractsHasExistByUserId/u2", "false");
        backend.answer("GET", "/message/process/auth/query/session/whetherChatSingleMessageSessionExist/u2", "null");
        backend.answer("POST", "/message/process/auth/runtime/createSingleChatMessageSession", "{\"sessionId\":\"s9\",\"userSessionId\":\"us9\"}");
        backend.answer("POST", "/basic/auth/friend/apply/create", "null");
        Intent intent = StartActivityTools.getActivityIntent(RuntimeEnvironment.getApplication(), "UserProfileActivity").putExtra("userId", "u2");
        // The userId extra u2 is the id every profile request below ends with or carries.
        final UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
        until(new Callable<Boolean>() {
            public Boolean call() {
                return "王五".equals(((TextView) profile.findViewById(R.id.user_username)).getText().toString())
                        && "加为好友".equals(((TextView) profile.findViewById(R.id.addfriend)).getText().toString());
            }
        });
        // The organisation list request passes the user as a userId query parameter, not in the
        // path.
        assertEquals("u2", backend.awaitRequest("GET", "/basic/auth/user/organuser/getUserOrganList").getRequestUrl().queryParameter("userId"));

        // message: no session yet, so one is created and the chat opens on it
        profile.findViewById(R.id.linear_send_msg).performClick();
        // With no existing session, the send-message row posts a create request naming "me" as the
        // current user and u2 as the target.
        org.json.JSONObject create = body(sent("POST", "/message/process/auth/runtime/createSingleChatMessageSession"));
        assertEquals("me", create.getString("currentUserId"));
        assertEquals("u2", create.getString("targetUserId"));
        // The chat opens only after the create reply comes back, so the test waits for any started
        // activity before reading it.
        until(new Callable<Boolean>() {
            public Boolean call() {
                return org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
            }
        });
        // The record handed to the chat holds us9 from the create reply and session type "1",
        // whereas group chats in GroupsTest use "2".
        ImRecord record = (ImRecord) started("ChatActivity").getSerializableExtra("record");
        assertEquals("us9", record.getUserSessionId());
        assertEquals("1", record.getSessionType());

        // call: the phone row offers to dial the number; the voice row is not open yet
        profile.findViewById(R.id.newtitle_phone).performClick();
        // The phone row shows a dialog; its contents are not checked here.
        assertNotNull(ShadowDialog.getLatestDialog());
        profile.findViewById(R.id.linear_call_voice).performClick();
        // The voice row shows the "not open" toast on the spot, so it is read without waiting.
        assertEquals("该功能暂不开放", ShadowToast.getTextOfLatestToast());

        // add friend
        profile.findViewById(R.id.linear_addfriend).performClick();
        // The add-friend row posts the same apply request as the add-friend screens, with u2 as
        // friendUserId.
        assertEquals("u2", body(backend.awaitRequest("POST", "/basic/auth/friend/apply/create")).getString("friendUserId"));
    }
}
