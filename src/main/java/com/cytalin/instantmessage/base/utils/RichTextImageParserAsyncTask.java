/*
 * Parses an HTML string in the background step and sets the result on the TextView in
 * onPostExecute. While parsing, the image getter loads each picture synchronously through
 * Universal Image Loader and sizes it before Html places it.
 */
package com.cytalin.instantmessage.base.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import com.cytalin.instantmessage.base.task.AsyncTask;
import com.nostra13.universalimageloader.core.ImageLoader;

import android.graphics.Bitmap;

/**
 * Shows an HTML text in a TextView; its pictures are fetched off the main thread first, sized to
 * the view's width.
 */
public class RichTextImageParserAsyncTask extends AsyncTask<String, Void, Spanned> {
    private final Context context;
    private final TextView textView;

    public RichTextImageParserAsyncTask(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
    }

    @Override
    protected Spanned doInBackground(String... params) {
        // Only params[0] is parsed, and the null tag handler leaves tags to Html's default
        // handling.
        return Html.fromHtml(params[0], new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                Bitmap bitmap = ImageLoader.getInstance().loadImageSync(source);
                // A picture that fails to load gives null, and no size is computed for it.
                if (bitmap == null) {
                    return null;
                }
                Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                // The drawn width is the screen width capped at three times the bitmap's width.
                // With a 1080 screen, a 200-wide bitmap gives 600 and a 500-wide one gives 1080.
                // If DisplayUtil has no width yet, the bitmap's own width is used.
                int width = DisplayUtil.widthPixels > 0 ? Math.min(DisplayUtil.widthPixels, bitmap.getWidth() * 3) : bitmap.getWidth();
                // The height keeps the aspect ratio through integer division, so a 200x100 bitmap
                // drawn 600 wide becomes 300 high.
                drawable.setBounds(0, 0, width, width * bitmap.getHeight() / bitmap.getWidth());
                return drawable;
            }
        }, null);
    }

    @Override
    protected void onPostExecute(Spanned spanned) {
        // Runs after the background step, so the view receives the text with its pictures already
        // loaded and sized.
        textView.setText(spanned);
    }
}
