/*
 * Drives the map screens with a fixed location and an optional place-search result set through
 * static setters before each activity is built. Each test then waits on the main looper with
 * Idle.until for the screen to fill, presses the confirm view and checks what came back. A result
 * arrives either as an EventBus event collected by onEvent or as the activity's result intent.
 * setUp registers this instance on the default bus, and tearDown unregisters it and clears both
 * preset values, so no test sees another test's location or places.
 */
package com.cytalin.commonunification.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.cytalin.Idle;
import com.cytalin.commonunification.R;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationroot.event.EventBusObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Places on the map: see a shared place, choose an attendance place near me, send my location. */
@RunWith(RobolectricTestRunner.class)
public class MapScreensTest {
    /**
     * Holds every EventBusObject posted on the default bus while this instance is registered, in
     * posting order; tests read index 0 as the first value handed back.
     */
    private final List<EventBusObject> events = new ArrayList<EventBusObject>();

    /**
     * EventBus calls this for each EventBusObject once register has run in setUp; it only records
     * the event.
     */
    public void onEvent(EventBusObject event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // Both static presets are reset to null so the next test starts with no location and no
        // search result.
        LocationClient.setLocation(null);
        PoiSearch.setPoiResult(null);
    }

    /**
     * A fixed position at latitude 32.04, longitude 118.78, with city, address and description
     * filled in; myLocationIsSentBack expects the latitude, description and address to come back
     * unchanged as result extras.
     */
    private static BDLocation here() {
        BDLocation location = new BDLocation(32.04, 118.78);
        location.setCity("南京市");
        location.setAddrStr("江苏省南京市玄武区");
        location.setLocationDescribe("在新街口附近");
        return location;
    }

    @Test
    public void attendancePlaceNearMeIsHandedBack() throws Exception {
        LocationClient.setLocation(here());
        // Two places are preset, so the list is expected to reach exactly two rows; the first, at
        // latitude 32.05, is the one expected back after confirming without tapping any row.
        PoiSearch.setPoiResult(new PoiResult(Arrays.asList(
                new PoiInfo("某某科技公司", "中山路1号", new LatLng(32.05, 118.79)),
                new PoiInfo("某某贸易公司", "中山路2号", new LatLng(32.06, 118.80)))));
        Intent intent = StartActivityTools.getActivityIntent(RuntimeEnvironment.getApplication(), "SelectLocationActivity");
        Activity activity = Robolectric.buildActivity(SelectLocationActivity.class, intent).setup().get();

        final ListView list = (ListView) activity.findViewById(R.id.listview);
        // The search answer lands off the main thread, so the looper is run until the adapter
        // holds both places.
        Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 2;
            }
        });
        TextView first = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.address_text);
        assertTrue(first.getText().toString().contains("某某科技公司"));
        // Confirming hands the place back as a set_location_list event rather than a result
        // intent, then finishes the screen.
        activity.findViewById(R.id.right_text).performClick();

        assertEquals("set_location_list", events.get(0).getType());
        PoiInfo place = (PoiInfo) events.get(0).getObject();
        assertEquals("中山路1号", place.address);
        assertEquals(32.05, place.location.latitude, 1e-9);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noPlaceFoundHandsNothingBack() throws Exception {
        // No search result is preset, so the list stays empty and confirming must post no event
        // yet still close the screen.
        LocationClient.setLocation(here());
        Intent intent = StartActivityTools.getActivityIntent(RuntimeEnvironment.getApplication(), "SelectLocationActivity");
        Activity activity = Robolectric.buildActivity(SelectLocationActivity.class, intent).setup().get();
        // A condition that is true at once still makes Idle.until run the looper once, letting
        // pending main-thread work finish before the click.
        Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return true;
            }
        });
        activity.findViewById(R.id.right_text).performClick();
        assertTrue(events.isEmpty());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void myLocationIsSentBack() throws Exception {
        LocationClient.setLocation(here());
        Intent intent = StartActivityTools.getActivityIntent(RuntimeEnvironment.getApplication(), "BaiduMapActivity");
        final Activity activity = Robolectric.buildActivity(BaiduMapActivity.class, intent).setup().get();
        assertEquals("位置信息", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // The click is retried on every pass of the wait, so the test goes on at the first click
        // that finishes the screen, whenever the located position reaches it.
        Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                activity.findViewById(R.id.right_text).performClick();
                return activity.isFinishing();
            }
        });

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The default of 0 is returned if the extra is missing, so a lost latitude fails against
        // 32.04.
        assertEquals(32.04, shadow.getResultIntent().getDoubleExtra("latitude", 0), 1e-9);
        assertEquals("在新街口附近", shadow.getResultIntent().getStringExtra("name"));
        assertEquals("江苏省南京市玄武区", shadow.getResultIntent().getStringExtra("address"));
    }

    @Test
    public void sharedLocationIsShownWithoutSending() {
        // as a location message in a chat opens it
        Intent intent = StartActivityTools.getActivityIntent(RuntimeEnvironment.getApplication(), "BaiduMapActivity");
        // With coordinates passed in, the screen must centre the map on them and hide the send
        // control, as the checks below expect.
        intent.putExtra("latitude", 31.23);
        intent.putExtra("longitude", 121.47);
        Activity activity = Robolectric.buildActivity(BaiduMapActivity.class, intent).setup().get();

        // The map status target is the map's centre; it must match the passed coordinates to
        // within 1e-9.
        LatLng centre = ((TextureMapView) activity.findViewById(R.id.bmapView)).getMap().getMapStatus().target;
        assertEquals(31.23, centre.latitude, 1e-9);
        assertEquals(121.47, centre.longitude, 1e-9);
        assertEquals(View.GONE, activity.findViewById(R.id.right_text).getVisibility());
    }
}
