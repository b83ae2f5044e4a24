/*
 * Drives the to-do centre screen against a local backend that answers the category list, the task
 * summary and each of six task-list endpoints with one page holding a single task t1. Setup signs
 * in, starts the activity and waits until the list shows that row, so every test begins on the
 * undo tab at index 0 with one task. Tests switch tabs with clickTab and act through swipe-menu
 * buttons, select mode, the filter dialog or the category tabs. They then check the request that
 * reached the backend: its path, query and JSON body. Helpers find swipe-menu buttons by title and
 * pick the last query request for a path.
 */
package com.cytalin.compasscenter.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cytalin.Idle;
import com.cytalin.compasscenter.R;
import com.cytalin.partyplatformmodule.PartyAreaTestBase;
import com.cytalin.unificationapilibrary.compass.entity.CompassCategory;
import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuListView;
import com.cytalin.unificationmanagement.library.customview.customtab.view.MyTabLayout;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListMenuView;
import com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshListView;
import com.cytalin.unificationroot.event.EventBusObject;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The to-do centre (待办中心) as the home tab and the chat list open it. */
@RunWith(RobolectricTestRunner.class)
public class CompassMainActivityTest extends PartyAreaTestBase {
    /**
     * Common prefix of the to-do centre endpoints; the paths below are appended to it.
     */
    private static final String C = "/task/auth/center/";
    /**
     * One task row; businessBriefData is itself a JSON string, hence the escaped quotes inside
     * that value.
     */
    private static final String TASK = "{\"taskId\":\"t1\",\"taskType\":\"2\",\"taskTitle\":\"检查消防\",\"applicationName\":\"巡检\","
            + "\"boardName\":\"安全\",\"taskDefineShortName\":\"巡\",\"reportCount\":\"3\",\"concernedFlag\":\"0\","
            + "\"businessBriefData\":\"{\\\"地点\\\":\\\"一楼\\\"}\"}";
    /**
     * One page holding one task; pages equal to pageNum marks it as the last page, which the
     * paging test changes.
     */
    private static final String PAGE = "{\"pageNum\":1,\"pageSize\":20,\"pages\":1,\"list\":[" + TASK + "]}";

    private Activity compass;
    private MyTabLayout tabs;
    private SwipeMenuListView list;

    @Before
    public void open() throws Exception {
        signedIn();
        // The one category answered here becomes a tab. The counts arrive as floats, for example
        // 2.0, and show as whole numbers in the tab titles.
        backend.answer("GET", C + "category/getMyCategoryList", "[{\"categoryId\":\"c1\",\"categoryName\":\"项目A\"}]")
                .answer("POST", C + "getMyTaskSummary", "{\"undoTaskCount\":2.0,\"unallocateTaskCount\":1.0,\"unreadTaskCount\":4.0}");
        // Every list endpoint answers the same page, so whichever tab is open the list holds task
        // t1.
        for (String path : new String[]{"getMyUndoTaskList", "getMyUnAllocateTaskList", "getMyConcernedTaskList",
                "getMyUnreadTaskList", "getMyTaskListByCategoryId", "getMyCreateTaskList"}) {
            backend.answer("POST", C + path, PAGE);
        }
        compass = start("CompassMainActivity");
        tabs = (MyTabLayout) compass.findViewById(R.id.tab_task_category);
        list = ((PullToRefreshListMenuView) compass.findViewById(R.id.listview_task)).getRefreshableView();
        // Loading is asynchronous; waiting for one row keeps tests from acting on an empty list.
        Idle.until(() -> list.getCount() == 1);
    }

    /**
     * The tab strip's inner RecyclerView; its adapter positions line up with the tab indexes
     * passed to clickTab, so position 6 is the category tab.
     */
    private android.support.v7.widget.RecyclerView tabRecycler() {
        return (android.support.v7.widget.RecyclerView) tabs.findViewById(R.id.recyclerview_tab);
    }

