/*
 * Drives ApplyCardDetailActivity for card c1, opened with showMore, and checks what it shows and
 * what it sends. openCard gives canned replies for the card query and both attachment lists, then
 * waits until the card data is visible. Each test first answers the write calls it will trigger.
 * It then acts through views, the latest dialog from ShadowDialog, and adapter rows it binds by
 * hand. Finally it checks request JSON bodies, started intents or view state. A reload is detected
 * by counting the card-query GETs the backend has received, and the first of those comes from
 * opening the screen.
 */
package com.cytalin.unificationxietongmodule.ui.card;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.commonunification.dialog.PictureShowDialog;
import com.cytalin.unificationapilibrary.card.entity.CardInfo;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.XietongTestBase;
import com.cytalin.unificationxietongmodule.ui.card.activity.AddLabelActivity;
import com.cytalin.unificationxietongmodule.ui.card.activity.ApplyCardDetailActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the card screen (opened from a board with cardId and showMore) shows and sends. */
@RunWith(RobolectricTestRunner.class)
public class CardDetailJobsTest extends XietongTestBase {
    /**
     * The JSON is a fragment with no braces, so tests can append their own fields before closing
     * it with "}". It carries one label, lb1.
     */
    private static final String CARD = "\"taskId\":\"c1\",\"taskTitle\":\"写周报\",\"taskDesc\":\"说明\",\"taskStatus\":\"1\","
            + "\"taskLabelList\":[{\"labelId\":\"lb1\",\"labelName\":\"急\",\"labelAttr\":\"1\"}]";

    private ApplyCardDetailActivity openCard(String cardJson) throws Exception {
        // The screen requests the card and attachment lists 1 and 2 when it opens. In these tests
        // list 1 fills the picture strip and list 2 fills the file list.
        backend.answer("GET", "/task/auth/task/queryTaskById/c1", cardJson);
        backend.answer("GET", "/task/auth/task/getTaskAttachmentList/1/c1", "[]");
        backend.answer("GET", "/task/auth/task/getTaskAttachmentList/2/c1", "[]");
        final ApplyCardDetailActivity activity = Robolectric.buildActivity(ApplyCardDetailActivity.class,
                new Intent().putExtra("cardId", "c1").putExtra("showMore", true)).setup().get();
        // The card-data section becoming visible marks that the query reply has been shown.
        until(new Callable<Boolean>() {
            public Boolean call() {
                return activity.findViewById(R.id.linear_card_data).getVisibility() == View.VISIBLE;
            }
        });
        return activity;
    }

    private int count(String method, String path) {
        int n = 0;
        for (RecordedRequest r : backend.requests()) {
            // Drops any query string before comparing, so "/x?a=1" counts as "/x".
            if (r.getMethod().equals(method) && r.getPath().split("\\?")[0].equals(path)) {
                n++;
            }
        }
        return n;
    }

    private void reloaded(final int times) throws Exception {
        until(new Callable<Boolean>() {
            public Boolean call() {
                // The screen's first query counts as one, so a times value of 2 means one reload
                // after a change.
                return count("GET", "/task/auth/task/queryTaskById/c1") >= times;
            }
        });
    }

