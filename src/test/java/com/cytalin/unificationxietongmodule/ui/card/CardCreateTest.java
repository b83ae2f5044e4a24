/*
 * Exercises the card creation screen from three entry points: a board list (board, list and status
 * extras), a parent card (parentCardId) and a web page business task (bridge data). A shared
 * helper builds the activity, fills the title and fixes the start and end times. User picks are
 * simulated by writing into PickUserListActivity's static userNormalMap, and labels through
 * AddLabelActivity's static labelMap. Each test presses the right-hand title action and inspects
 * the createNormalTask request body; some first check the validation toast.
 */
package com.cytalin.unificationxietongmodule.ui.card;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.cytalin.commonunification.utils.BridgeDataEntity;
import com.cytalin.modulebridgelibrary.activity.PickUserListActivity;
import com.cytalin.unificationapilibrary.card.entity.LabelHistory;
import com.cytalin.unificationmanagement.library.customview.titleleftview.NewTitleLeftView;
import com.cytalin.unificationroot.event.EventBusObject;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.XietongTestBase;
import com.cytalin.unificationxietongmodule.ui.card.activity.AddLabelActivity;
import com.cytalin.unificationxietongmodule.ui.card.activity.CardCreateActivity;
import com.cytalin.unificationmanagement.library.customview.TitleEditAlignLeftView;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A card from a board list, a child card from a card, a business task from a web page. */
@RunWith(RobolectricTestRunner.class)
public class CardCreateTest extends XietongTestBase {
    /**
     * Scene define query made when the screen opens from a board list; its taskDefineId is
     * expected back in the create request.
     */
    private static final String DEFINE = "/task/auth/task/getSignalTaskSceneDefineDetails/ad381e8a746543c58eb59cb9c8d82cdf";

    /**
     * Sets the title and both time pickers directly, so each test starts from a filled form; an
     * empty title is passed where name validation is tested.
     */
    private CardCreateActivity open(Intent intent, String title) {
        CardCreateActivity activity = Robolectric.buildActivity(CardCreateActivity.class, intent).setup().get();
        ((TitleEditAlignLeftView) activity.findViewById(R.id.titleeditview_task_name)).setText(title);
        // the plan starts in the morning and ends in the evening (the pickers' choice)
        ((NewTitleLeftView) activity.findViewById(R.id.titleview_task_addstarttime)).setSelectType("2030-01-02 09:00:00", "2030-01-02 09:00:00");
        ((NewTitleLeftView) activity.findViewById(R.id.titleview_task_addendtime)).setSelectType("2030-01-02 17:30:00", "2030-01-02 17:30:00");
        return activity;
    }

    /**
     * Adds an entry keyed by identity id to the picker's static map; user_type sets the role,
     * where 2 shows as 执行者 and 5 is sent as an approver in the tests below.
     */
    private static void picked(String identityId, String type, String name) {
        Map<String, String> user = new HashMap<String, String>();
        user.put("user_type", type);
        user.put("userName", name);
        PickUserListActivity.userNormalMap.put(identityId, user);
    }