    /** The button of the row's swipe menu with the given title. */
    private View menu(int row, String title) {
        // A fresh row view is built from the adapter, and buttons are looked for one level down,
        // among TextViews inside its ViewGroup children; a title found nowhere fails the test.
        ViewGroup layout = (ViewGroup) list.getAdapter().getView(row, null, list);
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof ViewGroup) {
                ViewGroup menu = (ViewGroup) layout.getChildAt(i);
                for (int j = 0; j < menu.getChildCount(); j++) {
                    if (menu.getChildAt(j) instanceof TextView && title.equals(((TextView) menu.getChildAt(j)).getText().toString())) {
                        return menu.getChildAt(j);
                    }
                }
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /**
     * Clicks, lets queued main-thread work run, then returns what sent gives for the method and
     * path.
     */
    private RecordedRequest clickAndAwait(View view, String method, String path) throws Exception {
        view.performClick();
        idle();
        return sent(method, path);
    }

    @Test
    public void opensWithTheFixedTabsTheUsersCategoriesAndTheUndoList() throws Exception {
        // With one category answered, the tab adapter holds 7 entries and that category sits last,
        // at index 6; the undo count 2.0 shows as 待办(2) and the unread count 4.0 as 未读(4).
        assertEquals(7, tabRecycler().getAdapter().getItemCount());
        assertEquals("待办(2)", tabs.getTabEntity(0).getTabTitle());
        assertEquals("未读(4)", tabs.getTabEntity(5).getTabTitle());
        assertEquals("项目A", tabs.getTabEntity(6).getTabTitle());
        RecordedRequest undo = backend.awaitRequest("POST", C + "getMyUndoTaskList");
        // The first list request asks for page 1 of 20 in the query and carries the signed-in
        // token.
        assertTrue(undo.getPath().endsWith("?pageNum=1&pageSize=20"));
        assertEquals("tok-1", undo.getHeader("Authorization"));
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("检查消防", text(row, R.id.tv_card_name));
        assertEquals("3", text(row, R.id.tv_card_report));
        // TASK has no start or end time, and its row shows 随时 in the time field.
        assertEquals("随时", text(row, R.id.tv_card_time));
    }

    @Test
    public void aTaskPastItsEndShowsTheDaysItIsLate() throws Exception {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The end time lies 3 days and 1 hour back, the start one day before it; the extra hour
        // keeps the end clear of an exact 3-day boundary, and the status expected is 已延期3天.
        long day = 24L * 60 * 60 * 1000, end = System.currentTimeMillis() - 3 * day - 60 * 60 * 1000;
        // TASK.substring(1) drops TASK's opening brace, so the two time fields are spliced in
        // front of its own fields in one object.
        String late = "{\"startTime\":\"" + format.format(new java.util.Date(end - day))
                + "\",\"endTime\":\"" + format.format(new java.util.Date(end)) + "\"," + TASK.substring(1);
        // The unread list is answered again with this task before tab 5 is opened, so that tab's
        // request gets the late task.
        backend.answer("POST", C + "getMyUnreadTaskList", "{\"pageNum\":1,\"pageSize\":20,\"pages\":1,\"list\":[" + late + "]}");
        tabs.clickTab(null, 5);
        sent("POST", C + "getMyUnreadTaskList");
        // The status text may be filled after the row first appears, so the test waits for it to
        // be non-empty.
        Idle.until(() -> text(list.getAdapter().getView(0, null, list), R.id.tv_card_status).length() > 0);
        assertEquals("已延期3天", text(list.getAdapter().getView(0, null, list), R.id.tv_card_status));
    }

    @Test
    public void eachTabAsksItsOwnListAndTheCategoryTabSendsItsId() throws Exception {
        tabs.clickTab(null, 5);
        sent("POST", C + "getMyUnreadTaskList");
        tabs.clickTab(null, 6);
        // Tab 6 is the category c1, and its request names it in the JSON body.
        RecordedRequest byCategory = sent("POST", C + "getMyTaskListByCategoryId");
        assertEquals("c1", body(byCategory).getString("categoryId"));
    }

    @Test
    public void aRowOpensTheTaskCard() throws Exception {
        tapRow(list, 0);
        android.content.Intent intent = nextStarted("ApplyCardDetailActivity");
        assertEquals("t1", intent.getStringExtra("cardId"));
        // The card is opened by task id, with showMore set.
        assertTrue(intent.getBooleanExtra("showMore", false));
    }

    @Test
    public void searchOnTheUnreadTabSearchesUnreadTasks() throws Exception {
        tabs.clickTab(null, 5);
        sent("POST", C + "getMyUnreadTaskList");
        compass.findViewById(R.id.tv_compass_search).performClick();
        android.content.Intent intent = nextStarted("CompassSearchListActivity");
        // The search screen is told which tab it came from; 5 is the unread tab.
        assertEquals(5, intent.getIntExtra("tab", -1));

        // Counting first means only an unread request made after the search text is typed
        // satisfies the wait.
        int before = count("POST", C + "getMyUnreadTaskList");
        // The search activity is started directly with the extras seen in the intent, the category
        // left null.
        Activity search = start("CompassSearchListActivity", "tab", 5, "categoryId", null);
        ((EditText) search.findViewById(R.id.edit_search_board)).setText("消防");
        PullToRefreshListView found = (PullToRefreshListView) search.findViewById(R.id.listview_board_search);
        Idle.until(() -> count("POST", C + "getMyUnreadTaskList") > before && found.getRefreshableView().getCount() == 1);
        // The newest request is the search, and the typed text travels as a taskTitle query
        // parameter.
        RecordedRequest last = backend.requests().get(backend.requests().size() - 1);
        assertTrue(last.getPath(), last.getPath().contains("taskTitle="));
        tapRow(found.getRefreshableView(), 0);
        assertEquals("t1", nextStarted("ApplyCardDetailActivity").getStringExtra("cardId"));
    }

    @Test
    public void swipeFollowsATask() throws Exception {
        // On the undo tab the row's swipe menu follows the task, naming it by id in the path.
        menu(0, "关注").performClick();
        sent("POST", C + "addTaskConcerned/t1");
    }

    @Test
    public void swipeFollowsATaskOnAUserCategory() throws Exception {
        tabs.clickTab(null, 6);
        sent("POST", C + "getMyTaskListByCategoryId");
        menu(0, "关注").performClick();
        sent("POST", C + "addTaskConcerned/t1");
    }

    @Test
    public void swipeClaimsATaskOnTheUnclaimedTab() throws Exception {
        tabs.clickTab(null, 1);
        sent("POST", C + "getMyUnAllocateTaskList");
        // The claim endpoint lies outside the to-do centre prefix and answers null.
        backend.answer("POST", "/task/auth/task/receive/t1", "null");
        menu(0, "领取").performClick();
        sent("POST", "/task/auth/task/receive/t1");
    }

    @Test
    public void swipeRemovesATaskFromTheCategory() throws Exception {
        tabs.clickTab(null, 6);
        sent("POST", C + "getMyTaskListByCategoryId");
        menu(0, "删除").performClick();
        sent("POST", C + "category/removeTaskFromCategory/c1/t1");
    }

    /**
     * EventBus 2 delivers to public methods named onEvent, so the class and method stay public;
     * type holds the type of the latest event posted.
     */
    public static class Posted {
        final String[] type = new String[1];

        public void onEvent(EventBusObject event) {
            type[0] = event.getType();
        }
    }

    @Test
    public void selectModeFollowsAllSelectedTasksAndHidesTheHomeBar() throws Exception {
        Posted listener = new Posted();
        String[] posted = listener.type;
        // Registered before entering select mode and unregistered in finally, so a failing
        // assertion cannot leave it attached to the shared default bus.
        EventBus.getDefault().register(listener);
        try {
            compass.findViewById(R.id.right_icon).performClick();
            idle();
            // Entering select mode with right_icon posts the hide event and shows the bottom
            // action bar, whose delete action stays hidden on the undo tab.
            assertEquals("notification_home_bottom_hide", posted[0]);
            assertEquals(View.VISIBLE, compass.findViewById(R.id.linear_bottom).getVisibility());
            assertEquals(View.GONE, compass.findViewById(R.id.linear_task_opt_delete).getVisibility());
            // left_text is clicked before the batch action, after which the request lists t1 in
            // taskList.
            compass.findViewById(R.id.left_text).performClick();
            RecordedRequest batch = clickAndAwait(compass.findViewById(R.id.guanzhu), "POST", C + "batchTaskConcerned");
            assertEquals("t1", body(batch).getJSONArray("taskList").getString(0));
            // Leaving select mode with right_text posts the show event.
            compass.findViewById(R.id.right_text).performClick();
            idle();
            assertEquals("notification_home_bottom_show", posted[0]);
        } finally {
            EventBus.getDefault().unregister(listener);
        }
    }

    @Test
    public void batchDeleteIsOfferedOnUserCategoriesOnly() throws Exception {
        compass.findViewById(R.id.right_icon).performClick();
        tabs.clickTab(null, 5);
        sent("POST", C + "getMyUnreadTaskList");
        // Batch delete stays hidden on the unread tab and appears on the category tab, where its
        // request carries that tab's categoryId.
        assertEquals(View.GONE, compass.findViewById(R.id.linear_task_opt_delete).getVisibility());
        tabs.clickTab(null, 6);
        sent("POST", C + "getMyTaskListByCategoryId");
        assertEquals(View.VISIBLE, compass.findViewById(R.id.linear_task_opt_delete).getVisibility());
        compass.findViewById(R.id.left_text).performClick();
        JSONObject body = body(clickAndAwait(compass.findViewById(R.id.linear_task_opt_delete), "POST", C + "category/removeTaskBatchFromCategory"));
        assertEquals("c1", body.getString("categoryId"));
    }

    @Test
    public void batchClaimOnTheUnclaimedTab() throws Exception {
        tabs.clickTab(null, 1);
        sent("POST", C + "getMyUnAllocateTaskList");
        compass.findViewById(R.id.right_icon).performClick();
        // On tab 1, the unclaimed list, select mode shows the claim action, whose batch request
        // goes to the task endpoints with taskIds.
        assertEquals(View.VISIBLE, compass.findViewById(R.id.task_option_lingqu).getVisibility());
        compass.findViewById(R.id.left_text).performClick();
        JSONObject body = body(clickAndAwait(compass.findViewById(R.id.lingqu), "POST", "/task/auth/task/receiveBatch"));
        assertEquals("t1", body.getJSONArray("taskIds").getString(0));
    }

    @Test
    public void movingNeedsASelectionThenCopiesIntoTheChosenCategory() throws Exception {
        // With nothing selected, moving only shows a toast.
        compass.findViewById(R.id.yidong).performClick();
        assertEquals("请先选择任务", ShadowToast.getTextOfLatestToast());

        menu(0, "移动").performClick();
        nextStarted("MoveTaskSelectCategoryActivity");
        // A null currentCategoryId, as from the undo tab, makes confirming copy the task into the
        // chosen category rather than move it, and the picker then closes.
        Activity pick = start("MoveTaskSelectCategoryActivity", "currentCategoryId", null);
        Idle.until(() -> ((android.widget.ListView) pick.findViewById(R.id.listview_select_board)).getCount() == 1);
        android.widget.ListView categories = (android.widget.ListView) pick.findViewById(R.id.listview_select_board);
        categories.getAdapter().getView(0, null, categories).findViewById(R.id.linear_board).performClick();
        pick.findViewById(R.id.right_text).performClick();
        idle();
        assertTrue(pick.isFinishing());
        JSONObject body = body(sent("POST", C + "category/copyTaskToCategory"));
        assertEquals("c1", body.getString("categoryId"));
        assertEquals("t1", body.getJSONArray("taskList").getString(0));
    }

    @Test
    public void addsACategoryAndRebuildsTheTabs() throws Exception {
        backend.answer("POST", C + "category/addNewCategory", "null");
        // The input dialog comes from the common module, so its ids use that module's R.
        compass.findViewById(R.id.rel_add_category).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(com.cytalin.commonunification.R.id.et_text)).setText("项目B");
        dialog.findViewById(com.cytalin.commonunification.R.id.tv_input_ok).performClick();
        JSONObject body = body(sent("POST", C + "category/addNewCategory"));
        assertEquals("项目B", body.getString("categoryName"));
        // After adding, the category list is fetched again, the second fetch after the one in
        // open().
        Idle.until(() -> count("GET", C + "category/getMyCategoryList") == 2);
    }

