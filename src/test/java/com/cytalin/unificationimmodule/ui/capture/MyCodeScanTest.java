/*
 * Checks end to end that the QR code drawn by the my-code dialog decodes in the capture screen and
 * leads to the profile of the user it stands for. The test gives the stored user an identity id,
 * shows the dialog over the chat-record list and waits for the code bitmap. It then opens the
 * scanner through the list's "+" popup and fakes the preview surface so the camera starts. Finally
 * it feeds frames built by frame() until an activity starts. cameraOf reaches the scanner's camera
 * through two reflected fields, and frame turns the bitmap into the byte layout the preview
 * callback delivers.
 */
package com.cytalin.unificationimmodule.ui.capture;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cytalin.unification.usermanagement.ui.setting.dialog.MyCodeDailog;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbUserService;
import com.cytalin.unificationapilibrary.user.db.entity.DbUser;
import com.cytalin.unificationimmodule.ImTestBase;
import com.cytalin.unificationimmodule.R;
import com.cytalin.unificationimmodule.ui.capture.activity.CaptureActivity;
import com.cytalin.unificationimmodule.ui.chatrecord.activity.ChatRecordListActivity;
import com.cytalin.unificationmanagement.library.customview.FunctionItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My QR code, shown on my phone, scanned with 扫一扫 on another user's: their app opens my profile. */
@RunWith(RobolectricTestRunner.class)
public class MyCodeScanTest extends ImTestBase {

    @Test
    public void myCodeScannedOpensMyProfile() throws Exception {
        // my code, as the settings screen shows it
        DbUserService users = DbUserService.getInstance(RuntimeEnvironment.getApplication(), DbUser.class);
        // The row inserted by the base setup is looked up by login name and password, then stored
        // again with an identity id before the dialog reads it.
        DbUser me = users.getUser("li", "pw");
        me.setUserIdentityId("id-me");
        users.insert(me);
        ChatRecordListActivity messages = Robolectric.buildActivity(ChatRecordListActivity.class).setup().get();
        new MyCodeDailog(messages).tipShow();
        // The code image fills in asynchronously, so the test polls until its drawable is a bitmap
        // rather than reading it right away.
        final ImageView code = (ImageView) ShadowDialog.getLatestDialog().findViewById(
                com.cytalin.unification.usermanagement.R.id.iv_rw_code);
        until(new Callable<Boolean>() {
            public Boolean call() {
                return code.getDrawable() instanceof BitmapDrawable;
            }
        });
        // The dialog is dismissed first; the bitmap stays reachable through the image view
        // captured above.
        ShadowDialog.getLatestDialog().dismiss();
        Bitmap picture = ((BitmapDrawable) code.getDrawable()).getBitmap();

        // the other user: + → 扫一扫
        messages.findViewById(R.id.right_icon).performClick();
        // Clicking "+" shows a popup window, the latest one the app created.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView options = (ListView) pop.getContentView().findViewById(com.cytalin.commonunification.R.id.list_option);
        // The scan option is found by its title, so the test does not depend on its position, and
        // every matching row is clicked.
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            if ("扫一扫".equals(((FunctionItem) options.getAdapter().getItem(i)).getTitle())) {
                options.performItemClick(null, i, 0);
            }
        }
        CaptureActivity scanner = opened(CaptureActivity.class);
        SurfaceView preview = (SurfaceView) scanner.findViewById(R.id.preview_view);
        // Robolectric never creates a real surface, so the test calls surfaceCreated on each
        // registered callback itself; this is what makes the scanner open the camera and start
        // previewing, checked below.
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) org.robolectric.shadow.api.Shadow.extract(preview)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder); // the preview surface appears
        }
        final ShadowCamera camera = shadowOf(cameraOf(scanner));
        assertTrue(camera.isPreviewing());

        // the camera sees a white wall first, then the code
        Camera.Size size = cameraOf(scanner).getParameters().getPreviewSize();
        // The first frame has no picture, so it is all white and gives the decoder nothing to
        // find; its size comes from the camera parameters so the buffer matches the preview.
        camera.invokePreviewCallback(frame(null, size.width, size.height));
        // Built once and offered again on every poll.
        final byte[] showingTheCode = frame(picture, size.width, size.height);
        until(new Callable<Boolean>() {
            public Boolean call() {
                // Each poll hands the frame to whatever preview callback the scanner has set;
                // polling stops as soon as any activity has been started.
                camera.invokePreviewCallback(showingTheCode); // taken only when the scanner asks for a frame
                return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
            }
        });
        assertTrue(scanner.isFinishing());
        // The profile opened carries the user id "me" from the base setup's stored user.
        assertEquals("me", started("UserProfileActivity").getStringExtra("userId"));
    }

    /** The camera the scanner opened (the device Robolectric stands in for). */
    private static Camera cameraOf(CaptureActivity scanner) throws Exception {
        // Reads the scanner's cameraManager field, then that manager's camera field; renaming
        // either field makes getDeclaredField throw NoSuchFieldException.
        java.lang.reflect.Field manager = CaptureActivity.class.getDeclaredField("cameraManager");
        manager.setAccessible(true);
        java.lang.reflect.Field camera = com.cytalin.commonunification.zbar.camera.CameraManager.class.getDeclaredField("camera");
        camera.setAccessible(true);
        return (Camera) camera.get(manager.get(scanner));
    }

    /** A preview frame (NV21: luminance plane, then chroma) of the picture centred on a white wall. */
    private static byte[] frame(Bitmap picture, int width, int height) {
        // NV21 holds one luminance byte per pixel, then half as many chroma bytes: for a 640 by
        // 480 preview that is 307200 + 153600 = 460800 bytes.
        byte[] data = new byte[width * height * 3 / 2];
        // Filling with 255 makes every pixel the picture does not cover white.
        java.util.Arrays.fill(data, (byte) 255);
        if (picture != null) {
            // The code's side is the shorter dimension less 20, leaving a 10-pixel margin: a
            // height of 480 gives side 460.
            int side = Math.min(width, height) - 20;
            Bitmap scaled = Bitmap.createScaledBitmap(picture, side, side, false);
            // Centring: a width of 640 and side 460 give left = 90, and a height of 480 gives top
            // = 10.
            int left = (width - side) / 2, top = (height - side) / 2;
            for (int y = 0; y < side; y++) {
                for (int x = 0; x < side; x++) {
                    // Each pixel's red channel is cut at 128 into black (0) or white (255),
                    // written only into the luminance plane at row top + y.
                    data[(top + y) * width + left + x] = (byte) (Color.red(scaled.getPixel(x, y)) < 128 ? 0 : 255);
                }
            }
        }
        return data;
    }
}
