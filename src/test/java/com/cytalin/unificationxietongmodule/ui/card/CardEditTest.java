/*
 * Checks the working hours and evaluation screens, each opened with only a cardId extra. The tests
 * fill the input, press the submit control, read the request body from the stubbed backend and
 * wait for the activity to finish. One test makes the backend fail and checks that the screen
 * stays open. Another checks that a number beyond the int range is cleared from the field.
 */
package com.cytalin.unificationxietongmodule.ui.card;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RatingBar;

import com.cytalin.Idle;
import com.cytalin.unificationxietongmodule.R;
import com.cytalin.unificationxietongmodule.XietongTestBase;
import com.cytalin.unificationxietongmodule.ui.card.activity.EvaluateCreateActivity;
import com.cytalin.unificationxietongmodule.ui.card.activity.SetCardWorkingHourActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Working hours and evaluate, opened with the card id as the card screen opens them. */
@RunWith(RobolectricTestRunner.class)
public class CardEditTest extends XietongTestBase {

    @Test
    public void workingHoursAreSentForTheCard() throws Exception {
        backend.answer("POST", "/task/auth/task/modifyTaskSpendTime", "null");
        final SetCardWorkingHourActivity activity = Robolectric.buildActivity(SetCardWorkingHourActivity.class,
                new Intent().putExtra("cardId", "c1")).setup().get();

        ((EditText) activity.findViewById(R.id.edit_txt)).setText("8.5");
        activity.findViewById(R.id.right_text).performClick();

        // The entered 8.5 goes out as spendTime 8, so the fraction is dropped before sending.
        JSONObject sent = body(backend.awaitRequest("POST", "/task/auth/task/modifyTaskSpendTime"));
        assertEquals("c1", sent.getString("taskId"));
        assertEquals("8", sent.getString("spendTime"));
        Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    @Test
    public void refusedWorkingHoursKeepTheScreenOpen() throws Exception {
        // The backend answers 500 with an error message for this call.
        backend.fail("POST", "/task/auth/task/modifyTaskSpendTime", 500, "无权限");
        final SetCardWorkingHourActivity activity = Robolectric.buildActivity(SetCardWorkingHourActivity.class,
                new Intent().putExtra("cardId", "c1")).setup().get();
        ((EditText) activity.findViewById(R.id.edit_txt)).setText("3");

        activity.findViewById(R.id.right_text).performClick();
        backend.awaitRequest("POST", "/task/auth/task/modifyTaskSpendTime");
        // After the request is seen, a sleep and a main looper idle let the failure reply be
        // handled before checking that the screen has not finished.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
    }

    @Test
    public void workingHoursBeyondTheIntRangeClearTheField() {
        SetCardWorkingHourActivity activity = Robolectric.buildActivity(SetCardWorkingHourActivity.class,
                new Intent().putExtra("cardId", "c1")).setup().get();
        EditText hours = activity.findViewById(R.id.edit_txt);

        // 99999999999 exceeds Integer.MAX_VALUE (2147483647), and the field is expected to empty
        // as soon as the text is set, with no submit.
        hours.setText("99999999999");

        assertEquals("", hours.getText().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void evaluationSendsStarsAndComment() throws Exception {
        backend.answer("POST", "/task/auth/evaluate/save", "null");
        final EvaluateCreateActivity activity = Robolectric.buildActivity(EvaluateCreateActivity.class,
                new Intent().putExtra("cardId", "c1")).setup().get();

        ((RatingBar) activity.findViewById(R.id.rb_evaluate)).setRating(4);
        ((EditText) activity.findViewById(R.id.edit_comment)).setText("很好");
        activity.findViewById(R.id.btn_card_evaluate_create).performClick();

        JSONObject sent = body(backend.awaitRequest("POST", "/task/auth/evaluate/save"));
        assertEquals("c1", sent.getString("taskId"));
        // A rating of 4 stars is sent as the string score 4, alongside the comment text.
        assertEquals("4", sent.getString("score"));
        assertEquals("很好", sent.getString("evaluateContent"));
        Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }
}