    @Test
    public void longPressOnAUserCategoryDeletesIt() throws Exception {
        backend.answer("DELETE", C + "category/delete/c1", "null");
        tabs.clickTab(null, 6);
        sent("POST", C + "getMyTaskListByCategoryId");
        // Position 6 of the tab adapter is the category c1; a long press shows its delete button.
        android.support.v7.widget.RecyclerView.ViewHolder holder = tabRecycler().findViewHolderForAdapterPosition(6);
        holder.itemView.performLongClick();
        View delete = holder.itemView.findViewById(R.id.iv_tab_del);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        idle();
        // Deleting asks for confirmation; only after determine is pressed does the DELETE go out,
        // and the categories are then reloaded.
        ShadowDialog.getLatestDialog().findViewById(R.id.determine).performClick();
        sent("DELETE", C + "category/delete/c1");
        Idle.until(() -> count("GET", C + "category/getMyCategoryList") == 2);
    }
    @Test
    public void selectModeUnfollowsTheSelectedTasksOnTheFollowedTab() throws Exception {
        tabs.clickTab(null, 4);
        sent("POST", C + "getMyConcernedTaskList");
        compass.findViewById(R.id.right_icon).performClick();
        // On tab 4, the followed list, the follow action reads 取消关注 and its batch goes to
        // cancelTaskConcerned.
        assertEquals("取消关注", text(compass, R.id.guanzhu));
        compass.findViewById(R.id.left_text).performClick();
        RecordedRequest batch = clickAndAwait(compass.findViewById(R.id.guanzhu), "POST", C + "cancelTaskConcerned");
        assertEquals("t1", body(batch).getJSONArray("taskList").getString(0));
    }

