/*
 * Exercises Request's GET, form POST and JSON POST calls against a local backend, checking how
 * paths, query strings, headers and bodies are encoded on the wire and how answers reach the
 * listener. The listener writes the parsed response, or the marker string error on failure, into a
 * one-slot array that answered polls. Each test starts a call, waits until the slot is filled,
 * then inspects both the recorded request and the result.
 */
package com.cytalin.instantmessage.base.network;

import com.cytalin.Idle;
import com.cytalin.backend.BackendStandIn;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.app.ApiApplication;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RequestTest {
    private BackendStandIn backend;
    /**
     * Null until the listener fires; a test making a second call must clear it first.
     */
    private final Object[] result = new Object[1];
    private final Request.OnNetWorkListener<BaseResponse> listener = new Request.OnNetWorkListener<BaseResponse>() {
        @Override
        public void onSuccess(BaseResponse response) {
            result[0] = response;
        }

        @Override
        public void onError() {
            result[0] = "error";
        }
    };
    private final Callable<Boolean> answered = new Callable<Boolean>() {
        @Override
        public Boolean call() {
            return result[0] != null;
        }
    };

    @Before
    public void startBackend() throws Exception {
        backend = new BackendStandIn().start();
    }

    @After
    public void stopBackend() throws Exception {
        backend.shutdown();
    }

    /**
     * Builds a map from alternating keys and values; LinkedHashMap keeps their order, which the
     * path segments rely on.
     */
    private static Map<String, String> map(String... pairs) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    @Test
    public void getWithPathAndQueryArrivesAsBuiltAndAnswerIsParsed() throws Exception {
        backend.answer("GET", "/board/list/b+1/7", "{\"name\":\"看板\"}");
        // Path values are appended as segments in map order, with b 1 encoded as b+1; the query
        // drops the null skip entry and encodes a&b as a%26b.
        new Request<BaseResponse>().loadDataByPathQueryGet(ApiApplication.COMMON_BASE_URL + "/board/list", BaseResponse.class,
                map("id", "b 1", "page", "7"), map("Authorization", "tok"), map("q", "a&b", "skip", null), listener);
        Idle.until(answered);

        RecordedRequest request = backend.awaitRequest("GET", "/board/list/b+1/7");
        assertEquals("/board/list/b+1/7?q=a%26b", request.getPath());
        assertEquals("tok", request.getHeader("Authorization"));
        BaseResponse response = (BaseResponse) result[0];
        assertTrue(response.isVaild());
        assertEquals("看板", ((Map) response.getData()).get("name"));
    }

    @Test
    public void formPostSendsTheParamsAndARefusalReachesTheListener() throws Exception {
        // The backend refuses with code 103 and a message; the listener still gets onSuccess, with
        // a response that is not valid and carries that message.
        backend.fail("POST", "/basic/login", 103, "密码错误");
        new Request<BaseResponse>().loadDataPost(ApiApplication.COMMON_BASE_URL + "/basic/login", BaseResponse.class, map("loginName", "13800000000", "password", "p w"), listener);
        Idle.until(answered);

        // Form fields are URL-encoded, a space as +, and each pair ends with &, including the
        // last.
        assertEquals("loginName=13800000000&password=p+w&", backend.awaitRequest("POST", "/basic/login").getBody().readUtf8());
        BaseResponse response = (BaseResponse) result[0];
        assertFalse(response.isVaild());
        assertEquals("密码错误", response.getMessage());
    }

    @Test
    public void jsonPostSendsTheObjectAsBody() throws Exception {
        backend.answer("POST", "/card/create", "\"c1\"");
        // The map becomes the query string and the JSONObject the request body; a JSON string
        // answer becomes the data as is.
        new Request<BaseResponse>().loadDataJsonByPost(ApiApplication.COMMON_BASE_URL + "/card/create", map("boardId", "b1"),
                new JSONObject("{\"title\":\"卡片\"}"), BaseResponse.class, map("Authorization", "tok"), listener);
        Idle.until(answered);

        RecordedRequest request = backend.awaitRequest("POST", "/card/create");
        assertEquals("/card/create?boardId=b1", request.getPath());
        assertEquals("卡片", new JSONObject(request.getBody().readUtf8()).getString("title"));
        assertEquals("c1", ((BaseResponse) result[0]).getData());
    }

    @Test
    public void unknownPathAndBrokenAnswerEndInOnError() throws Exception {
        // No answer is set for /nothing, and a body that is not JSON fails parsing; both end in
        // onError.
        new Request<BaseResponse>().loadDataGet(ApiApplication.COMMON_BASE_URL + "/nothing", BaseResponse.class, null, listener);
        Idle.until(answered);
        assertEquals("error", result[0]);

        // Cleared so the wait below sees the second call's result.
        result[0] = null;
        backend.answerRaw("GET", "/broken", "{not json");
        new Request<BaseResponse>().loadDataGet(ApiApplication.COMMON_BASE_URL + "/broken", BaseResponse.class, null, listener);
        Idle.until(answered);
        assertEquals("error", result[0]);
    }
}