    @Test
    public void aCardIsCreatedInABoardList() throws Exception {
        backend.answer("GET", DEFINE, "{\"taskDefineId\":\"td1\"}");
        backend.answer("POST", "/board/auth/task/createNormalTask", "null");
        // The empty title makes the first submit fail the name check.
        final CardCreateActivity activity = open(new Intent().putExtra("boardId", "b1").putExtra("listId", "l1").putExtra("taskStatus", "1"), "");
        // After the define request is seen, a short sleep and an idle let its answer be handled
        // before the form is submitted.
        sent("GET", DEFINE);
        Thread.sleep(200);
        idle();

        activity.findViewById(R.id.right_text).performClick();
        assertEquals("任务名称不能为空", ShadowToast.getTextOfLatestToast());

        ((TitleEditAlignLeftView) activity.findViewById(R.id.titleeditview_task_name)).setText("新任务");
        // Adding members opens the picker in identity mode; posting
        // create_card_select_user_in_organ makes the screen read the map and show each name with
        // its role.
        activity.findViewById(R.id.titleview_task_addmems).performClick();
        assertEquals("identity", nextStarted("PickUserListActivity").getStringExtra("operType"));
        picked("i2", "2", "李四");
        EventBus.getDefault().post(new EventBusObject("create_card_select_user_in_organ"));
        assertEquals("李四(执行者)", ((TextView) activity.findViewById(R.id.titleview_task_addmems).findViewById(R.id.discrption)).getText().toString());

        activity.findViewById(R.id.right_text).performClick();
        // Expected body: the board extras, the title, the helper's start time, the picked identity
        // under executeIds and td1 from the define answer.
        JSONObject sent = body(sent("POST", "/board/auth/task/createNormalTask"));
        assertEquals("b1", sent.getString("boardId"));
        assertEquals("l1", sent.getString("listId"));
        assertEquals("1", sent.getString("taskStatus"));
        assertEquals("新任务", sent.getString("taskTitle"));
        assertEquals("2030-01-02 09:00:00", sent.getString("startTime"));
        assertEquals("[\"i2\"]", sent.getJSONArray("executeIds").toString());
        assertEquals("td1", sent.getString("taskDefineId"));
        until(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        // Besides finishing, the screen reports RESULT_OK to its caller.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aChildCardNamesItsParent() throws Exception {
        backend.answer("POST", "/board/auth/task/createNormalTask", "null");
        final CardCreateActivity activity = open(new Intent().putExtra("parentCardId", "c1"), "子任务");

        activity.findViewById(R.id.right_text).performClick();

        JSONObject sent = body(sent("POST", "/board/auth/task/createNormalTask"));
        assertEquals("c1", sent.getString("parentTaskId"));
        // A child card names only its parent; no boardId key is sent.
        assertTrue(!sent.has("boardId"));
        until(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    @Test
    public void anApprovalBusinessTaskNeedsAnApproverAndCarriesTheBusinessScene() throws Exception {
        // This answer supplies the scene and task define ids that the create request must carry.
        backend.answer("GET", "/erp/crm/auth/business/getParamForCreateTask/bz1", "{\"sceneDefineId\":\"sd9\",\"taskDefineId\":\"td9\"}");
        backend.answer("POST", "/board/auth/task/createNormalTask", "null");
        BridgeDataEntity bridge = new BridgeDataEntity();
        bridge.setBusinessId("bz1");
        bridge.setInstantRoute("crm");
        bridge.setCreateType("3");
        CardCreateActivity activity = open(new Intent().putExtra("bridgeData", bridge), "审批报销");
        sent("GET", "/erp/crm/auth/business/getParamForCreateTask/bz1");
        Thread.sleep(200);
        idle();

        activity.findViewById(R.id.right_text).performClick();
        // With createType 3 the first submit is refused until an approver is picked; a type 5 user
        // then goes out in approverIds.
        assertEquals("审批任务，请选择审批人", ShadowToast.getTextOfLatestToast());

        picked("i5", "5", "王五");
        activity.findViewById(R.id.right_text).performClick();
        JSONObject sent = body(sent("POST", "/board/auth/task/createNormalTask"));
        assertEquals("sd9", sent.getString("sceneDefineId"));
        assertEquals("td9", sent.getString("taskDefineId"));
        assertEquals("[\"i5\"]", sent.getJSONArray("approverIds").toString());
    }

    @Test
    public void aLabelLeftFromTheCardScreenIsNotSentWithANewChildCard() throws Exception {
        backend.answer("POST", "/board/auth/task/createNormalTask", "null");
        // A label left in the static labelMap before the screen opens must not be sent;
        // taskLabelList is expected empty.
        AddLabelActivity.labelMap.put("lb1", new Gson().fromJson("{\"labelId\":\"lb1\",\"labelName\":\"急\"}", LabelHistory.class));
        CardCreateActivity activity = open(new Intent().putExtra("parentCardId", "c1"), "新任务");

        activity.findViewById(R.id.right_text).performClick();

        JSONObject sent = body(sent("POST", "/board/auth/task/createNormalTask"));
        assertEquals("新任务", sent.getString("taskTitle"));
        assertEquals(0, sent.getJSONArray("taskLabelList").length());
    }
}