    @Test
    public void movingFromAUserCategoryMovesIntoTheChosenOne() throws Exception {
        tabs.clickTab(null, 6);
        sent("POST", C + "getMyTaskListByCategoryId");
        compass.findViewById(R.id.right_icon).performClick();
        compass.findViewById(R.id.left_text).performClick();
        compass.findViewById(R.id.yidong).performClick();
        // From a category tab the picker gets the current category id, and with it confirming
        // moves instead of copies.
        assertEquals("c1", nextStarted("MoveTaskSelectCategoryActivity").getStringExtra("currentCategoryId"));
        // A second category is answered so the picker has c2 to choose besides c1; row 1 is c2.
        backend.answer("GET", C + "category/getMyCategoryList",
                "[{\"categoryId\":\"c1\",\"categoryName\":\"项目A\"},{\"categoryId\":\"c2\",\"categoryName\":\"项目B\"}]");
        Activity pick = start("MoveTaskSelectCategoryActivity", "currentCategoryId", "c1");
        android.widget.ListView categories = (android.widget.ListView) pick.findViewById(R.id.listview_select_board);
        Idle.until(() -> categories.getCount() == 2);
        categories.getAdapter().getView(1, null, categories).findViewById(R.id.linear_board).performClick();
        pick.findViewById(R.id.right_text).performClick();
        JSONObject body = body(sent("POST", C + "category/moveTaskFromCategoryToNewCategory"));
        assertEquals("c1", body.getString("fromCategoryId"));
        assertEquals("c2", body.getString("toCategoryId"));
        assertEquals("t1", body.getJSONArray("taskIdList").getString(0));
    }

