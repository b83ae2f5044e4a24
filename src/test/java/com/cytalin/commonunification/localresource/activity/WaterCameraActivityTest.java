/*
 * Opens the watermark camera with a server time, a short time, a place and a location type in the
 * intent, then reads the overlay views and checks the text and icon built from them. The date and
 * weekday follow the systemTime extra, not the device clock.
 */
package com.cytalin.commonunification.localresource.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.commonunification.R;
import com.cytalin.instantmessage.base.utils.StartActivityTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The attendance camera lays the server time and the clock-in place over its picture. */
@RunWith(RobolectricTestRunner.class)
public class WaterCameraActivityTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void watermarkShowsTimeDateAndPlace() throws Exception {
        // as AddImgShowView opens it for a clock-in over Wi-Fi
        Intent intent = StartActivityTools.getActivityIntent(RuntimeEnvironment.getApplication(), "WaterCameraActivity");
        intent.putExtra("systemTime", "2024-03-05 09:07:00");
        intent.putExtra("systemHHMM", "09:07");
        intent.putExtra("location", "中山路1号");
        intent.putExtra("locationType", "2");
        Activity activity = Robolectric.buildActivity(WaterCameraActivity.class, intent).setup().get();

        assertEquals("09:07", text(activity, R.id.tv_cur_time));
        // The systemTime date is shown with dots instead of dashes and followed by its weekday, 周二
        // (Tuesday).
        assertEquals("2024.03.05 周二", text(activity, R.id.tv_cur_date));
        assertEquals("中山路1号", text(activity, R.id.tv_cur_location));
        ImageView locationType = (ImageView) activity.findViewById(R.id.iv_location_type);
        // locationType 2 must select the Wi-Fi icon; the check compares the resource id the
        // drawable was created from.
        assertEquals(R.drawable.water_camera_wifi, shadowOf(locationType.getDrawable()).getCreatedFromResId());
        assertEquals("拍照", text(activity, R.id.tv_take_picture));

        // Cancel closes the screen without taking a picture.
        activity.findViewById(R.id.tv_take_picture_cancel).performClick();
        assertTrue(activity.isFinishing());
    }
}
