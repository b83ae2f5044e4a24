/*
 * Drives the punch tab past the plain punch, using MainTestBase for the backend, the signed-in
 * state and the helpers that wait, fetch recorded requests and parse their bodies. Each test
 * scripts attendanceIndex through schedule() and opens the tab at a chosen position with
 * openPunchTab. It then follows the screen the tab leads to: the field screen OutWorkDaKaActivity,
 * the late-punch dialog with its camera round trip, the photo preview, or the missed-punch
 * approval form. Requests are checked afterwards as JSON bodies or query parameters.
 */
package com.cytalin.unificationattendancemodule.ui.daka.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.cytalin.commonunification.dialog.PictureShowDialog;
import com.cytalin.commonunification.localresource.activity.WaterCameraActivity;
import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.unificationattendancemodule.R;
import com.cytalin.unificationattendancemodule.ui.home.activity.KaoQinHostActivity;
import com.cytalin.unificationmain.MainTestBase;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Punch-tab jobs beyond the plain punch: field punch, a late punch with its photo, rows of the day. */
@RunWith(RobolectricTestRunner.class)
public class PunchJobsTest extends MainTestBase {
    /**
     * Path prefix of the attendance endpoints; the upload and approval paths in the tests are
     * written out in full.
     */
    private static final String ATT = "/attendance/auth/api/attendance/";
    /**
     * Taken from the device clock, so systemTime in schedule() always falls on the day the test
     * runs.
     */
    private final String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    @After
    public void clearLocation() {
        // The position and geocode result are static, so they are reset to keep one test's place
        // out of the next.
        LocationClient.setLocation(null);
        GeoCoder.setReverseGeoCodeResult(null);
    }

    /**
     * outworkFlag becomes outworkCheckFlag: the field-punch tests pass "1" and the others pass
     * "0". rows is spliced raw into checkList, so it must be zero or more comma-separated JSON
     * objects. systemTime 09:20 lies after the 09:00 check time of PENDING_IN.
     */
    private String schedule(String outworkFlag, String rows) {
        return "{\"systemTime\":\"" + today + " 09:20:00\",\"workDuration\":\"\",\"checkinRemind\":\"\","
                + "\"attendgroup\":{\"keyId\":\"g1\",\"attendgroupName\":\"研发组\",\"outworkCheckFlag\":\"" + outworkFlag + "\","
                + "\"locationList\":[{\"locationLat\":\"30.0\",\"locationLon\":\"120.0\",\"locationName\":\"园区\",\"locationRank\":\"300\"}]},"
                + "\"checkList\":[" + rows + "]}";
    }

    /**
     * A pending check-in row carrying workrank ids and an attendanceId, shared by the tests that
     * punch.
     */
    private static final String PENDING_IN = "{\"checkType\":\"1\",\"checkTime\":\"09:00\",\"checkStatus\":\"0\",\"workrankId\":\"w1\",\"workrankTimeId\":\"t1\",\"attendanceId\":\"a1\"}";

