/*
 * The builder calls all write into one Intent. The source Uri becomes the Intent data, the
 * destination goes under MediaStore.EXTRA_OUTPUT, and asSquare adds the ratio extras. The launch
 * target is set only when a Context arrives in getIntent.
 */
package com.cytalin.commonunification.crop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 图片裁剪入口：Crop.of(源, 目标).asSquare().start(activity) 打开 CropImageActivity，
 * 结果以 REQUEST_CROP 回到 onActivityResult，裁剪后的文件 Uri 由 getOutput(data) 取出。
 */
public class Crop {
    /**
     * Request code passed to startActivityForResult; compare onActivityResult's requestCode
     * against it before calling getOutput.
     */
    public static final int REQUEST_CROP = 6709;

    /**
     * CropImageActivity reads these keys with a default of 0, and a zero or missing ratio keeps
     * the whole image.
     */
    static final String EXTRA_ASPECT_X = "aspect_x";
    static final String EXTRA_ASPECT_Y = "aspect_y";

    /**
     * getIntent returns this same instance, so every builder call before or after it changes what
     * is launched.
     */
    private Intent cropIntent;

    private Crop(Uri source, Uri destination) {
        cropIntent = new Intent();
        cropIntent.setData(source);
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, destination);
    }

    public static Crop of(Uri source, Uri destination) {
        return new Crop(source, destination);
    }

    public Crop asSquare() {
        cropIntent.putExtra(EXTRA_ASPECT_X, 1);
        cropIntent.putExtra(EXTRA_ASPECT_Y, 1);
        return this;
    }

    public void start(Activity activity) {
        activity.startActivityForResult(getIntent(activity), REQUEST_CROP);
    }

    /**
     * The explicit class needs a Context, so it is set here at launch time rather than in the
     * constructor.
     */
    Intent getIntent(Context context) {
        cropIntent.setClass(context, CropImageActivity.class);
        return cropIntent;
    }

    /**
     * Reads the key that CropImageActivity fills on RESULT_OK, which holds the destination Uri
     * given to of.
     */
    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
    }
}
