/*
 * Robolectric test showing that a location set through the static LocationClient.setLocation
 * reaches a started client's listener once the main looper runs, and that stop ends delivery;
 * tearDown clears the static location so it does not carry into other tests.
 */
package com.baidu.location;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocationClientTest {

    @After
    public void tearDown() {
        LocationClient.setLocation(null);
    }

    @Test
    public void aStartedClientDeliversTheLocationTheRunSet() {
        final List<BDLocation> received = new ArrayList<>();
        LocationClient client = new LocationClient(RuntimeEnvironment.getApplication());
        client.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                received.add(location);
            }
        });
        client.start();
        shadowOf(Looper.getMainLooper()).idle();
        // Starting the client delivers nothing until a location has been set.
        assertTrue(received.isEmpty());

        BDLocation here = new BDLocation(31.2304, 121.4737);
        here.setCity("上海市");
        LocationClient.setLocation(here);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
        // The listener receives the same object that was set, not a copy.
        assertSame(here, received.get(0));

        client.stop();
        client.requestLocation();
        LocationClient.setLocation(new BDLocation(0, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // After stop, neither requestLocation nor a new setLocation reaches the listener, so the
        // count stays at 1.
        assertEquals(1, received.size());
    }
}