    /** The punch tab as KaoQinHostActivity embeds it (tab 0, new Intent(ctx, NewDaKaActivity.class)). */
    private NewDaKaActivity openPunchTab(double lat, double lon, String place) throws Exception {
        signedIn();
        // The position and geocode result are set before the tab is built, so they are in place
        // when the tab starts locating.
        LocationClient.setLocation(new BDLocation(lat, lon));
        // The address is the place name plus "路1号", so for "客户楼" the field punch later expects
        // location "客户楼路1号".
        GeoCoder.setReverseGeoCodeResult(new ReverseGeoCodeResult(place + "路1号", new LatLng(lat, lon), place, null));
        KaoQinHostActivity host = Robolectric.buildActivity(KaoQinHostActivity.class,
                StartActivityTools.getActivityIntent(RuntimeEnvironment.getApplication(), "KaoQinHostActivity")).setup().get();
        assertEquals(0, host.getTabHost().getCurrentTab());
        final NewDaKaActivity daka = Robolectric.buildActivity(NewDaKaActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewDaKaActivity.class)).setup().get();
        final TextView range = (TextView) daka.findViewById(R.id.tv_attend_range);
        // Either range prefix ends the wait, so the same helper serves positions inside and
        // outside the range; callers assert which one they got.
        until(new Callable<Boolean>() {
            public Boolean call() {
                return range.getText().toString().startsWith("已进入考勤范围") || range.getText().toString().startsWith("考勤位置");
            }
        });
        return daka;
    }

    /**
     * The row is built straight from the adapter with no recycled view, instead of reading a
     * laid-out child of the list.
     */
    private View row(Activity daka, int position) {
        ListView list = (ListView) daka.findViewById(R.id.list);
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void fieldPunchOutsideTheRangeGoesThroughTheFieldScreen() throws Exception {
        backend.answer("GET", ATT + "attendanceIndex", schedule("1", PENDING_IN));
        backend.answer("POST", ATT + "punshClock", "{\"result\":{\"checkType\":\"1\",\"checkTime\":\"09:20\"}}");
        // 30.1 lies 0.1° of latitude north of the office point, about 11.1 km, far outside its 300
        // m range.
        NewDaKaActivity daka = openPunchTab(30.1, 120.0, "客户楼");   // about 11 km from the office point
        assertTrue(((TextView) daka.findViewById(R.id.tv_attend_range)).getText().toString().startsWith("考勤位置"));

        daka.findViewById(R.id.shangwork).performClick();
        // Outside the range, pressing check-in starts OutWorkDaKaActivity instead of sending a
        // punch.
        Intent intent = nextStarted("OutWorkDaKaActivity");
        // The field screen is built from the captured intent, so it receives whatever extras the
        // punch tab put there.
        final OutWorkDaKaActivity out = Robolectric.buildActivity(OutWorkDaKaActivity.class, intent).setup().get();
        final TextView mine = (TextView) out.findViewById(R.id.text_mylocation);
        // The field screen shows the geocoded place name once it has located, and the remark is
        // typed only after that.
        until(new Callable<Boolean>() {
            public Boolean call() {
                return "客户楼".equals(mine.getText().toString());
            }
        });
        ((EditText) out.findViewById(R.id.edittext)).setText("拜访客户");
        out.findViewById(R.id.linear_daka).performClick();

        // The field punch is expected with recordFlag "2" and with location set to the geocoded
        // address, not the place name shown on screen.
        JSONObject body = body(sent("POST", ATT + "punshClock"));
        assertEquals("2", body.getString("recordFlag"));
        assertEquals("客户楼路1号", body.getString("location"));
        assertEquals("拜访客户", body.getString("remarks"));
        assertEquals("g1", body.getString("attendgroupId"));
        // The field screen finishes itself after the punch is sent; the success toast is polled
        // because it may come later.
        assertTrue(out.isFinishing());
        until(new Callable<Boolean>() {
            public Boolean call() {
                return "外勤打卡成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void theFieldScreenCentresOnTheNearestOfTheGroupsPlaces() throws Exception {
        // besides the park (about 11 km away) the group has a branch about 2 km away
        backend.answer("GET", ATT + "attendanceIndex", schedule("1", PENDING_IN).replace("\"locationRank\":\"300\"}",
                "\"locationRank\":\"300\"},{\"locationLat\":\"30.08\",\"locationLon\":\"120.0\",\"locationName\":\"分部\",\"locationRank\":\"200\"}"));
        // The answer registered above adds a branch by replacing the first place's closing text,
        // so it relies on schedule() keeping that exact text. The branch at 30.08 is 0.02° (about
        // 2.2 km) from 30.1, while the park at 30.0 is about 11.1 km away.
        NewDaKaActivity daka = openPunchTab(30.1, 120.0, "客户楼");
        daka.findViewById(R.id.shangwork).performClick();
        OutWorkDaKaActivity out = Robolectric.buildActivity(OutWorkDaKaActivity.class, nextStarted("OutWorkDaKaActivity")).setup().get();
        final BaiduMap map = ((TextureMapView) out.findViewById(R.id.bmapView)).getMap();
        // The map has no location data until the field screen has drawn a place.
        until(new Callable<Boolean>() {
            public Boolean call() {
                return map.getLocationData() != null;
            }
        });
        // the attendance place drawn with its range is the branch
        assertEquals(30.08, map.getLocationData().latitude, 1e-9);
        // Accuracy carries the chosen place's locationRank, so 200 together with latitude 30.08
        // identifies the branch rather than the park, whose rank is 300.
        assertEquals(200f, map.getLocationData().accuracy, 0f);
    }

    @Test
    public void latePunchAsksForConfirmationAndSendsTheWatermarkPhoto() throws Exception {
        backend.answer("GET", ATT + "attendanceIndex", schedule("0", PENDING_IN));
        // Flag "1" makes the punch tab ask for confirmation; the upload answer's fileId ph-7 is
        // what the punch should carry as photoId.
        backend.answer("POST", ATT + "checkinLateFlag", "{\"flag\":\"1\"}");
        backend.answer("POST", "/attendance/auth/upload", "{\"fileName\":\"p.png\",\"fileId\":\"ph-7\"}");
        backend.answer("POST", ATT + "punshClock", "{\"result\":{\"checkType\":\"1\",\"checkTime\":\"09:20\"}}");
        // 30.001 is about 111 m from the office point, inside the range, so the click takes the
        // late-punch path rather than the field screen.
        final NewDaKaActivity daka = openPunchTab(30.001, 120.0, "园区A座");

        daka.findViewById(R.id.shangwork).performClick();
        // The late flag is requested before any dialog appears, so the dialog is looked for only
        // after that request.
        sent("POST", ATT + "checkinLateFlag");
        final Dialog[] dialog = new Dialog[1];
        // A dialog is accepted only if it has tv_daka_time_type, so an earlier unrelated dialog
        // does not end the wait; the one-element array carries the found dialog out of the
        // Callable.
        until(new Callable<Boolean>() {
            public Boolean call() {
                dialog[0] = ShadowDialog.getLatestDialog();
                return dialog[0] != null && dialog[0].findViewById(R.id.tv_daka_time_type) != null;
            }
        });
        assertEquals("确定要打迟到卡吗?", ((TextView) dialog[0].findViewById(R.id.tv_daka_time_type)).getText().toString());

        // Tapping the image starts WaterCameraActivity for a result, with locationType "1".
        dialog[0].findViewById(R.id.iv_img).performClick();
        Intent camera = shadowOf(daka).getNextStartedActivityForResult().intent;
        assertEquals(WaterCameraActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals("1", camera.getStringExtra("locationType"));
        // A real 8x8 PNG is written into the cache dir, so the upload has an existing file to
        // read.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "w.png");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        ArrayList<String> paths = new ArrayList<String>();
        paths.add(photo.getAbsolutePath());
        // The photo path goes back under "data" as a string ArrayList, the extra the punch tab
        // reads the camera result from.
        shadowOf(daka).receiveResult(camera, Activity.RESULT_OK, new Intent().putStringArrayListExtra("data", paths));
        sent("POST", "/attendance/auth/upload");
        // The pause and idle let the upload answer come back and be applied before OK is pressed,
        // so the punch can pick up fileId ph-7.
        Thread.sleep(300);
        idle();

        ((EditText) dialog[0].findViewById(R.id.edit_daka_remark)).setText("堵车");
        // OK sends the punch with the remark typed into the dialog and the uploaded photo's id.
        dialog[0].findViewById(R.id.tv_daka_ok).performClick();
        JSONObject body = body(sent("POST", ATT + "punshClock"));
        assertEquals("堵车", body.getString("remarks"));
        assertEquals("ph-7", body.getString("photoId"));
    }

    @Test
    public void aPunchPhotoOpensInThePreview() throws Exception {
        // A done row with checkStatus "2" and photoId "ph-1" is expected to show status 迟到 and an
        // image that opens the preview.
        backend.answer("GET", ATT + "attendanceIndex", schedule("0", "{\"checkType\":\"1\",\"checkTime\":\"09:00\","
                + "\"checkStatus\":\"2\",\"attendanceTime\":\"09:00\",\"locationType\":\"1\",\"locationName\":\"园区\",\"photoId\":\"ph-1\"},"
                + "{\"checkType\":\"2\",\"checkTime\":\"18:00\",\"checkStatus\":\"0\"}"));
        NewDaKaActivity daka = openPunchTab(30.001, 120.0, "园区A座");
        View first = row(daka, 0);
        assertEquals("迟到", ((TextView) first.findViewById(R.id.tv_daka_status)).getText().toString());
        // The image belongs to a row built outside the list, so the click is expected to open
        // PictureShowDialog from the row's own listener.
        first.findViewById(R.id.iv_attend_img).performClick();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof PictureShowDialog);
        assertTrue(shown.isShowing());
    }

    @Test
    public void aMissedPunchRowOpensTheMissedPunchForm() throws Exception {
        // checkStatus "4" is expected to show as 缺卡, with a link to the missed-punch form.
        backend.answer("GET", ATT + "attendanceIndex", schedule("0", "{\"checkType\":\"1\",\"checkTime\":\"09:00\",\"checkStatus\":\"4\"},"
                + "{\"checkType\":\"2\",\"checkTime\":\"18:00\",\"checkStatus\":\"0\"}"));
        // The form's approval definition is looked up by code; its definitionId def-b should
        // travel on to ApprovalBukaActivity.
        backend.answer("GET", "/approval/auth/home/findApprovalDefinitionByCode/buka", "{\"definitionId\":\"def-b\"}");
        NewDaKaActivity daka = openPunchTab(30.001, 120.0, "园区A座");
        View first = row(daka, 0);
        assertEquals("缺卡", ((TextView) first.findViewById(R.id.tv_daka_status)).getText().toString());
        first.findViewById(R.id.linear_daka_buka_apply).performClick();
        sent("GET", "/approval/auth/home/findApprovalDefinitionByCode/buka");
        awaitScreen();
        // The id from the lookup answer is expected as the definitionId extra of the started form.
        Intent next = nextStarted("ApprovalBukaActivity");
        assertEquals("def-b", next.getStringExtra("definitionId"));
    }
}
