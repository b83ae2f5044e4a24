/*
 * Drives the attendance settings screens end to end under Robolectric: the group list, a group's
 * page, its rule screen with the shift, day, Wi-Fi, place, no-check-date and overtime sub-screens,
 * and the reminder screen. The helpers chain: groupList signs in and loads one group, groupDetail
 * clicks its row, and ruleScreen clicks the page's rule edit link. Each screen the code under test
 * asks to open is then built by hand from the intent nextStarted returns. Backend answers are
 * registered before the screen that requests them. Each test then checks labels or the request
 * bodies the backend recorded.
 */
package com.cytalin.unificationattendancemodule.ui.daka.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.modulebridgelibrary.activity.PickUserListActivity;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationmain.MainTestBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListMenuView;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleView;
import com.cytalin.unificationroot.event.EventBusObject;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Attendance settings reached from the punch tab's gear: groups and the rules of a group. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceSettingsTest extends MainTestBase {
    /**
     * Prefix shared by every group endpoint; paths are built as GRP plus the endpoint name, for
     * example GRP + "getAttendgroupList".
     */
    private static final String GRP = "/attendance/auth/api/attendgroup/";
    /** A fixed-time group as getAttendgroupInfo sends it. */
    private static final String GROUP = "{\"keyId\":\"g1\",\"attendgroupName\":\"研发组\",\"attendType\":\"1\",\"workrankId\":\"w1\","
            + "\"workrankName\":\"早班\",\"outworkCheckFlag\":\"0\",\"legalHolidaysFlag\":\"1\","
            + "\"organList\":[{\"organId\":\"o1\",\"organName\":\"研发部\"}],"
            + "\"userList\":[{\"identityId\":\"id2\",\"memberId\":\"u2\",\"memberName\":\"李四\"}],\"usernoList\":[],"
            + "\"managerList\":[{\"identityId\":\"id1\",\"memberId\":\"u1\",\"memberName\":\"张三\"}],"
            + "\"weekdayList\":[" + day("1", "1") + "," + day("2", "1") + "," + day("3", "1") + "," + day("4", "1") + ","
            + day("5", "1") + "," + day("6", "0") + "," + day("0", "0") + "],"
            + "\"wifiList\":[],\"locationList\":[],\"checkList\":[],\"checknoList\":[],"
            + "\"extraworkRule\":{\"keyId\":\"r1\",\"extraworkRuleName\":\"标准加班\"}}";

    /**
     * Builds one weekday entry. strWeekday is "周" plus the raw digit, so day("1", "1") gives "周1"
     * with workdayFlag "1". GROUP flags digits 1 to 5 as work days and 6 and 0 as rest, and every
     * entry carries the group's shift w1.
     */
    private static String day(String weekday, String flag) {
        return "{\"weekday\":\"" + weekday + "\",\"strWeekday\":\"周" + weekday + "\",\"workdayFlag\":\"" + flag + "\",\"workrankId\":\"w1\"}";
    }

    /**
     * Runs after each test and empties the static location and POI result that
     * addsAWifiARangeAndAPlace sets, so no later test inherits them.
     */
    @After
    public void clear() {
        LocationClient.setLocation(null);
        PoiSearch.setPoiResult(null);
    }

    /**
     * setup takes the activity through create, start and resume with the given intent. The idle
     * that follows lets work the screen has queued run before the caller reads its views.
     */
    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** The gear of the punch tab opens the group list by its simple name. */
    private AttendanceGroupListActivity groupList() throws Exception {
        // The sign-in and the list answer are set up before the screen is built, so they are
        // already in place when the screen asks for its data.
        signedIn();
        backend.answer("GET", GRP + "getAttendgroupList", "[" + GROUP + "]");
        AttendanceGroupListActivity list = start(AttendanceGroupListActivity.class,
                StartActivityTools.getActivityIntent(RuntimeEnvironment.getApplication(), "AttendanceGroupListActivity"));
        final ListView rows = (ListView) list.findViewById(R.id.listview);
        // Rows arrive after start returns, so this waits for exactly the one group in the answer
        // before any row is read.
        until(new Callable<Boolean>() {
            public Boolean call() {
                return rows.getAdapter().getCount() == 1;
            }
        });
        return list;
    }

    /** The group's page, as the list row opens it. */
    private AttendGroupDetailActivity groupDetail() throws Exception {
        AttendanceGroupListActivity list = groupList();
        // The info answer must be registered before the row click, because the click is what leads
        // to the request.
        backend.answer("GET", GRP + "getAttendgroupInfo", GROUP);
        ListView rows = (ListView) list.findViewById(R.id.listview);
        rows.performItemClick(null, 0, 0);
        // The click only yields an intent; the page is built from that intent so it gets the group
        // id the row put in it.
        final AttendGroupDetailActivity detail = start(AttendGroupDetailActivity.class, nextStarted("AttendGroupDetailActivity"));
        // "固定" appears only once the GROUP answer (attendType "1") has been applied, so reaching
        // it proves the page is filled.
        until(new Callable<Boolean>() {
            public Boolean call() {
                return "固定".equals(((TextView) detail.findViewById(R.id.tv_attend_group_type)).getText().toString());
            }
        });
        return detail;
    }

    /** The rule screen of the group, opened from its page ("编辑规则"). */
    private AttendanceRuleSettingActivity ruleScreen() throws Exception {
        AttendGroupDetailActivity detail = groupDetail();
        detail.findViewById(R.id.tv_attend_group_rule_edit).performClick();
        return start(AttendanceRuleSettingActivity.class, nextStarted("AttendanceRuleSettingActivity"));
    }

    /**
     * Rule rows are compound views, and their value sits in a child with id discrption. For
     * example, label(rules, R.id.kaoqin_time) reads "早班" from GROUP's workrankName.
     */
    private String label(Activity activity, int id) {
        return ((TextView) activity.findViewById(id).findViewById(R.id.discrption)).getText().toString();
    }

    /**
     * Each save action asks in a dialog when the change takes effect, and this clicks the given
     * choice in the newest dialog. In these tests "immediately" is sent as saveType "1" and "next
     * day" as saveType "2".
     */
    private void chooseTakeEffect(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
    }

    /**
     * The row shows the member (李四 from userList, not the manager 张三) and only the days flagged
     * "1", as "周1…周5". The click hands the group's keyId on as attendGroupId.
     */
    @Test
    public void groupListShowsTheGroupsAndOpensOne() throws Exception {
        AttendanceGroupListActivity list = groupList();
        ListView rows = (ListView) list.findViewById(R.id.listview);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("研发组", ((TextView) row.findViewById(R.id.tv_attendgroupname)).getText().toString());
        assertEquals("李四", ((TextView) row.findViewById(R.id.tv_attendance_join)).getText().toString());
        assertEquals("周1、周2、周3、周4、周5", ((TextView) row.findViewById(R.id.text_banci)).getText().toString());
        rows.performItemClick(null, 0, 0);
        Intent next = nextStarted("AttendGroupDetailActivity");
        assertEquals("g1", next.getStringExtra("attendGroupId"));
    }

    /**
     * The row's delete icon first opens a confirm dialog; only its determine button sends the
     * DELETE, with the group id as query parameter. The test then waits for the list to empty.
     */
    @Test
    public void deletesAGroupFromItsRow() throws Exception {
        backend.answer("DELETE", GRP + "deleteAttendgroup", "null");
        AttendanceGroupListActivity list = groupList();
        final ListView rows = (ListView) list.findViewById(R.id.listview);
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.iv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.determine).performClick();
        assertEquals("g1", sent("DELETE", GRP + "deleteAttendgroup").getRequestUrl().queryParameter("id"));
        until(new Callable<Boolean>() {
            public Boolean call() {
                return rows.getAdapter().getCount() == 0;
            }
        });
    }

    /**
     * No group is loaded here, so the add screen is built straight from an intent.
     */
    @Test
    public void createsAGroupWithNameMembersAndAFreeRule() throws Exception {
        signedIn();
        backend.answer("POST", GRP + "createAttendgroup", "null");
        // the list's add button opens this screen when module_type is module_cold
        AddNewAttendanceActivity add = start(AddNewAttendanceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddNewAttendanceActivity.class));
        ((EditText) add.findViewById(R.id.edit_name)).setText("销售组");
        // The picker is never started. Instead its static result map is filled, keyed by identity
        // id, and the selection event is posted. The add screen reads that as the picker's answer
        // once idle lets the event handler run.
        add.findViewById(R.id.linear_join_mem).performClick();
        assertEquals("attend_group_add_join_user", nextStarted("PickUserListActivity").getStringExtra("bussinessType"));
        Map<String, String> picked = new HashMap<String, String>();
        picked.put("userId", "u2");
        picked.put("userName", "李四");
        PickUserListActivity.userNormalMap.put("id2", picked);
        EventBus.getDefault().post(new EventBusObject("notification_selected_user_from_friend_organ_contract"));
        idle();

        // right_text moves on to the rule screen rather than saving. On that screen linear_free
        // chooses the free rule, which the body then carries as attendType "3".
        add.findViewById(R.id.right_text).performClick();
        AttendanceRuleSettingActivity rules = start(AttendanceRuleSettingActivity.class, nextStarted("AttendanceRuleSettingActivity"));
        rules.findViewById(R.id.linear_free).performClick();
        idle();
        rules.findViewById(R.id.right_text).performClick();
        chooseTakeEffect(R.id.tv_rule_take_effect_immediately);

        // The create call takes saveType "1" from the immediate choice. The body joins the name
        // from the add screen with the member u2 taken from the picked map.
        RecordedRequest request = sent("POST", GRP + "createAttendgroup");
        assertEquals("1", request.getRequestUrl().queryParameter("saveType"));
        JSONObject body = body(request);
        assertEquals("销售组", body.getString("attendgroupName"));
        assertEquals("3", body.getString("attendType"));
        assertEquals("u2", body.getJSONArray("userList").getJSONObject(0).getString("memberId"));
        // Both the rule screen and the add screen close after the save; the rule screen's close is
        // waited for, so the add screen is checked after it.
        final Activity ruleScreen = rules;
        until(new Callable<Boolean>() {
            public Boolean call() {
                return ruleScreen.isFinishing();
            }
        });
        assertTrue(add.isFinishing());
    }

    @Test
    public void groupPageShowsItsPeopleAndRules() throws Exception {
        // The info request names the group by id=g1, and the page shows the organ, the member and
        // the manager from the answer.
        AttendGroupDetailActivity detail = groupDetail();
        assertEquals("g1", sent("GET", GRP + "getAttendgroupInfo").getRequestUrl().queryParameter("id"));
        assertEquals("研发部", ((TextView) detail.findViewById(R.id.tv_attend_group_organ)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.tv_attend_group_mems)).getText().toString().contains("李四"));
        assertTrue(((TextView) detail.findViewById(R.id.tv_attend_group_fuze_mems)).getText().toString().contains("张三"));
    }

    /**
     * In edit mode (attendEdit "1") the add screen is filled from the loaded group. right_text
     * saves at once through the take-effect dialog instead of opening the rule screen.
     */
    @Test
    public void editsTheMembersOfAGroup() throws Exception {
        backend.answer("POST", GRP + "updateAttendgroupMember", "null");
        AttendGroupDetailActivity detail = groupDetail();
        detail.findViewById(R.id.tv_attend_group_mems_edit).performClick();
        Intent intent = nextStarted("AddNewAttendanceActivity");
        assertEquals("1", intent.getStringExtra("attendEdit"));
        AddNewAttendanceActivity edit = start(AddNewAttendanceActivity.class, intent);
        assertEquals("研发组", ((EditText) edit.findViewById(R.id.edit_name)).getText().toString());
        edit.findViewById(R.id.right_text).performClick();
        chooseTakeEffect(R.id.tv_rule_take_effect_nextday);

        // Choosing "next day" sends saveType "2". The body still carries keyId, organ and manager
        // from the loaded group, although none of them was touched.
        RecordedRequest request = sent("POST", GRP + "updateAttendgroupMember");
        assertEquals("2", request.getRequestUrl().queryParameter("saveType"));
        JSONObject body = body(request);
        assertEquals("g1", body.getString("keyId"));
        assertEquals("o1", body.getJSONArray("organList").getJSONObject(0).getString("organId"));
        assertEquals("id1", body.getJSONArray("managerList").getJSONObject(0).getString("identityId"));
    }

    /**
     * The info request is answered with an error (code 1 and a message). sent confirms the request
     * went out; the sleep and idle give the failure time to be handled before the edit link is
     * clicked.
     */
    @Test
    public void editingTheMembersOfAGroupThatFailedToLoadDoesNothing() throws Exception {
        AttendanceGroupListActivity list = groupList();
        backend.fail("GET", GRP + "getAttendgroupInfo", 1, "考勤组不存在");
        ((ListView) list.findViewById(R.id.listview)).performItemClick(null, 0, 0);
        AttendGroupDetailActivity detail = start(AttendGroupDetailActivity.class, nextStarted("AttendGroupDetailActivity"));
        sent("GET", GRP + "getAttendgroupInfo");
        Thread.sleep(300);
        idle();
        detail.findViewById(R.id.tv_attend_group_mems_edit).performClick();
        idle();
        // With no group loaded the edit link opens no screen, and the page stays open.
        assertNull(peekScreen());
        assertFalse(detail.isFinishing());
    }

    @Test
    public void editsTheRulesOfAGroup() throws Exception {
        backend.answer("POST", GRP + "updateAttendgroupRuleNew", "null");
        AttendanceRuleSettingActivity rules = ruleScreen();
        // Both labels come from GROUP: the shift name, and days 1 to 5 written as "每周一、二、三、四、五".
        assertEquals("早班", label(rules, R.id.kaoqin_time));
        assertEquals("每周一、二、三、四、五", label(rules, R.id.kaoqin_date));
        // Flipping the out-of-office switch turns outworkCheckFlag from "0" into "1" in the saved
        // body.
        rules.findViewById(R.id.switch_attend_waiqin).performClick();
        rules.findViewById(R.id.right_text).performClick();
        chooseTakeEffect(R.id.tv_rule_take_effect_immediately);

        // The saved body keeps the unchanged shift w1 and all seven weekday entries, rest days
        // included. The overtime rule's keyId r1 is sent under the name ruleId.
        JSONObject body = body(sent("POST", GRP + "updateAttendgroupRuleNew"));
        assertEquals("g1", body.getString("keyId"));
        assertEquals("1", body.getString("outworkCheckFlag"));
        assertEquals("w1", body.getString("workrankId"));
        assertEquals(7, body.getJSONArray("weekdayList").length());
        assertEquals("r1", body.getJSONObject("extraworkRule").getString("ruleId"));
    }

    @Test
    public void deletesAGroupFromItsPage() throws Exception {
        backend.answer("DELETE", GRP + "deleteAttendgroup", "null");
        AttendGroupDetailActivity detail = groupDetail();
        // On the page, right_text sends the DELETE without any dialog, and the page then finishes.
        detail.findViewById(R.id.right_text).performClick();
        assertEquals("g1", sent("DELETE", GRP + "deleteAttendgroup").getRequestUrl().queryParameter("id"));
        final Activity page = detail;
        until(new Callable<Boolean>() {
            public Boolean call() {
                return page.isFinishing();
            }
        });
    }

    @Test
    public void choosesTheShiftOfTheRule() throws Exception {
        // The shift list answers with one shift, w2 "晚班", with a single time span.
        backend.answer("GET", GRP + "getWorkrankList", "[{\"keyId\":\"w2\",\"workrankName\":\"晚班\","
                + "\"workrankTimeList\":[{\"strTimeStart\":\"13:00\",\"strTimeEnd\":\"22:00\"}]}]");
        AttendanceRuleSettingActivity rules = ruleScreen();
        rules.findViewById(R.id.kaoqin_time).performClick();
        final AttendanceBanciSettingActivity shifts = start(AttendanceBanciSettingActivity.class, nextStarted("AttendanceBanciSettingActivity"));
        final ListView list = (ListView) shifts.findViewById(R.id.listview);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == 1;
            }
        });
        // Clicking the row only marks it; tv_save_selected takes the choice back to the rule
        // screen's label and closes the shift screen.
        list.getAdapter().getView(0, null, list).performClick();
        shifts.findViewById(R.id.tv_save_selected).performClick();
        idle();
        assertEquals("晚班", label(rules, R.id.kaoqin_time));
        assertTrue(shifts.isFinishing());
    }

    @Test
    public void setsWorkDaysAndHolidayRest() throws Exception {
        AttendanceRuleSettingActivity rules = ruleScreen();
        rules.findViewById(R.id.kaoqin_date).performClick();
        KaoqinDateSettingActivity days = start(KaoqinDateSettingActivity.class, nextStarted("KaoqinDateSettingActivity"));
        ListView list = (ListView) days.findViewById(R.id.listview_weekday);
        assertEquals(7, list.getAdapter().getCount());
        // Rows follow the order of weekdayList, so position 5 is the entry with weekday "6".
        // Marking it a work day adds "六" to the label.
        list.getAdapter().getView(5, null, list).performClick();     // Saturday becomes a work day
        days.findViewById(R.id.switch_attend_loliday).performClick(); // holidays no longer rest
        days.findViewById(R.id.tv_save_kaoqindate).performClick();
        idle();
        assertEquals("每周一、二、三、四、五、六", label(rules, R.id.kaoqin_date));
    }

    @Test
    public void addsAWifiARangeAndAPlace() throws Exception {
        AttendanceRuleSettingActivity rules = ruleScreen();
        // The scan result is handed to the shadow WifiManager before the add screen is built, so
        // its list shows it as row 0.
        ScanResult wifi = new ScanResult();
        wifi.SSID = "office";
        wifi.BSSID = "aa:bb:cc:dd:ee:ff";
        WifiManager wifiManager = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifiManager).setScanResults(Arrays.asList(wifi));
        ListView wifis = (ListView) rules.findViewById(R.id.listview_wifi);
        // The Wi-Fi list always ends with an add row, which is why the last position is used and a
        // count of 2 means one Wi-Fi.
        wifis.getAdapter().getView(wifis.getAdapter().getCount() - 1, null, wifis)
                .findViewById(R.id.linear_add_attendance_wifi).performClick();
        AddWifiActivity add = start(AddWifiActivity.class, nextStarted("AddWifiActivity"));
        ListView scanned = (ListView) add.findViewById(R.id.listView);
        scanned.getAdapter().getView(0, null, scanned).performClick();
        add.findViewById(R.id.text_save).performClick();
        idle();
        assertEquals(2, wifis.getAdapter().getCount());   // the Wi-Fi and the add row

        rules.findViewById(R.id.attend_location_rank).performClick();
        // The range row opens an input dialog, and its value is shown on the row as typed, "200".
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_text)).setText("200");
        input.findViewById(R.id.tv_input_ok).performClick();
        assertEquals("200", label(rules, R.id.attend_location_rank));

        // The device location and the POI search result are set before the place screen opens, so
        // the search lists one place, "园区".
        LocationClient.setLocation(new BDLocation(30.0, 120.0));
        PoiSearch.setPoiResult(new PoiResult(Arrays.asList(new PoiInfo("园区", "园区路1号", new LatLng(30.0, 120.0)))));
        ListView places = (ListView) rules.findViewById(R.id.listview_location);
        // As with Wi-Fi, the last place row is the add row. The place screen is waited on until
        // its list is filled, before right_text confirms the first result.
        places.performItemClick(null, places.getAdapter().getCount() - 1, 0);
        final Activity select = open("SelectLocationActivity");
        final ListView found = (ListView) select.findViewById(R.id.listview);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return found.getAdapter() != null && found.getAdapter().getCount() > 0;
            }
        });
        select.findViewById(R.id.right_text).performClick();
        idle();
        assertEquals(2, places.getAdapter().getCount());
    }

    @Test
    public void setsNoCheckDates() throws Exception {
        AttendanceRuleSettingActivity rules = ruleScreen();
        rules.findViewById(R.id.kaoqin_nocheck_date).performClick();
        AttendGroupSetNoCheckDateListActivity dates = start(AttendGroupSetNoCheckDateListActivity.class,
                nextStarted("AttendGroupSetNoCheckDateListActivity"));
        // The add row appends one empty date entry. Its date field opens a picker dialog, and
        // tv_select_time_ok accepts the shown date.
        dates.findViewById(R.id.linear_add_attend_group_teshudate).performClick();
        ListView list = (ListView) dates.findViewById(R.id.listview_setTeshudate);
        list.getAdapter().getView(0, null, list).findViewById(R.id.attend_group_teshu_date).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_time_ok).performClick();
        dates.findViewById(R.id.right_text).performClick();
        idle();
        // The rule row shows the number of no-check dates, so one added date reads "1".
        assertEquals("1", label(rules, R.id.kaoqin_nocheck_date));
    }

    @Test
    public void choosesAnOvertimeRule() throws Exception {
        // The answer is one page holding the single rule r2.
        backend.answer("GET", GRP + "getRulePage", "{\"pageNum\":1,\"pageSize\":20,\"pages\":1,"
                + "\"list\":[{\"id\":\"r2\",\"extraworkRuleName\":\"周末加班\"}]}");
        AttendanceRuleSettingActivity rules = ruleScreen();
        rules.findViewById(R.id.jiaban_rule).performClick();
        Intent intent = nextStarted("KaoQinAttendExtraWorkRulePuchActivity");
        // The current rule's keyId r1 is passed on so the list can mark it.
        assertEquals("r1", intent.getStringExtra("extraworkId"));
        KaoQinAttendExtraWorkRulePuchActivity ruleList = start(KaoQinAttendExtraWorkRulePuchActivity.class, intent);
        final ListView list = ((PullToRefreshListMenuView) ruleList.findViewById(R.id.listview)).getRefreshableView();
        until(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() >= 1;
            }
        });
        // The first page is asked for with pageSize 20.
        assertEquals("20", sent("GET", GRP + "getRulePage").getRequestUrl().queryParameter("pageSize"));
        // The pull-to-refresh list may carry header views, so the first data row sits at position
        // getHeaderViewsCount().
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        idle();
        assertEquals("周末加班", label(rules, R.id.jiaban_rule));
        // The choice reaches the rule screen both as the label text and as the row's select-type
        // value, r2.
        assertEquals("r2", ((NewTitleView) rules.findViewById(R.id.jiaban_rule)).getSelectType().getLabelValue());
    }

    @Test
    public void theRuleScreenSurvivesARecreation() throws Exception {
        AttendGroupDetailActivity detail = groupDetail();
        detail.findViewById(R.id.tv_attend_group_rule_edit).performClick();
        // A controller is kept so the same screen can be recreated later; start() would hand back
        // only the activity.
        ActivityController<AttendanceRuleSettingActivity> controller = Robolectric.buildActivity(
                AttendanceRuleSettingActivity.class, nextStarted("AttendanceRuleSettingActivity")).setup();
        controller.get().findViewById(R.id.linear_free).performClick();   // both rule pages now exist
        idle();
        controller.recreate();   // e.g. a rotation: the system re-creates both rule fragments
        idle();
        ViewGroup frame = (ViewGroup) controller.get().findViewById(R.id.frame_layout);
        // After recreation the page drawn on top must still show the loaded shift "早班", not an
        // empty page.
        View page = frame.getChildAt(frame.getChildCount() - 1);   // the rule page drawn on top
        assertEquals("早班", ((TextView) page.findViewById(R.id.kaoqin_time).findViewById(R.id.discrption)).getText().toString());
    }

    @Test
    public void setsTheAttendanceReminder() throws Exception {
        AttendanceGroupListActivity list = groupList();
        // Both reminder answers are registered after the list has loaded, because the reminder
        // screen requests only once it is opened.
        backend.answer("GET", "/attendance/auth/earlywarning/get/u1", "{\"reminderFlag\":\"0\",\"remindeType\":\"1\"}");
        backend.answer("POST", "/attendance/auth/earlywarning/save", "null");
        // right_icon opens a popup of options; its first item leads to the reminder screen.
        list.findViewById(R.id.right_icon).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) pop.getContentView().findViewById(R.id.list_option)).performItemClick(null, 0, 0);
        AttendanceRemindSettingActivity remind = start(AttendanceRemindSettingActivity.class, nextStarted("AttendanceRemindSettingActivity"));
        sent("GET", "/attendance/auth/earlywarning/get/u1");
        idle();
        // The switch turns reminderFlag from "0" into "1". titleview_remind opens a dialog whose
        // save keeps remindeType "1", and right_text then posts the settings for user u1.
        remind.findViewById(R.id.switch_remind).performClick();
        remind.findViewById(R.id.titleview_remind).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
        remind.findViewById(R.id.right_text).performClick();

        JSONObject body = body(sent("POST", "/attendance/auth/earlywarning/save"));
        assertEquals("u1", body.getString("userId"));
        assertEquals("1", body.getString("reminderFlag"));
        assertEquals("1", body.getString("remindeType"));
    }
}
