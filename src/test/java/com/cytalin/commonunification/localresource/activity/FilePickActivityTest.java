/*
 * Builds a small tree under the external storage root, with read permission granted and storage
 * reported as mounted, then opens the file picker and walks it through list item clicks. The
 * adapter's items are File objects. The tests find rows by name rather than at fixed positions,
 * tap a folder to enter it, tap a file to finish with its path in the result extra data, and use
 * back to move up. Files are created before the activity is built so the start folder already
 * holds them when the screen sets up.
 */
package com.cytalin.commonunification.localresource.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalin.commonunification.R;
import com.cytalin.instantmessage.base.utils.StartActivityTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Picking a file: browse from the storage root into a folder and hand the file's path back. */
@RunWith(RobolectricTestRunner.class)
public class FilePickActivityTest {

    @Test
    public void fileInAFolderIsHandedBack() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File folder = new File(Environment.getExternalStorageDirectory(), "Download");
        folder.mkdirs();
        File report = new File(folder, "report.pdf");
        report.createNewFile();
        // A file at the root beside the folder, used only to check that folders are listed before
        // files.
        new File(Environment.getExternalStorageDirectory(), "notes.txt").createNewFile();

        // as ApproveCreateActivity opens it
        Intent intent = StartActivityTools.getActivityIntent(RuntimeEnvironment.getApplication(), "FilePickActivity");
        Activity activity = Robolectric.buildActivity(FilePickActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listView_attachment);
        // the start folder lists folders before files; inside a folder a header row comes first
        int download = -1;
        int notes = -1;
        // Scans every row and keeps the last index whose name matches, so the order check makes no
        // assumption about what else the root holds.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            String name = ((File) list.getAdapter().getItem(i)).getName();
            download = "Download".equals(name) ? i : download;
            notes = "notes.txt".equals(name) ? i : notes;
        }
        assertTrue(download >= 0 && notes > download);
        TextView folderRow = (TextView) list.getAdapter().getView(download, null, list).findViewById(R.id.folderName);
        assertEquals("Download", folderRow.getText().toString());
        // A null view is enough for the click. Position download enters the folder, and position 1
        // inside it is report.pdf, because row 0 is the header.
        list.performItemClick(null, download, download);
        list.performItemClick(null, 1, 1);

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(report.getPath(), shadow.getResultIntent().getStringExtra("data"));
    }

    @Test
    public void backGoesUpAFolderAndClosesAtTheStartFolder() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new File(Environment.getExternalStorageDirectory(), "Download").mkdirs();

        Intent intent = StartActivityTools.getActivityIntent(RuntimeEnvironment.getApplication(), "FilePickActivity");
        Activity activity = Robolectric.buildActivity(FilePickActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listView_attachment);
        list.performItemClick(null, 0, 0);
        // Inside a folder the first item is null, because the header row carries no File.
        assertEquals(null, list.getAdapter().getItem(0));

        // The first back returns to the start folder, where Download is again the first item; the
        // second back, made at the start folder, finishes the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals("Download", ((File) list.getAdapter().getItem(0)).getName());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
