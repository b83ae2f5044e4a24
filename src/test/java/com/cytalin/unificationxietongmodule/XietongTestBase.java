package com.cytalin.unificationxietongmodule;

import com.cytalin.backend.BackendStandIn;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * Shared set-up of the board/card tests: the backend stand-in on host_server and a signed-in user
 * (token, login name and password in ShareInfo, the stored DbUser, member of a company), as the
 * login screen leaves them.
 */
public abstract class XietongTestBase {
    protected static final String TOKEN = "tok-1";
    protected BackendStandIn backend;

    @Before
    public void signedInWithBackend() throws Exception {
        backend = new BackendStandIn().start();
        ShareInfo share = ShareInfo.newInstance(RuntimeEnvironment.getApplication());
        share.put("token", TOKEN);
        share.put("loginName", "zhang");
        share.put("password", "pw");
        DbUser user = new DbUser();
        user.setUserId("u1");
        user.setUserName("zhang");
        user.setUserPassword("pw");
        user.setJoinCompanyFlag(true);
        DbUserService.getInstance(RuntimeEnvironment.getApplication(), DbUser.class).insert(user);
    }

    @After
    public void stopBackend() throws Exception {
        backend.shutdown();
    }

    protected JSONObject body(RecordedRequest request) throws Exception {
        return new JSONObject(request.getBody().readUtf8());
    }
}
