package com.cytalin.instantmessage.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Picture helpers: shrinking for upload, combining thumbnails, decoding base64 and showing
 * pictures sized to their space.
 */
public class BitmapUtil {
    private static final int MAX_SIDE = 1280;

    /** Where one picture sits inside a combined picture. */
    public static class InnerBitmapEntity {
        public float x;
        public float y;
        public float width;
        public float height;
    }

    /**
     * Shrinks a picture to at most MAX_SIDE pixels a side and saves it as JPEG in the app's private
     * files; gives the file's bare name (read back with openFileInput).
     */
    public static String revitionImageSize(Context context, String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("not a picture: " + path);
        }
        String name = "upload_" + System.currentTimeMillis() + ".jpg";
        FileOutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } finally {
            out.close();
        }
        return name;
    }

    public static Bitmap getCombineBitmaps(int width, int height, java.util.List<InnerBitmapEntity> entities, Bitmap[] bitmaps) {
        Bitmap combined = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(combined);
        for (int i = 0; i < entities.size() && i < bitmaps.length; i++) {
            if (bitmaps[i] != null) {
                canvas.drawBitmap(bitmaps[i], entities.get(i).x, entities.get(i).y, null);
            }
        }
        return combined;
    }

    public static Bitmap stringtoBitmap(String base64) {
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            return null;
        }
    }

    /** The picture drawn over a background colour (for transparent signatures). */
    public static Bitmap drawBg4Bitmap(int color, Bitmap bitmap) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(color);
        canvas.drawBitmap(bitmap, 0, 0, null);
        return result;
    }

    /**
     * Loads a picture into imageView; when it arrives, sizeView gets the given width, and a height
     * that keeps the picture's proportions, or the same height (a square cell) when square.
     * Callers pass the cell first, then its ImageView (as CardDetailImageListAdapter does).
     */
    public static void showImgage(String url, DisplayImageOptions options, final View sizeView, ImageView imageView,
                                  final int width, final boolean square) {
        ImageLoader.getInstance().displayImage(url, imageView, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage == null || loadedImage.getWidth() == 0) {
                    return;
                }
                ViewGroup.LayoutParams params = sizeView.getLayoutParams();
                if (params != null) {
                    params.width = width;
                    params.height = square ? width : width * loadedImage.getHeight() / loadedImage.getWidth();
                    sizeView.setLayoutParams(params);
                }
            }
        });
    }
}
