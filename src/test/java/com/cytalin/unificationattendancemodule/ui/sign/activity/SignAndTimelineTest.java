/*
 * Drives the sign-in tab (index 1) and the timeline tab (index 2) through the host's bottom bar,
 * using MainTestBase for the backend, signed-in state and helpers. here() fixes the position and
 * reverse-geocode result. tab() presses the button, checks the index and builds the tab's
 * activity. signTab() and timeline() script the loading answer and wait until the screen is
 * filled, and tests then follow clicks into the fine-tuning screen, the sign form, the team
 * footprint map and a sign-in's detail. Requests are checked afterwards as JSON bodies or query
 * parameters.
 */
package com.cytalin.unificationattendancemodule.ui.sign.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.ui.attendgrowth.activity.AttendGrowthActivity;
import com.cytalin.unificationattendancemodule.ui.home.activity.KaoQinHostActivity;
import com.cytalin.unificationmain.MainTestBase;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sign-in tab (tab 1) and the timeline tab (tab 2) of the attendance app. */
@RunWith(RobolectricTestRunner.class)
public class SignAndTimelineTest extends MainTestBase {
    /**
     * Prefix of the sign-in endpoints; the timeline endpoint is written out in full.
     */
    private static final String SIGN = "/attendance/auth/api/signin/";
    /**
     * Taken from the device clock so scripted times and expected strDate values name the same day.
     */
    private final String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    @After
    public void clear() {
        // The position and geocode result are static, so they are cleared after every test.
        LocationClient.setLocation(null);
        GeoCoder.setReverseGeoCodeResult(null);
    }

    private void here() {
        // The position matches the scripted sign-in's coordinates, 30.0,120.0.
        LocationClient.setLocation(new BDLocation(30.0, 120.0));
        // The geocode result names the place 客户A大厦 at 滨江路8号 and lists one POI, a café at 30.001,
        // about 111 m north.
        GeoCoder.setReverseGeoCodeResult(new ReverseGeoCodeResult("滨江路8号", new LatLng(30.0, 120.0), "客户A大厦",
                Arrays.asList(new PoiInfo("咖啡馆", "滨江路10号", new LatLng(30.001, 120.0)))));
    }

