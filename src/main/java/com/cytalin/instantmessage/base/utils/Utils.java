/*
 * Three small view and storage helpers. The first picks a cache directory on external storage when
 * it is mounted and falls back to internal storage otherwise. The second switches an EditText
 * between editable and read-only. The third sets a TextView to a text with a resource image
 * appended as its last character.
 */
package com.cytalin.instantmessage.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;

public class Utils {
	
	/**
	 * 获取缓存路径
	 * @param context
	 * @param uniqueName
	 * @return
	 */
    public static File getDiskCacheDir(Context context, String uniqueName) {
        // Only the exact MEDIA_MOUNTED state selects external storage. For example, uniqueName
        // "thumb" gives <cache>/thumb. The directory is only named here, not created.
        final String cachePath = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ?
        		getExternalCacheDir(context).getPath() : context.getCacheDir().getPath();
        return new File(cachePath + File.separator + uniqueName);
    }
    
    /**
	 * 获取SD卡缓存目录
	 * 
	 * @param context
	 * @return
	 */
    public static File getExternalCacheDir(Context context) {
        // The result is the storage root followed by /Android/data/<package name>/cache/, built
        // from strings rather than asked from the system.
        final String cacheDir = "/Android/data/" + context.getPackageName() + "/cache/";
        return new File(Environment.getExternalStorageDirectory().getPath() + cacheDir);
    }
    
    
    
    /**
     * 如果是EditText 设置是否可以编辑
     * @param view
     * @param useStatus
     */
	public static void setEditEnable(TextView view,boolean useStatus) 
    { 
        // Any TextView that is not an EditText is left unchanged.
        if (view instanceof EditText) 
        { 
            // The cursor, focus and touch-focus flags are always set together, so the field is
            // either fully editable or fully inert.
            if (useStatus) 
            { 
                view.setCursorVisible(true); 
                view.setFocusable(true); 
                view.setFocusableInTouchMode(true);
            } 
            else 
            { 
                view.setCursorVisible(false); 
                view.setFocusable(false); 
                view.setFocusableInTouchMode(false);
            } 
        } 
    } 
    
    
    /**
     * 在文字末尾追加一张图片并设置到TextView
     * @param textView
     * @param text
     * @param id
     */
    public static void stringAppendImg(TextView textView , String text, int id) {
		Bitmap b = BitmapFactory.decodeResource(textView.getResources(), id);

		ImageSpan localImageSpan = new ImageSpan(textView.getContext(), b);
		// A trailing space is added as a placeholder for the image to replace. For example, "Hi"
		// becomes "Hi " with k = 3, and the span covers index 2 to 3.
		String temp = text + " ";
		int k = temp.length();

		SpannableString localSpannableString = new SpannableString(temp);
		// The span covers only that last character.
		localSpannableString.setSpan(localImageSpan, k - 1, k, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// subSequence(0, k) covers the whole string, so the full spannable with its image is
		// shown.
		textView.setText(localSpannableString.subSequence(0,k));
	}
}
