/*
 * Writes a Bitmap as a PNG into the public pictures directory through FileUtils, then reports the
 * saved path or the failure in a short toast.
 */
package com.cytalin.instantmessage.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.Toast;

/**
 * Saves a shown picture to the device's pictures folder.
 */
public class MImageLoader {
    private final Context context;

    public MImageLoader(Context context) {
        this.context = context;
    }

    public void saveBitmap(Bitmap bitmap) {
        String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
        // A null bitmap skips the write and shows the failure toast; the file name is the current
        // time in milliseconds.
        String path = bitmap == null ? null : FileUtils.savephoto(dir, System.currentTimeMillis() + ".png", bitmap);
        Toast.makeText(context, path != null ? "图片已保存至" + path : "保存失败", Toast.LENGTH_SHORT).show();
    }
}
