/*
 * Exercises the party portal home screen and the screens its sections open, against canned HTTP
 * answers. home() queues answers for the three home lists and builds the activity step by step, so
 * the banner loop can be stopped before start. It then waits until each list shows its one row.
 * Most tests tap a part of the home screen, check the started intent's extras, and build the
 * target screen from an equivalent intent to see what it requests and shows. Query strings, paging
 * and the Authorization header are read back from the backend's request log.
 */
package com.cytalin.partyplatformmodule.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.cytalin.Idle;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.partyplatformmodule.ui.home.activity.PartyPlatformHomeActivity;
import com.cytalin.partyplatformmodule.ui.home.view.HomeBannerView;
import com.cytalin.partyplatformmodule.PartyAreaTestBase;
import com.cytalin.partyplatformmodule.R;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshScrollView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The party portal (党员首页) as the home tab opens it, and the screens its parts open. */
@RunWith(RobolectricTestRunner.class)
public class PartyPortalTest extends PartyAreaTestBase {
    /**
     * One endpoint serves several sections; the type query parameter selects which, as the query
     * checks below show.
     */
    private static final String LIST = "/party/auth/jourmalism/list";
    private static final String NOTICES = "/party/auth/notice/list";
    private static final String POLICIES = "/party/auth/policiesprocesses/list";
    /**
     * One article item; other tests derive a second item by replacing its id j1 with j2.
     */
    private static final String ITEM = "{\"id\":\"j1\",\"title\":\"学习党章\",\"createDate\":\"2024-03-01\",\"homeDisplayImage\":\"img1\"}";

    /**
     * Builds a paged body, e.g. page(2, 2, ITEM) is pageNum 2 of 2 with pageSize 20 and one list
     * entry; pageNum equal to pages marks the last page.
     */
    private static String page(int pageNum, int pages, String... items) {
        return "{\"pageNum\":" + pageNum + ",\"pageSize\":20,\"pages\":" + pages + ",\"list\":[" + String.join(",", items) + "]}";
    }

    @Before
    public void user() {
        // Runs before each test, so every screen opened here finds a signed-in user.
        signedIn();
    }

