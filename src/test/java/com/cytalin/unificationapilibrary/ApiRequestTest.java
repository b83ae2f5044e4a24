/*
 * Calls one static method from each RequestApi class against a local backend and checks both
 * sides: the request the backend recorded (path, header, JSON or form body) and the typed response
 * passed to the listener. Results travel through a one-slot array: the listener writes it, and
 * answer waits with Idle.until until it is filled, then casts it to the type the test assigns.
 * Each test starts a fresh backend in start and shuts it down in stop.
 */
package com.cytalin.unificationapilibrary;

import com.cytalin.Idle;
import com.cytalin.backend.BackendStandIn;
import com.cytalin.unificationapilibrary.approval.ApprovalRequestApi;
import com.cytalin.unificationapilibrary.approval.response.ApprovalDefinitionResponse;
import com.cytalin.unificationapilibrary.attendance.AttendanceRequestApi;
import com.cytalin.unificationapilibrary.attendance.response.BuKaDateResponse;
import com.cytalin.unificationapilibrary.card.CardRequestApi;
import com.cytalin.unificationapilibrary.card.response.CardAttachmentResponse;
import com.cytalin.unificationapilibrary.commonapi.CommonRequestApi;
import com.cytalin.unificationapilibrary.commonapi.response.DictResponse;
import com.cytalin.unificationapilibrary.im.contact.ImContactRequestApi;
import com.cytalin.unificationapilibrary.im.contact.response.ImFriendResponse;
import com.cytalin.unificationapilibrary.login.LoginRequestApi;
import com.cytalin.unificationapilibrary.login.response.LoginXjzxResponse;
import com.cytalin.unificationapilibrary.login.response.MyResponse;
import com.cytalin.unificationapilibrary.partyplatform.PartyPlatformRequestApi;
import com.cytalin.unificationapilibrary.partyplatform.response.ZhutijiaoyuDetailResponse;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * One call of each RequestApi family, made as its screen makes it, against the backend stand-in
 * (ApiApplication has pointed every *HttpConfig at host_server when BaseApplication started).
 */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {
    private BackendStandIn backend;
    /**
     * JUnit makes a new instance for each test, so the slot starts as null in every test.
     */
    private final Object[] got = new Object[1];
    private final RequestListener listener = new RequestListener() {
        @Override
        public void requestCallBack(Object o) {
            // A null result is stored as the string "null" so the slot is still filled and answer
            // can return; the last test relies on this.
            got[0] = o == null ? "null" : o;
        }
    };

    @Before
    public void start() throws Exception {
        backend = new BackendStandIn().start();
    }

    @After
    public void stop() throws Exception {
        backend.shutdown();
    }

    /**
     * Takes keys and values in alternating order and keeps insertion order; an odd count throws
     * ArrayIndexOutOfBoundsException at the last key, and no arguments give an empty map.
     */
    private static Map<String, String> map(String... pairs) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /**
     * The cast is unchecked, so a response of the wrong type fails with ClassCastException at the
     * caller's assignment rather than here.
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
     * Header map for the calls that need a token; tests check that "tok" reaches the backend
     * unchanged.
     */
    private static final Map<String, String> HEADER = map("Authorization", "tok");

    @Test
    public void loginPostsTheCredentialsAsJsonAndGetsTheToken() throws Exception {
        backend.answer("POST", "/basic/login", "\"t-1\"");
        // The first map is the header map (empty for login) and the second is the credentials,
        // sent as a JSON body.
        LoginRequestApi.loginXieTong(map(), map("username", "13800000000", "password", "pw", "userType", "Personal"), listener);
        LoginXjzxResponse response = answer();

        JSONObject body = new JSONObject(backend.awaitRequest("POST", "/basic/login").getBody().readUtf8());
        assertEquals("13800000000", body.getString("username"));
        assertEquals("Personal", body.getString("userType"));
        assertEquals("t-1", response.getData());
    }

    @Test
    public void loginRefusedComesBackWithTheMessage() throws Exception {
        backend.fail("POST", "/basic/login", 103, "密码错误");
        LoginRequestApi.loginXieTong(map(), map("username", "1", "password", "x"), listener);
        LoginXjzxResponse response = answer();
        // A refusal with code 103 still reaches the listener as a response, marked not valid and
        // keeping the backend's message.
        assertFalse(response.isVaild());
        assertEquals("密码错误", response.getMessage());
    }

    @Test
    public void userInfoIsParsedIntoUserInfoEntity() throws Exception {
        backend.answer("GET", "/basic/auth/user/getMemberInfo",
                "{\"userId\":\"u1\",\"userName\":\"张三\",\"userSex\":\"2\",\"joinCompanyFlag\":true,\"enterpriseName\":\"企\"}");
        LoginRequestApi.getUserInfo(HEADER, listener);
        MyResponse response = answer();

        assertEquals("tok", backend.awaitRequest("GET", "/basic/auth/user/getMemberInfo").getHeader("Authorization"));
        assertEquals("张三", response.getData().getUserName());
        assertEquals("2", response.getData().getUserSex());
        assertTrue(response.getData().isJoinCompanyFlag());
    }

    @Test
    public void commonDictListByTypeSendsTheTypeInThePath() throws Exception {
        backend.answer("GET", "/basic/unauth/dict/getDictListByType/industry_category", "[{\"label\":\"制造\",\"value\":\"1\"}]");
        // The dictType value is placed in the path, as the registered path industry_category
        // shows.
        CommonRequestApi.getDictListByType(HEADER, map("dictType", "industry_category"), listener);
        DictResponse response = answer();
        assertEquals("制造", response.getData().get(0).getLabel());
        assertEquals("1", response.getData().get(0).getValue());
    }

    @Test
    public void imFriendListUsesTheHeaderAndParsesFriends() throws Exception {
        backend.answer("GET", "/basic/auth/friend/getMyFriendUserList", "[{\"friendUserId\":\"f1\",\"friendUserName\":\"李四\"}]");
        ImContactRequestApi.getContactList(HEADER, listener);
        ImFriendResponse response = answer();
        assertEquals("tok", backend.awaitRequest("GET", "/basic/auth/friend/getMyFriendUserList").getHeader("Authorization"));
        assertEquals("李四", response.getData().get(0).getFriendUserName());
    }

    @Test
    public void cardAttachmentsAreAskedByTypeAndCard() throws Exception {
        // attachType and taskId become path segments in that order: 1, then c9.
        backend.answer("GET", "/task/auth/task/getTaskAttachmentList/1/c9", "[{\"fileId\":\"f7\",\"fileName\":\"a.png\",\"fileSize\":\"12\"}]");
        CardRequestApi.getAttachmentListInCard(HEADER, map("attachType", "1", "taskId", "c9"), listener);
        CardAttachmentResponse response = answer();
        assertEquals("f7", response.getData().get(0).getFileId());
        assertEquals("12", response.getData().get(0).getFileSize());
    }

    @Test
    public void attendanceCalendarIsAFormPostAndReadsTheMonth() throws Exception {
        // The whole response body is given here because month sits at the top level next to code
        // and data, where the response type reads it.
        backend.answerRaw("POST", "/attendance/auth/api/cardstatistics/getCalendar",
                "{\"code\":0,\"message\":\"\",\"month\":\"2024-05\",\"data\":[{\"day\":\"1\",\"no\":1}]}");
        AttendanceRequestApi.getKaoqinCalendar(HEADER, map("monthType", "3"), listener);
        BuKaDateResponse response = answer();

        RecordedRequest request = backend.awaitRequest("POST", "/attendance/auth/api/cardstatistics/getCalendar");
        // The calendar call is form-encoded, so the body is monthType=3, with an optional trailing
        // ampersand allowed by the pattern.
        assertTrue(request.getBody().readUtf8().matches("monthType=3&?"));
        assertEquals("2024-05", response.getMonth());
        assertEquals(1, response.getData().get(0).getNo());
    }

    @Test
    public void approvalDefinitionIsFoundByCode() throws Exception {
        backend.answer("GET", "/approval/auth/home/findApprovalDefinitionByCode/buka", "{\"definitionId\":\"d1\"}");
        ApprovalRequestApi.getApprovalDefinitionByCode(HEADER, map("defineCode", "buka"), listener);
        ApprovalDefinitionResponse response = answer();
        assertEquals("d1", response.getData().getDefinitionId());
    }

    @Test
    public void partyDetailCarriesTheArticleAndItsImages() throws Exception {
        backend.answer("GET", "/party/auth/jourmalism/get/n1", "{\"journalism\":{\"id\":\"n1\"},\"imageList\":[{\"fileId\":\"p1\"}]}");
        PartyPlatformRequestApi.getDataDetailById(HEADER, map("id", "n1"), listener);
        ZhutijiaoyuDetailResponse response = answer();
        // Images are read as maps keyed by field name rather than as typed entries.
        assertEquals("p1", response.getData().getImageList().get(0).get("fileId"));
    }

    @Test
    public void aPathWithNoAnswerReachesTheCallerAsNull() throws Exception {
        // No answer is registered for this path, and the listener receives null, which it stores
        // as "null".
        ApprovalRequestApi.getApprovalDefinitionByCode(HEADER, map("defineCode", "none"), listener);
        assertEquals("null", answer());
    }
}
