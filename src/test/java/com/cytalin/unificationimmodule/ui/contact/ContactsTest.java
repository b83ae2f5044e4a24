/*
 * UI tests cover the contacts tab, the friend list and its letter side bar, friend groups and
 * accepting a friend request. Each test registers backend replies, opens a screen by name or from
 * the home screen, and waits with until for the asynchronous list data. It then clicks rows,
 * headers and dialog buttons, and checks the requests sent and the screens started. contactsTab
 * rebuilds the tab's activity from the home screen's own tab intent. Heard records the type of
 * each event posted on the default EventBus during the group move.
 */
package com.cytalin.unificationimmodule.ui.contact;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationapilibrary.im.contact.db.entity.DbContactUser;
import com.cytalin.unificationapilibrary.im.contact.entity.ImFriendEntity;
import com.cytalin.unificationimmodule.ImTestBase;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.ui.contact.activity.ContactListActivity;
import com.cytalin.unificationimmodule.ui.contact.activity.ContactMoveSectionActivity;
import com.cytalin.unificationimmodule.ui.contact.activity.MyFriendListActivity;
import com.cytalin.unificationimmodule.ui.contact.activity.NewFriendListActivity;
import com.cytalin.unificationimmodule.ui.contact.activity.SectionalizationActivity;
import com.cytalin.unificationmain.ui.home.NewHomeActivity;
import com.cytalin.unificationmanagement.library.customview.SideBar;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListMenuView;
import com.cytalin.unificationroot.event.EventBusObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;

