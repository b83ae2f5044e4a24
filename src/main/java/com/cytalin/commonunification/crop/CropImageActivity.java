/*
 * The source is decoded downsampled and the crop is cut once in onCreate. The two click handlers
 * then only set the result and finish. The cropped bitmap and saveUri are the state they share,
 * and both are checked before the listeners exist. An unreadable source or a missing output Uri
 * ends the activity at once with RESULT_CANCELED and a toast.
 */
package com.cytalin.commonunification.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytalin.commonunification.R;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows the part of the source image that will be kept (the centred area of the requested aspect
 * ratio, the whole image when none was asked for) and writes it to the output Uri on "完成".
 * The result is RESULT_OK with the output Uri under MediaStore.EXTRA_OUTPUT.
 */
public class CropImageActivity extends Activity {
    /**
     * Longest side of the decoded source, to keep large photos within memory.
     */
    private static final int MAX_SIDE = 1024;

    /**
     * Set once in onCreate; save compresses exactly this bitmap.
     */
    private Bitmap cropped;
    private Uri saveUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_image_activity);
        ImageView crop_image = (ImageView) findViewById(R.id.crop_image);
        TextView tv_crop_cancel = (TextView) findViewById(R.id.tv_crop_cancel);
        TextView tv_crop_done = (TextView) findViewById(R.id.tv_crop_done);

        Intent intent = getIntent();
        saveUri = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Both stay 0 unless Crop.asSquare was called, and cropCentre then returns the source
        // uncropped.
        int aspectX = intent.getIntExtra(Crop.EXTRA_ASPECT_X, 0);
        int aspectY = intent.getIntExtra(Crop.EXTRA_ASPECT_Y, 0);
        Bitmap source = decode(intent.getData());
        // Returning before the listeners are attached means save never runs with a null saveUri or
        // cropped bitmap.
        if (source == null || saveUri == null) {
            ToastUtil.showToast(this, "图片加载失败");
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        cropped = cropCentre(source, aspectX, aspectY);
        crop_image.setImageBitmap(cropped);

        tv_crop_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        tv_crop_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RESULT_OK with the Uri is set only when compress reports success; any failure
                // cancels instead.
                if (save()) {
                    setResult(RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, saveUri));
                } else {
                    ToastUtil.showToast(CropImageActivity.this, "保存失败");
                    setResult(RESULT_CANCELED);
                }
                finish();
            }
        });
    }

    /**
     * Two passes: the first reads only the dimensions, and the second decodes with the sample size
     * computed from them. A fresh stream is opened for each pass because the first pass consumed
     * its stream. Any exception, including a null stream, yields null.
     */
    private Bitmap decode(Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, bounds);
            in.close();
            int sample = 1;
            // The sample doubles until the longest side divided by it is at most MAX_SIDE. For
            // example, 4000x3000 gives 4000, 2000, then 1000, so the sample is 4 and the image is
            // decoded near 1000x750. If the bounds pass fails, both sizes are -1, the sample stays
            // 1, and the second decode decides the result.
            while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            in = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Takes the full width and derives the height from the ratio. If that height exceeds the
     * image, it takes the full height and derives the width instead, then centres the box. Example
     * at 1:1 on 1000x750: the height 1000 exceeds 750, so the crop is 750x750 at x offset 125 and
     * y offset 0. Integer division truncates.
     */
    static Bitmap cropCentre(Bitmap source, int aspectX, int aspectY) {
        int width = source.getWidth();
        int height = source.getHeight();
        if (aspectX <= 0 || aspectY <= 0) {
            return source;
        }
        int cropWidth = width;
        int cropHeight = width * aspectY / aspectX;
        if (cropHeight > height) {
            cropHeight = height;
            cropWidth = height * aspectX / aspectY;
        }
        return Bitmap.createBitmap(source, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
    }

    /**
     * Returns the boolean from compress, or false on any exception. The stream is always closed in
     * finally, and close errors are ignored.
     */
    private boolean save() {
        OutputStream out = null;
        try {
            if ("file".equals(saveUri.getScheme())) {
                // Creates the parent folder of a file Uri so that opening the stream does not fail
                // on a missing directory.
                new File(saveUri.getPath()).getParentFile().mkdirs();
            }
            out = getContentResolver().openOutputStream(saveUri);
            String path = saveUri.getPath();
            // A path ending in .png, in any case, is written as PNG; every other path is written
            // as JPEG at quality 90.
            Bitmap.CompressFormat format = path != null && path.toLowerCase().endsWith(".png")
                    ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            return cropped.compress(format, 90, out);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
