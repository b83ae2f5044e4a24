/*
 * Drives the attendance apply tab and the approval flow under Robolectric against a local backend.
 * It covers loading the six application types and opening each form, then filling and submitting
 * those forms. It also covers opening the four approval lists, filtering them by type, title and
 * status, and approving or rejecting from an approval card. Forms are built directly with
 * Robolectric.buildActivity and a definitionId extra, pickers are confirmed through the latest
 * dialog, and submitted bodies are read back with body(sent(...)). Asynchronous steps are waited
 * out with until and idle, sometimes after a short sleep so that a dialog has finished loading.
 * The TYPES fixture fixes the order of the six types, and both the type grid and the filter grid
 * rely on that order.
 */
package com.cytalin.unificationattendancemodule.ui.attendapply.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationmain.MainTestBase;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.unificationxietongmodule.ui.card.activity.ApplyCardDetailActivity;
import com.cytalin.unificationxietongmodule.ui.card.activity.ApproveCreateActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The apply tab (tab 3): choosing a type, the six forms, and the four approval lists with the filter. */
@RunWith(RobolectricTestRunner.class)
public class ApplyAndApprovalsTest extends MainTestBase {
    /**
     * Base path for the apply endpoints; each endpoint name is appended to it.
     */
    private static final String APPLY = "/attendance/auth/api/apply/";
    /**
     * Lists six types in a fixed order. Grid position i opens screens[i] with ids[i], and the
     * filter test counts six back from the end of its grid to reach the first type.
     */
    private static final String TYPES = "[{\"definitionCode\":\"qingjia\",\"definitionId\":\"d-qj\",\"definitionName\":\"请假\"},"
            + "{\"definitionCode\":\"xiaojia\",\"definitionId\":\"d-xj\",\"definitionName\":\"销假\"},"
            + "{\"definitionCode\":\"buka\",\"definitionId\":\"d-bk\",\"definitionName\":\"补卡\"},"
            + "{\"definitionCode\":\"jiaban\",\"definitionId\":\"d-jb\",\"definitionName\":\"加班\"},"
            + "{\"definitionCode\":\"waichu\",\"definitionId\":\"d-wc\",\"definitionName\":\"外出\"},"
            + "{\"definitionCode\":\"chuchai\",\"definitionId\":\"d-cc\",\"definitionName\":\"出差\"}]";

