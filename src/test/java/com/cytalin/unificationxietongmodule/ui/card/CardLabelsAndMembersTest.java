/*
 * Tests the label picker and the by-role member screen of a card. Rows are read through a helper
 * that unwraps a HeaderViewListAdapter, and a swipe delete is done by finding the row's 删除 text
 * and clicking it. The label test treats the static AddLabelActivity.labelMap as the selected set:
 * it toggles, adds and deletes labels, then pauses and stops the activity to trigger the batch
 * save. The member test checks the grouped rows, adds users through the picker's static map and
 * event, and deletes a member by its taskUserId.
 */
package com.cytalin.unificationxietongmodule.ui.card;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.modulebridgelibrary.activity.PickUserListActivity;
import com.cytalin.unificationapilibrary.card.entity.LabelHistory;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListMenuView;
import com.cytalin.unificationroot.event.EventBusObject;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.XietongTestBase;
import com.cytalin.unificationxietongmodule.ui.card.activity.AddLabelActivity;
import com.cytalin.unificationxietongmodule.ui.card.activity.CardSetMemberIdentityActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Labels (history, toggle, add, delete, saved on leaving) and card members by role. */
@RunWith(RobolectricTestRunner.class)
public class CardLabelsAndMembersTest extends XietongTestBase {

    /**
     * When the list wraps its adapter with header or footer views, returns the inner adapter so
     * position 0 is the first data row; otherwise returns the adapter as is.
     */
    private static ListAdapter rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /**
     * Depth-first search of the view tree for the first TextView whose text equals the given text;
     * returns null if none matches.
     */
    private static TextView withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Swipes a row open and taps its "删除". */
    private static void swipeDelete(ListView list, int position) {
        // The row is inflated fresh through the adapter, so its delete button is clicked without
        // any swipe gesture.
        withText(rows(list).getView(position, null, list), "删除").performClick();
    }

