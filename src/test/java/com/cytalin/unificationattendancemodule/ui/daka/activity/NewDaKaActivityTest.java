/*
 * Checks the punch tab end to end against scripted server answers. Each test registers canned JSON
 * with BackendStandIn and opens KaoQinHostActivity. It then builds NewDaKaActivity from the intent
 * the host uses for tab 0, waits until the screen shows the loaded data, and inspects both the
 * views and the requests the backend recorded. setUp stores the token before any activity is
 * built, because that token is later expected as the Authorization header. Location and
 * reverse-geocode values are static, so tearDown resets them as well as shutting the backend.
 */
package com.cytalin.unificationattendancemodule.ui.daka.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.cytalin.Idle;
import com.cytalin.backend.BackendStandIn;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.ui.home.activity.KaoQinHostActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The punch tab (tab 0 of the attendance app): the day's schedule and a punch by location. */
@RunWith(RobolectricTestRunner.class)
public class NewDaKaActivityTest {
    /**
     * Every attendance endpoint the tab calls sits under this prefix; the tests append the
     * endpoint name, as in ATT + "attendanceIndex".
     */
    private static final String ATT = "/attendance/auth/api/attendance/";
    private BackendStandIn backend;
    /**
     * Taken from the device clock when the test instance is made, so the schedule's systemTime and
     * the expected strDate query name the same day without fixing a date.
     */
    private final String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    @Before
    public void setUp() throws Exception {
        // A fresh backend per test keeps one test's answers and recorded requests away from the
        // next.
        backend = new BackendStandIn().start();
        // The later check on the Authorization header expects exactly this raw value, "tok-1",
        // with no scheme prefix.
        ShareInfo.newInstance(RuntimeEnvironment.getApplication()).put("token", "tok-1");
    }

    @After
    public void tearDown() throws Exception {
        // These setters hold static state, so a position left here would be seen by the next test
        // in the same JVM.
        LocationClient.setLocation(null);
        GeoCoder.setReverseGeoCodeResult(null);
        backend.shutdown();
    }

    /** A group with one office point (300 m) and a pending check-in row, as the server sends it. */
    private String schedule() {
        // The office point is 30.0,120.0 with locationRank 300, which the in-range test relies on.
        // The first checkList row carries an attendanceId and the second does not, and the
        // schedule list is expected to show both.
        return "{\"systemTime\":\"" + today + " 08:50:00\",\"workDuration\":\"0小时\",\"checkinRemind\":\"\","
                + "\"attendgroup\":{\"keyId\":\"g1\",\"attendgroupName\":\"研发组\",\"outworkCheckFlag\":\"0\","
                + "\"locationList\":[{\"locationLat\":\"30.0\",\"locationLon\":\"120.0\",\"locationName\":\"园区\",\"locationRank\":\"300\"}]},"
                + "\"checkList\":[{\"checkType\":\"1\",\"checkTime\":\"09:00\",\"checkStatus\":\"0\",\"workrankId\":\"w1\","
                + "\"workrankTimeId\":\"t1\",\"attendanceId\":\"a1\"},"
                + "{\"checkType\":\"2\",\"checkTime\":\"18:00\",\"checkStatus\":\"0\",\"workrankId\":\"w1\",\"workrankTimeId\":\"t1\"}]}";
    }

    /**
     * The punch tab is tab 0 of KaoQinHostActivity, which embeds it with
     * new Intent(context, NewDaKaActivity.class); Robolectric runs no embedded activities, so the
     * host is opened and the tab's activity from the same intent.
     */
    private Activity openPunchTab() throws Exception {
        // The host is built only to confirm it starts on tab 0; nothing else in it is used.
        KaoQinHostActivity host = (KaoQinHostActivity) Robolectric.buildActivity(KaoQinHostActivity.class,
                StartActivityTools.getActivityIntent(RuntimeEnvironment.getApplication(), "KaoQinHostActivity"))
                .setup().get();
        assertEquals(0, host.getTabHost().getCurrentTab());
        // Robolectric's setup() drives create, start and resume, so requests the tab sends from
        // those callbacks are already under way when this returns.
        return Robolectric.buildActivity(NewDaKaActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewDaKaActivity.class)).setup().get();
    }

    @Test
    public void showsTheDaysScheduleOfTheGroup() throws Exception {
        // The answer is registered before the tab is opened, because the tab asks for
        // attendanceIndex while it starts.
        backend.answer("GET", ATT + "attendanceIndex", schedule());
        final Activity daka = openPunchTab();
        final TextView group = (TextView) daka.findViewById(R.id.kaoqinGroup);
        // The group label stays empty until the attendanceIndex answer reaches the view, so
        // non-empty text marks that the load has finished.
        Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                return group.getText().length() > 0;
            }
        });

        RecordedRequest request = backend.awaitRequest("GET", ATT + "attendanceIndex");
        // The query must be exactly strDate=<today>; any other parameter would fail this equality.
        assertEquals("strDate=" + today, request.getRequestUrl().query());
        assertEquals("tok-1", request.getHeader("Authorization"));
        // The expected label is a fixed prefix followed by attendgroupName from the answer.
        assertEquals("考勤组：研发组", group.getText().toString());
        // One list row is expected per checkList entry, two here.
        assertEquals(2, ((ListView) daka.findViewById(R.id.list)).getAdapter().getCount());
        assertEquals(View.VISIBLE, daka.findViewById(R.id.linear_daka_btn).getVisibility());
    }

    @Test
    public void punchesInByLocationInsideTheRange() throws Exception {
        backend.answer("GET", ATT + "attendanceIndex", schedule());
        // With flag "0" the test expects the punch request to follow the click directly; the
        // late-punch test answers "1" and gets a confirmation dialog instead.
        backend.answer("POST", ATT + "checkinLateFlag", "{\"flag\":\"0\"}");
        backend.answer("POST", ATT + "punshClock", "{\"result\":{\"checkType\":\"1\",\"checkTime\":\"08:51\"}}");
        // 30.001 is 0.001° of latitude north of the office point, about 111 m, which is well
        // inside its 300 m range.
        LocationClient.setLocation(new BDLocation(30.001, 120.0));
        GeoCoder.setReverseGeoCodeResult(new ReverseGeoCodeResult("园区路1号", new LatLng(30.001, 120.0), "园区A座", null));

        final Activity daka = openPunchTab();
        final TextView range = (TextView) daka.findViewById(R.id.tv_attend_range);
        // The range text only takes the in-range prefix after the position has been compared with
        // the group's point, so the click below must wait for it.
        Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                return range.getText().toString().startsWith("已进入考勤范围");
            }
        });
        daka.findViewById(R.id.shangwork).performClick();
        // The recorded requests are scanned by path prefix, so the wait ends once any punshClock
        // request appears, whatever its query.
        Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                for (RecordedRequest r : backend.requests()) {
                    if (r.getPath().startsWith(ATT + "punshClock")) {
                        return true;
                    }
                }
                return false;
            }
        });

        // The body is checked as text with contains, so field order and extra fields do not
        // matter, but each value must be sent as a quoted string, e.g. "30.001".
        String body = backend.awaitRequest("POST", ATT + "punshClock").getBody().readUtf8();
        // The test expects rangeType 1 and checkinType 1 for an in-range check-in against the
        // pending check type 1 row.
        assertTrue(body, body.contains("\"rangeType\":\"1\""));
        assertTrue(body, body.contains("\"checkinType\":\"1\""));
        assertTrue(body, body.contains("\"attendgroupId\":\"g1\""));
        assertTrue(body, body.contains("\"locationLat\":\"30.001\""));
    }
}
