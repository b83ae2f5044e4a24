/* Stand-in for the Baidu Map SDK search (not served by Maven Central; the real one asks Baidu's servers): written from the app's calls only. */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

/**
 * Place search without a server: every search is answered with what a run (a test or the start
 * command) gives through {@link #setPoiResult(PoiResult)}; with none given, the answer says
 * nothing was found. Answers reach the listener on the main thread.
 */
public class PoiSearch {
    private static PoiResult runResult;

    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** The run's side: sets (or with null clears) the answer of every place search. */
    public static synchronized void setPoiResult(PoiResult result) {
        runResult = result;
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        return answer();
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        return answer();
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    /**
     * Both searches ignore their option here; the Baidu SDK searches by the option's keyword and
     * place.
     */
    private boolean answer() {
        if (destroyed) {
            return false;
        }
        final PoiResult result;
        synchronized (PoiSearch.class) {
            result = runResult != null ? runResult : new PoiResult();
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }
}