    /**
     * Signs in, then builds the form through setup() with the definitionId extra. Submitted bodies
     * echo that id as approvalDefinitionId. Pending work is run before the form is returned.
     */
    private <T extends Activity> T form(Class<T> cls, String definitionId) {
        signedIn();
        T activity = Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls)
                .putExtra("definitionId", definitionId)).setup().get();
        idle();
        return activity;
    }

    /** Taps a field that opens a picker and confirms the picker's choice (today / now / the first item). */
    private void pick(Activity activity, int field, final int okButton) throws Exception {
        activity.findViewById(field).performClick();
        // The tap has just opened a picker, so the latest dialog is that picker.
        final Dialog dialog = ShadowDialog.getLatestDialog();
        until(new Callable<Boolean>() {
            public Boolean call() {
                return dialog.findViewById(okButton) != null;
            }
        });
        // The pause and the extra idle come after the button appears and before it is pressed, so
        // the picker has settled before its current value is confirmed.
        Thread.sleep(200);
        idle();
        dialog.findViewById(okButton).performClick();
        idle();
    }

    private void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void choosesAnApplicationTypeAndOpensItsForm() throws Exception {
        signedIn();
        backend.answer("GET", APPLY + "getApprovalList", TYPES);
        AttendApplyActivity apply = Robolectric.buildActivity(AttendApplyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AttendApplyActivity.class)).setup().get();
        final GridView grid = (GridView) apply.findViewById(R.id.grid_apply_type);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getAdapter() != null && grid.getAdapter().getCount() == 6;
            }
        });
        String[] screens = {"ApprovalLeave_Activity", "ApprovalXiaojiaActivity", "ApprovalBukaActivity",
                "ApprovalExtraWork_activity", "ApprovalOutActivity", "ApprovalBussinessTripActivity"};
        String[] ids = {"d-qj", "d-xj", "d-bk", "d-jb", "d-wc", "d-cc"};
        for (int i = 0; i < 6; i++) {
            // Clicks grid position i with id i; each click must start the matching screen carrying
            // the matching definition id.
            grid.performItemClick(null, i, i);
            assertEquals(ids[i], nextStarted(screens[i]).getStringExtra("definitionId"));
        }
    }

    @Test
    public void appliesForLeave() throws Exception {
        // Offers one leave type, lt1, which counts in days (leaveUnit 2).
        backend.answer("GET", "/attendance/auth/api/holiday/getHolidayTypeList", "[{\"id\":\"lt1\",\"holidayName\":\"年假\","
                + "\"holidayType\":\"1\",\"leaveUnit\":\"2\",\"leaveUnitName\":\"天\",\"minLeaveUnit\":\"2\"}]");
        backend.answer("GET", APPLY + "getHolidayBalance/lt1", "{}");
        backend.answer("POST", APPLY + "leaveApply", "null");
        ApprovalLeave_Activity leave = form(ApprovalLeave_Activity.class, "d-qj");
        // Tapping the type field fetches the type list into a dialog. Pressing save there chooses
        // lt1, which then triggers the balance request for lt1.
        leave.findViewById(R.id.leave_type).performClick();
        sent("GET", "/attendance/auth/api/holiday/getHolidayTypeList");
        // Gives the dialog time to fill with the fetched list before its save button is pressed.
        Thread.sleep(300);
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
        sent("GET", APPLY + "getHolidayBalance/lt1");
        pick(leave, R.id.leave_starttime, R.id.tv_select_time_ok);
        pick(leave, R.id.leave_endtime, R.id.tv_select_time_ok);
        type(leave, R.id.edit_leave_day, "1.5");
        type(leave, R.id.edit_leave_sy, "探亲");
        leave.findViewById(R.id.tv_save).performClick();

        JSONObject body = body(sent("POST", APPLY + "leaveApply"));
        assertEquals("d-qj", body.getString("approvalDefinitionId"));
        assertEquals("lt1", body.getString("leaveType"));
        // The typed day count is sent unchanged as the string "1.5".
        assertEquals("1.5", body.getString("days"));
        assertEquals("探亲", body.getString("reason"));
    }

    /** Picks the leave on the cancel form, fills it with the amount and submits it. */
    private ApprovalXiaojiaActivity cancelLeave(String amount) throws Exception {
        // Answers the leave list with one leave, lv9. cancelLeave picks it from a dialog, types
        // the amount, picks both times, types a reason and presses create. It returns the form so
        // callers can check what happened.
        backend.answer("GET", APPLY + "getApplyLeaveList", "[{\"id\":\"lv9\",\"applyDate\":\"2026-03-02\","
                + "\"leaveTypeName\":\"年假\",\"leaveUnit\":\"2\",\"days\":\"3\",\"hours\":\"24\"}]");
        backend.answer("POST", APPLY + "sellingOffApply", "null");
        ApprovalXiaojiaActivity xiaojia = form(ApprovalXiaojiaActivity.class, "d-xj");
        xiaojia.findViewById(R.id.xiaojia_myleave).performClick();
        sent("GET", APPLY + "getApplyLeaveList");
        Thread.sleep(300);
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
        type(xiaojia, R.id.edit_xiaojia_time, amount);
        pick(xiaojia, R.id.xiaojia_starttime, R.id.tv_select_time_ok);
        pick(xiaojia, R.id.xiaojia_endtime, R.id.tv_select_time_ok);
        type(xiaojia, R.id.edit_reason, "提前返岗");
        xiaojia.findViewById(R.id.tv_create_approval).performClick();
        return xiaojia;
    }

    @Test
    public void cancelsPartOfALeave() throws Exception {
        cancelLeave("1");

        // The body carries the chosen leave's id and the typed amount.
        JSONObject body = body(sent("POST", APPLY + "sellingOffApply"));
        assertEquals("lv9", body.getString("leaveId"));
        assertEquals("1", body.getString("days"));
        assertEquals("提前返岗", body.getString("reason"));
    }

    @Test
    public void aLoneDotAsTheCancelledAmountIsRefusedWithoutSending() throws Exception {
        ApprovalXiaojiaActivity xiaojia = cancelLeave(".");
        // Leaves time for any send to happen before checking that none did.
        Thread.sleep(300);
        idle();

        // The refused form stays open.
        assertFalse(xiaojia.isFinishing());
        // Every recorded request is scanned, so a submit sent at any point fails the test.
        for (RecordedRequest request : backend.requests()) {
            assertFalse(request.getPath().startsWith(APPLY + "sellingOffApply"));
        }
    }

    @Test
    public void appliesForAMissedPunch() throws Exception {
        backend.answer("POST", APPLY + "supplementApply", "null");
        ApprovalBukaActivity buka = form(ApprovalBukaActivity.class, "d-bk");
        pick(buka, R.id.supplement_time, R.id.tv_select_time_ok);
        // The type picker's save button confirms its first option, which the body expects as
        // supplementType "1".
        pick(buka, R.id.supplement_type, R.id.save);
        type(buka, R.id.buka_reason, "忘记打卡");
        buka.findViewById(R.id.tv_save).performClick();

        JSONObject body = body(sent("POST", APPLY + "supplementApply"));
        assertEquals("d-bk", body.getString("approvalDefinitionId"));
        assertEquals("1", body.getString("supplementType"));
        assertEquals("忘记打卡", body.getString("reason"));
    }

    @Test
    public void appliesForOvertime() throws Exception {
        backend.answer("POST", APPLY + "extraworkApply", "null");
        ApprovalExtraWork_activity extra = form(ApprovalExtraWork_activity.class, "d-jb");
        pick(extra, R.id.evection_date, R.id.tv_select_time_ok);
        pick(extra, R.id.evection_starttime, R.id.tv_select_time_ok);
        pick(extra, R.id.evection_endtime, R.id.tv_select_time_ok);
        type(extra, R.id.edit_hour, "2");
        type(extra, R.id.edit_minute, "30");
        type(extra, R.id.edit_text, "机房");
        type(extra, R.id.edit_reason, "上线");
        extra.findViewById(R.id.tv_create_approval).performClick();

        JSONObject body = body(sent("POST", APPLY + "extraworkApply"));
        // Hours and minutes typed into separate fields are sent as the strings usedHour and
        // usedMinute.
        assertEquals("2", body.getString("usedHour"));
        assertEquals("30", body.getString("usedMinute"));
        assertEquals("机房", body.getString("locationName"));
    }

    @Test
    public void appliesForGoingOut() throws Exception {
        backend.answer("POST", APPLY + "outApply", "null");
        ApprovalOutActivity out = form(ApprovalOutActivity.class, "d-wc");
        pick(out, R.id.out_date, R.id.tv_select_time_ok);
        pick(out, R.id.out_starttime, R.id.tv_select_time_ok);
        pick(out, R.id.out_endtime, R.id.tv_select_time_ok);
        type(out, R.id.edit_out_location, "银行");
        type(out, R.id.edit_out_hour, "1");
        type(out, R.id.edit_out_minute, "0");
        type(out, R.id.edit_reason, "办业务");
        out.findViewById(R.id.tv_create_approval).performClick();

        JSONObject body = body(sent("POST", APPLY + "outApply"));
        assertEquals("银行", body.getString("locationName"));
        assertEquals("d-wc", body.getString("approvalDefinitionId"));
    }

    @Test
    public void appliesForABusinessTrip() throws Exception {
        backend.answer("POST", APPLY + "businessTripApply", "null");
        ApprovalBussinessTripActivity trip = form(ApprovalBussinessTripActivity.class, "d-cc");
        type(trip, R.id.edit_bussiness_trip_location, "上海");
        type(trip, R.id.edit_bussiness_trip_days_count, "3");
        pick(trip, R.id.bussinesstrip_starttime, R.id.tv_select_time_ok);
        pick(trip, R.id.bussinesstrip_endtime, R.id.tv_select_time_ok);
        type(trip, R.id.edit_reason, "客户会议");
        trip.findViewById(R.id.tv_create_approval).performClick();

        JSONObject body = body(sent("POST", APPLY + "businessTripApply"));
        assertEquals("上海", body.getString("locationName"));
        assertEquals("3", body.getString("days"));
    }

    /**
     * One page holding one row for task t1, with an empty briefData.
     */
    private static final String PAGE = "{\"pageNum\":1,\"pageSize\":20,\"pages\":1,\"list\":[{\"taskId\":\"t1\","
            + "\"initiatorName\":\"李四\",\"statusName\":\"审批中\",\"definitionName\":\"请假\",\"executionTitle\":\"李四的请假\","
            + "\"initiationTime\":\"2026-03-02 10:00:00\",\"briefData\":\"\"}]}";

    /** Opens one approval list from its entry on the apply tab and waits for its first page. */
    private Activity approvalList(int entry, String screen, String path) throws Exception {
        // Signs in and answers both the type list and the given list endpoint. It then taps the
        // entry on the apply tab and takes the list screen that tap started. Finally it checks the
        // list request and waits for exactly one data row.
        signedIn();
        backend.answer("GET", APPLY + "getApprovalList", TYPES);
        backend.answer("POST", APPLY + path, PAGE);
        AttendApplyActivity apply = Robolectric.buildActivity(AttendApplyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AttendApplyActivity.class)).setup().get();
        apply.findViewById(entry).performClick();
        final Activity list = open(screen);
        RecordedRequest request = sent("POST", APPLY + path);
        // The page size travels as a query parameter; the filters travel in the POST body.
        assertEquals("20", request.getRequestUrl().queryParameter("pageSize"));
        final ListView rows = rows(list);
        until(new Callable<Boolean>() {
            public Boolean call() {
                // Header and footer views are counted by the adapter, so they are subtracted. For
                // example, a count of 3 with one header and one footer means one data row.
                return rows.getAdapter() != null && rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 1;
            }
        });
        return list;
    }

    private ListView rows(Activity list) {
        return ((PullToRefreshListView) list.findViewById(R.id.listview_wait_approval)).getRefreshableView();
    }

    private void opensTheApprovalCard(Activity list) {
        ListView rows = rows(list);
        // The first data row sits right after the header views.
        rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows).performClick();
        Intent card = nextStarted("ApplyCardDetailActivity");
        // The card receives the task id as cardId, with showMore set to true.
        assertEquals("t1", card.getStringExtra("cardId"));
        assertTrue(card.getBooleanExtra("showMore", false));
    }

    @Test
    public void myPendingApprovalsOpenTheCardToApproveOrReject() throws Exception {
        opensTheApprovalCard(approvalList(R.id.linear_wait_list, "KaoQinApprovalMyDaibanListActivity", "getApprovalTodoList"));
    }

    @Test
    public void myDoneApprovals() throws Exception {
        opensTheApprovalCard(approvalList(R.id.linear_patch_list, "KaoQinApprovalMyDoneListActivity", "getApprovalDoneList"));
    }

    @Test
    public void approvalsISent() throws Exception {
        opensTheApprovalCard(approvalList(R.id.linear_leave_list, "KaoQinApprovalMySendListActivity", "getApprovalStartList"));
    }

    @Test
    public void approvalsCopiedToMe() throws Exception {
        opensTheApprovalCard(approvalList(R.id.linear_chaosong_list, "KaoQinApprovalMyCcListActivity", "getApprovalCCList"));
    }

    @Test
    public void filtersApprovalsByTypeAndTitle() throws Exception {
        Activity list = approvalList(R.id.linear_wait_list, "KaoQinApprovalMyDaibanListActivity", "getApprovalTodoList");
        list.findViewById(R.id.shaixuan).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(list).getNextStartedActivityForResult();
        // The filter screen is started for a result with request code 21. Its result is handed
        // back manually through receiveResult below.
        assertEquals(21, asked.requestCode);
        Activity search = Robolectric.buildActivity(KaoQinApprovalSearchActivity.class, asked.intent).setup().get();
        final GridView kinds = (GridView) search.findViewById(R.id.gridview_type);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return kinds.getAdapter().getCount() >= 6;
            }
        });
        // The filter grid ends with the six types in TYPES order, so the count minus six is the
        // leave type d-qj. For example, with 7 entries that is position 1.
        int leave = kinds.getAdapter().getCount() - 6;   // after "全部"
        kinds.getAdapter().getView(leave, null, kinds).findViewById(R.id.text_name).performClick();
        search.findViewById(R.id.right_text).performClick();
        assertEquals("d-qj", shadowOf(search).getResultIntent().getStringExtra("definitionId"));

        // Hands the filter's result back to the list using the intent the list itself started.
        shadowOf(list).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        EditText title = (EditText) list.findViewById(R.id.et_search_title);
        title.setText("李四");
        // The search action reloads the list with the typed title sent as executionTitle.
        title.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final JSONObject[] last = new JSONObject[1];
        until(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                for (RecordedRequest r : backend.requests()) {
                    if (r.getPath().startsWith(APPLY + "getApprovalTodoList") && body(r).has("executionTitle")) {
                        last[0] = body(r);
                    }
                }
                return last[0] != null;
            }
        });
        JSONObject body = last[0];
        assertEquals("d-qj", body.getString("approvalDefinitionId"));
        assertEquals("李四", body.getString("executionTitle"));
    }

    /** Taps one of the card's options (the bottom bar of the card screen) by its title. */
    private void cardOption(ApplyCardDetailActivity card, final String title) throws Exception {
        // cardOption waits for exactly two options and binds each one through the adapter to read
        // its title. It clicks the option whose title matches, and throws if none matches.
        final RecyclerView options = (RecyclerView) card.findViewById(com.cytalin.unificationxietongmodule.R.id.listview_card_option);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return options.getAdapter().getItemCount() == 2;
            }
        });
        RecyclerView.Adapter adapter = options.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Holders are created and bound straight from the adapter, so every position can be
            // read whether or not it is laid out on screen.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(options, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            TextView name = (TextView) holder.itemView.findViewById(com.cytalin.unificationxietongmodule.R.id.tv_card_attr_value);
            if (title.equals(name.getText().toString())) {
                holder.itemView.findViewById(com.cytalin.unificationxietongmodule.R.id.linear_card_detail_option).performClick();
                return;
            }
        }
        throw new AssertionError("no option " + title);
    }

    /** Opens the approval screen from the card, writes an opinion and presses a button; gives what was sent. */
    private JSONObject decide(ApplyCardDetailActivity card, String opinion, int button) throws Exception {
        // decide opens the approval screen from the card's option. It checks that pressing the
        // button with no opinion does not finish the screen, then types the opinion and presses
        // again. It waits for the screen to finish and returns the newest approval body sent since
        // the first press.
        cardOption(card, "审批");
        Intent intent = nextStarted("ApproveCreateActivity");
        assertEquals("t1", intent.getStringExtra("cardId"));
        final Activity approve = Robolectric.buildActivity(ApproveCreateActivity.class, intent).setup().get();
        // Marks where this decision's requests begin, so a second decision on the same card does
        // not return the first one's body.
        int before = backend.requests().size();
        approve.findViewById(button).performClick();      // no opinion written: nothing is sent
        idle();
        assertFalse(approve.isFinishing());
        type(approve, com.cytalin.unificationxietongmodule.R.id.edit_comment, opinion);
        approve.findViewById(button).performClick();
        until(new Callable<Boolean>() {
            public Boolean call() {
                return approve.isFinishing();
            }
        });
        List<RecordedRequest> all = backend.requests();
        // Searches from newest to oldest and stops at the boundary mark.
        for (int i = all.size() - 1; i >= before; i--) {
            if (all.get(i).getPath().startsWith("/task/auth/task/approval/add")) {
                return body(all.get(i));
            }
        }
        throw new AssertionError("no approval sent");
    }

    @Test
    public void approvesAndRejectsAPendingLeaveFromItsCard() throws Exception {
        Activity list = approvalList(R.id.linear_wait_list, "KaoQinApprovalMyDaibanListActivity", "getApprovalTodoList");
        // The task's link arguments name leave lv1, and the leave info for lv1 is answered below.
        // The card check that follows waits for that leave's reason to show.
        backend.answer("GET", "/task/auth/task/queryTaskById/t1", "{\"taskId\":\"t1\",\"taskTitle\":\"李四的请假\","
                + "\"taskTemplate\":\"1002\",\"taskStatus\":\"1\",\"androidRoute\":\"qingjia\","
                + "\"linkArgsValue\":\"{\\\"businessId\\\":\\\"lv1\\\"}\",\"taskActionList\":[{\"actionName\":\"审批\","
                + "\"mobileUrlType\":\"1\",\"actionUrl\":\"TaskApproval\"}]}");
        backend.answer("GET", APPLY + "getLeaveApplyInfo/lv1", "{\"leaveTypeName\":\"年假\",\"leaveType\":\"lt1\","
                + "\"startTime\":\"2026-03-02 09:00\",\"endTime\":\"2026-03-03 18:00\",\"days\":\"2\",\"reason\":\"探亲\"}");
        backend.answer("GET", APPLY + "getHolidayBalance/lt1", "{}");
        backend.answer("POST", "/task/auth/task/approval/add", "null");
        ListView rows = rows(list);
        rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows).performClick();
        final ApplyCardDetailActivity card = open("ApplyCardDetailActivity");
        sent("GET", "/task/auth/task/queryTaskById/t1");
        // the card shows the leave asked for
        final EditText reason = (EditText) card.findViewById(com.cytalin.unificationxietongmodule.R.id.edit_leave_sy);
        until(new Callable<Boolean>() {
            public Boolean call() {
                // Guards against the field being missing from the card layout.
                return reason != null && "探亲".equals(reason.getText().toString());
            }
        });

        JSONObject agreed = decide(card, "同意", com.cytalin.unificationxietongmodule.R.id.btn_card_approve_agreen);
        assertEquals("t1", agreed.getString("taskId"));
        // Agreeing sends approvalOpinion "0" and rejecting sends "1"; the typed opinion goes in
        // approvalContent.
        assertEquals("0", agreed.getString("approvalOpinion"));
        assertEquals("同意", agreed.getString("approvalContent"));
        JSONObject rejected = decide(card, "时间冲突", com.cytalin.unificationxietongmodule.R.id.btn_card_approve_jujue);
        assertEquals("1", rejected.getString("approvalOpinion"));
        assertEquals("时间冲突", rejected.getString("approvalContent"));
    }

    @Test
    public void filtersApprovalsByStatus() throws Exception {
        Activity list = approvalList(R.id.linear_wait_list, "KaoQinApprovalMyDaibanListActivity", "getApprovalTodoList");
        // The status dictionary answer is registered before the filter screen is built, because
        // that screen requests it.
        backend.answer("GET", "/basic/unauth/dict/getDictListByType/approval_status",
                "[{\"label\":\"审批中\",\"value\":\"1\"},{\"label\":\"已通过\",\"value\":\"2\"}]");
        list.findViewById(R.id.shaixuan).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(list).getNextStartedActivityForResult();
        Activity search = Robolectric.buildActivity(KaoQinApprovalSearchActivity.class, asked.intent).setup().get();
        // the status list comes from the dictionary on this backend, with "全部" before it
        sent("GET", "/basic/unauth/dict/getDictListByType/approval_status");
        final GridView states = (GridView) search.findViewById(R.id.gridview_state);
        until(new Callable<Boolean>() {
            public Boolean call() {
                // Expects 3 entries: the leading all entry plus the two dictionary entries.
                return states.getAdapter().getCount() == 3;
            }
        });
        // Position 2 is the second dictionary entry, whose value is "2".
        TextView passed = (TextView) states.getAdapter().getView(2, null, states).findViewById(R.id.text_name);
        assertEquals("已通过", passed.getText().toString());
        passed.performClick();
        search.findViewById(R.id.right_text).performClick();
        assertEquals("2", shadowOf(search).getResultIntent().getStringExtra("approvalStatus"));

        int before = backend.requests().size();
        shadowOf(list).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        // A final copy of the boundary, so the anonymous Callable can read it.
        final int from = before;
        final JSONObject[] last = new JSONObject[1];
        until(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                List<RecordedRequest> all = backend.requests();
                // Only requests after the result was delivered are scanned, so the list's first
                // load is not mistaken for the filtered one.
                for (int i = from; i < all.size(); i++) {
                    if (all.get(i).getPath().startsWith(APPLY + "getApprovalTodoList")) {
                        last[0] = body(all.get(i));
                    }
                }
                return last[0] != null;
            }
        });
        // The chosen status is sent in the body under "status", using the dictionary's value.
        assertEquals("2", last[0].getString("status"));
    }
}
