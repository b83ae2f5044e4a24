package com.cytalin.unificationmain;

import android.app.Activity;
import android.content.Intent;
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
    protected static final String MEMBER = "{\"userId\":\"u1\",\"userName\":\"张三\",\"userPhoto\":\"f1\",\"userSex\":\"1\","
            + "\"mobile\":\"13800000000\",\"signature\":\"hi\",\"id\":\"i1\",\"enterpriseId\":\"e1\",\"enterpriseName\":\"甲公司\","
            + "\"organName\":\"部门\",\"postName\":\"职员\",\"joinCompanyFlag\":true}";
    protected BackendStandIn backend;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendStandIn().start();
    }

    @After
    public void stopBackend() throws Exception {
        backend.shutdown();
    }

    /** A user signed in the way LoginActivity leaves it (ShareInfo and the stored DbUser). */
    protected DbUser signedIn() {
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
        peekScreen();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started, expected " + simpleName, intent);
        String cls = intent.getComponent().getClassName();
        assertEquals(simpleName, cls.substring(cls.lastIndexOf('.') + 1));
        return intent;
    }

    /** Opens the next screen the app started, as Android would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T open(String simpleName) throws Exception {
        Intent intent = nextStarted(simpleName);
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    protected JSONObject body(RecordedRequest request) throws Exception {
        return new JSONObject(request.getBody().readUtf8());
    }
}
