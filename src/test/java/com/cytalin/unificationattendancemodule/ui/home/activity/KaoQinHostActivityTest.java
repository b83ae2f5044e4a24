/*
 * Checks the attendance app's sign-in and application tabs through the host's bottom bar. setUp
 * stores the token and builds KaoQinHostActivity once per test. openTab presses a button, checks
 * that the host switched to the expected tab index, and builds that tab's activity from a bare
 * intent. Each test scripts one BackendStandIn answer, waits for the tab to fill its list or grid,
 * then clicks and checks the next activity the app starts.
 */
package com.cytalin.unificationattendancemodule.ui.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.Idle;
import com.cytalin.backend.BackendStandIn;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.ui.attendapply.activity.ApprovalLeave_Activity;
import com.cytalin.unificationattendancemodule.ui.attendapply.activity.AttendApplyActivity;
import com.cytalin.unificationattendancemodule.ui.sign.activity.KaoQinGroupTrackLocationMapActivity;
import com.cytalin.unificationattendancemodule.ui.sign.activity.SignActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The attendance app's other tabs, reached through its bottom bar: sign-ins and applications. */
@RunWith(RobolectricTestRunner.class)
public class KaoQinHostActivityTest {
    /**
     * The sign-in and application endpoints both sit under this prefix, as signin/ and apply/.
     */
    private static final String API = "/attendance/auth/api/";
    private BackendStandIn backend;
    private KaoQinHostActivity host;

    @Before
    public void setUp() throws Exception {
        backend = new BackendStandIn().start();
        // The token is stored before the host is built, so it is available from the first request.
        ShareInfo.newInstance(RuntimeEnvironment.getApplication()).put("token", "tok-1");
        // The host is built here and shared by both tests through the host field.
        host = (KaoQinHostActivity) Robolectric.buildActivity(KaoQinHostActivity.class,
                StartActivityTools.getActivityIntent(RuntimeEnvironment.getApplication(), "KaoQinHostActivity"))
                .setup().get();
    }

    @After
    public void tearDown() throws Exception {
        backend.shutdown();
    }

    /**
     * Presses a bottom-bar button of the host; Robolectric runs no embedded activities, so the
     * tab's activity is opened from the intent the host gives that tab.
     */
    private Activity openTab(int buttonId, int index, Class<? extends Activity> tabActivity) {
        // The click comes before the index check, and the check is the only proof that the button
        // selects that tab, since the tab's activity is built on its own below.
        host.findViewById(buttonId).performClick();
        assertEquals(index, host.getTabHost().getCurrentTab());
        return Robolectric.buildActivity(tabActivity, new Intent(RuntimeEnvironment.getApplication(), tabActivity)).setup().get();
    }

    @Test
    public void signTabListsTodaysSignInsAndOpensTheTeamFootprints() throws Exception {
        // One sign-in entry is scripted; the date part of systemTime is expected both in the date
        // label and as markDate.
        backend.answer("GET", API + "signin/signinIndex", "{\"systemTime\":\"2026-03-02 10:00:00\",\"signinCount\":1,"
                + "\"signinList\":[{\"locationName\":\"客户A\",\"locationAddr\":\"滨江路8号\",\"locationLat\":\"30.0\","
                + "\"locationLon\":\"120.0\",\"remarks\":\"拜访\",\"signinTime\":\"2026-03-02 09:30:00\",\"signinPhotoList\":[]}]}");
        final Activity sign = openTab(R.id.linear_sign, 1, SignActivity.class);
        final ListView list = (ListView) sign.findViewById(R.id.list);
        // The adapter is null until the answer arrives, and a count of 1 matches the single
        // signinList entry.
        Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == 1;
            }
        });
        // Only the date part of systemTime is expected in the label, without the time.
        assertEquals("2026-03-02", ((TextView) sign.findViewById(R.id.date)).getText().toString());

        // right_icon is expected to open the team-footprints map for the shown day.
        sign.findViewById(R.id.right_icon).performClick();
        // The sign tab's start is read from the application's started-activity queue.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(KaoQinGroupTrackLocationMapActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2026-03-02", next.getStringExtra("markDate"));
    }

    @Test
    public void applyTabOpensTheLeaveFormOfTheChosenType() throws Exception {
        // This endpoint answers a bare JSON array of approval definitions, one here.
        backend.answer("GET", API + "apply/getApprovalList",
                "[{\"definitionCode\":\"qingjia\",\"definitionId\":\"def-9\",\"definitionName\":\"请假\"}]");
        final Activity apply = openTab(R.id.linear_shenqing, 3, AttendApplyActivity.class);
        final GridView grid = (GridView) apply.findViewById(R.id.grid_apply_type);
        Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getAdapter() != null && grid.getAdapter().getCount() == 1;
            }
        });

        // Clicking position 0 picks the single qingjia definition, which should open
        // ApprovalLeave_Activity carrying its definitionId.
        grid.performItemClick(null, 0, 0);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ApprovalLeave_Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("def-9", next.getStringExtra("definitionId"));
    }
}