    private Activity home() throws Exception {
        // Each answer call returns the backend, so the three canned home-list bodies can be queued
        // in one chained statement.
        backend.answer("GET", LIST, page(1, 1, ITEM))
                .answer("GET", NOTICES, page(1, 1, "{\"id\":\"n1\",\"title\":\"开会通知\",\"createDate\":\"2024-03-02\"}"))
                .answer("GET", POLICIES, page(1, 1, "{\"id\":\"p1\",\"title\":\"社区值班\",\"createDate\":\"2024-03-03\"}"));
        // the banner's auto-play loop sleeps on SystemClock, which Robolectric does not wait on:
        // stopped right after create, it turns once and ends (the banner is still filled)
        ActivityController<PartyPlatformHomeActivity> controller = opened(Robolectric.buildActivity(PartyPlatformHomeActivity.class,
                StartActivityTools.getActivityIntent(RuntimeEnvironment.getApplication(), "PartyPlatformHomeActivity"))).create();
        ((HomeBannerView) controller.get().findViewById(R.id.home_banner_view)).setStop(true);
        // The remaining lifecycle steps run by hand in setup's order, because setup() cannot pause
        // between create and start for setStop.
        final Activity home = controller.start().postCreate(null).resume().visible().get();
        Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                // Each list ends with exactly one row, because each canned page holds one item.
                return listOf(home, R.id.listview_shequshenghuo).getCount() == 1
                        && listOf(home, R.id.listview_announce).getCount() == 1
                        && listOf(home, R.id.listview_shequwork).getCount() == 1;
            }
        });
        return home;
    }

    private static AdapterView<?> listOf(Activity a, int id) {
        return (AdapterView<?>) a.findViewById(id);
    }

    /**
     * Gathers the query part of every request to path, separated by spaces; e.g. a request to LIST
     * with ?type=1 adds "?type=1 ". Requests without a query are skipped.
     */
    private String query(String path) {
        StringBuilder out = new StringBuilder();
        for (RecordedRequest r : backend.requests()) {
            if (r.getPath().startsWith(path + "?")) {
                out.append(r.getPath().substring(path.length())).append(' ');
            }
        }
        return out.toString();
    }

    @Test
    public void homeLoadsEverySectionWithTheUsersToken() throws Exception {
        Activity home = home();
        String lists = query(LIST);
        // The home asks for home-display items four at a time, once per section type; the loop
        // checks types 2, 1, 4 and 5.
        assertTrue(lists, lists.contains("homeDisplayFlag=1&pageNum=1&pageSize=4&type="));
        for (String type : new String[]{"type=2", "type=1", "type=4", "type=5"}) {
            assertTrue(lists, lists.contains(type));
        }
        assertTrue(query(POLICIES).contains("type=1"));
        // The token is sent as the bare header value, with no scheme prefix.
        assertEquals("tok-1", backend.awaitRequest("GET", NOTICES).getHeader("Authorization"));
        assertEquals("开会通知", text(listOf(home, R.id.listview_announce).getAdapter().getView(0, null, (ViewGroup) listOf(home, R.id.listview_announce)), R.id.tv_announce_title));
        // one banner page per home-display item
        assertEquals(1, ((android.support.v4.view.ViewPager) home.findViewById(R.id.viewpager_banner)).getAdapter().getCount());
    }

    @Test
    public void pullingTheHomeDownReloadsEverySection() throws Exception {
        Activity home = home();
        // Counted before the pull, so the wait can require exactly one more notice request.
        int before = count("GET", NOTICES);
        pull((PullToRefreshBase<?>) home.findViewById(R.id.scrollview_data), true);
        sent("GET", NOTICES);
        // The notices grow by one, and the policies reach two: one request from opening the home,
        // one from the pull.
        Idle.until(() -> count("GET", NOTICES) == before + 1);
        assertEquals(2, count("GET", POLICIES));
    }

    @Test
    public void theAvatarOpensMyMenu() throws Exception {
        Activity home = home();
        home.findViewById(R.id.left_icon1).performClick();
        nextStarted("MyMenuActivity");
    }

    @Test
    public void aBannerPageOpensTheArticleWithItsImages() throws Exception {
        Activity home = home();
        ViewGroup pager = (ViewGroup) home.findViewById(R.id.viewpager_banner);
        // The single banner page comes from the one home-display item, j1.
        pager.getChildAt(0).performClick();
        Intent intent = nextStarted("HomeDataDetailActivity");
        assertEquals("j1", intent.getStringExtra("id"));

        backend.answer("GET", "/party/auth/jourmalism/get/j1", "{\"journalism\":{\"id\":\"j1\",\"title\":\"学习党章\","
                + "\"createDate\":\"2024-03-01\",\"content\":\"<p>正文</p>\"},\"imageList\":[{\"fileId\":\"f1\"},{\"fileId\":\"f2\"}]}");
        // Opened directly with the id extra that the banner's intent carried.
        Activity detail = start("HomeDataDetailActivity", "id", "j1");
        awaitText(detail, R.id.tv_title, "学习党章");
        Idle.until(() -> text(detail, R.id.tv_detail_content).contains("正文"));
        assertEquals("详细信息", text(detail, R.id.title));
        // The two image file ids in the answer become two banner pages on the detail screen.
        assertEquals(2, ((android.support.v4.view.ViewPager) detail.findViewById(R.id.viewpager_banner)).getAdapter().getCount());
    }

    @Test
    public void aNoticeOpensItsDetail() throws Exception {
        Activity home = home();
        tapRow(listOf(home, R.id.listview_announce), 0);
        assertEquals("n1", nextStarted("AnnounceDetailActivity").getStringExtra("id"));
        backend.answer("GET", "/party/auth/notice/get/n1",
                "{\"notice\":{\"id\":\"n1\",\"title\":\"开会通知\",\"createDate\":\"2024-03-02\",\"content\":\"周五开会\"}}");
        Activity detail = start("AnnounceDetailActivity", "id", "n1");
        awaitText(detail, R.id.tv_title, "开会通知");
        Idle.until(() -> text(detail, R.id.tv_detail_content).contains("周五开会"));
    }

    @Test
    public void aCommunityWorkRowOpensThePolicyDetail() throws Exception {
        Activity home = home();
        tapRow(listOf(home, R.id.listview_shequwork), 0);
        assertEquals("p1", nextStarted("ZhengceliuchengDetailActivity").getStringExtra("id"));
        backend.answer("GET", "/party/auth/policiesprocesses/get/p1",
                "{\"policiesProcesses\":{\"id\":\"p1\",\"title\":\"社区值班\",\"createDate\":\"2024-03-03\",\"content\":\"<b>排班</b>\"}}");
        Activity detail = start("ZhengceliuchengDetailActivity", "id", "p1");
        awaitText(detail, R.id.tv_title, "社区值班");
        // The answer's HTML tags do not appear in the view; only their text content is shown.
        assertEquals("排班", text(detail, R.id.tv_detail_content));
        assertEquals("相关政策及办事流程", text(detail, R.id.title));
    }

    @Test
    public void aSectionsMoreListPagesAndOpensItsItems() throws Exception {
        Activity home = home();
        // fromType tells the shared more-list screen which section's title and query to use.
        home.findViewById(R.id.tv_zuzhishenghuo_more).performClick();
        assertEquals("from_zuzhishenghuo", nextStarted("HomeDataMoreActivity").getStringExtra("fromType"));

        // The first page is page 1 of 2, so the list starts in Mode.BOTH and allows pulling from
        // either end.
        backend.answer("GET", LIST, page(1, 2, ITEM));
        Activity more = start("HomeDataMoreActivity", "fromType", "from_zuzhishenghuo");
        PullToRefreshListView list = (PullToRefreshListView) more.findViewById(R.id.listview);
        Idle.until(() -> list.getRefreshableView().getCount() == 1);
        assertEquals("组织生活", text(more, R.id.title));
        assertEquals(PullToRefreshBase.Mode.BOTH, list.getMode());

        // Page 2 of 2 is the last, so after it loads the list only allows pulling from the start.
        backend.answer("GET", LIST, page(2, 2, ITEM.replace("j1", "j2")));
        pull(list, false);
        Idle.until(() -> list.getRefreshableView().getCount() == 2);
        // Paging advances pageNum with pageSize 20, and this section asks with type 1.
        assertTrue(query(LIST).contains("pageNum=2&pageSize=20&type=1"));
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, list.getMode());

        // Row 1 holds the item from the second page, j2.
        tapRow(list.getRefreshableView(), 1);
        assertEquals("j2", nextStarted("HomeDataDetailActivity").getStringExtra("id"));
    }

    @Test
    public void theNoticesMoreListOpensTheNoticeDetail() throws Exception {
        // The more list fed by the notice endpoint opens notice details, not article details.
        backend.answer("GET", NOTICES, page(1, 1, "{\"id\":\"n7\",\"title\":\"通知\"}"));
        Activity more = start("HomeDataMoreActivity", "fromType", "from_announce");
        PullToRefreshListView list = (PullToRefreshListView) more.findViewById(R.id.listview);
        Idle.until(() -> list.getRefreshableView().getCount() == 1);
        tapRow(list.getRefreshableView(), 0);
        assertEquals("n7", nextStarted("AnnounceDetailActivity").getStringExtra("id"));
    }

    @Test
    public void approvalOpensTheWebLinkOnlyWhenItIsAUrl() throws Exception {
        Activity home = home();
        // webData that is not an http link must not open any screen.
        backend.answer("GET", "/party/auth/resources/get/25x_app_url", "{\"webData\":\"not a link\"}");
        home.findViewById(R.id.linear_approve).performClick();
        sent("GET", "/party/auth/resources/get/25x_app_url");
        assertEquals(null, peekScreen());

        // The same tap after a link answer opens the web screen and passes the link as its url
        // extra.
        backend.answer("GET", "/party/auth/resources/get/25x_app_url", "{\"webData\":\"http://127.0.0.1:18080/approve\"}");
        home.findViewById(R.id.linear_approve).performClick();
        awaitScreen();
        assertEquals("http://127.0.0.1:18080/approve", nextStarted("MyWebViewActivity").getStringExtra("url"));
    }

    @Test
    public void meetingsListAndAMeetingsDetail() throws Exception {
        Activity home = home();
        home.findViewById(R.id.linear_sanhuiyike).performClick();
        nextStarted("MeetingListActivity");
        backend.answer("GET", "/party/auth/meeting/list", page(1, 1,
                "{\"id\":\"m1\",\"name\":\"支部大会\",\"place\":\"三楼\",\"host\":\"李书记\",\"time\":\"2024-03-05 09:00\"}"));
        Activity list = start("MeetingListActivity");
        PullToRefreshListView view = (PullToRefreshListView) list.findViewById(R.id.listview_meeting);
        Idle.until(() -> view.getRefreshableView().getCount() == 1);
        assertEquals("三楼", text(view.getRefreshableView().getAdapter().getView(0, null, view.getRefreshableView()), R.id.tv_meeting_room));
        assertTrue(backend.awaitRequest("GET", "/party/auth/meeting/list").getPath().contains("pageNum=1&pageSize=10"));
        tapRow(view.getRefreshableView(), 0);
        assertEquals("m1", nextStarted("MeetingDetailActivity").getStringExtra("meetingId"));

        backend.answer("GET", "/party/auth/meeting/get/m1",
                "{\"id\":\"m1\",\"name\":\"支部大会\",\"place\":\"三楼\",\"host\":\"李书记\",\"time\":\"2024-03-05 09:00\"}");
        Activity detail = start("MeetingDetailActivity", "meetingId", "m1");
        // The detail labels put a prefix before each field, so host, time and place are checked
        // with their prefixes.
        awaitText(detail, R.id.tv_meeting_host, "主持人:李书记");
        assertEquals("会议时间:2024-03-05 09:00", text(detail, R.id.tv_meeting_time));
        assertEquals("地点:三楼", text(detail, R.id.tv_meeting_place));
    }

    @Test
    public void veteransServicesShowDutiesPoliciesAndActivities() throws Exception {
        Activity home = home();
        home.findViewById(R.id.linear_tuiyijunren).performClick();
        nextStarted("TuiyijunrenfuwuActivity");
        backend.answer("GET", "/party/auth/resources/get/ex_soldier_duty", "{\"appData\":\"<p>优抚服务</p>\"}");
        Activity veterans = start("TuiyijunrenfuwuActivity");
        // The veterans screen fills three parts: the duty text, a policy page of type 2, and an
        // article page of type 7, the last two four items at a time.
        Idle.until(() -> text(veterans, R.id.tv_workinfo).contains("优抚服务")
                && listOf(veterans, R.id.listview_zhengceliucheng).getCount() == 1
                && listOf(veterans, R.id.listview_huodongjianying).getCount() == 1);
        assertTrue(query(POLICIES).contains("pageNum=1&pageSize=4&type=2"));
        assertTrue(query(LIST).contains("pageNum=1&pageSize=4&type=7"));
        assertEquals("退役军人服务", text(veterans, R.id.title));

        tapRow(listOf(veterans, R.id.listview_zhengceliucheng), 0);
        assertEquals("p1", nextStarted("ZhengceliuchengDetailActivity").getStringExtra("id"));
        tapRow(listOf(veterans, R.id.listview_huodongjianying), 0);
        assertEquals("j1", nextStarted("HomeDataDetailActivity").getStringExtra("id"));
        veterans.findViewById(R.id.tv_zhengceliucheng_more).performClick();
        assertEquals("zhengceliucheng", nextStarted("HomeDataMoreActivity").getStringExtra("fromType"));

        veterans.findViewById(R.id.tv_work_info_more).performClick();
        nextStarted("WorkInfoDetailActivity");
        // The duty detail screen reuses the ex_soldier_duty answer queued earlier in this test.
        Activity duty = start("WorkInfoDetailActivity");
        Idle.until(() -> text(duty, R.id.tv_workinfo).contains("优抚服务"));
        assertEquals("服务职责", text(duty, R.id.title));
    }

    @Test
    public void myScoreShowsTotalsAndHistory() throws Exception {
        Activity home = home();
        home.findViewById(R.id.linear_myscore).performClick();
        nextStarted("MyScoreActivity");
        // Score loading is chained: the member id pm9 comes first, then it is used in the score
        // path and as the history query parameter.
        backend.answer("GET", "/party/auth/base/getCurrentPartyMemberId", "\"pm9\"")
                .answer("GET", "/party/auth/score/get/pm9", "{\"availableScore\":\"30\",\"totalScore\":\"50\",\"usedScore\":\"20\"}")
                .answer("GET", "/party/auth/scorehistory/list", page(1, 1,
                        "{\"createDate\":\"2024-03-01\",\"remarks\":\"学习\",\"score\":\"5\",\"type\":\"1\"}",
                        "{\"createDate\":\"2024-03-02\",\"remarks\":\"兑换\",\"score\":\"20\",\"type\":\"2\"}"));
        Activity score = start("MyScoreActivity");
        // availableScore fills the current-score label, while totalScore and usedScore fill the
        // other two labels.
        awaitText(score, R.id.tv_myscore_current_score, "积分 30");
        assertEquals("总积分：50", text(score, R.id.tv_total_score));
        assertEquals("已兑积分：20", text(score, R.id.tv_expenditure_score));
        assertEquals("张三", text(score, R.id.tv_myscore_username));
        PullToRefreshListView list = (PullToRefreshListView) score.findViewById(R.id.listview_myscore);
        Idle.until(() -> list.getRefreshableView().getCount() == 2);
        // The history row with type 2 is shown as a deduction, built from its remark and score.
        assertEquals("兑换,扣除20积分", text(list.getRefreshableView().getAdapter().getView(1, null, list.getRefreshableView()), R.id.tv_score_remark));
        assertTrue(backend.awaitRequest("GET", "/party/auth/scorehistory/list").getPath().contains("partyMemberId=pm9"));
    }

    @Test
    public void myScoreAsksNothingMoreWithoutAPartyMemberId() throws Exception {
        // A 500 answer for the member id ends the chain: no history request follows and the total
        // label stays empty.
        backend.fail("GET", "/party/auth/base/getCurrentPartyMemberId", 500, "不是党员");
        Activity score = start("MyScoreActivity");
        // sent waits for the request, then runs the main looper for about 300 ms, so any follow-up
        // request would already show in the count.
        sent("GET", "/party/auth/base/getCurrentPartyMemberId");
        assertEquals(0, count("GET", "/party/auth/scorehistory/list"));
        assertEquals("", text(score, R.id.tv_total_score));
    }
}
