package com.cytalin.unificationimmodule;

import com.cytalin.backend.BackendStandIn;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;

import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

import android.app.Activity;
import android.content.Intent;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** A signed-in user (the DbUser row the IM screens look up) and the backend stand-in. */
public abstract class ImTestBase {
    protected static final String TOKEN = "tok-im";
    protected BackendStandIn backend;

    @Before
    public void signedInWithBackend() throws Exception {
        // Started before the user is stored, so every test has a backend to answer and to record
        // requests; stopBackend shuts it down after each test.
        backend = new BackendStandIn().start();
        // Name and password match the DbUser row below; MyCodeScanTest looks that row up with
        // getUser("li", "pw").
        ShareInfo share = ShareInfo.newInstance(RuntimeEnvironment.getApplication());
        share.put("token", TOKEN);
        share.put("loginName", "li");
        share.put("password", "pw");
        DbUser user = new DbUser();
        // "me" is the id the tests expect back as the sender of sent messages and as the userId of
        // the opened profile.
        user.setUserId("me");
        user.setUserName("li");
        user.setUserPassword("pw");
        user.setJoinCompanyFlag(true);
        DbUserService.getInstance(RuntimeEnvironment.getApplication(), DbUser.class).insert(user);
    }

    @After
    public void stopBackend() throws Exception {
        backend.shutdown();
    }

    /**
     * readUtf8 drains the okio body buffer, so read each request only once: a second read gets an
     * empty string and fails to parse. A parse failure becomes an AssertionError, so callers need
     * no checked-exception handling.
     */
    protected static JSONObject body(RecordedRequest request) {
        try {
            return new JSONObject(request.getBody().readUtf8());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the paused main looper until the condition holds. */
    protected static void until(Callable<Boolean> condition) throws Exception {
        com.cytalin.Idle.until(condition);
    }

    /** The next screen the app started; fails when it is not the named one. */
    protected static Intent started(String simpleName) {
        // getNextStartedActivity removes the intent from Robolectric's queue, so a second call
        // checks the next screen started, not the same one.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started, expected " + simpleName, intent);
        String cls = intent.getComponent().getClassName();
        // Only the simple name is compared: "a.b.VoiceCallActivity" gives "VoiceCallActivity".
        // With no dot, lastIndexOf gives -1 and the whole name is kept.
        assertEquals(simpleName, cls.substring(cls.lastIndexOf('.') + 1));
        return intent;
    }

    /** Opens the next screen the app started, as Android would. */
    protected static <T extends Activity> T opened(Class<T> cls) {
        // The activity is built from the started intent so its extras arrive; idling then runs the
        // work it posted while starting.
        T activity = org.robolectric.Robolectric.buildActivity(cls, started(cls.getSimpleName())).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return activity;
    }

    /** Runs the main looper (answers come back through it) until the app has sent method and path. */
    protected RecordedRequest sent(final String method, final String path) throws Exception {
        final RecordedRequest[] found = new RecordedRequest[1];
        until(new Callable<Boolean>() {
            public Boolean call() {
                for (RecordedRequest request : backend.requests()) {
                    String p = request.getPath();
                    // Matches the bare path or the path followed by a query: "/x" matches "/x?a=1"
                    // but not "/xy".
                    if (request.getMethod().equals(method) && (p.equals(path) || p.startsWith(path + "?"))) {
                        found[0] = request;
                        return true;
                    }
                }
                return false;
            }
        });
        // The anonymous class can only write into an array slot, not a local variable; the slot is
        // set once the condition holds.
        return found[0];
    }

    /** How many requests to method and path (query left out) the backend got. */
    protected int count(String method, String path) {
        int n = 0;
        for (RecordedRequest request : backend.requests()) {
            String p = request.getPath();
            if (request.getMethod().equals(method) && (p.equals(path) || p.startsWith(path + "?"))) {
                n++;
            }
        }
        return n;
    }

    /** The first view under root showing exactly text. */
    protected static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            // Depth-first, in child order, so the first match wins.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A launcher that takes the default badge broadcast, as ShortcutBadger looks for one. */
    protected static void launcherTakesBadges() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.launcher";
        info.activityInfo.name = "com.example.launcher.BadgeReceiver";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent("android.intent.action.BADGE_COUNT_UPDATE"), info);
    }

    /** The count of the last badge broadcast the app sent (-1 when none). */
    protected static int badge() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Scans from the newest broadcast. -1 means either no badge broadcast was sent or it had
        // no badge_count extra.
        for (int i = sent.size() - 1; i >= 0; i--) {
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(sent.get(i).getAction())) {
                return sent.get(i).getIntExtra("badge_count", -1);
            }
        }
        return -1;
    }
}