    /** Taps the floating "+" button the way a finger does, and gives the option dialog it opens. */
    private Dialog addOptions(Activity activity) {
        // The touch goes to the drag container rather than through performClick, so the
        // container's own touch handling has to recognise a tap.
        ViewGroup drag = (ViewGroup) activity.findViewById(R.id.dragView_rootView);
        View button = activity.findViewById(R.id.rel_add_option);
        float x = button.getLeft() + button.getWidth() / 2f, y = button.getTop() + button.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        drag.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // DOWN and UP land at the same point 50 ms apart with no MOVE, so the gesture reads as a
        // tap, not a drag.
        drag.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Lets the main looper run so the option dialog is showing before it is read.
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private static void pickDate(String title) {
        Dialog date = ShadowDialog.getLatestDialog();
        assertEquals(title, ((TextView) date.findViewById(R.id.text_title)).getText().toString());
        // Confirms the picker without changing it, so whatever time it preselects is the one sent.
        date.findViewById(R.id.tv_select_time_ok).performClick();
    }

    @Test
    public void titleAndDescriptionAreSavedInPlace() throws Exception {
        ApplyCardDetailActivity activity = openCard("{" + CARD + ",\"taskTemplate\":\"1001\"}");
        backend.answer("POST", "/task/auth/task/modifyTaskName", "null");
        backend.answer("POST", "/task/auth/task/modifyTaskDesc", "null");
        EditText title = (EditText) activity.findViewById(R.id.tv_card_title);
        EditText desc = (EditText) activity.findViewById(R.id.tv_card_desc);
        assertEquals("写周报", title.getText().toString());
        assertEquals("说明", desc.getText().toString());

        // The edit is framed by gaining and losing focus; the name request is expected only after
        // clearFocus.
        title.requestFocus();
        title.setText("写月报");
        title.clearFocus();
        JSONObject sent = body(sent("POST", "/task/auth/task/modifyTaskName"));
        assertEquals("c1", sent.getString("taskId"));
        assertEquals("写月报", sent.getString("taskName"));
        // Waits for the card query that follows the rename before editing the description.
        reloaded(2);

        desc.requestFocus();
        desc.setText("新说明");
        desc.clearFocus();
        assertEquals("新说明", body(sent("POST", "/task/auth/task/modifyTaskDesc")).getString("taskDesc"));
    }

    @Test
    public void statusStartAndEndTimeAreChanged() throws Exception {
        ApplyCardDetailActivity activity = openCard("{" + CARD + "}");
        backend.answer("POST", "/task/auth/task/modifyTaskStatus", "null");
        backend.answer("POST", "/task/auth/task/modifyStartTime", "null");
        backend.answer("POST", "/task/auth/task/modifyEndTime", "null");
        ViewGroup rows = (ViewGroup) activity.findViewById(R.id.linear_parent);

        rows.getChildAt(0).performClick();
        // Item 1 in the status options is the choice that sends taskStatus "2".
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview_option)).performItemClick(1);
        JSONObject status = body(sent("POST", "/task/auth/task/modifyTaskStatus"));
        assertEquals("c1", status.getString("taskId"));
        assertEquals("2", status.getString("taskStatus"));
        reloaded(2);

        // rows: status, line, labels, line, start, line, end
        rows = (ViewGroup) activity.findViewById(R.id.linear_parent);
        rows.getChildAt(4).performClick();
        pickDate("开始时间");
        // Only the time's format is checked: a four-digit year, two-digit month, day, hour and
        // minute, and seconds fixed at 00.
        assertTrue(body(sent("POST", "/task/auth/task/modifyStartTime")).getString("startTime").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:00"));
        rows.getChildAt(6).performClick();
        pickDate("截止日期");
        assertEquals("c1", body(sent("POST", "/task/auth/task/modifyEndTime")).getString("taskId"));
    }

    @Test
    public void addOptionMenuOpensItsScreensAndSetsTheDueDate() throws Exception {
        ApplyCardDetailActivity activity = openCard("{" + CARD + "}");
        backend.answer("POST", "/task/auth/task/updateTaskInfo", "null");
        backend.answer("POST", "/task/auth/task/addInventory", "null");

        addOptions(activity).findViewById(R.id.linear_add_label).performClick();
        assertEquals("c1", nextStarted("AddLabelActivity").getStringExtra("cardId"));
        // labelMap is static on AddLabelActivity and is filled from the card's label list, so lb1
        // maps to the label named 急.
        assertEquals("急", AddLabelActivity.labelMap.get("lb1").getLabelName());

        addOptions(activity).findViewById(R.id.linear_add_member).performClick();
        // The member screen gets the card title rather than the card id.
        Intent members = nextStarted("CardSetMemberIdentityActivity");
        assertEquals("写周报", members.getStringExtra("taskName"));

        addOptions(activity).findViewById(R.id.linear_add_workinghour).performClick();
        assertEquals("c1", nextStarted("SetCardWorkingHourActivity").getStringExtra("cardId"));

        addOptions(activity).findViewById(R.id.linear_add_child_card).performClick();
        assertEquals("c1", nextStarted("CardCreateActivity").getStringExtra("parentCardId"));

        addOptions(activity).findViewById(R.id.linear_add_expire).performClick();
        pickDate("截止日期");
        // Setting the due date from this menu goes through updateTaskInfo and keys the card as
        // "id", unlike the other calls, which use "taskId".
        JSONObject due = body(sent("POST", "/task/auth/task/updateTaskInfo"));
        assertEquals("c1", due.getString("id"));
        assertTrue(due.has("timeEnd"));

        addOptions(activity).findViewById(R.id.linear_add_inventory).performClick();
        // A checklist is added at once under a default name, with no screen started.
        JSONObject inventory = body(sent("POST", "/task/auth/task/addInventory"));
        assertEquals("新清单", inventory.getString("inventoryName"));
        assertEquals("c1", inventory.getString("taskId"));
    }

