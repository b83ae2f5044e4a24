/*
 * Robolectric tests walk the add-friend menu down its three paths: by mobile number, through the
 * organisation tree, and from the phone's address book. Each test registers the backend replies it
 * needs, then starts the menu through addFriendMenu and clicks one item. It picks up the activity
 * that opens and drives that screen's views directly. The tests then check the requests sent to
 * the backend, the rows shown, the toasts and the screens started. PhoneContacts stands in for the
 * contacts provider, so the third path reads two fixed people and never touches the backend.
 */
package com.cytalin.unificationimmodule.ui.contact;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationimmodule.ImTestBase;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.ui.contact.activity.AddFriendBySearchMobileActivity;
import com.cytalin.unificationimmodule.ui.contact.activity.AddFriendFromOrganActivity;
import com.cytalin.unificationimmodule.ui.contact.activity.AddFriendSelectTypeActivity;
import com.cytalin.unificationimmodule.ui.mobilecontact.activity.MobileContactListActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 添加朋友: by mobile number, from the organisation, from the phone's contacts. */
@RunWith(RobolectricTestRunner.class)
public class AddFriendTest extends ImTestBase {

    /**
     * Starts the menu by its screen name through StartActivityTools, the same route the app takes,
     * and returns the activity that opened; every test in this class begins here.
     */
    private AddFriendSelectTypeActivity addFriendMenu() {
        StartActivityTools.startActivity(RuntimeEnvironment.getApplication(), "AddFriendSelectTypeActivity");
        return opened(AddFriendSelectTypeActivity.class);
    }

    /**
     * Builds a condition for until that turns true once the latest toast's text equals the given
     * text exactly. This lets a toast shown after an asynchronous reply be awaited rather than
     * read too early.
     */
    private static Callable<Boolean> toast(final String text) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }

    @Test
    public void byMobileNumber() throws Exception {
        // Both replies are registered before any click, so the search and the later apply request
        // each find an answer; the apply reply is a bare JSON null.
        backend.answer("GET", "/basic/auth/friend/queryUserByMobile/13900000000", "{\"userId\":\"u2\",\"userName\":\"王五\",\"inOraganFlag\":\"false\"}");
        backend.answer("POST", "/basic/auth/friend/apply/create", "null");
        addFriendMenu().findViewById(R.id.itemview_addfriend_search_mobile).performClick();
        AddFriendBySearchMobileActivity search = opened(AddFriendBySearchMobileActivity.class);
        EditText box = (EditText) search.findViewById(R.id.et_search_record);
        // Seven digits are refused before any search, and the toast is read at once without until.
        // This shows the length check runs on the spot, not after a request.
        box.setText("1390000");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入11位手机号", ShadowToast.getTextOfLatestToast());

        // With all eleven digits the number matches the registered search path, so the result list
        // is filled from that one-user reply.
        box.setText("13900000000");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final ListView list = (ListView) search.findViewById(R.id.listview_search_in_organ);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == 1;
            }
        });
        // getView with a null convertView inflates a fresh row straight from the adapter, so its
        // child views can be read and clicked without the ListView being laid out.
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("王五", ((TextView) row.findViewById(R.id.tv_user_name)).getText().toString());
        row.findViewById(R.id.tv_add_friend).performClick();
        // The apply body carries the searched user's userId from the reply as friendUserId, plus
        // the fixed reason text the screen supplies.
        JSONObject apply = body(backend.awaitRequest("POST", "/basic/auth/friend/apply/create"));
        assertEquals("u2", apply.getString("friendUserId"));
        assertEquals("申请添加好友", apply.getString("applyReason"));
        until(toast("申请添加成功"));
    }

    @Test
    public void fromTheOrganisation() throws Exception {
        // A two-node tree: organisation o1 with pId "0", and person n2 whose pId is o1 and who
        // carries userId u2. Only o1 shows until it is tapped.
        backend.answer("GET", "/basic/auth/user/organuser/getOrganAndUser", "[{\"id\":\"o1\",\"pId\":\"0\",\"type\":\"1\",\"name\":\"总部\"},"
                + "{\"id\":\"n2\",\"pId\":\"o1\",\"type\":\"2\",\"name\":\"王五\",\"userId\":\"u2\"}]");
        backend.answer("POST", "/basic/auth/friend/apply/create", "null");
        addFriendMenu().findViewById(R.id.itemview_addfriend_organ).performClick();
        AddFriendFromOrganActivity organ = opened(AddFriendFromOrganActivity.class);
        final ListView list = (ListView) organ.findViewById(R.id.listview_organ);
        until(new Callable<Boolean>() {
            public Boolean call() {
                // The adapter is checked for null first because the list may have none until the
                // tree reply has been handled.
                return list.getAdapter() != null && list.getAdapter().getCount() == 1;
            }
        });
        // the tree opens folded: a tap on the organisation shows its people
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Expanding o1 takes the count from one to two: the organisation row plus its single
        // person at position 1.
        assertEquals(2, list.getAdapter().getCount());
        android.view.View user = list.getAdapter().getView(1, null, list);
        assertEquals("王五", ((TextView) user.findViewById(R.id.id_treenode_label)).getText().toString());
        user.findViewById(R.id.tv_add_friend).performClick();
        assertEquals("u2", body(backend.awaitRequest("POST", "/basic/auth/friend/apply/create")).getString("friendUserId"));

        // A tap on the row itself, unlike the tap on its add button, opens the person's profile
        // with their userId.
        list.performItemClick(user, 1, 0);
        assertEquals("u2", started("UserProfileActivity").getStringExtra("userId"));
    }

    @Test
    public void fromThePhoneContacts() throws Exception {
        // Registering PhoneContacts under ContactsContract.AUTHORITY routes the screen's contact
        // queries to it. Granting READ_CONTACTS lets a permission check pass.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        addFriendMenu().findViewById(R.id.itemview_addfriend_tongxunlu).performClick();
        MobileContactListActivity phone = opened(MobileContactListActivity.class);
        final ListView list = (ListView) phone.findViewById(R.id.listview_myfriend);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == 2;
            }
        });
        // The provider returns 王五 before Ada, yet the list shows Ada first, so these two asserts
        // check the screen's own ordering and not the cursor's order.
        android.view.View first = list.getAdapter().getView(0, null, list);
        assertEquals("Ada", ((TextView) first.findViewById(R.id.contact_name)).getText().toString());
        android.view.View second = list.getAdapter().getView(1, null, list);
        assertEquals("王五", ((TextView) second.findViewById(R.id.contact_name)).getText().toString());
        // The whole list comes from the provider: no request reaches the backend on this path.
        assertTrue(backend.requests().isEmpty());
    }

    /** The phone's address book: two people. */
    public static class PhoneContacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The MatrixCursor takes its column names from whatever projection the caller passes.
            // Uri, selection and sort order are ignored, so every query gets the same two rows.
            // Each row holds four values, so MatrixCursor.addRow throws IllegalArgumentException
            // unless the screen asks for exactly four columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"王五", "13900000000", 0L, 2L});
            cursor.addRow(new Object[]{"Ada", "13700000000", 0L, 3L});
            return cursor;
        }

        /**
         * The provider serves reads only: getType and insert return null, and delete and update
         * change nothing and report zero rows.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
