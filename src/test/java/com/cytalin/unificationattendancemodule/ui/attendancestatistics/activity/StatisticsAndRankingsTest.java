/*
 * Robolectric tests that drive the attendance statistics tab against the stub backend of
 * MainTestBase. Each test signs in, answers the statistics endpoints with canned JSON, opens the
 * host activity and then builds the statistics activity itself. It then taps through to the day,
 * month, personal and ranking screens. Started screens are rebuilt from the intents they were
 * started with, and checks look at both the query parameters of recorded requests and the texts
 * shown. The helpers reach into the pager fragments by page index and poll with until, because
 * data arrives asynchronously.
 */
package com.cytalin.unificationattendancemodule.ui.attendancestatistics.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.ui.attendgrowth.adapter.KaoQinViewPageAdapter;
import com.cytalin.unificationattendancemodule.ui.home.activity.KaoQinHostActivity;
import com.cytalin.unificationmain.MainTestBase;
import com.cytalin.unificationmanagement.library.customview.LeftTxtRightIconView;
import com.cytalin.unificationmanagement.library.customview.customtab.view.MyTabLayout;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.unificationmanagement.library.customview.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The statistics tab (tab 4): day, month and personal statistics, their detail lists and the rankings. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsAndRankingsTest extends MainTestBase {
    /**
     * Path prefix shared by all statistics endpoints.
     */
    private static final String STAT = "/attendance/auth/api/statistics/";
    /**
     * Today's date and month in the format the screens send, computed once when the class loads,
     * so date checks match the default the screens use.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    private static final String MONTH = new SimpleDateFormat("yyyy-MM").format(new Date());
    /**
     * Day answer: 10 expected, 8 attended, 2 late. The tests wait for the late count "2" to show
     * before tapping the day page.
     */
    private static final String DAY = "{\"statistics\":{\"totalCount\":\"10\",\"attendanceCount\":\"8\",\"lateCount\":\"2\","
            + "\"earlyCount\":\"1\",\"lackCount\":\"0\",\"absenCount\":\"0\",\"travelCount\":\"0\",\"leaveCount\":\"1\","
            + "\"outCount\":\"0\",\"signinCount\":\"3\",\"attendanceOutCount\":\"1\"},"
            + "\"lateList\":[{\"memberId\":\"m7\",\"memberName\":\"王五\",\"memberPhoto\":\"p7\"}],"
            + "\"earlyList\":[{\"memberId\":\"m8\",\"memberName\":\"赵六\",\"memberPhoto\":\"p8\"}]}";
    /**
     * Month answer with two types, type 4 with count 3 and type 7 with count 0; the zero row is
     * the one the month test expects to open nothing.
     */
    private static final String MONTH_DATA = "{\"statisticsList\":[{\"name\":\"迟到\",\"count\":\"3\",\"type\":\"4\"},"
            + "{\"name\":\"旷工\",\"count\":\"0\",\"type\":\"7\"}],"
            + "\"overList\":[{\"memberName\":\"赵六\"}],\"lateList\":[{\"memberName\":\"王五\"}]}";
    /**
     * One member whose memberId m7 and identityId id7 are later checked in the requests of the
     * detail screens.
     */
    private static final String MEMBERS = "{\"memberList\":[{\"memberId\":\"m7\",\"identityId\":\"id7\",\"memberName\":\"王五\","
            + "\"memberPhoto\":\"p7\",\"organName\":\"研发部\"}]}";
    /**
     * Personal answer: the type 4 group has two entries dated in the current month, giving two
     * children under group 0, and the second group has no list.
     */
    private static final String USER = "{\"memberInfo\":{\"memberName\":\"王五\",\"attendgroupName\":\"研发组\"},"
            + "\"memberList\":[{\"name\":\"迟到\",\"count\":\"2\",\"type\":\"4\",\"list\":[{\"date\":\"" + MONTH + "-03\"},"
            + "{\"date\":\"" + MONTH + "-05\"}]},{\"name\":\"早退\",\"count\":\"0\",\"type\":\"5\"}]}";

    /**
     * Statistics activity built by statisticsTab; the page helpers read its pager.
     */
    private KaoQinStatisticsActivity tab;

    /** Signs in, opens the attendance app and its statistics tab (day page and, beside it, month page). */
    private void statisticsTab() {
        signedIn();
        // Answers are registered before any screen opens, so the first loads find them.
        backend.answer("GET", STAT + "statisticsIndex", DAY);
        backend.answer("GET", STAT + "statisticsMonth", MONTH_DATA);
        KaoQinHostActivity host = Robolectric.buildActivity(KaoQinHostActivity.class, StartActivityTools.getActivityIntent(
                RuntimeEnvironment.getApplication(), "KaoQinHostActivity")).setup().get();
        host.findViewById(R.id.linear_statistics).performClick();
        // Tab index 4 is the statistics tab of the host.
        assertEquals(4, host.getTabHost().getCurrentTab());
        // Robolectric runs no embedded activities: the tab's activity is opened from the intent the host gives it
        tab = Robolectric.buildActivity(KaoQinStatisticsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), KaoQinStatisticsActivity.class)).setup().get();
        // Lets the loads posted during setup run.
        idle();
    }

    /** A view of one page of a pager (the pages share their ids). */
    private static View page(Activity activity, int position, int id) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        // Pages share view ids, so the lookup goes through the fragment's own view instead of the
        // activity.
        return ((KaoQinViewPageAdapter) pager.getAdapter()).getFragment(position).getView().findViewById(id);
    }

    private void untilText(final Activity activity, final int position, final int id, final String text) throws Exception {
        until(new Callable<Boolean>() {
            public Boolean call() {
                // The view is looked up again on each poll, since the fragment's view may not
                // exist yet on early polls.
                return page(activity, position, id) != null
                        && text.equals(((TextView) page(activity, position, id)).getText().toString());
            }
        });
    }

    private void untilRows(final ListView list, final int count) throws Exception {
        until(new Callable<Boolean>() {
            public Boolean call() {
                // Waits for an exact row count, not a minimum, so extra rows also fail the wait.
                return list.getAdapter() != null && list.getAdapter().getCount() == count;
            }
        });
    }

    private static String row(ListView list, int position, int id) {
        // Builds a fresh row view from the adapter, so the check does not depend on the list
        // having laid out its rows.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    private HttpUrl url(String path) throws Exception {
        // Query parameters are read from the request recorded for the path.
        return sent("GET", path).getRequestUrl();
    }

    @Test
    public void dayStatisticsListThePeopleLateAndOnePersonsDay() throws Exception {
        statisticsTab();
        // The first day request goes out for today with no group.
        HttpUrl day = url(STAT + "statisticsIndex");
        assertEquals(TODAY, day.queryParameter("strDate"));
        assertNull(day.queryParameter("attendgroupId"));
        // Waits until the late count from DAY is on the day page.
        untilText(tab, 0, R.id.tv_later, "2");
        assertEquals("10", ((TextView) page(tab, 0, R.id.tv_attend_total_count)).getText().toString());
        assertEquals("8", ((TextView) page(tab, 0, R.id.tv_attend_daka_count)).getText().toString());

        // choose one attendance group: the day's figures are asked again for it
        backend.answer("POST", "/attendance/auth/api/attendgroup/getList", "[{\"keyId\":\"g1\",\"attendgroupName\":\"研发组\"}]");
        page(tab, 0, R.id.xiala_kaoqin_stat_select_attendgroup).performClick();
        final Dialog groups = ShadowDialog.getLatestDialog();
        final WheelView wheel = (WheelView) groups.findViewById(R.id.wheelview_data);
        until(new Callable<Boolean>() {
            public Boolean call() {
                // The wheel holds one entry more than the single group answered; index 1 is group
                // g1, as the later query check shows.
                return wheel.getAdapter().getCount() == 2;
            }
        });
        wheel.setSelection(1);
        groups.findViewById(R.id.save).performClick();
        final HttpUrl[] byGroup = new HttpUrl[1];
        until(new Callable<Boolean>() {
            public Boolean call() {
                // Scans all recorded requests; the first day request carries no group, so only the
                // refetch after picking g1 matches.
                for (RecordedRequest request : backend.requests()) {
                    if (request.getPath().startsWith(STAT + "statisticsIndex?") && request.getRequestUrl().queryParameter("attendgroupId") != null) {
                        byGroup[0] = request.getRequestUrl();
                    }
                }
                return byGroup[0] != null;
            }
        });
        assertEquals("g1", byGroup[0].queryParameter("attendgroupId"));
        assertEquals("研发组", ((LeftTxtRightIconView) page(tab, 0, R.id.xiala_kaoqin_stat_select_attendgroup)).getTextString());

        // Tapping the late block starts the people list with the picked group, type 4 and count 2.
        page(tab, 0, R.id.linear_later).performClick();
        Intent late = nextStarted("PeopleAttendanceListActivity");
        assertEquals("g1", late.getStringExtra("attendGroupId"));
        assertEquals("迟到", late.getStringExtra("title"));
        assertEquals("4", late.getStringExtra("type"));
        assertEquals("2", late.getStringExtra("count"));
        backend.answer("GET", STAT + "statisticsDayItem", MEMBERS);
        // Built from the captured intent because the start itself launched nothing.
        Activity people = Robolectric.buildActivity(PeopleAttendanceListActivity.class, late).setup().get();
        HttpUrl item = url(STAT + "statisticsDayItem");
        assertEquals("4", item.queryParameter("attendanceType"));
        assertEquals(TODAY, item.queryParameter("strDate"));
        assertEquals("g1", item.queryParameter("attendgroupId"));
        final ListView rows = (ListView) people.findViewById(R.id.listview);
        untilRows(rows, 1);
        assertEquals("王五", row(rows, 0, R.id.text_name));
        // The header shows 2 from the intent's count while the list has one member row.
        assertEquals("考勤人数2人", ((TextView) people.findViewById(R.id.text_count)).getText().toString());

        backend.answer("GET", "/attendance/auth/api/timeaxis/getAttendanceInfo", "{\"attendgroup\":{\"attendgroupName\":\"研发组\"},"
                + "\"timeAxisList\":[{\"attendanceTime\":\"" + TODAY + "\",\"checkinTime\":\"08:59\",\"checkinType\":\"1\","
                + "\"checkinStatus\":\"1\",\"location\":\"总部\"}]}");
        // Tapping the member opens that person's day, queried by identityId id7 for today.
        rows.performItemClick(null, 0, 0);
        Activity person = open("AttendStatisticsByUserActivity");
        HttpUrl info = url("/attendance/auth/api/timeaxis/getAttendanceInfo");
        assertEquals("id7", info.queryParameter("identityId"));
        assertEquals(TODAY, info.queryParameter("strDate"));
        final TextView group = (TextView) person.findViewById(R.id.tv_statistics_group);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return "考勤组:研发组".equals(group.getText().toString());
            }
        });
        assertEquals("王五", ((TextView) person.findViewById(R.id.tv_statistics_user_name)).getText().toString());
    }

    @Test
    public void aPersonsDayWithoutTimelineEntriesOpensWithAnEmptyList() throws Exception {
        statisticsTab();
        untilText(tab, 0, R.id.tv_later, "2");
        page(tab, 0, R.id.linear_later).performClick();
        backend.answer("GET", STAT + "statisticsDayItem", MEMBERS);
        Activity people = Robolectric.buildActivity(PeopleAttendanceListActivity.class, nextStarted("PeopleAttendanceListActivity")).setup().get();
        ListView rows = (ListView) people.findViewById(R.id.listview);
        untilRows(rows, 1);

        // the day has a group but the answer carries no timeAxisList
        backend.answer("GET", "/attendance/auth/api/timeaxis/getAttendanceInfo", "{\"attendgroup\":{\"attendgroupName\":\"研发组\"}}");
        rows.performItemClick(null, 0, 0);
        Activity person = open("AttendStatisticsByUserActivity");
        sent("GET", "/attendance/auth/api/timeaxis/getAttendanceInfo");
        final TextView group = (TextView) person.findViewById(R.id.tv_statistics_group);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return "考勤组:研发组".equals(group.getText().toString());
            }
        });
        idle();
        ListView entries = ((PullToRefreshListView) person.findViewById(R.id.listview_tv_statistics)).getRefreshableView();
        // The pull-to-refresh list adds header and footer views to its adapter, so they are
        // subtracted to count only timeline entries.
        assertEquals(0, entries.getAdapter().getCount() - entries.getHeaderViewsCount() - entries.getFooterViewsCount());
    }

    @Test
    public void monthStatisticsListTheMembersOfATypeAndOneMembersMonth() throws Exception {
        statisticsTab();
        // The month page asks for the current month when the tab opens.
        assertEquals(MONTH, url(STAT + "statisticsMonth").queryParameter("strMonth"));
        final ListView types = (ListView) page(tab, 1, R.id.forscrlistview);
        untilRows(types, 2);
        // Row 0 is type 4, shown as its count 3 with a unit.
        assertEquals("3人", row(types, 0, R.id.text_number));

        types.performItemClick(null, 1, 1);      // 0 people: nothing opens
        assertNull(peekScreen());
        types.performItemClick(null, 0, 0);
        // The type 4 row opens the member list with its type and the month.
        Intent month = nextStarted("MonthStaticInfoActivity");
        assertEquals("4", month.getStringExtra("type"));
        assertEquals(MONTH, month.getStringExtra("date"));
        backend.answer("GET", STAT + "statisticsMonthItem", MEMBERS);
        Activity members = Robolectric.buildActivity(MonthStaticInfoActivity.class, month).setup().get();
        HttpUrl item = url(STAT + "statisticsMonthItem");
        assertEquals("4", item.queryParameter("attendanceType"));
        assertEquals(MONTH, item.queryParameter("strMonth"));
        // No group was picked in this test, so none is sent.
        assertNull(item.queryParameter("attendgroupId"));
        // The count line shows the 3 from the tapped type row.
        assertEquals("考勤人数3人", ((TextView) members.findViewById(R.id.text_attend)).getText().toString());
        ListView rows = (ListView) members.findViewById(R.id.listview);
        untilRows(rows, 1);
        // The department label comes from organName.
        assertEquals("部门: 研发部", row(rows, 0, R.id.text_deparment));

        backend.answer("GET", STAT + "statisticsUser", USER);
        rows.performItemClick(null, 0, 0);
        Activity member = open("MemberAttendanceActivity");
        HttpUrl user = url(STAT + "statisticsUser");
        // The member's month request carries both ids from the tapped row.
        assertEquals("m7", user.queryParameter("memberId"));
        assertEquals("id7", user.queryParameter("identityId"));
        assertEquals(MONTH, user.queryParameter("strMonth"));
        final TextView name = (TextView) member.findViewById(R.id.text_name);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return "王五".equals(name.getText().toString());
            }
        });
        // the type tapped on the month page is opened out
        ExpandableListView list = (ExpandableListView) member.findViewById(R.id.ExpandableListView);
        assertEquals(true, list.isGroupExpanded(0));
    }

    @Test
    public void personalMonthStatisticsOnTheThirdPage() throws Exception {
        statisticsTab();
        backend.answer("GET", STAT + "statisticsUser", USER);
        ((MyTabLayout) tab.findViewById(R.id.recycler_tab_layout)).clickTab(null, 2);
        // Lets the pager switch to page 2 and that page start its load.
        idle();
        assertEquals(2, ((ViewPager) tab.findViewById(R.id.viewpager)).getCurrentItem());
        // Title of the third tab in the tab strip.
        TextView title = (TextView) ((ViewGroup) tab.findViewById(R.id.recyclerview_tab)).getChildAt(2).findViewById(R.id.tv_tab_title);
        assertEquals("个人按月", title.getText().toString());
        assertTrue(title.getHeight() > 0);   // the tab's indicator line leaves the title its room
        HttpUrl user = url(STAT + "statisticsUser");
        assertEquals(MONTH, user.queryParameter("strMonth"));
        assertNull(user.queryParameter("memberId"));
        assertNull(user.queryParameter("identityId"));      // a person picked on another page is dropped
        // Waits until the group from USER is shown on page 2.
        untilText(tab, 2, R.id.text_deparment, "考勤组: 研发组");
        ExpandableListView list = (ExpandableListView) page(tab, 2, R.id.ExpandableListView);
        // Two groups from USER; the first has its two dated entries.
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
    }

    @Test
    public void rankingsOfTheDayAndOfTheMonth() throws Exception {
        statisticsTab();
        untilText(tab, 0, R.id.tv_later, "2");
        // The day page's late ranking opens the rank screen on its tab 2, marked as coming from
        // the day statistics.
        page(tab, 0, R.id.linear_rank_later).performClick();
        Intent dayRank = nextStarted("KaoQinRankActivity");
        assertEquals(2, dayRank.getIntExtra("currentTab", -1));
        assertEquals("statDay", dayRank.getStringExtra("from"));
        backend.answer("GET", STAT + "rankLateDay", "{\"rankList\":[{\"memberName\":\"王五\",\"organName\":\"研发部\",\"lateDuration\":\"12\"}]}");
        // rankOver is answered with an empty list as well, so a request from the rank screen to it
        // finds an answer.
        backend.answer("GET", STAT + "rankOver", "{\"rankList\":[]}");
        Activity rank = Robolectric.buildActivity(KaoQinRankActivity.class, dayRank).setup().get();
        idle();
        assertEquals("迟到榜", ((TextView) rank.findViewById(R.id.title)).getText().toString());
        HttpUrl late = url(STAT + "rankLateDay");
        assertEquals(TODAY, late.queryParameter("strDate"));
        assertNull(late.queryParameter("attendgroupId"));
        // Late rankings sit on page 2 of the rank screen's pager.
        ListView rows = (ListView) page(rank, 2, R.id.listview);
        untilRows(rows, 1);
        // lateDuration 12 is shown in minutes.
        assertEquals("12分钟", row(rows, 0, R.id.text_hour));

        // Waits for the month page to load before tapping its ranking link.
        untilRows((ListView) page(tab, 1, R.id.forscrlistview), 2);
        page(tab, 1, R.id.linear_rank_over).performClick();
        Intent monthRank = nextStarted("KaoQinRankActivity");
        // The month page's ranking opens the rank screen on its tab 1.
        assertEquals(1, monthRank.getIntExtra("currentTab", -1));
        backend.answer("GET", STAT + "rankOver", "{\"rankList\":[{\"memberName\":\"赵六\",\"avgDuration\":\"9.5\"}]}");
        Activity diligent = Robolectric.buildActivity(KaoQinRankActivity.class, monthRank).setup().get();
        idle();
        assertEquals("勤奋榜", ((TextView) diligent.findViewById(R.id.title)).getText().toString());
        rows = (ListView) page(diligent, 1, R.id.listview);
        untilRows(rows, 1);
        // avgDuration 9.5 is shown as average hours.
        assertEquals("平均工时：9.5小时", row(rows, 0, R.id.text_hour));
        boolean byMonth = false;
        // Any rankOver request for the current month counts, since other rankOver requests may
        // have been recorded before it.
        for (RecordedRequest request : backend.requests()) {
            byMonth |= request.getPath().startsWith(STAT + "rankOver?") && MONTH.equals(request.getRequestUrl().queryParameter("strMonth"));
        }
        assertEquals(true, byMonth);
    }
}
