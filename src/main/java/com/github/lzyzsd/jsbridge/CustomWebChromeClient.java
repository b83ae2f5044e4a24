/*
 * Answers file-upload requests from a web page by starting a camera capture, an image picker or a
 * general file picker for result on the host activity. The legacy openFileChooser overloads store
 * a single-Uri callback in mUploadMessage, and onShowFileChooser stores a Uri-array callback in
 * uploadMessage. Each path uses its own request code, so the activity's result handling can tell
 * which callback to complete. Camera captures write to the path given at construction, and that
 * Uri is kept for getImageUri.
 */
package com.github.lzyzsd.jsbridge;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.cytalin.instantmessage.base.utils.StartActivityTools;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.io.File;

public class CustomWebChromeClient extends WebChromeClient {

    /**
     * Request codes come in pairs: the BELOW_21 codes are used by the openFileChooser overloads
     * and the ABOVE_21 codes by onShowFileChooser.
     */
    public static final int CAMERA_CHOOSER_REQUESTCODE_BELOW_21 = 1111;
    public static final int CAMERA_CHOOSER_REQUESTCODE_ABOVE_21 = 2222;

    public static final int FILE_CHOOSER_REQUESTCODE_BELOW_21 = 3333;
    public static final int FILE_CHOOSER_REQUESTCODE_ABOVE_21 = 4444;

    public static final int IMAGE_CHOOSER_REQUESTCODE_BELOW_21 = 5555;
    public static final int IMAGE_CHOOSER_REQUESTCODE_ABOVE_21 = 6666;


    /**
     * Single-Uri callback set by both openFileChooser overloads; it is public, and nothing in this
     * class completes or clears it.
     */
    public ValueCallback<Uri> mUploadMessage;
    /**
     * Uri-array callback from onShowFileChooser; a pending one is answered with null when a new
     * request arrives.
     */
    public ValueCallback<Uri[]> uploadMessage;
    private Activity activity;
    private Uri imageUri;
    private String filePath;

    public CustomWebChromeClient(Activity activity, String filePath) {
        this.filePath = filePath;
        this.activity = activity;
    }

    public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
        this.mUploadMessage = uploadMsg;
        String fileType = StringUtils.isEmpty(acceptType) ? "*/*" : acceptType;
        //选择图片
        if ("image/*".equals(fileType)) {
            Intent intent = StartActivityTools.getActivityIntent(activity, "ImagePickerActivity");
            // If the lookup yields null, no activity starts and the stored callback is not
            // answered here.
            if (intent != null) {
                intent.putExtra("singleSelect", true);
                activity.startActivityForResult(intent, IMAGE_CHOOSER_REQUESTCODE_BELOW_21);
            }
        } else {
            Intent intent = StartActivityTools.getActivityIntent(activity, "FilePickActivity");
            if (intent != null) {
                activity.startActivityForResult(intent, FILE_CHOOSER_REQUESTCODE_BELOW_21);
            }
        }
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        this.mUploadMessage = uploadMsg;
        // A capture value of exactly camera ignores the accept type and goes straight to the
        // camera.
        if ("camera".equals(capture)) {
            takePicture(CAMERA_CHOOSER_REQUESTCODE_BELOW_21);
        } else {

            String fileType = StringUtils.isEmpty(acceptType) ? "*/*" : acceptType;

            if ("image/*".equals(fileType)) {
                Intent intent = StartActivityTools.getActivityIntent(activity, "ImagePickerActivity");
                if (intent != null) {
                    intent.putExtra("singleSelect", true);
                    activity.startActivityForResult(intent, IMAGE_CHOOSER_REQUESTCODE_BELOW_21);
                }
            } else {
                Intent intent = StartActivityTools.getActivityIntent(activity, "FilePickActivity");
                if (intent != null) {
                    activity.startActivityForResult(intent, FILE_CHOOSER_REQUESTCODE_BELOW_21);
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

        // An earlier request that is still waiting gets null, which the WebView treats as
        // cancelled, before the new callback replaces it.
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        }

        this.uploadMessage = filePathCallback;

        if (fileChooserParams.isCaptureEnabled()) {
            takePicture(CAMERA_CHOOSER_REQUESTCODE_ABOVE_21);
        } else {
            // Only the first accept type decides which picker opens.
            String acceptType = fileChooserParams.getAcceptTypes()[0];

            String fileType = StringUtils.isEmpty(acceptType) ? "*/*" : acceptType;

            if ("image/*".equals(fileType)) {
                Intent intent = StartActivityTools.getActivityIntent(activity, "ImagePickerActivity");
                if (intent != null) {
                    intent.putExtra("singleSelect", true);
                    activity.startActivityForResult(intent, IMAGE_CHOOSER_REQUESTCODE_ABOVE_21);
                }
            } else {
                Intent intent = StartActivityTools.getActivityIntent(activity, "FilePickActivity");
                if (intent != null) {
                    activity.startActivityForResult(intent, FILE_CHOOSER_REQUESTCODE_ABOVE_21);
                }
            }
        }

        // Returning true tells the WebView the request is being handled, so the callback is
        // expected to be answered later from the activity result.
        return true;
    }

    /**
     * 拍照
     */
    private void takePicture(int requestCode) {
        File outFile = new File(filePath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //采用FileProvider方式，在7.0以上的手机上
            imageUri = FileProvider.getUriForFile(activity,
                    activity.getPackageName() + ".provider", outFile);
        } else {
            imageUri = Uri.fromFile(outFile);
        }
        Intent intent = new Intent();
        // Grants the receiving camera app temporary read access to the content Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //授予读取URI的临时权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera save the full image at imageUri instead of returning only
        // a thumbnail in the result data.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        if (activity != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Returns the Uri of the last capture target, or null before takePicture has run.
     */
    public Uri getImageUri() {
        return imageUri;
    }
}
