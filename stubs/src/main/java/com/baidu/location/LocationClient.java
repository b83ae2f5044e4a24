/* Stand-in for the Baidu Location SDK (not served by Maven Central): written from the app's calls only. */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Location client with no device behind it: the location it reports is the one a run (a test or
 * the start command) gives through {@link #setLocation(BDLocation)}. A started client delivers that
 * location to its listeners on the main thread when it starts, when {@link #requestLocation()} is
 * called and whenever the run sets a new location. With no location set, nothing is delivered.
 */
public class LocationClient {
    private static BDLocation runLocation;
    private static final List<LocationClient> STARTED = new ArrayList<>();

    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;
    private boolean started;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public LocationClient(Context context) {
        this.context = context;
    }

    /** The run's side: sets (or with null clears) the location every client reports. */
    public static void setLocation(BDLocation location) {
        List<LocationClient> clients;
        synchronized (LocationClient.class) {
            runLocation = location;
            clients = new ArrayList<>(STARTED);
        }
        for (LocationClient client : clients) {
            client.deliver();
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        synchronized (LocationClient.class) {
            if (started) {
                return;
            }
            started = true;
            STARTED.add(this);
        }
        deliver();
    }

    public void stop() {
        synchronized (LocationClient.class) {
            started = false;
            STARTED.remove(this);
        }
    }

    public boolean isStarted() {
        return started;
    }

    /** Asks for a fix now: 0 when one will be delivered, 1 when the client is not started, 6 when there is no location. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        // In the Baidu SDK, 6 means requests came too close together and 2 means no listener; here
        // 6 means no location is set.
        return deliver() ? 0 : 6;
    }

    private boolean deliver() {
        final BDLocation location;
        synchronized (LocationClient.class) {
            location = runLocation;
        }
        if (location == null) {
            return false;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
        return true;
    }
}
