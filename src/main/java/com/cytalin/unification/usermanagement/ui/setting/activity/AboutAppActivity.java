/*
 * Shows the "about us" page by loading a bundled HTML asset into a bridge web view. The action-bar
 * back icon steps back through the page history before it closes the screen.
 */
package com.cytalin.unification.usermanagement.ui.setting.activity;

import android.os.Bundle;
import android.view.View;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.cytalin.instantmessage.base.base.BaseActivity;
import com.cytalin.unification.usermanagement.R;

/**
 * <p><strong>描述：</strong>关于我们</p>
 */
public class AboutAppActivity extends BaseActivity {
    private BridgeWebView webView;
    /**
     * Pages opened inside the web view are unwound one at a time, and the activity closes only
     * when no history is left. webView is assigned in initWebView, which runs in onCreate before
     * any click can arrive.
     */
    private View.OnClickListener onclickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity);
        setImmergeState(R.id.linear_bar);
        initWebView();
    }

    private void initWebView() {
        setActionBarTitle("关于我们", R.id.title);
        setActionbarIcon(R.drawable.back, R.id.left_icon, onclickListener);
        webView = (BridgeWebView) findViewById(R.id.webView1);
        // Passing true clears the disk cache as well as the memory cache, on every open.
        webView.clearCache(true);
        webView.setAnimationCacheEnabled(false);
        //是否可访问文件系统中的资源
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("file:///android_asset/html/about.html");
    }

}