    @Test
    public void aPickedPictureIsUploadedAndAttachedToTheCard() throws Exception {
        ApplyCardDetailActivity activity = openCard("{" + CARD + "}");
        // The upload reply's fileId f9 is what addAttachment must then send.
        backend.answer("POST", "/task/auth/upload", "{\"fileId\":\"f9\",\"fileName\":\"p.png\",\"fileSize\":\"12\"}");
        backend.answer("POST", "/task/auth/task/addAttachment", "null");

        addOptions(activity).findViewById(R.id.linear_add_pic).performClick();
        // The picker is started for a result; its intent is kept so receiveResult can reply to
        // that same request.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertTrue(picker.getComponent().getClassName().endsWith(".ImagePickerActivity"));
        // A real 8×8 PNG is written to the cache directory, so the upload has a readable image
        // file at the returned path.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.png");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        ArrayList<String> paths = new ArrayList<String>();
        paths.add(photo.getAbsolutePath());
        // The picked paths come back as a string list under "data".
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("data", paths));

        // The upload must carry the test token in the Authorization header.
        assertEquals(TOKEN, sent("POST", "/task/auth/upload").getHeader("Authorization"));
        JSONObject attached = body(sent("POST", "/task/auth/task/addAttachment"));
        assertEquals("f9", attached.getString("fileId"));
        // attachType "1" matches attachment list 1, where pictures are listed.
        assertEquals("1", attached.getString("attachType"));
        assertEquals("c1", attached.getString("taskId"));
    }

    /** The file row's menu: 删除, then the confirmation. */
    private static void askToDelete(View row) {
        // The row's download icon opens its option menu; item 1 there leads to deletion, and the
        // determine button confirms it.
        row.findViewById(R.id.iv_file_download).performClick();
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_option)).performItemClick(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.determine).performClick();
    }

    @Test
    public void attachmentFilesAreListedAndDeleted() throws Exception {
        // The activity is built here instead of through openCard, so the attachment lists hold one
        // file and one picture rather than openCard's empty lists.
        backend.answer("GET", "/task/auth/task/getTaskAttachmentList/2/c1",
                "[{\"attachId\":\"a1\",\"fileId\":\"f1\",\"fileName\":\"计划.txt\",\"fileSize\":\"2048\"}]");
        backend.answer("GET", "/task/auth/task/queryTaskById/c1", "{" + CARD + "}");
        backend.answer("GET", "/task/auth/task/getTaskAttachmentList/1/c1", "[{\"attachId\":\"a2\",\"fileId\":\"f2\",\"fileName\":\"p.png\"}]");
        // The first delete of a1 is answered with a failure carrying a message, to check that a
        // refused delete keeps the row.
        backend.fail("DELETE", "/task/auth/task/deleteAttachment/a1", 1, "无权删除");
        final ApplyCardDetailActivity activity = Robolectric.buildActivity(ApplyCardDetailActivity.class,
                new Intent().putExtra("cardId", "c1").putExtra("showMore", true)).setup().get();
        final ListView files = (ListView) activity.findViewById(R.id.listview_attachment_file);
        final RecyclerView images = (RecyclerView) activity.findViewById(R.id.listview_attachment_photo);
        // Both lists fill from separate requests, so the test waits for both.
        until(new Callable<Boolean>() {
            public Boolean call() {
                return files.getAdapter().getCount() == 1 && images.getAdapter().getItemCount() == 1;
            }
        });
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_card_fujian).getVisibility());
        // The row is inflated with no convertView and bound to item 0; the same view is reused for
        // both delete attempts.
        View row = files.getAdapter().getView(0, null, files);
        assertEquals("计划.txt", ((TextView) row.findViewById(R.id.tv_attachment_file_name)).getText().toString());

        // The picture row is bound by hand through item(), since its click listener is set during
        // binding.
        item(images, 0).findViewById(R.id.iv_card_img).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PictureShowDialog);

        askToDelete(row);
        sent("DELETE", "/task/auth/task/deleteAttachment/a1");
        until(new Callable<Boolean>() {
            public Boolean call() {
                // The screen reports a refused delete with its own toast text, 删除失败.
                return "删除失败".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(1, files.getAdapter().getCount());   // a refused delete keeps the file

        // Answering the same path again is what lets the second attempt succeed, and the file list
        // then empties.
        backend.answer("DELETE", "/task/auth/task/deleteAttachment/a1", "null");
        askToDelete(row);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return files.getAdapter().getCount() == 0;
            }
        });
    }

    @Test
    public void moreMenuFollowsAndArchivesTheCard() throws Exception {
        // concernedFlag "0" is what makes the menu offer 关注.
        final ApplyCardDetailActivity activity = openCard("{" + CARD + ",\"concernedFlag\":\"0\"}");
        backend.answer("POST", "/task/auth/task/addConcern/c1", "null");
        backend.answer("POST", "/task/auth/task/filedTask/c1", "null");

        activity.findViewById(R.id.right_icon).performClick();
        assertEquals("关注", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_focus)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.linear_focus).performClick();
        sent("POST", "/task/auth/task/addConcern/c1");
        // Following the card triggers a reload of the card.
        reloaded(2);

        activity.findViewById(R.id.right_icon).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.linear_archive).performClick();
        sent("POST", "/task/auth/task/filedTask/c1");
        until(new Callable<Boolean>() {
            public Boolean call() {
                // Archiving closes the screen.
                return activity.isFinishing();
            }
        });
    }

    @Test
    public void moreMenuUnarchivesAndDeletesAnArchivedCard() throws Exception {
        // filedFlag "1" turns the archive row into 取消归档, so the same row now unarchives.
        final ApplyCardDetailActivity activity = openCard("{" + CARD + ",\"filedFlag\":\"1\"}");
        backend.answer("POST", "/task/auth/task/unFiledTask/c1", "null");
        backend.answer("DELETE", "/task/auth/task/delete/c1", "null");

        activity.findViewById(R.id.right_icon).performClick();
        assertEquals("取消归档", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_archive)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.linear_archive).performClick();
        sent("POST", "/task/auth/task/unFiledTask/c1");

        activity.findViewById(R.id.right_icon).performClick();
        // Deleting needs a second confirmation dialog before the DELETE is sent.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_deletecard).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.determine).performClick();
        sent("DELETE", "/task/auth/task/delete/c1");
        until(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    /** The row the list shows at position (bound by the app's adapter). */
    @SuppressWarnings("unchecked")
    static View item(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // The holder is created and bound outside any layout pass, so the view is not attached to
        // the list, but the click listeners set in binding work.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static void option(RecyclerView strip, int position) {
        item(strip, position).findViewById(R.id.linear_card_detail_option).performClick();
    }

    @Test
    public void optionStripOpensChatEvaluationAndTaskActions() throws Exception {
        // Two task actions are added. mobileUrlType "1" names a native screen, while "0" carries
        // an H5 address.
        ApplyCardDetailActivity activity = openCard("{" + CARD + ",\"taskActionList\":["
                + "{\"actionName\":\"审批\",\"mobileUrlType\":\"1\",\"actionUrl\":\"TaskApproval\"},"
                + "{\"actionName\":\"办理\",\"mobileUrlType\":\"0\",\"actionH5Url\":\"http://127.0.0.1/act\"}]}");
        RecyclerView strip = (RecyclerView) activity.findViewById(R.id.listview_card_option);
        // Four entries: two fixed options ahead of the two task actions.
        assertEquals(4, strip.getAdapter().getItemCount());

        option(strip, 0);
        assertEquals("c1", ((CardInfo) nextStarted("CardChatRecordListActivity").getSerializableExtra("cardInfo")).getTaskId());
        option(strip, 1);
        assertEquals("c1", nextStarted("EvaluateCreateActivity").getStringExtra("cardId"));
        option(strip, 2);
        // The action with mobileUrlType "1" opens ApproveCreateActivity.
        assertEquals("c1", nextStarted("ApproveCreateActivity").getStringExtra("cardId"));
        option(strip, 3);
        Intent web = nextStarted("MyWebViewActivity");
        // The H5 action opens its actionH5Url with "/c1", the card id, appended, and passes a
        // fixed business type.
        assertEquals("http://127.0.0.1/act/c1", web.getStringExtra("url"));
        assertEquals("card_shenpi", web.getStringExtra("bussinessType"));
    }

    @Test
    public void parentAndChildCardsOpen() throws Exception {
        // The card is given a parent c0 and one child c2.
        ApplyCardDetailActivity activity = openCard("{" + CARD + ",\"parentTask\":{\"taskId\":\"c0\",\"taskTitle\":\"季度计划\",\"taskStatus\":\"2\"},"
                + "\"childrensTask\":[{\"taskId\":\"c2\",\"taskTitle\":\"子任务一\",\"taskStatus\":\"1\"}]}");
        assertEquals("季度计划", ((TextView) activity.findViewById(R.id.tv_card_parent)).getText().toString());
        ListView children = (ListView) activity.findViewById(R.id.listview_card_child_list);
        assertEquals("子任务一", ((TextView) children.getAdapter().getView(0, null, children).findViewById(R.id.tv_card_child_name)).getText().toString());

        shadowOf(children).performItemClick(0);
        Intent child = nextStarted("ApplyCardDetailActivity");
        assertEquals("c2", child.getStringExtra("cardId"));
        // A child card opens on this same screen, again with showMore.
        assertTrue(child.getBooleanExtra("showMore", false));

        activity.findViewById(R.id.iv_add_card_child).performClick();
        assertEquals("c1", nextStarted("CardCreateActivity").getStringExtra("parentCardId"));
    }

    @Test
    public void traceOfAnInstantCardShowsItsStepsDiagramAndChat() throws Exception {
        // The trace holds one node with one handler, user u2, so the nested handler list has a
        // single row.
        backend.answer("GET", "/task/auth/task/getSceneInstantTraceById/s1", "{\"traceList\":[{\"flowNodeName\":\"部门审批\","
                + "\"runningState\":\"通过\",\"ldspIdentityMeta\":{\"userId\":\"u2\",\"userName\":\"李四\"}}]}");
        // The diagram reply is a JSON string holding an image data URI.
        backend.answer("GET", "/approval/auth/resource/getSceneDiagramWithLine/c1",
                "\"data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==\"");
        // The session lookup is keyed by card id and the handler's user id.
        backend.answer("GET", "/message/process/auth/query/session/whetherTaskSingleMessageSessionExist/c1/u2",
                "{\"sessionId\":\"s9\",\"userSessionId\":\"us9\",\"sessionName\":\"李四\"}");
        // The sceneInstantId s1 on the card is what the trace GET uses.
        ApplyCardDetailActivity activity = openCard("{" + CARD + ",\"taskType\":\"02\",\"sceneInstantId\":\"s1\"}");
        final ListView trace = (ListView) activity.findViewById(R.id.listview_apply_card_instant_trace);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return trace.getAdapter().getCount() == 1;
            }
        });
        View step = trace.getAdapter().getView(0, null, trace);
        assertEquals("部门审批", ((TextView) step.findViewById(R.id.tv_approval_deal_node_name)).getText().toString());

        activity.findViewById(R.id.linear_trace_img).performClick();
        // The diagram is fetched only when its header is tapped, then shown in a picture dialog.
        sent("GET", "/approval/auth/resource/getSceneDiagramWithLine/c1");
        until(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof PictureShowDialog;
            }
        });

        ListView handlers = (ListView) step.findViewById(R.id.listview_apply);
        // The handler's message icon looks up the session with u2, then opens the chat with
        // session s9.
        handlers.getAdapter().getView(0, null, handlers).findViewById(R.id.iv_msg).performClick();
        awaitScreen();
        Intent chat = nextStarted("ChatActivity");
        assertEquals("s9", ((com.cytalin.unificationapilibrary.im.record.entity.ImRecord) chat.getSerializableExtra("record")).getSessionId());
    }

    private ViewGroup form(String route) throws Exception {
        // androidRoute selects the form. linkArgsValue is itself an escaped JSON string whose
        // businessId, b9, ends each form's apply-info path.
        final ApplyCardDetailActivity activity = openCard("{" + CARD + ",\"taskTemplate\":\"1003\",\"androidRoute\":\"" + route
                + "\",\"linkArgsValue\":\"{\\\"businessId\\\":\\\"b9\\\"}\",\"taskH5FormUrl\":\"http://127.0.0.1/form\"}");
        return (ViewGroup) activity.findViewById(R.id.linear_apply_card_root);
    }

    private static void shows(final View view, final int id, final String text) throws Exception {
        // The static helper calls Idle.until directly because the until used elsewhere is called
        // on the instance.
        com.cytalin.Idle.until(new Callable<Boolean>() {
            public Boolean call() {
                TextView shown = (TextView) view.findViewById(id);   // the form is added once its card has loaded
                return shown != null && text.equals(shown.getText().toString());
            }
        });
    }

    @Test
    public void leaveOvertimeAndTripCardsShowTheirForms() throws Exception {
        String apply = "/attendance/auth/api/apply/";
        backend.answer("GET", apply + "getLeaveApplyInfo/b9", "{\"leaveType\":\"t1\",\"leaveTypeName\":\"年假\",\"days\":\"2\",\"reason\":\"探亲\"}");
        backend.answer("GET", apply + "getExtraworkApplyInfo/b9", "{\"locationName\":\"公司\",\"reason\":\"上线\",\"usedHour\":\"3\",\"usedMinute\":\"30\"}");
        backend.answer("GET", apply + "getBusinessTripApplyInfo/b9", "{\"locationName\":\"上海\",\"days\":\"4\",\"reason\":\"客户\"}");

        ViewGroup leave = form("qingjia");
        shows(leave, R.id.edit_leave_sy, "探亲");
        assertEquals("天", ((TextView) leave.findViewById(R.id.tv_leave_unit)).getText().toString());
        // The leave form then asks for the holiday balance of the leave type from its apply info,
        // t1.
        sent("GET", apply + "getHolidayBalance/t1");

        ViewGroup overtime = form("jiaban");
        shows(overtime, R.id.edit_reason, "上线");
        // usedMinute from the overtime reply fills the minute field.
        assertEquals("30", ((TextView) overtime.findViewById(R.id.edit_minute)).getText().toString());

        ViewGroup trip = form("chuchai");
        shows(trip, R.id.edit_bussiness_trip_location, "上海");
        assertEquals("4", ((TextView) trip.findViewById(R.id.edit_bussiness_trip_days_count)).getText().toString());
    }

    @Test
    public void otherFormsAndReportsOpenAsPages() throws Exception {
        // The report base address comes back as a JSON string that already ends in "/".
        backend.answer("GET", "/basic/auth/parameter/getValueByCode/report_h5_url", "\"http://127.0.0.1/report/\"");
        ViewGroup h5 = form("other");
        com.github.lzyzsd.jsbridge.BridgeWebView page = (com.github.lzyzsd.jsbridge.BridgeWebView) h5.findViewById(R.id.apply_card_info);
        // The H5 form page loads taskH5FormUrl followed by "/" and the token.
        assertEquals("http://127.0.0.1/form/" + TOKEN, page.getUrl());

        // hasReportRecord "1" makes the screen add one report page, whose address is the report
        // base, then the card id, then "/" and the token.
        ApplyCardDetailActivity activity = openCard("{" + CARD + ",\"hasReportRecord\":\"1\"}");
        final ViewGroup report = (ViewGroup) activity.findViewById(R.id.linear_report_card_root);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return report.getChildCount() == 1;
            }
        });
        page = (com.github.lzyzsd.jsbridge.BridgeWebView) report.findViewById(R.id.apply_card_info);
        assertEquals("http://127.0.0.1/report/c1/" + TOKEN, page.getUrl());
    }

    @Test
    public void tappingTheFormHeaderCollapsesThenExpandsTheForm() throws Exception {
        ViewGroup card = form("other");
        View header = card.findViewById(R.id.linear_expand_form);
        View formPage = card.findViewById(R.id.frame_webview_root);
        assertEquals(View.VISIBLE, formPage.getVisibility());

        // Each tap on the header toggles the form page between GONE and VISIBLE.
        header.performClick();
        assertEquals(View.GONE, formPage.getVisibility());
        header.performClick();
        assertEquals(View.VISIBLE, formPage.getVisibility());
    }
}
