/*
 * Drives the contact picker that a web page or the card screen opens. Contacts load from the HTTP
 * backend. Tapping a row adds that contact to the static userNormalMap and updates the count
 * label. The count label opens a review screen, and deleting a contact there removes it from the
 * same map and label. Confirming posts the map on EventBus. For the task_create_add_user business
 * type, a picked contact also gets a role whose choices come from a dictionary request.
 */
package com.cytalin.modulebridgelibrary.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.Idle;
import com.cytalin.backend.BackendStandIn;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.modulebridgelibrary.R;
import com.cytalin.unificationmanagement.library.customview.wheelview.WheelView;
import com.cytalin.unificationroot.event.EventBusObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A web page asks for people: pick from contacts, review and remove the pick, confirm. */
@RunWith(RobolectricTestRunner.class)
public class PickUserListActivityTest {
    /**
     * HTTP server giving canned answers for the contact list and the role dictionary; started and
     * shut down around each test.
     */
    private BackendStandIn backend;
    /**
     * Events posted on the default bus while this object is registered; the assertions read the
     * last one.
     */
    private final List<EventBusObject> events = new ArrayList<EventBusObject>();

    /**
     * Matched by EventBus 2 through its name and parameter type; renaming it stops delivery to the
     * list.
     */
    public void onEvent(EventBusObject event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        backend = new BackendStandIn().start();
        // The default bus outlives the test, so tearDown must unregister this object.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        backend.shutdown();
    }

    /**
     * Resolves the screen by simple name through StartActivityTools, as the app does;
     * bussinessType selects the flow the picker follows.
     */
    private Activity openPicker(String bussinessType) {
        // as RegisterHandler's "jumpOrganization" opens it for a web page
        Intent intent = StartActivityTools.getActivityIntent(RuntimeEnvironment.getApplication(), "PickUserListActivity");
        intent.putExtra("clearFlag", true);
        intent.putExtra("operType", "identity");
        intent.putExtra("bussinessType", bussinessType);
        // False allows several contacts to be picked at once.
        intent.putExtra("singleSelect", false);
        return Robolectric.buildActivity(PickUserListActivity.class, intent).setup().get();
    }

    @Test
    public void contactPickedReviewedRemovedAndConfirmed() throws Exception {
        backend.answer("GET", "/basic/auth/contracts/getMyContractsIdentityList",
                "[{\"identityId\":\"i1\",\"identityName\":\"张三\",\"userId\":\"u1\",\"userName\":\"张三\"}]");
        Activity picker = openPicker("business_add_user");
        final ListView contacts = (ListView) picker.findViewById(R.id.listview_pick_user_from_contract);
        // Right after setup the adapter may still be null, so the wait checks for null before
        // counting rows.
        Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return contacts.getAdapter() != null && contacts.getAdapter().getCount() > 0;
            }
        });
        View row = contacts.getAdapter().getView(0, null, contacts);
        assertEquals("张三", ((TextView) row.findViewById(R.id.tv_contract_name)).getText().toString());
        // linear_select_click is the row's select toggle; picking stores the contact under its
        // identity id i1.
        row.findViewById(R.id.linear_select_click).performClick();
        TextView count = (TextView) picker.findViewById(R.id.tv_select_count);
        assertEquals("已选择:1人", count.getText().toString());
        assertTrue(PickUserListActivity.userNormalMap.containsKey("i1"));

        // The count label also works as the button that opens the review screen, and it passes the
        // business type along.
        count.performClick();
        Intent review = shadowOf(picker).getNextStartedActivity();
        assertEquals("business_add_user", review.getStringExtra("bussinessType"));
        // Robolectric records started intents without launching them, so the review screen is
        // built from the captured intent.
        Activity reviewScreen = Robolectric.buildActivity(PickUserSelectListActivity.class, review).setup().get();
        ListView picked = (ListView) reviewScreen.findViewById(R.id.listview_pick_user_select);
        View pickedRow = picked.getAdapter().getView(0, null, picked);
        assertEquals("张三", ((TextView) pickedRow.findViewById(R.id.tv_select_name)).getText().toString());
        // a web page's pick carries no role
        assertEquals(View.GONE, pickedRow.findViewById(R.id.tv_user_identity).getVisibility());
        // Deleting in the review list removes the entry from the shared map, so the picker's count
        // label, held from before, drops to 0.
        pickedRow.findViewById(R.id.iv_select_del).performClick();
        assertEquals(0, picked.getAdapter().getCount());
        assertEquals("已选择:0人", count.getText().toString());

        // Confirming with nothing picked still posts the result event, with an empty map, and
        // finishes the picker.
        picker.findViewById(R.id.tv_select_ok).performClick();
        assertEquals("get_selected_organ_user_list_for_apply", events.get(events.size() - 1).getType());
        assertTrue(((Map) events.get(events.size() - 1).getObject()).isEmpty());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void roleOfAPickedContactIsChosenFromTheDictionary() throws Exception {
        backend.answer("GET", "/basic/auth/contracts/getMyContractsIdentityList",
                "[{\"identityId\":\"i1\",\"identityName\":\"张三\",\"userId\":\"u1\"}]");
        // The dictionary holds four roles, but the wheel is expected to offer two; picking its
        // second entry gives the role with value 3.
        backend.answer("GET", "/basic/unauth/dict/getDictListByType/user_type",
                "[{\"label\":\"创建者\",\"value\":\"1\"},{\"label\":\"执行者\",\"value\":\"2\"},"
                        + "{\"label\":\"审核者\",\"value\":\"3\"},{\"label\":\"知会人\",\"value\":\"6\"}]");
        // as CardCreateActivity opens it
        Activity picker = openPicker("task_create_add_user");
        final ListView contacts = (ListView) picker.findViewById(R.id.listview_pick_user_from_contract);
        Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return contacts.getAdapter() != null && contacts.getAdapter().getCount() > 0;
            }
        });
        // The adapter rebuilds row views, so the row is fetched again after the click to see the
        // role section this business type shows.
        contacts.getAdapter().getView(0, null, contacts).findViewById(R.id.linear_select_click).performClick();
        View row = contacts.getAdapter().getView(0, null, contacts);
        assertEquals(View.VISIBLE, row.findViewById(R.id.linear_identity).getVisibility());
        assertEquals("执行者", ((TextView) row.findViewById(R.id.tv_user_identity)).getText().toString());

        row.findViewById(R.id.linear_identity).performClick();
        // The role picker is a dialog, and Robolectric's latest-dialog record is how the test
        // reaches it.
        final Dialog roles = ShadowDialog.getLatestDialog();
        final WheelView wheel = (WheelView) roles.findViewById(R.id.wheelview_data);
        // The wheel is filled from the dictionary request, which answers asynchronously, so the
        // count is polled.
        Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return wheel.getAdapter().getCount() == 2;
            }
        });
        assertEquals(0, wheel.getSelectedItemPosition());
        wheel.setSelection(1);
        // save applies the wheel's position 1: the row is relabelled and the i1 entry in
        // userNormalMap gets user_type 3.
        roles.findViewById(R.id.save).performClick();

        assertEquals("审核者", ((TextView) row.findViewById(R.id.tv_user_identity)).getText().toString());
        assertEquals("3", PickUserListActivity.userNormalMap.get("i1").get("user_type"));
    }
}