    /** A tab's activity, as KaoQinHostActivity embeds it after its bottom button is pressed. */
    private <T extends Activity> T tab(int button, int index, Class<T> cls) {
        signedIn();
        KaoQinHostActivity host = Robolectric.buildActivity(KaoQinHostActivity.class,
                StartActivityTools.getActivityIntent(RuntimeEnvironment.getApplication(), "KaoQinHostActivity")).setup().get();
        // The click comes before the index check, and the check is the only proof that this button
        // selects that tab, since the tab's activity is built on its own.
        host.findViewById(button).performClick();
        assertEquals(index, host.getTabHost().getCurrentTab());
        T activity = Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls)).setup().get();
        // The looper is idled once so work the tab posted during setup runs before the caller
        // looks at it.
        idle();
        return activity;
    }

    private SignActivity signTab() throws Exception {
        // The position is set and the answer registered before the tab is built, because the tab
        // locates and loads while it starts.
        here();
        backend.answer("GET", SIGN + "signinIndex", "{\"systemTime\":\"" + today + " 10:00:00\",\"signinList\":["
                + "{\"keyId\":\"s1\",\"locationName\":\"客户A\",\"locationAddr\":\"滨江路8号\",\"locationLat\":\"30.0\","
                + "\"locationLon\":\"120.0\",\"remarks\":\"拜访\",\"signinTime\":\"" + today + " 09:30:00\",\"signinPhotoList\":[]}]}");
        final SignActivity sign = tab(R.id.linear_sign, 1, SignActivity.class);
        final ListView list = (ListView) sign.findViewById(R.id.list);
        // Waits for the single scripted sign-in row.
        until(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == 1;
            }
        });
        return sign;
    }

    @Test
    public void showsTodaysSignIns() throws Exception {
        SignActivity sign = signTab();
        assertEquals(today, ((TextView) sign.findViewById(R.id.date)).getText().toString());
        ListView list = (ListView) sign.findViewById(R.id.list);
        // The row is built from the adapter with no recycled view, so its texts can be read
        // directly.
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("拜访", ((TextView) row.findViewById(R.id.signComment)).getText().toString());
        // The token is expected unchanged, as tok-1, in the Authorization header.
        assertEquals("tok-1", sent("GET", SIGN + "signinIndex").getHeader("Authorization"));
    }

    @Test
    public void fineTunesTheLocationToANearbyPlace() throws Exception {
        SignActivity sign = signTab();
        // sharptuning is expected to start LocationSharpTuningActivity for a result with request
        // code 1010.
        sign.findViewById(R.id.sharptuning).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(sign).getNextStartedActivityForResult();
        assertEquals(1010, asked.requestCode);
        final Activity tuning = Robolectric.buildActivity(LocationSharpTuningActivity.class, asked.intent).setup().get();
        final ListView places = (ListView) tuning.findViewById(R.id.listview);
        // The tuning screen is built from the captured intent and should list two places: the
        // located point first and the POI second.
        until(new Callable<Boolean>() {
            public Boolean call() {
                return places.getAdapter().getCount() == 2;   // the located point and the café 111 m away
            }
        });
        // Position 1 is the café, the second entry.
        places.performItemClick(null, 1, 1);
        // right_text confirms the choice; the result intent carries the chosen PoiInfo as a
        // Parcelable under "poiInfo".
        tuning.findViewById(R.id.right_text).performClick();
        Intent result = shadowOf(tuning).getResultIntent();
        assertEquals("咖啡馆", ((PoiInfo) result.getParcelableExtra("poiInfo")).name);
        // The result is handed back to the sign tab with the original request; nothing is asserted
        // after it, so the step only has to pass without an error.
        shadowOf(sign).receiveResult(asked.intent, Activity.RESULT_OK, result);
    }

    @Test
    public void signsInWithARemark() throws Exception {
        // The answer is the JSON literal null, and the sign-in is still expected to report
        // success.
        backend.answer("POST", SIGN + "createSignin", "null");
        final SignActivity sign = signTab();
        // The click is repeated on every poll until a start-for-result is recorded, so a press
        // made before the tab is ready does not fail the test.
        until(new Callable<Boolean>() {
            public Boolean call() {
                sign.findViewById(R.id.sign_btn).performClick();
                return shadowOf(sign).peekNextStartedActivityForResult() != null;
            }
        });
        ShadowActivity.IntentForResult asked = shadowOf(sign).getNextStartedActivityForResult();
        // The sign form is opened with request code 1011, and the test builds SignAddActivity from
        // that intent.
        assertEquals(1011, asked.requestCode);
        final SignAddActivity add = Robolectric.buildActivity(SignAddActivity.class, asked.intent).setup().get();
        ((EditText) add.findViewById(R.id.edit_view)).setText("送合同");
        add.findViewById(R.id.text_save).performClick();

        // The name and address come from the geocode result, and the latitude is sent as the
        // string "30.0".
        JSONObject body = body(sent("POST", SIGN + "createSignin"));
        assertEquals("客户A大厦", body.getString("locationName"));
        assertEquals("滨江路8号", body.getString("locationAddr"));
        assertEquals("30.0", body.getString("locationLat"));
        assertEquals("送合同", body.getString("remarks"));
        // The form finishes once the sign-in has been answered; the toast and result code are
        // checked after that.
        until(new Callable<Boolean>() {
            public Boolean call() {
                return add.isFinishing();
            }
        });
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        // RESULT_OK tells the sign tab that a sign-in was added.
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
    }

    @Test
    public void showsTheTeamsFootprintsOfTheDay() throws Exception {
        // Two members are scripted, the second with only a name, and both are still expected to
        // count as items.
        backend.answer("GET", SIGN + "getTeamSigninFootList", "{\"signinList\":[{\"memberName\":\"李四\",\"locationLat\":\"30.0\","
                + "\"locationLon\":\"120.0\",\"memberPhoto\":\"f2\"},{\"memberName\":\"王五\"}]}");
        SignActivity sign = signTab();
        sign.findViewById(R.id.right_icon).performClick();
        Activity foot = open("KaoQinGroupTrackLocationMapActivity");
        // The footprint request is expected to carry today's date as strDate.
        assertEquals(today, sent("GET", SIGN + "getTeamSigninFootList").getRequestUrl().queryParameter("strDate"));
        final RecyclerView people = (RecyclerView) foot.findViewById(R.id.recyclerView);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return people.getAdapter().getItemCount() == 2;
            }
        });
    }

    /**
     * The answer has two timeAxis entries, no leave, one trip and one outing, and the timeline is
     * expected to build three pages for it.
     */
    private AttendGrowthActivity timeline() throws Exception {
        backend.answer("GET", "/attendance/auth/api/timeaxis/timeAxis", "{\"attendgroup\":{\"attendgroupName\":\"研发组\"},"
                + "\"timeAxisList\":[{\"checkinType\":\"1\",\"checkinStatus\":\"1\",\"checkinTime\":\"" + today + " 08:55:00\",\"listItemType\":1},"
                + "{\"checkinType\":\"3\",\"keyId\":\"s1\",\"location\":\"客户A\",\"checkinTime\":\"" + today + " 10:00:00\",\"listItemType\":1}],"
                + "\"leaveList\":[],\"tripList\":[{\"startTime\":\"" + today + " 09:00\",\"endTime\":\"" + today + " 18:00\",\"reason\":\"拜访客户\"}],"
                + "\"outList\":[{\"startTime\":\"" + today + " 14:00\",\"endTime\":\"" + today + " 16:00\",\"reason\":\"送材料\"}]}");
        // The timeline is tab index 2.
        final AttendGrowthActivity growth = tab(R.id.linear_attend_growth, 2, AttendGrowthActivity.class);
        until(new Callable<Boolean>() {
            public Boolean call() {
                // Three page dots mark that the timeline has built its pages.
                return ((RadioGroup) growth.findViewById(R.id.dotgroup)).getChildCount() == 3;
            }
        });
        return growth;
    }

    @Test
    public void showsTheDayTimeline() throws Exception {
        AttendGrowthActivity growth = timeline();
        assertEquals(today, sent("GET", "/attendance/auth/api/timeaxis/timeAxis").getRequestUrl().queryParameter("strDate"));
        assertEquals("考勤组:研发组", ((TextView) growth.findViewById(R.id.kaoqinGroup)).getText().toString());
        RadioGroup dots = (RadioGroup) growth.findViewById(R.id.dotgroup);
        // The dots are expected in the order 出差, 外出, 考勤, with the check page last.
        assertEquals("出差", ((RadioButton) dots.getChildAt(0)).getText().toString());
        assertEquals("外出", ((RadioButton) dots.getChildAt(1)).getText().toString());
        assertEquals("考勤", ((RadioButton) dots.getChildAt(2)).getText().toString());
        // the trip and the outing each show a start and an end row on their page
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) growth.findViewById(R.id.viewpager);
        for (int page = 0; page < 2; page++) {
            // Each page is selected and the looper idled before its fragment's view is read, since
            // getFragment(page).getView() needs that page's view to exist.
            pager.setCurrentItem(page);
            idle();
            ListView rows = (ListView) ((com.cytalin.unificationattendancemodule.ui.attendgrowth.adapter.KaoQinViewPageAdapter) pager.getAdapter())
                    .getFragment(page).getView().findViewById(R.id.listview_attend_growth);
            assertEquals(2, rows.getAdapter().getCount());
        }
    }

    @Test
    public void aTimelineWithOnlyLeaveEntriesListsThemOnTheCheckPage() throws Exception {
        // leave entries but no timeAxisList in the answer
        backend.answer("GET", "/attendance/auth/api/timeaxis/timeAxis", "{\"attendgroup\":{\"attendgroupName\":\"研发组\"},"
                + "\"leaveList\":[{\"leaveTypeName\":\"年假\",\"startTime\":\"" + today + " 09:00\",\"endTime\":\"" + today + " 18:00\"}],"
                + "\"tripList\":[],\"outList\":[]}");
        final AttendGrowthActivity growth = tab(R.id.linear_attend_growth, 2, AttendGrowthActivity.class);
        final ListView[] rows = new ListView[1];
        until(new Callable<Boolean>() {
            public Boolean call() {
                android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) growth.findViewById(R.id.viewpager);
                // While polling, the pager's adapter may still be missing or not yet hold all
                // three pages.
                if (pager.getAdapter() == null || pager.getAdapter().getCount() != 3) {
                    return false;
                }
                // Page 2 is the check page, which is where the leave rows are expected.
                rows[0] = (ListView) ((com.cytalin.unificationattendancemodule.ui.attendgrowth.adapter.KaoQinViewPageAdapter) pager.getAdapter())
                        .getFragment(2).getView().findViewById(R.id.listview_attend_growth);
                return rows[0] != null && rows[0].getAdapter().getCount() == 2;
            }
        });
        // Even with no trips or outings, three page dots are still expected.
        assertEquals(3, ((RadioGroup) growth.findViewById(R.id.dotgroup)).getChildCount());
        // the leave shows as its start and its end row
        assertEquals("年假", ((com.cytalin.unificationapilibrary.attendance.entity.CheckTimeAxisEntity) rows[0].getAdapter().getItem(0)).getLeaveTypeName());
    }

    @Test
    public void aSignInOnTheTimelineOpensItsDetail() throws Exception {
        // The detail screen loads this sign-in info by id.
        backend.answer("GET", SIGN + "getSigninInfo", "{\"signinInfo\":{\"memberName\":\"张三\",\"locationName\":\"客户A\","
                + "\"locationLat\":\"30.0\",\"locationLon\":\"120.0\"}}");
        final AttendGrowthActivity growth = timeline();
        final ListView[] rows = new ListView[1];
        until(new Callable<Boolean>() {
            public Boolean call() {
                // the check page, the last of the timeline's pages
                rows[0] = (ListView) ((com.cytalin.unificationattendancemodule.ui.attendgrowth.adapter.KaoQinViewPageAdapter)
                        ((android.support.v4.view.ViewPager) growth.findViewById(R.id.viewpager)).getAdapter())
                        .getFragment(2).getView().findViewById(R.id.listview_attend_growth);
                return rows[0] != null && rows[0].getAdapter().getCount() == 2;
            }
        });
        // Position 1 is the second timeAxis entry, the checkinType "3" sign-in with keyId s1.
        rows[0].performItemClick(null, 1, 1);
        Intent intent = nextStarted("PersonMoreDetailTrackLocationMapActivity");
        // The clicked entry's keyId travels as an extra and is then sent as the id query of
        // getSigninInfo.
        assertEquals("s1", intent.getStringExtra("keyId"));
        Activity detail = Robolectric.buildActivity(PersonMoreDetailTrackLocationMapActivity.class, intent).setup().get();
        assertEquals("s1", sent("GET", SIGN + "getSigninInfo").getRequestUrl().queryParameter("id"));
        final RecyclerView card = (RecyclerView) detail.findViewById(R.id.recyclerView);
        // One card is expected for the single signinInfo in the answer.
        until(new Callable<Boolean>() {
            public Boolean call() {
                return card.getAdapter().getItemCount() == 1;
            }
        });
        // The title is only checked to be non-empty once the detail has loaded.
        assertTrue(((TextView) detail.findViewById(R.id.title)).getText().toString().length() > 0);
    }
}
