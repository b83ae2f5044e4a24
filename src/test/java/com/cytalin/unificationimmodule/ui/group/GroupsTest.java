/*
 * UI tests cover group chats: the group list and opening a group chat from it, creating a group
 * from picked contacts, and a group's details. The details path goes through its members, removing
 * a member and changing the announcement. Each test registers backend replies, opens a screen, and
 * follows clicks from screen to screen with opened and started. The third test starts inside a
 * ChatActivity built from an ImRecord and keeps using the same GroupDetailActivity after visiting
 * the member screens.
 */
package com.cytalin.unificationimmodule.ui.group;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.modulebridgelibrary.activity.PickUserListActivity;
import com.cytalin.unificationapilibrary.im.record.entity.ImRecord;
import com.cytalin.unificationimmodule.ImTestBase;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.ui.chatrecord.activity.ChatActivity;
import com.cytalin.unificationimmodule.ui.group.activity.GroupAnnouncementReleaseActivity;
import com.cytalin.unificationimmodule.ui.group.activity.GroupDeleteMemsActivity;
import com.cytalin.unificationimmodule.ui.group.activity.GroupDetailActivity;
import com.cytalin.unificationimmodule.ui.group.activity.GroupListActivity;
import com.cytalin.unificationimmodule.ui.group.activity.GroupMemberListActivity;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 群聊: the list, a new group chat, and a group's details, members and announcement. */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest extends ImTestBase {

    /**
     * Opens the group list by screen name and returns it; both creation and list tests start here.
     */
    private GroupListActivity groupList() {
        StartActivityTools.startActivity(RuntimeEnvironment.getApplication(), "GroupListActivity");
        return opened(GroupListActivity.class);
    }

    @Test
    public void groupListOpensAGroupChat() throws Exception {
        // One session of type "2" named 项目组 is the only group in the reply.
        backend.answer("GET", "/message/process/auth/query/session/list",
                "[{\"sessionId\":\"s1\",\"userSessionId\":\"us1\",\"sessionType\":\"2\",\"sessionName\":\"项目组\"}]");
        final GroupListActivity groups = groupList();
        // The rows live in the refreshable ListView inside PullToRefreshListView, whose header
        // views come before them in the adapter.
        final ListView list = ((PullToRefreshListView) groups.findViewById(R.id.pulltorefresh_listview)).getRefreshableView();
        until(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == 2 + list.getHeaderViewsCount(); // the row and the "N个群组" footer
            }
        });
        // The list request asks only for sessions of type 2.
        assertTrue(sent("GET", "/message/process/auth/query/session/list").getPath().contains("sessionType=2"));
        int first = list.getHeaderViewsCount();
        assertEquals("项目组", ((TextView) list.getAdapter().getView(first, null, list).findViewById(R.id.tv_group_name)).getText().toString());
        // the "N个群组" footer opens nothing
        list.performItemClick(null, first + 1, 0);
        // getNextStartedActivity removes what it returns, so null here means tapping the footer
        // started nothing, and the list stays open.
        assertEquals(null, org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(!groups.isFinishing());
        // Tapping the group row opens the chat with a record built from the reply and closes the
        // list.
        list.performItemClick(null, first, 0);
        ImRecord record = (ImRecord) started("ChatActivity").getSerializableExtra("record");
        assertEquals("us1", record.getUserSessionId());
        assertEquals("2", record.getSessionType());
        assertTrue(groups.isFinishing());
    }

    @Test
    public void aGroupChatIsCreatedWithPickedContacts() throws Exception {
        backend.answer("GET", "/basic/auth/contracts/getMyContractsUserList", "[{\"userId\":\"u2\",\"userName\":\"王五\"}]");
        backend.answer("POST", "/message/process/auth/runtime/createGroupChatMessageSession", "null");
        // The list's right_icon opens the contact picker from which the new group is formed.
        groupList().findViewById(R.id.right_icon).performClick();
        final PickUserListActivity picker = opened(PickUserListActivity.class);
        final ListView contacts = (ListView) picker.findViewById(com.cytalin.modulebridgelibrary.R.id.listview_pick_user_from_contract);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return contacts.getAdapter() != null && contacts.getAdapter().getCount() == 1;
            }
        });
        // Ticking the only contact and confirming posts the create request with u2 as the sole
        // target user.
        contacts.getAdapter().getView(0, null, contacts).findViewById(com.cytalin.modulebridgelibrary.R.id.linear_select_click).performClick();
        picker.findViewById(com.cytalin.modulebridgelibrary.R.id.tv_select_ok).performClick();
        JSONObject create = body(sent("POST", "/message/process/auth/runtime/createGroupChatMessageSession"));
        assertEquals("me", create.getString("currentUserId"));
        assertEquals("u2", create.getJSONArray("targetUserList").getString(0));
    }

    @Test
    public void groupDetailsMembersRemovalAndAnnouncement() throws Exception {
        // The same two members appear in both the detail reply and the member-list reply. createBy
        // is "me", so the current user created the group.
        String members = "[{\"userId\":\"me\",\"userNickName\":\"li\"},{\"userId\":\"u2\",\"userNickName\":\"王五\"}]";
        backend.answer("GET", "/message/process/auth/group/runtime/getGroupDetailInfoByUserSessionId/us1", "{\"groupId\":\"s1\",\"groupName\":\"项目组\","
                + "\"nickName\":\"li\",\"groupAnnouncement\":\"周五开会\",\"createBy\":\"me\",\"nicknameSwitch\":\"1\",\"userList\":" + members + "}");
        backend.answer("GET", "/message/process/auth/group/runtime/getGroupUserList/s1", members);
        backend.answer("POST", "/message/process/auth/group/runtime/removeUser", "null");
        backend.answer("POST", "/message/process/auth/group/runtime/modifyGroupAnnouncement", "null");

        // the group chat's title button opens its details
        ImRecord record = new ImRecord();
        record.setSessionId("s1");
        record.setUserSessionId("us1");
        record.setSessionType("2");
        Intent chat = StartActivityTools.getActivityIntent(RuntimeEnvironment.getApplication(), "ChatActivity").putExtra("record", record);
        // The chat is built from a record of type "2" with session s1 and user session us1; its
        // title button opens GroupDetailActivity, which loads details by us1.
        Robolectric.buildActivity(ChatActivity.class, chat).setup().get().findViewById(R.id.right_icon).performClick();
        final GroupDetailActivity details = opened(GroupDetailActivity.class);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return "项目组".equals(((TextView) details.findViewById(R.id.tv_groupname)).getText().toString());
            }
        });
        assertEquals("周五开会", ((TextView) details.findViewById(R.id.tv_group_announce)).getText().toString());

        // members, and the delete cell
        details.findViewById(R.id.title_count).performClick();
        GroupMemberListActivity memberScreen = opened(GroupMemberListActivity.class);
        final GridView grid = (GridView) memberScreen.findViewById(R.id.gridview);
        until(new Callable<Boolean>() {
            public Boolean call() {
                // The grid holds both members followed by the add cell and the delete cell, so the
                // delete cell is at index 3.
                return grid.getAdapter().getCount() == 4; // two members, add, delete
            }
        });
        grid.getAdapter().getView(3, null, grid).findViewById(R.id.button_avatar).performClick();
        final GroupDeleteMemsActivity removal = opened(GroupDeleteMemsActivity.class);
        final ListView ticks = (ListView) removal.findViewById(R.id.listview);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return ticks.getAdapter().getCount() == 2;
            }
        });
        // Ticking row 1 (王五) and confirming sends a remove request for only u2 in session s1.
        ticks.getAdapter().getView(1, null, ticks).findViewById(R.id.iv_selected).performClick();
        removal.findViewById(R.id.right_text).performClick();
        JSONObject removed = body(sent("POST", "/message/process/auth/group/runtime/removeUser"));
        assertEquals("s1", removed.getString("sessionId"));
        assertEquals("u2", removed.getJSONArray("targetUserList").getString(0));
        assertEquals(1, removed.getJSONArray("targetUserList").length());

        // announcement
        details.findViewById(R.id.group_announce).performClick();
        final GroupAnnouncementReleaseActivity release = opened(GroupAnnouncementReleaseActivity.class);
        ((EditText) release.findViewById(R.id.et_view_content)).setText("周六加班");
        release.findViewById(R.id.right_text).performClick();
        // The new text is posted with groupId s1, the groupId from the detail reply, and the
        // editor finishes once the post is done.
        JSONObject announced = body(sent("POST", "/message/process/auth/group/runtime/modifyGroupAnnouncement"));
        assertEquals("周六加班", announced.getString("announcement"));
        assertEquals("s1", announced.getString("groupId"));
        until(new Callable<Boolean>() {
            public Boolean call() {
                return release.isFinishing();
            }
        });
    }
}
