/*
 * Starts a backend before each test that serves fixed JSON answers per method and path, then
 * drives the industry and location pickers through their lists. Each level is fetched
 * asynchronously, so the tests wait on the main looper with Idle.until until a list has rows, tap
 * a row through tap, and wait again for the next level. The picker hands its choice back as an
 * EventBusObject collected by onEvent, carrying the chosen DictEntity items in level order.
 * tearDown unregisters from the bus and shuts the backend down.
 */
package com.cytalin.commonunification.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.Idle;
import com.cytalin.backend.BackendStandIn;
import com.cytalin.commonunification.R;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;
import com.cytalin.unificationroot.event.EventBusObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Registering a company: pick the industry (two levels) and the location (drill-down). */
@RunWith(RobolectricTestRunner.class)
public class PickIndustryActivityTest {
    /**
     * Started fresh in setUp and shut down in tearDown, so answers set in one test never reach
     * another.
     */
    private BackendStandIn backend;
    private final List<EventBusObject> events = new ArrayList<EventBusObject>();

    public void onEvent(EventBusObject event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        backend = new BackendStandIn().start();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        backend.shutdown();
    }

    /**
     * A wait condition that holds once the list's adapter has at least one row; the adapter must
     * already be set, because a null adapter makes call throw and ends the wait with that
     * exception.
     */
    private static Callable<Boolean> filled(final ListView list) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() > 0;
            }
        };
    }

    /**
     * Clicks a row the way the list itself would, passing a freshly built row view, its position,
     * and the position again as the id.
     */
    private static void tap(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void industryPickedOnTwoLevelsIsHandedBack() throws Exception {
        // The first level lists two entries; only E has a second level answered, which matches the
        // tap on row 1 below.
        backend.answer("GET", "/basic/unauth/dict/getDictListByType/industry_category",
                "[{\"label\":\"制造业\",\"value\":\"C\"},{\"label\":\"建筑业\",\"value\":\"E\"}]");
        backend.answer("GET", "/basic/unauth/dict/getDictListByParentId/E",
                "[{\"label\":\"房屋建筑业\",\"value\":\"E47\"}]");
        Intent intent = StartActivityTools.getActivityIntent(RuntimeEnvironment.getApplication(), "PickIndustryActivity");
        Activity activity = Robolectric.buildActivity(PickIndustryActivity.class, intent).setup().get();

        ListView level1 = (ListView) activity.findViewById(R.id.listview_industry1);
        Idle.until(filled(level1));
        TextView row = (TextView) level1.getAdapter().getView(1, null, level1).findViewById(R.id.tv_location_name);
        assertEquals("建筑业", row.getText().toString());
        tap(level1, 1);
        ListView level2 = (ListView) activity.findViewById(R.id.listview_industry2);
        // Tapping a first-level row starts the fetch for its children, which fills the second list
        // asynchronously.
        Idle.until(filled(level2));
        tap(level2, 0);
        activity.findViewById(R.id.right_text).performClick();

        assertTrue(activity.isFinishing());
        // Exactly one event is expected, holding the first-level value E and then the second-level
        // value E47.
        assertEquals(1, events.size());
        assertEquals("regist_company_show_picked_industry", events.get(0).getType());
        List<DictEntity> picked = (List<DictEntity>) events.get(0).getObject();
        assertEquals("E", picked.get(0).getValue());
        assertEquals("E47", picked.get(1).getValue());
    }

    @Test
    public void locationDrillsDownUntilALevelIsEmpty() throws Exception {
        // Three levels are answered; the third is an empty array, which is what ends the
        // drill-down.
        backend.answer("GET", "/basic/unauth/dict/getDictListByType/location", "[{\"label\":\"江苏省\",\"value\":\"32\"}]");
        backend.answer("GET", "/basic/unauth/dict/getDictListByParentId/32", "[{\"label\":\"南京市\",\"value\":\"3201\"}]");
        backend.answer("GET", "/basic/unauth/dict/getDictListByParentId/3201", "[]");
        Intent intent = StartActivityTools.getActivityIntent(RuntimeEnvironment.getApplication(), "PickLocationActivity");
        final Activity activity = Robolectric.buildActivity(PickLocationActivity.class, intent).setup().get();

        final ListView list = (ListView) activity.findViewById(R.id.listview_location);
        Idle.until(filled(list));
        tap(list, 0);
        // Blocks until the backend has seen the request for the children of 32, so the tap is
        // known to have started the second fetch before the looper is pumped.
        backend.awaitRequest("GET", "/basic/unauth/dict/getDictListByParentId/32");
        Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The same list view is reused for every level, so the wait checks the value of
                // the first row and not just the row count.
                return list.getAdapter().getCount() > 0
                        && "3201".equals(((DictEntity) list.getAdapter().getItem(0)).getValue());
            }
        });
        // Tapping the 3201 entry asks for its children; the empty answer makes the picker finish
        // and post the path chosen so far.
        tap(list, 0);
        Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });

        assertEquals("regist_company_show_picked_location", events.get(0).getType());
        List<DictEntity> picked = (List<DictEntity>) events.get(0).getObject();
        // Two entries, the 32 entry and then the 3201 entry; the empty level adds nothing.
        assertEquals(2, picked.size());
        assertEquals("南京市", picked.get(1).getLabel());
    }
}