    @Test
    public void longPressOnAUserCategoryRenamesItWithinTenCharacters() throws Exception {
        backend.answer("POST", C + "category/modifyCategoryName", "null");
        android.support.v7.widget.RecyclerView.ViewHolder holder = tabRecycler().findViewHolderForAdapterPosition(6);
        holder.itemView.performLongClick();
        EditText name = (EditText) holder.itemView.findViewById(R.id.tv_tab_title);
        assertTrue(name.isEnabled());
        // Eleven characters exceed the 10-character limit: the done action shows a toast and sends
        // nothing.
        name.setText("一二三四五六七八九十一");
        name.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        idle();
        assertEquals("名称不能超过10个字", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count("POST", C + "category/modifyCategoryName"));
        // A valid name is sent with the category id, and the categories are fetched again.
        name.setText("项目B");
        name.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        JSONObject body = body(sent("POST", C + "category/modifyCategoryName"));
        assertEquals("项目B", body.getString("newCategoryName"));
        assertEquals("c1", body.getString("categoryId"));
        Idle.until(() -> count("GET", C + "category/getMyCategoryList") == 2);
    }

    /**
     * Takes the last recorded request whose path is the given path followed by a query string,
     * skipping paths that only share a prefix, and returns its body.
     */
    private JSONObject lastBody(String path) throws Exception {
        RecordedRequest last = null;
        for (RecordedRequest r : backend.requests()) {
            if (r.getPath().startsWith(path + "?")) {
                last = r;
            }
        }
        return body(last);
    }

