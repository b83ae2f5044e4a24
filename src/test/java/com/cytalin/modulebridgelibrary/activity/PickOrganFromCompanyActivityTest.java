/*
 * Drives a department pick from start to finish. A bridge handler registered on a web view starts
 * the picker. The picker loads the user's enterprises from the HTTP backend, then one enterprise's
 * departments and users. Confirming posts the chosen departments on EventBus. The test object
 * subscribes to the default bus, so the posted event lands in its own list. The static selection
 * map is seeded first, to show the handler clears it.
 */
package com.cytalin.modulebridgelibrary.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.Idle;
import com.cytalin.backend.BackendStandIn;
import com.cytalin.commonunification.utils.RegisterHandler;
import com.cytalin.modulebridgelibrary.R;
import com.cytalin.unificationroot.event.EventBusObject;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A web page asks for a department: the company tree opens, a department is picked and confirmed. */
@RunWith(RobolectricTestRunner.class)
public class PickOrganFromCompanyActivityTest {
    /**
     * HTTP server that answers the picker's requests with canned JSON; it is started fresh for
     * each test and shut down in tearDown.
     */
    private BackendStandIn backend;
    /**
     * Every EventBusObject posted while this object is registered, in arrival order; the
     * assertions read entry 0.
     */
    private final List<EventBusObject> events = new ArrayList<EventBusObject>();

    /**
     * EventBus 2 finds this subscriber method by the name onEvent and its parameter type, so
     * renaming it stops delivery.
     */
    public void onEvent(EventBusObject event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        backend = new BackendStandIn().start();
        // The default bus is process-wide, so this registration must be undone in tearDown or
        // later tests would still deliver to this instance.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        backend.shutdown();
    }

    /**
     * Rows arrive from a network answer after the screen is set up, so this polls through Idle
     * until the adapter reports at least count rows.
     */
    private static void rowsAtLeast(final ListView list, final int count) throws Exception {
        Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() >= count;
            }
        });
    }

    @Test
    public void departmentPickedFromTheCompanyTreeIsHandedBack() throws Exception {
        backend.answer("GET", "/basic/auth/user/organuser/getUserEnterpriseList", "[{\"id\":\"e1\",\"organName\":\"某某集团\"}]");
        backend.answer("GET", "/basic/auth/user/organuser/getOrganAndUserByOrganId",
                "[{\"id\":\"d1\",\"organName\":\"研发部\",\"type\":\"1\"},{\"id\":\"u1\",\"userName\":\"张三\",\"type\":\"2\"}]");
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // A leftover entry in the static map, so the assertion after the handler runs can show
        // earlier picks are cleared.
        PickOrganFromCompanyActivity.selectOrganMap.put("old", null);

        // the page's "jumpOrganization" with type "1"
        BridgeWebView webView = new BridgeWebView(page);
        new RegisterHandler(page, webView).registerHandler("jumpOrganization");
        // The handler map is private in BridgeWebView, so reflection fetches the handler
        // registerHandler installed and calls it as the page's script would.
        Field handlers = BridgeWebView.class.getDeclaredField("handlers");
        handlers.setAccessible(true);
        ((BridgeHandler) ((Map) handlers.get(webView)).get("jumpOrganization")).handler("{\"type\":\"1\",\"singleFlag\":\"1\"}",
                new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                    }
                });
        // Type 1 with singleFlag 1 opens the picker, and the single-select choice travels in the
        // singleSelect extra.
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertTrue(intent.getBooleanExtra("singleSelect", false));
        assertTrue("earlier picks are dropped", PickOrganFromCompanyActivity.selectOrganMap.isEmpty());

        Activity picker = Robolectric.buildActivity(PickOrganFromCompanyActivity.class, intent).setup().get();
        ListView tree = (ListView) picker.findViewById(R.id.listview_pick_user_from_organ);
        rowsAtLeast(tree, 1);
        // Tapping row 0, enterprise e1, makes the picker request that enterprise's departments and
        // users with organId=e1.
        tree.performItemClick(tree.getAdapter().getView(0, null, tree), 0, 0);
        assertEquals("/basic/auth/user/organuser/getOrganAndUserByOrganId?organId=e1",
                backend.awaitRequest("GET", "/basic/auth/user/organuser/getOrganAndUserByOrganId").getPath());
        // The second answer holds two entries, department d1 and user u1, so the tree grows to two
        // rows with the department first.
        rowsAtLeast(tree, 2);
        assertEquals(2, tree.getAdapter().getCount());
        View department = tree.getAdapter().getView(1, null, tree);
        assertEquals("研发部", ((TextView) department.findViewById(R.id.tv_treenode_label)).getText().toString());
        // The select icon marks the department; right_text is the confirm action that posts the
        // selection event.
        department.findViewById(R.id.iv_select_icon).performClick();
        picker.findViewById(R.id.right_text).performClick();

        assertEquals("notification_selected_organ_from_company", events.get(0).getType());
        // The event object maps a department id to that department's fields; one entry, d1, shows
        // the seeded entry was dropped.
        Map<String, Map<String, String>> picked = (Map<String, Map<String, String>>) events.get(0).getObject();
        assertEquals("研发部", picked.get("d1").get("organName"));
        assertEquals(1, picked.size());
    }
}
