/*
 * Registers a content provider under the media store authority that answers every query with two
 * fixed images, or with none when Gallery.empty is set, and then opens the image picker in
 * single-select mode over it. open waits on the main looper until the grid has an adapter, because
 * the images load off the main thread. The single test runs three rounds in order: pick the second
 * gallery image and confirm, take a photo through the camera cell, then open an empty gallery.
 * setUp resets the flag and registers the provider again before it runs.
 */
package com.cytalin.commonunification.localresource.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;

import com.cytalin.Idle;
import com.cytalin.commonunification.R;
import com.cytalin.instantmessage.base.utils.StartActivityTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Picking a picture from the gallery, or taking one, hands its path back to the caller. */
@RunWith(RobolectricTestRunner.class)
public class ImagePickerActivityTest {

    /** The device's media store, holding the pictures this test puts on the device. */
    public static class Gallery extends ContentProvider {
        /** When set, the device holds no pictures. */
        static boolean empty;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The uri, projection and selection are ignored; the columns are id, file path, folder
            // name and folder id, and the two rows are added only while empty is false.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.BUCKET_ID});
            if (!empty) {
                cursor.addRow(new Object[]{"1", "/sdcard/DCIM/Camera/a.jpg", "Camera", "b1"});
                cursor.addRow(new Object[]{"2", "/sdcard/Pictures/b.jpg", "Pictures", "b2"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Only query returns data; the remaining ContentProvider methods must be implemented
            // and report nothing.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        // The static flag is reset first because the last round of the test sets it, and a later
        // test would otherwise see an empty gallery.
        Gallery.empty = false;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Attaches the provider under MediaStore.AUTHORITY so media store queries made in this
        // process reach Gallery.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
    }

    private Activity open() throws Exception {
        Intent intent = StartActivityTools.getActivityIntent(RuntimeEnvironment.getApplication(), "ImagePickerActivity");
        // With singleSelect set, the result is checked as a one-element string list under data.
        intent.putExtra("singleSelect", true);
        Activity activity = Robolectric.buildActivity(ImagePickerActivity.class, intent).setup().get();
        final GridView grid = (GridView) activity.findViewById(R.id.gridview);
        Idle.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getAdapter() != null;
            }
        });
        return activity;
    }

    @Test
    public void pictureFromTheGalleryOrTheCameraIsHandedBack() throws Exception {
        Activity activity = open();
        GridView grid = (GridView) activity.findViewById(R.id.gridview);
        // Three cells: the camera cell at position 0, then the two gallery rows, so position 2 is
        // b.jpg.
        assertEquals(3, grid.getAdapter().getCount());
        grid.performItemClick(null, 2, 2);
        assertEquals("已选1", ((TextView) activity.findViewById(R.id.indextv)).getText().toString());
        activity.findViewById(R.id.right_text).performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(new ArrayList<String>(Arrays.asList("/sdcard/Pictures/b.jpg")), shadow.getResultIntent().getStringArrayListExtra("data"));

        // the first cell takes a photo instead (one test: the picture folder is fixed at first use)
        activity = open();
        ((GridView) activity.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
        shadow = shadowOf(activity);
        // The camera request must carry an output Uri whose authority is the app's package name
        // followed by .provider.
        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(RuntimeEnvironment.getApplication().getPackageName() + ".provider", output.getAuthority());

        // An OK result for the capture request, with an empty intent, is expected to finish the
        // picker with the photo's path: a .jpg under UnificationManagement/image.
        shadow.receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        String path = shadow.getResultIntent().getStringArrayListExtra("data").get(0);
        assertTrue(path, path.endsWith(".jpg") && path.contains("UnificationManagement/image"));
        assertTrue(activity.isFinishing());

        // with no pictures on the device, the grid still holds the camera cell
        Gallery.empty = true;
        activity = open();
        grid = (GridView) activity.findViewById(R.id.gridview);
        // With no rows the count is 1, the camera cell alone.
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
    }
}
