/*
 * Drives the card detail screen against a stubbed backend: the card query and both attachment list
 * calls get canned JSON, and the activity is built with a card id and showMore. The test polls
 * until the title and a one-row approval list appear. It then taps the approval row and presses
 * delete in the dialog that opens. Finally it checks that the delete request for that approval
 * carried the test token as its Authorization header.
 */
package com.cytalin.unificationxietongmodule.ui.card;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.Idle;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.XietongTestBase;
import com.cytalin.unificationxietongmodule.ui.card.activity.ApplyCardDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Open a card and its approvals: a tapped approval row is deleted by its approvalId. */
@RunWith(RobolectricTestRunner.class)
public class ApplyCardDetailActivityTest extends XietongTestBase {

    @Test
    public void cardShowsItsTitleAndAnApprovalCanBeDeleted() throws Exception {
        // The card carries exactly one approval, ap1, so the wait below expects an adapter count
        // of 1, and the stubbed delete path is keyed on that id.
        backend.answer("GET", "/task/auth/task/queryTaskById/c1", "{\"taskId\":\"c1\",\"taskTitle\":\"写周报\","
                + "\"taskTemplate\":\"1001\",\"taskStatus\":\"1\",\"approvalList\":[{\"approvalId\":\"ap1\","
                + "\"identityName\":\"李四\",\"approvalOpinion\":\"0\",\"approvalContent\":\"同意\"}]}");
        // Both attachment kinds, 1 and 2, are answered with empty arrays so each list call made
        // while the screen loads finds a response.
        backend.answer("GET", "/task/auth/task/getTaskAttachmentList/1/c1", "[]");
        backend.answer("GET", "/task/auth/task/getTaskAttachmentList/2/c1", "[]");
        backend.answer("POST", "/task/auth/task/approval/delete/ap1", "null");
        final ApplyCardDetailActivity activity = Robolectric.buildActivity(ApplyCardDetailActivity.class,
                new Intent().putExtra("cardId", "c1").putExtra("showMore", true)).setup().get();
        final TextView title = (TextView) activity.findViewById(R.id.tv_card_title);
        final ListView approvals = (ListView) activity.findViewById(R.id.listview_card_approve_list);
        // The data arrives asynchronously, so the test polls instead of asserting right after
        // setup; the null check covers the time before the adapter is set.
        Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "写周报".equals(title.getText().toString())
                        && approvals.getAdapter() != null && approvals.getAdapter().getCount() == 1;
            }
        });

        // The row click opens a dialog, and getLatestDialog returns it because it is the most
        // recently shown one.
        shadowOf(approvals).performItemClick(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_del_approve).performClick();

        assertEquals(TOKEN, backend.awaitRequest("POST", "/task/auth/task/approval/delete/ap1").getHeader("Authorization"));
    }
}
