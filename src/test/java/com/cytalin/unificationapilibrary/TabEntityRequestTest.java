/*
 * Checks three request API families (board, compass and application) against a local HTTP backend
 * under Robolectric. Each test registers a canned answer for a method and path, then calls the
 * static API method with the shared auth header map and the shared listener. It then blocks in
 * answer() until the listener has filled the one-slot got array. A test then checks the parsed
 * response and, where it matters, the recorded request's path, query and body. The got slot starts
 * out null in every test because JUnit builds a fresh instance for each test method.
 */
package com.cytalin.unificationapilibrary;

import com.cytalin.Idle;
import com.cytalin.backend.BackendStandIn;
import com.cytalin.unificationapilibrary.application.ApplicationRequestApi;
import com.cytalin.unificationapilibrary.application.resonance.AppcategoryResponse;
import com.cytalin.unificationapilibrary.board.BoardRequestApi;
import com.cytalin.unificationapilibrary.board.response.BoardListResponse;
import com.cytalin.unificationapilibrary.compass.CompassRequestApi;
import com.cytalin.unificationapilibrary.compass.resonance.CompassDataResponse;
import com.cytalin.unificationapilibrary.reqListener.RequestListener;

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

/**
 * The board, compass and application families, whose answers are tab entities (CustomTabEntity),
 * called as ApiRequestTest calls the others.
 */
@RunWith(RobolectricTestRunner.class)
public class TabEntityRequestTest {
    private BackendStandIn backend;
    /**
     * Holds one result slot that the listener writes and answer() polls. It is an array because
     * the anonymous listener can only capture a final reference.
     */
    private final Object[] got = new Object[1];
    private final RequestListener listener = new RequestListener() {
        @Override
        public void requestCallBack(Object o) {
            // A null response is stored as the string "null", so the slot still counts as filled
            // and answer() returns instead of waiting. A caller expecting a typed response would
            // then get a ClassCastException at its assignment.
            got[0] = o == null ? "null" : o;
        }
    };

    @Before
    public void start() throws Exception {
        // start() returns the backend once it is running, so the field is only set for a started
        // backend that stop() can shut down.
        backend = new BackendStandIn().start();
    }

    @After
    public void stop() throws Exception {
        backend.shutdown();
    }

    /**
     * Builds an insertion-ordered map from alternating keys and values: map("a","1","b","2") gives
     * {a=1, b=2}. An odd argument count throws ArrayIndexOutOfBoundsException when it reads the
     * value for the last key.
     */
    private static Map<String, String> map(String... pairs) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /**
     * Waits through Idle.until for the listener to fill got[0], then returns it with an unchecked
     * cast to whatever type the caller assigns it to.
     */
    private <T> T answer() throws Exception {
        Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return got[0] != null;
            }
        });
        return (T) got[0];
    }

    /**
     * Every call in this class sends this same single Authorization entry.
     */
    private static final Map<String, String> HEADER = map("Authorization", "tok");

    @Test
    public void boardListIsParsedIntoBoards() throws Exception {
        backend.answer("GET", "/board/auth/board/getMyParticipationBoardList", "[{\"boardId\":\"b1\",\"boardName\":\"看板\"}]");
        BoardRequestApi.getMyPartyBoardList(HEADER, listener);
        BoardListResponse response = answer();
        assertEquals("看板", response.getData().get(0).getBoardName());
    }

    @Test
    public void compassTaskListPostsTheFilterAndPagesTheAnswer() throws Exception {
        backend.answer("POST", "/task/auth/center/getMyCreateTaskList",
                "{\"pageNum\":1,\"pageSize\":10,\"pages\":2,\"list\":[{\"taskId\":\"t1\",\"reportCount\":\"3\"}]}");
        // The map goes into the query string and the JSONObject becomes the POST body, as the path
        // and body assertions below confirm.
        CompassRequestApi.getCompassMyCreateTaskList(HEADER, map("pageNum", "1"), new JSONObject("{\"keyword\":\"k\"}"), listener);
        CompassDataResponse response = answer();

        RecordedRequest request = backend.awaitRequest("POST", "/task/auth/center/getMyCreateTaskList");
        // getPath includes the query string, so this one check pins both the endpoint and the
        // single pageNum parameter.
        assertEquals("/task/auth/center/getMyCreateTaskList?pageNum=1", request.getPath());
        assertEquals("k", new JSONObject(request.getBody().readUtf8()).getString("keyword"));
        // The pages count and the string reportCount are read from the parsed page, not from the
        // raw JSON.
        assertEquals(2, response.getData().getPages());
        assertEquals("3", response.getData().getList().get(0).getReportCount());
    }

    @Test
    public void appCategoriesAreTabsNamedByCategory() throws Exception {
        backend.answer("GET", "/basic/auth/market/category/list", "{\"list\":[{\"id\":\"c1\",\"categoryName\":\"办公\"}]}");
        ApplicationRequestApi.getAppCategoryList(HEADER, map("pageNum", "1", "pageSize", "50"), listener);
        AppcategoryResponse response = answer();
        // Both query parameters must arrive in the order map() inserted them: pageNum first, then
        // pageSize.
        assertEquals("/basic/auth/market/category/list?pageNum=1&pageSize=50", backend.awaitRequest("GET", "/basic/auth/market/category/list").getPath());
        // The category name is read back through getTabTitle, so each parsed category entry serves
        // as a tab entity.
        assertEquals("办公", response.getData().getList().get(0).getTabTitle());
    }
}
