/*
 * Hosts a JS-bridge WebView page. initWebView sets up and loads url, and setListener attaches a
 * chrome client and registers twelve named handlers through RegisterHandler. onDestroy unregisters
 * the same twelve names. Both setup methods run before super.onCreate, and setListener needs the
 * registerHandler that initWebView creates. The chrome client holds the page's pending
 * file-chooser callbacks, and onActivityResult answers them from camera, image-picker or
 * file-picker results, clearing each callback it answers.
 */
package com.cytalin.commonunification.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CustomWebChromeClient;
import com.cytalin.commonunification.R;
import com.cytalin.commonunification.utils.CallHandler;
import com.cytalin.commonunification.utils.RegisterHandler;
import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.unificationmanagement.library.customview.ToastUtil;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.util.List;

public class WebViewBaseActivity extends BaseActivity {
    protected BridgeWebView webView;
    protected CustomWebChromeClient customWebChromeClient;
    protected RegisterHandler registerHandler;//js向客户端注册handler
    protected CallHandler callHandler;//客户端向js调用handler
    /**
     * Loaded once in initWebView, so it needs its value before onCreate runs.
     */
    protected String url;//网页地址

    //网页标题是否用js调用的那个
    protected boolean setNativeTitle = false;//默认不使用原生

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, as do initWebView and setListener.
        setImmergeState(R.color.unification_resource_module_titlecolor, -1);
        initWebView();
        setListener();
        super.onCreate(savedInstanceState);
    }

    /**
     * 初始化webview
     */
    protected void initWebView() {
        webView.getSettings().setBuiltInZoomControls(false);//隐藏缩放按钮
        webView.getSettings().setJavaScriptEnabled(true);// 设置支持javascript脚本
        webView.getSettings().setSupportZoom(false);// 设置不支持缩放
        webView.getSettings().setAllowFileAccess(true);// 设置可以访问文件
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);//不允许跨域访问
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // With no cache, each load fetches the page again.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.setDrawingCacheEnabled(false);
        LogUtils.paintE(true, "url=" + url, WebViewBaseActivity.this);
        webView.loadUrl(url);//加载地址
        // Both helpers wrap the same WebView; setListener calls registerHandler, so it has to run
        // after this method.
        registerHandler = new RegisterHandler(WebViewBaseActivity.this, webView);
        callHandler = new CallHandler(WebViewBaseActivity.this, webView);
    }

    /**
     * 监听事件
     */
    protected void setListener() {
        // Camera target path under the downloader's default root, named from the thread's CPU time
        // in milliseconds plus ".jpg"; the chrome client receives it.
        final String imgPath = FileDownloadUtils.getTargetFilePath(FileDownloadUtils.getDefaultSaveRootPath(), true, SystemClock.currentThreadTimeMillis() + ".jpg");
        customWebChromeClient = new CustomWebChromeClient(this, imgPath) {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The title still reaches the superclass handler first; only the action-bar update
                // depends on the flag.
                if (setNativeTitle) {
                    setActionBarTitle(title, R.id.title);//使用native的title
                }
            }
        };
        webView.setWebChromeClient(customWebChromeClient);

        // Each name registered here is unregistered in onDestroy, so a new handler name must be
        // added to both lists.
        registerHandler.registerHandler("back");
        registerHandler.registerHandler("jumpOrganization");
        registerHandler.registerHandler("goTaskDetail");
        registerHandler.registerHandler("openDatePicker");
        registerHandler.registerHandler("alertMsg");
        registerHandler.registerHandler("reload");
        registerHandler.registerHandler("chatWithNativeKey");
        registerHandler.registerHandler("createBusinessTaskWithNativeKey");
        registerHandler.registerHandler("recordMethod");
        registerHandler.registerHandler("openFileOrPicture");//单选文件或图片
        registerHandler.registerHandler("jumpAttendApplicationNativeKey");
        registerHandler.registerHandler("successLoadPageMethod");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back steps through the page history first, and returning false after goBack keeps
            // the activity open. Default handling runs only when there is no history left.
            if (webView.canGoBack()) {
                webView.goBack();
                return false;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // An OK result with no intent is how camera requests come back. They are answered with
            // the chrome client's image uri, and any other request code with null data answers the
            // pending callbacks with null, so the page is not left waiting.
            if (data == null) {
                if (requestCode == CustomWebChromeClient.CAMERA_CHOOSER_REQUESTCODE_ABOVE_21) {//拍照
                    // The newer callback takes a Uri array; the older one at mUploadMessage takes
                    // a single Uri.
                    customWebChromeClient.uploadMessage.onReceiveValue(new Uri[]{customWebChromeClient.getImageUri()});
                    customWebChromeClient.uploadMessage = null;
                    return;
                } else if (requestCode == CustomWebChromeClient.CAMERA_CHOOSER_REQUESTCODE_BELOW_21) {//拍照 4.4
                    customWebChromeClient.mUploadMessage.onReceiveValue(customWebChromeClient.getImageUri());
                    customWebChromeClient.mUploadMessage = null;
                } else {
                    if (customWebChromeClient.uploadMessage != null) {
                        customWebChromeClient.uploadMessage.onReceiveValue(null);
                        customWebChromeClient.uploadMessage = null;
                    }
                    if (customWebChromeClient.mUploadMessage != null) {
                        customWebChromeClient.mUploadMessage.onReceiveValue(null);
                        customWebChromeClient.mUploadMessage = null;
                    }
                }
                return;
            }
            if (requestCode == CustomWebChromeClient.IMAGE_CHOOSER_REQUESTCODE_ABOVE_21) {//相册多选
                if (customWebChromeClient.uploadMessage == null) {
                    return;
                }

                // The picker's list comes under the extra "data", and only its first path is
                // passed back.
                List<String> imgPaths = data.getStringArrayListExtra("data");
                customWebChromeClient.uploadMessage.onReceiveValue(new Uri[]{Uri.fromFile(new File(imgPaths.get(0)))});
                customWebChromeClient.uploadMessage = null;
                return;
            } else if (requestCode == CustomWebChromeClient.IMAGE_CHOOSER_REQUESTCODE_BELOW_21) {//相册多选 4.4
                if (customWebChromeClient.mUploadMessage == null) {
                    return;
                }

                List<String> imgPaths = data.getStringArrayListExtra("data");
                customWebChromeClient.mUploadMessage.onReceiveValue(Uri.fromFile(new File(imgPaths.get(0))));
                customWebChromeClient.mUploadMessage = null;
                return;
            } else if (requestCode == CustomWebChromeClient.FILE_CHOOSER_REQUESTCODE_ABOVE_21) {//文件单选
                if (customWebChromeClient.uploadMessage == null) {
                    return;
                }

                // The file picker returns one path as a string under the extra "data".
                String path = data.getStringExtra("data");
                customWebChromeClient.uploadMessage.onReceiveValue(new Uri[]{Uri.fromFile(new File(path))});
                customWebChromeClient.uploadMessage = null;
                return;
            } else if (requestCode == CustomWebChromeClient.FILE_CHOOSER_REQUESTCODE_BELOW_21) {//文件单选 4.4下
                if (customWebChromeClient.mUploadMessage == null) {
                    return;
                }

                String path = data.getStringExtra("data");
                customWebChromeClient.mUploadMessage.onReceiveValue(Uri.fromFile(new File(path)));
                customWebChromeClient.mUploadMessage = null;
                return;
            } else if (requestCode == 1000) {//录音
                // This request answers the page through sendToJs with null rather than through a
                // file callback.
                registerHandler.sendToJs(null);
                return;
            }
            // Any other request code ends here: a toast, then both pending callbacks answered with
            // null.
            ToastUtil.getInstance(WebViewBaseActivity.this).show("上传失败");
            if (customWebChromeClient.uploadMessage != null) {
                customWebChromeClient.uploadMessage.onReceiveValue(null);
                customWebChromeClient.uploadMessage = null;
            }
            if (customWebChromeClient.mUploadMessage != null) {
                customWebChromeClient.mUploadMessage.onReceiveValue(null);
                customWebChromeClient.mUploadMessage = null;
            }
        } else {
            // Cancelled or failed result: whichever callback is pending is answered with null and
            // cleared, so the page is not left waiting on its file input.
            if (customWebChromeClient.uploadMessage != null) {
                customWebChromeClient.uploadMessage.onReceiveValue(null);
                customWebChromeClient.uploadMessage = null;
            }
            if (customWebChromeClient.mUploadMessage != null) {
                customWebChromeClient.mUploadMessage.onReceiveValue(null);
                customWebChromeClient.mUploadMessage = null;
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Unregisters the twelve names from setListener, then stops loading and drops the WebView
        // reference.
        super.onDestroy();
        registerHandler.unRegisterHandler("back");
        registerHandler.unRegisterHandler("jumpOrganization");
        registerHandler.unRegisterHandler("goTaskDetail");
        registerHandler.unRegisterHandler("openDatePicker");
        registerHandler.unRegisterHandler("alertMsg");
        registerHandler.unRegisterHandler("reload");
        registerHandler.unRegisterHandler("chatWithNativeKey");
        registerHandler.unRegisterHandler("createBusinessTaskWithNativeKey");
        registerHandler.unRegisterHandler("recordMethod");
        registerHandler.unRegisterHandler("openFileOrPicture");
        registerHandler.unRegisterHandler("jumpAttendApplicationNativeKey");
        registerHandler.unRegisterHandler("successLoadPageMethod");
        if (webView != null) {
            webView.stopLoading();
            webView = null;
        }
    }
}