    @Test
    public void labelsAreToggledAddedDeletedAndSavedOnLeaving() throws Exception {
        backend.answer("GET", "/task/auth/label/getMyLabelList", "[{\"labelId\":\"lb1\",\"labelName\":\"急\",\"labelAttr\":\"1\"},"
                + "{\"labelId\":\"lb2\",\"labelName\":\"缓\",\"labelAttr\":\"2\"}]");
        backend.answer("POST", "/task/auth/label/addTaskLabel", "null");
        backend.answer("DELETE", "/task/auth/label/delete/lb1", "null");
        backend.answer("POST", "/task/auth/task/addLabelBatch", "null");
        // labelMap is static, so it is cleared before lb1 is put in as preselected; the first row
        // is then expected to show its status icon.
        LabelHistory urgent = new com.google.gson.Gson().fromJson("{\"labelId\":\"lb1\"}", LabelHistory.class);
        AddLabelActivity.labelMap.clear();
        AddLabelActivity.labelMap.put("lb1", urgent);
        ActivityController<AddLabelActivity> controller = Robolectric.buildActivity(AddLabelActivity.class,
                new Intent().putExtra("cardId", "c1")).setup();
        AddLabelActivity activity = controller.get();
        final ListView list = ((PullToRefreshListMenuView) activity.findViewById(R.id.listview_labels)).getRefreshableView();
        until(new Callable<Boolean>() {
            public Boolean call() {
                return rows(list).getCount() == 2;
            }
        });
        View first = rows(list).getView(0, null, list);
        assertEquals("急", ((TextView) first.findViewById(R.id.card_label)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_label_status).getVisibility());

        // Item click positions are offset by the header count: the first click deselects lb1 and
        // removes it from labelMap, the second selects lb2.
        int headers = list.getHeaderViewsCount();
        shadowOf(list).performItemClick(headers);
        shadowOf(list).performItemClick(headers + 1);
        assertFalse(AddLabelActivity.labelMap.containsKey("lb1"));
        assertTrue(AddLabelActivity.labelMap.containsKey("lb2"));

        // In the add dialog, picking colour grid position 2 is expected to send labelAttr 3 with
        // the typed name.
        activity.findViewById(R.id.right_icon).performClick();
        shadowOf((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridview_colors)).performItemClick(2);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_label_name)).setText("重要");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_add_label_ok).performClick();
        JSONObject added = body(sent("POST", "/task/auth/label/addTaskLabel"));
        assertEquals("重要", added.getString("labelName"));
        assertEquals("3", added.getString("labelAttr"));

        // Row 0 is lb1, so the delete request names that label id.
        swipeDelete(list, 0);
        sent("DELETE", "/task/auth/label/delete/lb1");

        // Pausing and stopping the activity sends the batch save with the labels then in labelMap,
        // here only lb2.
        controller.pause().stop();
        JSONObject batch = body(sent("POST", "/task/auth/task/addLabelBatch"));
        assertEquals("c1", batch.getString("taskId"));
        assertEquals("[\"lb2\"]", batch.getJSONArray("labelList").toString());
    }

    @Test
    public void aLabelWithoutAColourIsListed() throws Exception {
        // A label with no labelAttr must still be listed with its name.
        backend.answer("GET", "/task/auth/label/getMyLabelList", "[{\"labelId\":\"l1\",\"labelName\":\"x\"}]");
        AddLabelActivity.labelMap.clear();
        AddLabelActivity activity = Robolectric.buildActivity(AddLabelActivity.class,
                new Intent().putExtra("cardId", "c1")).setup().get();
        final ListView list = ((PullToRefreshListMenuView) activity.findViewById(R.id.listview_labels)).getRefreshableView();
        until(new Callable<Boolean>() {
            public Boolean call() {
                return rows(list).getCount() == 1;
            }
        });

        View row = rows(list).getView(0, null, list);
        assertEquals("x", ((TextView) row.findViewById(R.id.card_label)).getText().toString());
    }

    @Test
    public void membersAreGroupedByRoleAddedAndRemoved() throws Exception {
        // The three users have userType 1, 2 and 3; only the last two carry a taskUserId, which
        // deletion uses.
        backend.answer("GET", "/task/auth/task/getTaskUserList/c1", "["
                + "{\"userId\":\"u1\",\"identityId\":\"i1\",\"userName\":\"张三\",\"userType\":\"1\"},"
                + "{\"userId\":\"u2\",\"identityId\":\"i2\",\"userName\":\"李四\",\"userType\":\"2\",\"taskUserId\":\"tu2\"},"
                + "{\"userId\":\"u3\",\"identityId\":\"i3\",\"userName\":\"王五\",\"userType\":\"3\",\"taskUserId\":\"tu3\"}]");
        backend.answer("POST", "/task/auth/task/addUserBatch", "null");
        backend.answer("DELETE", "/task/auth/task/deleteUser/tu2", "null");
        CardSetMemberIdentityActivity activity = Robolectric.buildActivity(CardSetMemberIdentityActivity.class,
                new Intent().putExtra("cardId", "c1").putExtra("taskName", "写周报")).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.list_view);
        until(new Callable<Boolean>() {
            public Boolean call() {
                // Six rows: each role group header, 创建者, 执行者 and 跟踪者, comes before its single
                // member.
                return rows(list).getCount() == 6;
            }
        });
        String[] shown = {"创建者", "张三", "执行者", "李四", "跟踪者", "王五"};
        for (int i = 0; i < shown.length; i++) {
            View row = rows(list).getView(i, null, list);
            // Even positions are group headers read from tv_identity_group; odd positions are
            // member names read from card_member_name.
            int id = i % 2 == 0 ? R.id.tv_identity_group : R.id.card_member_name;
            assertEquals(shown[i], ((TextView) row.findViewById(id)).getText().toString());
        }

        // The add icon opens the picker for task_detail_add_user in identity mode, having first
        // copied existing members into userNormalMap with their role name, e.g. i2 to 执行者.
        activity.findViewById(R.id.right_icon).performClick();
        Intent picker = nextStarted("PickUserListActivity");
        assertEquals("identity", picker.getStringExtra("operType"));
        assertEquals("task_detail_add_user", picker.getStringExtra("bussinessType"));
        assertEquals("执行者", PickUserListActivity.userNormalMap.get("i2").get("user_type_name"));
        // An extra identity of type 5 is added as the picker would add it; the event then makes
        // the screen send ids split by role: executeIds i2, trackIds i3, approverIds i4.
        Map<String, String> approver = new HashMap<String, String>();
        approver.put("user_type", "5");
        PickUserListActivity.userNormalMap.put("i4", approver);
        EventBus.getDefault().post(new EventBusObject("card_detail_select_user_in_organ"));
        JSONObject added = body(sent("POST", "/task/auth/task/addUserBatch"));
        assertEquals("c1", added.getString("taskId"));
        assertEquals(new JSONArray("[\"i2\"]").toString(), added.getJSONArray("executeIds").toString());
        assertEquals("[\"i3\"]", added.getJSONArray("trackIds").toString());
        assertEquals("[\"i4\"]", added.getJSONArray("approverIds").toString());

        // Row 3 is 李四, so the delete request uses tu2.
        swipeDelete(list, 3);
        sent("DELETE", "/task/auth/task/deleteUser/tu2");
    }
}
