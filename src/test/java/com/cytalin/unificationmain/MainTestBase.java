package com.cytalin.unificationmain;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.cytalin.backend.BackendStandIn;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared set-up of the welcome/login/registration/home/settings tests: the backend stand-in on
 * host_server, and helpers to follow the screens the app opens one after the other.
 */
public abstract class MainTestBase {
    protected static final String TOKEN = "tok-1";
    /**
     * This is the getMemberInfo answer. userId "u1" and the mobile match signedIn(), so either
     * source gives the same values.
     */
    protected static final String MEMBER = "{\"userId\":\"u1\",\"userName\":\"张三\",\"userPhoto\":\"f1\",\"userSex\":\"1\","
            + "\"mobile\":\"13800000000\",\"signature\":\"hi\",\"id\":\"i1\",\"enterpriseId\":\"e1\",\"enterpriseName\":\"甲公司\","
            + "\"organName\":\"部门\",\"postName\":\"职员\",\"joinCompanyFlag\":true}";
    protected BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        // Each test gets a fresh backend, and answers do not carry over between tests.
        backend = new BackendStandIn().start();
        // the user has granted what the manifest asks for (else the welcome screen waits for the dialog)
        String[] asked = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        // Grants every permission the manifest requests, so no runtime dialog holds up the flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
    }

    @After
    public void stopBackend() throws Exception {
        backend.shutdown();
    }

    /**
     * Answers still in flight would reach this test's screens during the next test, after Robolectric
     * has reset their receivers (e.g. "Receiver not registered" from a stale desk reload): drop them.
     */
    @After
    public void dropAnswersInFlight() throws Exception {
        // The queue is a private static field, so it is read by reflection with get(null).
        // Renaming the field breaks this teardown.
        java.lang.reflect.Field field = com.cytalin.instantmessage.base.network.VolleyRequest.class.getDeclaredField("mRequestQueue");
        field.setAccessible(true);
        com.android.volley.RequestQueue queue = (com.android.volley.RequestQueue) field.get(null);
        // The queue is null when no request was made during the test.
        if (queue != null) {
            queue.cancelAll(new com.android.volley.RequestQueue.RequestFilter() {
                public boolean apply(com.android.volley.Request<?> request) {
                    return true;
                }
            });
            // Stopping as well as cancelling keeps the queue's threads from delivering anything
            // into the next test.
            queue.stop();
        }
    }

    /** A user signed in the way LoginActivity leaves it (ShareInfo and the stored DbUser). */
    protected DbUser signedIn() {
        // These are the same keys storedUser() reads back (loginName, password), so it finds this
        // user.
        ShareInfo share = ShareInfo.newInstance(RuntimeEnvironment.getApplication());
        share.put("islogin", true);
        share.put("token", TOKEN);
        share.put("loginName", "zhang");
        share.put("password", "pw");
        DbUser user = new DbUser();
        user.setUserId("u1");
        user.setUserName("zhang");
        user.setUserPassword("pw");
        user.setUserRealName("张三");
        user.setUserMobile("13800000000");
        user.setAccountId("acc-1");
        user.setJoinCompanyFlag(true);
        user.setUserCompanyId("e1");
        DbUserService.getInstance(RuntimeEnvironment.getApplication(), DbUser.class).insert(user);
        return user;
    }

    /**
     * Returns null when no user is stored under the saved login name and password.
     */
    protected DbUser storedUser() {
        ShareInfo share = ShareInfo.newInstance(RuntimeEnvironment.getApplication());
        return DbUserService.getInstance(RuntimeEnvironment.getApplication(), DbUser.class)
                .getUser(share.getString("loginName"), share.getString("password"));
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen the app started, if any (the permission request, which names no screen, is skipped). */
    protected Intent peekScreen() {
        // Intents without a component (the permission request) are removed. The first named screen
        // is only peeked, so it stays queued. Returns null when nothing is queued.
        while (true) {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            if (intent == null || intent.getComponent() != null) {
                return intent;
            }
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
    }

    /** Waits until the app has started a screen. */
    protected void awaitScreen() throws Exception {
        com.cytalin.Idle.until(new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                return peekScreen() != null;
            }
        });
    }

    /** The next screen the app started; fails when it is not the given simple name. */
    protected Intent nextStarted(String simpleName) {
        // Clears away unnamed intents first, so the next intent taken is a named screen.
        peekScreen();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started, expected " + simpleName, intent);
        String cls = intent.getComponent().getClassName();
        // Only the simple name is compared: "a.b.LoginActivity" matches "LoginActivity".
        assertEquals(simpleName, cls.substring(cls.lastIndexOf('.') + 1));
        return intent;
    }

    /** Opens the next screen the app started, as Android would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T open(String simpleName) throws Exception {
        Intent intent = nextStarted(simpleName);
        // The cast is unchecked. The caller's T must be the class the intent names, or the cast
        // fails at the assignment.
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Runs work that the new screen posted to the main looper during setup.
        idle();
        return activity;
    }

    /** The app from its launcher to the login screen (nobody logged in). */
    protected com.cytalin.unificationmain.ui.login.LoginActivity launcherToLogin() throws Exception {
        Robolectric.buildActivity(com.cytalin.unificationmain.ui.welcome.WelComeActivity.class).setup();
        awaitScreen();
        return open("LoginActivity");
    }

    /** Runs the main looper until the condition holds. */
    protected void until(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        com.cytalin.Idle.until(condition);
    }

    /** Runs the main looper (answers come back through it) until the app has sent method and path. */
    protected RecordedRequest sent(final String method, final String path) throws Exception {
        final RecordedRequest[] found = new RecordedRequest[1];
        until(new java.util.concurrent.Callable<Boolean>() {
            public Boolean call() {
                for (RecordedRequest request : backend.requests()) {
                    String p = request.getPath();
                    // A query string is allowed: "/x?page=1" matches "/x", but "/xy" does not.
                    if (request.getMethod().equals(method) && (p.equals(path) || p.startsWith(path + "?"))) {
                        found[0] = request;
                        return true;
                    }
                }
                return false;
            }
        });
        // The first match in recorded order is returned, so an earlier request to the same path
        // satisfies a later call.
        return found[0];
    }

    protected JSONObject body(RecordedRequest request) throws Exception {
        // The body buffer is cloned so that reading it does not consume it, and body() can be
        // called again on the same request.
        return new JSONObject(request.getBody().clone().readUtf8());
    }
}