    private Dialog openFilter() {
        compass.findViewById(R.id.iv_compass_shaixuan).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private static android.widget.ListView listIn(Dialog dialog, int id) {
        return (android.widget.ListView) dialog.findViewById(id);
    }

    /**
     * Opens the date picker for the given field, confirms its default, and returns what the field
     * then shows.
     */
    private String pickDate(Dialog filter, int id) {
        filter.findViewById(id).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(com.cytalin.commonunification.R.id.tv_select_time_ok).performClick();
        idle();
        return ((TextView) filter.findViewById(id)).getText().toString();
    }

    @Test
    public void theFilterSendsPrioritySourceCustomDatesAndReadStatusAndResets() throws Exception {
        // The priority dictionary and the application list each answer one entry, and their lists
        // then hold 2 rows each, so row 1 is the answered entry.
        backend.answer("GET", "/basic/unauth/dict/getDictListByType/task_priority", "[{\"label\":\"紧急\",\"value\":\"1\"}]")
                .answer("GET", "/basic/auth/application/getMyApplicationList", "[{\"applicationId\":\"a9\",\"applicationName\":\"巡检\"}]");
        Dialog filter = openFilter();
        Idle.until(() -> listIn(filter, R.id.listview_youxianji).getCount() == 2 && listIn(filter, R.id.listview_frommodule).getCount() == 2);
        tapRow(listIn(filter, R.id.listview_youxianji), 1);
        tapRow(listIn(filter, R.id.listview_frommodule), 1);
        // Row 3 of the date list needs custom dates; without them confirming only shows 请选择时间 and
        // the dialog stays open.
        tapRow(listIn(filter, R.id.listview_by_date), 3);
        tapRow(listIn(filter, R.id.listview_read_status), 2);
        // The count before confirming lets the wait below pick out the one filtered request.
        int before = count("POST", C + "getMyUndoTaskList");
        filter.findViewById(R.id.tv_shaixuan_ok).performClick();
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
        assertTrue(filter.isShowing());

        String start = pickDate(filter, R.id.tv_shaixuan_start_time);
        String end = pickDate(filter, R.id.tv_shaixuan_end_time);
        assertTrue(start, start.matches("\\d{4}-\\d{2}-\\d{2}"));
        filter.findViewById(R.id.tv_shaixuan_ok).performClick();
        Idle.until(() -> count("POST", C + "getMyUndoTaskList") == before + 1);
        // Priority 1, application a9 and read status row 2 as unreadFlag 1 arrive in the body,
        // with the picked dates as the end-time range, and the filter icon switches to its
        // selected image.
        JSONObject body = lastBody(C + "getMyUndoTaskList");
        assertEquals("1", body.getString("taskPriority"));
        assertEquals("a9", body.getString("applicationId"));
        assertEquals("1", body.getString("unreadFlag"));
        assertEquals(start, body.getString("endTimeBegin"));
        assertEquals(end, body.getString("endTimeEnd"));
        assertEquals(R.drawable.shaixuan_selected, shadowOf(((android.widget.ImageView) compass.findViewById(R.id.iv_compass_shaixuan))
                .getDrawable()).getCreatedFromResId());

        // Reset sends one more request, this time with an empty JSON body.
        openFilter().findViewById(R.id.tv_shaixuan_reset).performClick();
        Idle.until(() -> count("POST", C + "getMyUndoTaskList") == before + 2);
        assertEquals(0, lastBody(C + "getMyUndoTaskList").length());
    }
    @Test
    @org.robolectric.annotation.Config(qualifiers = "h1200dp") // room for the row, so the list's end can be pulled
    public void pullingUpLoadsTheNextPageUntilTheLastOne() throws Exception {
        PullToRefreshListMenuView view = (PullToRefreshListMenuView) compass.findViewById(R.id.listview_task);
        // The first page now claims 2 pages; after a refresh from the start the view allows
        // pulling from both ends.
        backend.answer("POST", C + "getMyUndoTaskList", PAGE.replace("\"pages\":1", "\"pages\":2"));
        int before = count("POST", C + "getMyUndoTaskList");
        pull(view, true);
        Idle.until(() -> count("POST", C + "getMyUndoTaskList") == before + 1);
        Idle.until(() -> view.getMode() == com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase.Mode.BOTH);

        // Page 2 of 2 is the last, so after loading it the list holds 2 rows, the request asked
        // for pageNum=2, and only pulling from the start remains.
        backend.answer("POST", C + "getMyUndoTaskList", PAGE.replace("\"pageNum\":1", "\"pageNum\":2").replace("\"pages\":1", "\"pages\":2"));
        pull(view, false);
        Idle.until(() -> list.getCount() == 2);
        RecordedRequest next = backend.requests().get(backend.requests().size() - 1);
        assertTrue(next.getPath(), next.getPath().endsWith("getMyUndoTaskList?pageNum=2&pageSize=20"));
        assertEquals(com.cytalin.unificationmanagement.library.customview.pulltorefresh.PullToRefreshBase.Mode.PULL_FROM_START, view.getMode());
    }
}
