/*
 * Shows one card member in SetMemIdentityDialog and checks that tapping the applicant option
 * passes the code "4" to the callback given to tipShow.
 */
package com.cytalin.modulebridgelibrary.dialog;

import android.app.Activity;
import android.widget.TextView;

import com.cytalin.modulebridgelibrary.R;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** A card member's identity is chosen as normal member "2", applicant "4" or notified "6". */
@RunWith(RobolectricTestRunner.class)
public class SetMemIdentityDialogTest {

    @Test
    public void applicantChosenForTheMemberShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The dialog takes the member's display name from the userName key, which the assertion
        // reads back from tv_card_mem_name.
        Map<String, String> member = new HashMap<String, String>();
        member.put("userName", "李四");
        member.put("userPhoto", "p1");
        // A one-slot array lets the anonymous callback store its argument, because it can only
        // capture effectively final locals.
        final Object[] chosen = new Object[1];
        SetMemIdentityDialog dialog = new SetMemIdentityDialog(activity, member);
        dialog.tipShow(new BaseDialog.TipCallBack() {
            @Override
            public void tipCallBack(Object object) {
                chosen[0] = object;
            }
        });
        assertEquals("李四", ((TextView) dialog.findViewById(R.id.tv_card_mem_name)).getText().toString());
        dialog.findViewById(R.id.tv_card_mem_identity_applyer).performClick();
        assertEquals("4", chosen[0]);
    }
}