import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Contacts, my friends, friend groups and friend requests. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest extends ImTestBase {

    /** The 通讯录 tab of the home screen, as the home screen starts it. */
    private ContactListActivity contactsTab() {
        // The home screen is built through setup() so its bottom bar and TabHost exist before any
        // tab is looked up.
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class,
                StartActivityTools.getActivityIntent(RuntimeEnvironment.getApplication(), "NewHomeActivity")).setup().get();
        ViewGroup bar = (ViewGroup) home.findViewById(com.cytalin.partyplatform.R.id.linear_home_bottom);
        // Tabs are matched by their label text rather than their position, and every child whose
        // label equals "通讯录" is clicked; if none matches, the current tab stays as it was.
        for (int i = 0; i < bar.getChildCount(); i++) {
            TextView name = (TextView) bar.getChildAt(i).findViewById(com.cytalin.partyplatform.R.id.tv_home_tab);
            if ("通讯录".equals(name.getText().toString())) {
                bar.getChildAt(i).performClick();
            }
        }
        // The tab's content is read back as the intent held in the current tab's spec, through
        // ShadowTabSpec. ContactListActivity is then built from that intent, so it gets the same
        // extras the home screen gave it.
        android.widget.TabHost tabs = (android.widget.TabHost) home.findViewById(android.R.id.tabhost);
        Intent content = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(shadowOf(tabs).getSpecByTag(tabs.getCurrentTabTag())))
                .getContentAsIntent();
        return Robolectric.buildActivity(ContactListActivity.class, content).setup().get();
    }

    @Test
    public void contactsTabListsSearchesAndOpensProfileAndHeaderScreens() throws Exception {
        backend.answer("GET", "/basic/auth/contracts/getMyContractsUserList",
                "[{\"userId\":\"u2\",\"userName\":\"王五\"},{\"userId\":\"u3\",\"userName\":\"赵六\"}]");
        ContactListActivity contacts = contactsTab();
        final ListView list = (ListView) contacts.findViewById(R.id.pulltorefresh_listview);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == 2;
            }
        });
        // The contact-list request carried TOKEN in its Authorization header.
        assertEquals(TOKEN, backend.awaitRequest("GET", "/basic/auth/contracts/getMyContractsUserList").getHeader("Authorization"));

        EditText search = (EditText) contacts.findViewById(R.id.et_search_record);
        // a shorter text after one with no match finds the contact again
        search.setText("王x");
        // Filtering runs on each text change, with no until: "王x" matches neither 王五 nor 赵六,
        // giving 0 rows, and "王" matches only 王五, giving 1.
        assertEquals(0, list.getAdapter().getCount());
        search.setText("王");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("u2", ((DbContactUser) list.getAdapter().getItem(0)).getContactUserId());
        // performItemClick with a null view still reaches the item-click listener by position; row
        // 0 is u2 after filtering.
        list.performItemClick(null, 0, 0);
        assertEquals("u2", started("UserProfileActivity").getStringExtra("userId"));

        // Each of the four header entries starts its own screen, and each started call checks the
        // screen by name.
        contacts.findViewById(R.id.organization_item).performClick();
        started("OrganListActivity");
        contacts.findViewById(R.id.linear_myfriend).performClick();
        started("MyFriendListActivity");
        contacts.findViewById(R.id.application_item).performClick();
        started("NewFriendListActivity");
        contacts.findViewById(R.id.group_item).performClick();
        started("GroupListActivity");
    }

    @Test
    public void myFriendsAreSortedByLetterAndTheSideBarJumps() throws Exception {
        // Builds 13 friends: 王五 first, then An0 through An11. Sorted, the twelve "A" names come
        // first and 王五 ends last at position 12 with sort letter "W".
        StringBuilder friends = new StringBuilder("[{\"friendUserId\":\"u2\",\"remarkName\":\"王五\"}");
        for (int i = 0; i < 12; i++) {
            friends.append(",{\"friendUserId\":\"a").append(i).append("\",\"remarkName\":\"An").append(i).append("\"}");
        }
        backend.answer("GET", "/basic/auth/friend/getMyFriendUserList", friends.append("]").toString());
        StartActivityTools.startActivity(RuntimeEnvironment.getApplication(), "MyFriendListActivity");
        final MyFriendListActivity activity = opened(MyFriendListActivity.class);
        final ListView list = (ListView) activity.findViewById(R.id.listview_myfriend);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == 13;
            }
        });
        ImFriendEntity last = (ImFriendEntity) list.getAdapter().getItem(12);
        assertEquals("u2", last.getFriendUserId());
        assertEquals("W", last.getSortLetters());

        // a finger on "W" of the side bar
        SideBar sideBar = (SideBar) activity.findViewById(R.id.sidrbar);
        // y sits in the middle of the share of the bar's height that belongs to "W" within
        // SideBar.b. It is the index plus 0.5, times the height, divided by the array length; for
        // example, index 2 of 4 on a 400-pixel bar gives 2.5 × 400 / 4 = 250.
        float y = (java.util.Arrays.asList(SideBar.b).indexOf("W") + 0.5f) * sideBar.getHeight() / SideBar.b.length;
        // A single ACTION_DOWN at x 5 and that y; the arguments are downTime, eventTime, action,
        // x, y and metaState.
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, y, 0));
        // The touched letter shows at once in the dialog TextView, while the list's scroll to the
        // "W" rows is awaited below.
        assertEquals("W", ((TextView) activity.findViewById(R.id.dialog)).getText().toString());
        until(new Callable<Boolean>() {
            public Boolean call() {
                return list.getLastVisiblePosition() == 12;
            }
        });

        list.performItemClick(null, 12, 0);
        assertEquals("u2", started("UserProfileActivity").getStringExtra("userId"));
    }

    @Test
    public void aFriendGroupIsAddedAndAFriendMovedIntoIt() throws Exception {
        // contact_show_mode is stored as "1" before the screen opens, so MyFriendListActivity
        // shows the grouped ExpandableListView this test reads.
        ShareInfo.newInstance(RuntimeEnvironment.getApplication()).put("contact_show_mode", "1");
        backend.answer("GET", "/basic/auth/friend/getMyFriendListByGroup", "{\"defaultfriendList\":[{\"friendUserId\":\"u2\",\"remarkName\":\"王五\"}],"
                + "\"friendGroupList\":[{\"friendGroupId\":\"g1\",\"friendGroupName\":\"同事\",\"friendList\":[]}]}");
        backend.answer("POST", "/basic/auth/friend/group/addGroup", "null");
        backend.answer("POST", "/basic/auth/friend/moveFriendToGroup", "null");
        StartActivityTools.startActivity(RuntimeEnvironment.getApplication(), "MyFriendListActivity");
        MyFriendListActivity friends = opened(MyFriendListActivity.class);
        final ExpandableListView groups = (ExpandableListView) friends.findViewById(R.id.expandableListView);
        // Two groups: the ungrouped friends come first under the name "我的好友", which the screen
        // supplies since the reply has no such name, then 同事 from friendGroupList.
        until(new Callable<Boolean>() {
            public Boolean call() {
                return groups.getExpandableListAdapter().getGroupCount() == 2;
            }
        });
        assertEquals("我的好友", ((com.cytalin.unificationapilibrary.im.contact.entity.ImContactGroupEntity)
                groups.getExpandableListAdapter().getGroup(0)).getFriendGroupName());

        // long press on a group header → 分组管理 → 添加分组
        android.view.View header = groups.getExpandableListAdapter().getGroupView(1, false, null, groups);
        // The long-click listener is called directly with group 1's header view, rather than
        // through a simulated touch.
        groups.getOnItemLongClickListener().onItemLongClick(groups, header, 1, 0);
        // The dialog's btn_call button is the one that leads on to SectionalizationActivity here.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_call).performClick();
        SectionalizationActivity sections = opened(SectionalizationActivity.class);
        sections.findViewById(R.id.linear_add_section).performClick();
        Dialog create = ShadowDialog.getLatestDialog();
        ((EditText) create.findViewById(R.id.edit_create_section_name)).setText("家人");
        // Confirming the dialog posts the typed name as groupName.
        create.findViewById(R.id.tv_create_section_ok).performClick();
        assertEquals("家人", body(backend.awaitRequest("POST", "/basic/auth/friend/group/addGroup")).getString("groupName"));

        // the friend moves to 同事
        Heard listener = new Heard();
        // The listener is registered before the move screen is built, so events posted during the
        // move are caught.
        EventBus.getDefault().register(listener);
        Intent move = StartActivityTools.getActivityIntent(RuntimeEnvironment.getApplication(), "ContactMoveSectionActivity");
        // The friendId extra "f2" differs from the user id u2, which shows the move request sends
        // this extra and not the user's id.
        final ContactMoveSectionActivity mover = Robolectric.buildActivity(ContactMoveSectionActivity.class, move.putExtra("friendId", "f2"))
                .setup().get();
        final ListView list = (ListView) mover.findViewById(R.id.listview);
        // Two choices: the default group and 同事, so position 1 picks g1.
        until(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == 2;
            }
        });
        list.performItemClick(null, 1, 0);
        // The screen finishes once the move completes; the request and the posted event are
        // checked only after that.
        until(new Callable<Boolean>() {
            public Boolean call() {
                return mover.isFinishing();
            }
        });
        org.json.JSONObject sent = body(backend.awaitRequest("POST", "/basic/auth/friend/moveFriendToGroup"));
        assertEquals("f2", sent.getString("friendId"));
        assertEquals("g1", sent.getString("groupId"));
        assertTrue(listener.types.contains("update_contact_current_session_info"));
        EventBus.getDefault().unregister(listener);
    }

    @Test
    public void aFriendRequestIsAccepted() throws Exception {
        backend.answer("GET", "/basic/auth/friend/apply/getFriendApplyList",
                "{\"list\":[{\"id\":\"ap1\",\"applyUserId\":\"u2\",\"applyUserName\":\"王五\",\"applyStatus\":\"0\",\"targetUserName\":\"li\"}]}");
        backend.answer("POST", "/basic/auth/friend/apply/accept/ap1", "null");
        StartActivityTools.startActivity(RuntimeEnvironment.getApplication(), "NewFriendListActivity");
        NewFriendListActivity requests = opened(NewFriendListActivity.class);
        final ListView list = ((PullToRefreshListMenuView) requests.findViewById(R.id.PullToRefreshListMenuView)).getRefreshableView();
        // The pull-to-refresh list counts its header views in the adapter, so data has arrived
        // only once the count exceeds getHeaderViewsCount(); the first request row sits at that
        // index.
        until(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount();
            }
        });
        // The request list is asked for as page 1 of up to 100.
        assertTrue(backend.awaitRequest("GET", "/basic/auth/friend/apply/getFriendApplyList").getPath().contains("pageNum=1&pageSize=100"));
        android.view.View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("王五", ((TextView) row.findViewById(R.id.name)).getText().toString());
        // Agreeing posts to the accept path ending in the request's id ap1 from the list reply;
        // the "成功" toast is awaited after it.
        row.findViewById(R.id.apply_aggreen).performClick();
        backend.awaitRequest("POST", "/basic/auth/friend/apply/accept/ap1");
        until(new Callable<Boolean>() {
            public Boolean call() {
                return "成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Keeps the types of the events posted on the bus. */
    public static class Heard {
        /**
         * Events can be posted from a thread other than the test's, so a copy-on-write list lets
         * onEvent add while the test reads, without locking.
         */
        public final java.util.List<String> types = new java.util.concurrent.CopyOnWriteArrayList<String>();

        /**
         * This EventBus version finds handlers by the method name onEvent and the parameter type,
         * so only EventBusObject posts are recorded.
         */
        public void onEvent(EventBusObject event) {
            types.add(event.getType());
        }
    }
}
