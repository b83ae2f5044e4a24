/* Stand-in for the Baidu Map SDK search (not served by Maven Central; the real one asks Baidu's servers): written from the app's calls only. */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

/**
 * Reverse geocoding without a server: the answer is the one a run (a test or the start command)
 * gives through {@link #setReverseGeoCodeResult(ReverseGeoCodeResult)}; with none given, the
 * answer says nothing was found. Answers reach the listener on the main thread.
 */
public class GeoCoder {
    private static ReverseGeoCodeResult runResult;

    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** The run's side: sets (or with null clears) the answer of every reverse geocode. */
    public static synchronized void setReverseGeoCodeResult(ReverseGeoCodeResult result) {
        runResult = result;
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (destroyed || option == null || option.location == null) {
            return false;
        }
        final ReverseGeoCodeResult result;
        synchronized (GeoCoder.class) {
            // The point asked about is ignored here; the Baidu SDK looks up the given location.
            result = runResult != null ? runResult : new ReverseGeoCodeResult();
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
