/*
 * Opens each shared picker dialog over a bare activity and shows it with tipShow, passing a
 * callback that stores whatever it receives in result[0]. The test then presses the dialog's
 * confirm view and compares the stored value with the text form callers expect. The date dialog is
 * checked against today formatted as yyyy-MM-dd, so that check follows the test clock. The other
 * dialogs must return their preset value unchanged, or the text that was typed.
 */
package com.cytalin.commonunification.dialog;

import android.app.Activity;
import android.widget.EditText;

import com.cytalin.commonunification.R;
import com.cytalin.unificationmanagement.library.customview.BaseDialog;
import com.cytalin.unificationmanagement.library.customview.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;

/** The shared pickers hand back what they show, in the form their callers parse. */
@RunWith(RobolectricTestRunner.class)
public class CommonDialogsTest {
    /**
     * A one-slot array lets the anonymous callback store a value the test can read; it stays null
     * until a confirm click calls back.
     */
    private final Object[] result = new Object[1];
    private final BaseDialog.TipCallBack callBack = new BaseDialog.TipCallBack() {
        @Override
        public void tipCallBack(Object object) {
            result[0] = object;
        }
    };

    @Test
    public void dateDialogGivesTheDayAsYearMonthDay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NewSelectDateDialog dialog = new NewSelectDateDialog(activity, "选择时间");
        dialog.tipShow(callBack);
        dialog.findViewById(R.id.tv_select_time_ok).performClick();
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), result[0]);
    }

    @Test
    public void yearMonthDialogKeepsThePresetMonth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SelectYearMonthDateDialog dialog = new SelectYearMonthDateDialog(activity, "选择月份", "2024-12");
        dialog.tipShow(callBack);
        dialog.findViewById(R.id.tv_select_time_ok).performClick();
        assertEquals("2024-12", result[0]);
    }

    @Test
    public void timeDialogGivesHourAndMinute() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SelectHourMinutesDialog dialog = new SelectHourMinutesDialog(activity, "上班时间", "2024-01-01 08:30:00");
        dialog.tipShow(callBack);
        // The preset hour 8 is expected at wheel position 8, so the hour wheel starts at 0;
        // confirming then gives 08:30, with both parts zero-padded.
        assertEquals(8, ((WheelView) dialog.findViewById(R.id.hour)).getSelectedItemPosition());
        dialog.findViewById(R.id.tv_select_time_ok).performClick();
        assertEquals("08:30", result[0]);
    }

    @Test
    public void textInputGivesWhatWasTyped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SingleTxtInputDialog dialog = new SingleTxtInputDialog(activity, "群名称", "请输入群名称", "1");
        dialog.tipShow(callBack);
        ((EditText) dialog.findViewById(R.id.et_text)).setText("项目组");
        dialog.findViewById(R.id.tv_input_ok).performClick();
        assertEquals("项目组", result[0]);
    }
}
