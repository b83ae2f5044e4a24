package com.cytalin.partyplatformmodule;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cytalin.Idle;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationmain.MainTestBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * Shared steps of the party, compass and apps tests: a signed-in user, screens opened by their
 * simple name the way the app opens them, gestures on the pull-to-refresh views and row taps.
 */
public abstract class PartyAreaTestBase extends MainTestBase {

    /** Opens a screen by simple name with the extras its caller puts (key, value, key, value...). */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T start(String simpleName, Object... extras) throws Exception {
        // The intent is built the way the app builds it, so the class read back from its component
        // below is the screen the app itself would start.
        Intent intent = StartActivityTools.getActivityIntent(RuntimeEnvironment.getApplication(), simpleName);
        // Extras come as key/value pairs. An odd count throws on the missing value, and a key that
        // is not a String fails its cast.
        for (int i = 0; i < extras.length; i += 2) {
            Object v = extras[i + 1];
            if (v instanceof Integer) {
                intent.putExtra((String) extras[i], (Integer) v);
            } else if (v instanceof java.io.Serializable && !(v instanceof String)) {
                intent.putExtra((String) extras[i], (java.io.Serializable) v);
            } else {
                // Anything that is not an Integer or a Serializable is cast to String here. Any
                // other type throws ClassCastException.
                intent.putExtra((String) extras[i], (String) v);
            }
        }
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // The controller is recorded before setup(), so it is still closed after the test if a
        // later lifecycle step throws.
        T activity = opened(Robolectric.buildActivity(cls, intent)).setup().get();
        idle();
        return activity;
    }

    private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

    /** Keeps the screen to close it after the test (its EventBus registration goes with it). */
    protected <C extends ActivityController<?>> C opened(C controller) {
        opened.add(controller);
        return controller;
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : opened) {
            // Each screen is closed on its own, so one that throws does not leave the later ones
            // open.
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // a screen that finished itself is already gone
            }
        }
    }

    /** Waits for METHOD path to reach the stand-in, then lets the answer reach the screen. */
    protected RecordedRequest sent(String method, String path) throws Exception {
        RecordedRequest request = backend.awaitRequest(method, path);
        // the answer comes back on Volley's threads: give it a moment, running the main looper
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            idle();
        }
        return request;
    }

    protected int count(String method, String path) {
        int n = 0;
        for (RecordedRequest r : backend.requests()) {
            String p = r.getPath();
            // The query string is cut off, so a path matches whatever paging parameters it
            // carried.
            int q = p.indexOf('?');
            if (r.getMethod().equals(method) && (q < 0 ? p : p.substring(0, q)).equals(path)) {
                n++;
            }
        }
        return n;
    }

    /** Waits until the text of the view shows what is expected. */
    protected void awaitText(final Activity a, final int id, final String expected) throws Exception {
        Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                return expected.equals(((TextView) a.findViewById(id)).getText().toString());
            }
        });
    }

    protected String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps row position of a list (as the user taps it). */
    protected void tapRow(AdapterView<?> list, int position) {
        // A fresh row is built with a null convertView. The listener gets the same position and id
        // the adapter reports for that row.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
        idle();
    }

    /** Pulls the view down (refresh) or up (next page) and lets it go. */
    protected void pull(PullToRefreshBase<?> view, boolean down) {
        long t = SystemClock.uptimeMillis();
        // A pull covers 800 px: from y=100 to 900 for a refresh, and from 900 to 100 for the next
        // page.
        float start = down ? 100 : 900;
        float end = down ? 900 : 100;
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, start, 0));
        // There are ten moves of a tenth each, so a down pull passes 180, 260, ... 900. Event
        // times run t+1 to t+10 and the release is at t+11, so times keep rising.
        for (int i = 1; i <= 10; i++) {
            view.onTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 10, start + (end - start) * i / 10, 0));
        }
        view.onTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, 10, end, 0));
        idle();
    }
}
