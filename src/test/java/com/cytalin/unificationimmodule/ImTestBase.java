package com.cytalin.unificationimmodule;

import com.cytalin.backend.BackendStandIn;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.RecordedRequest;

/** A signed-in user (the DbUser row the IM screens look up) and the backend stand-in. */
public abstract class ImTestBase {
    protected static final String TOKEN = "tok-im";
    protected BackendStandIn backend;

    @Before
    public void signedInWithBackend() throws Exception {
        backend = new BackendStandIn().start();
        ShareInfo share = ShareInfo.newInstance(RuntimeEnvironment.getApplication());
        share.put("token", TOKEN);
        share.put("loginName", "li");
        share.put("password", "pw");
        DbUser user = new DbUser();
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

    protected static JSONObject body(RecordedRequest request) {
        try {
            return new JSONObject(request.getBody().readUtf8());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
