/*
 * Base activity for the app's screens. It keeps a context reference and a network-connected flag
 * that is refreshed on create and on each resume. It also offers helpers for see-through status
 * bars, which can size a placeholder LinearLayout to the status bar height so content starts below
 * it. Other helpers fill in action-bar titles, icons and text buttons looked up by view id. Most
 * helpers do nothing when the view id is not found. In the background helpers, -1 means "not
 * given" for colorId and drawableId.
 */
package com.cytalin.instantmessage.base.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytalin.instantmessage.base.utils.ColorUtil;
import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.base.utils.netstate.LDNetWorkUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 基本Activity
 *
 */
public class BaseActivity extends FragmentActivity {
    /**
     * Set to this activity in onCreate; null before then.
     */
    protected Context context;
    /**
     * 用来判断是否联网
     */
    protected boolean netConnected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        DisplayUtil.getScreenSize(BaseActivity.this);
        netConnected = LDNetWorkUtil.isNetworkConnected(BaseActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is refreshed on each resume, so it reflects connectivity when the user returns,
        // but it is not updated while the screen stays in front.
        netConnected = LDNetWorkUtil.isNetworkConnected(BaseActivity.this);
    }


    /**
     * On Android 4.4 and later the status bar becomes translucent; from 5.0 it becomes
     * transparent, with the layout extending under it. The view viewId is then shown at the status
     * bar height so it fills the area behind the bar. If the view is missing, the window flags are
     * still applied.
     */
    protected void setImmergeState(int viewId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                // This clears the translucent flag added just above, because from 5.0 the
                // transparent colour only takes effect when the app draws the bar background
                // itself.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
            LinearLayout linearLayout = (LinearLayout) findViewById(viewId);
            if (linearLayout == null) {
                return;
            }
            linearLayout.setVisibility(View.VISIBLE);
            int status_height = DisplayUtil.getStatusHeight(this);
            // The cast requires the placeholder's parent to be a LinearLayout, since its layout
            // params must be LinearLayout.LayoutParams.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
            layoutParams.height = status_height;
            linearLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Applies the same window changes with no placeholder, so the content itself is laid out under
     * the status bar.
     */
    protected void setImmergeState() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }
    }

    /**
     * A colour takes priority over a drawable; (id, -1, someDrawable) sets the drawable, and (id,
     * -1, -1) leaves the background unchanged.
     */
    protected void setActionBarBackground(int viewId, int colorId, int drawableId) {
        View action_bar = (View) findViewById(viewId);
        if (action_bar == null) {
            return;
        }
        if (colorId != -1) {
            action_bar.setBackgroundColor(ColorUtil.getColorById(BaseActivity.this, colorId));
        } else if (drawableId != -1) {
            action_bar.setBackgroundResource(drawableId);
        }
    }

    /**
     * Unlike the three-argument overload, colorId comes first here and a colour is always applied,
     * so -1 is not treated as "none".
     */
    protected void setImmergeState(int colorId, int viewId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
            LinearLayout linearLayout = (LinearLayout) findViewById(viewId);
            if (linearLayout == null) {
                return;
            }
            linearLayout.setBackgroundColor(ColorUtil.getColorById(this, colorId));
            linearLayout.setVisibility(View.VISIBLE);
            int status_height = DisplayUtil.getStatusHeight(this);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
            layoutParams.height = status_height;
            linearLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * The background choice follows the same order as setActionBarBackground: a colour first, then
     * a drawable, otherwise the current background stays.
     */
    protected void setImmergeState(int viewId, int colorId, int drawableId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
            LinearLayout linearLayout = (LinearLayout) findViewById(viewId);
            if (linearLayout == null) {
                return;
            }
            if (colorId != -1) {
                linearLayout.setBackgroundColor(ColorUtil.getColorById(this, colorId));
            } else if (drawableId != -1) {
                linearLayout.setBackgroundResource(drawableId);
            }
            linearLayout.setVisibility(View.VISIBLE);
            int status_height = DisplayUtil.getStatusHeight(this);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
            layoutParams.height = status_height;
            linearLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Does nothing when no view has this id.
     */
    public void setActionBarTitle(String title, int id) {
        TextView textView = (TextView) findViewById(id);
        if (textView == null) {
            return;
        }
        textView.setText(title);
    }

    /**
     * color is a colour resource id, resolved through ColorUtil.
     */
    public void setActionBarTitle(String title, int id, int color) {
        TextView textView = (TextView) findViewById(id);
        if (textView == null) {
            return;
        }
        textView.setTextColor(ColorUtil.getColorById(BaseActivity.this, color));
        textView.setText(title);
    }

    /**
     * Makes the icon visible, because these icons may be hidden by default, and attaches the click
     * handler.
     */
    public void setActionbarIcon(int drawable, int id, View.OnClickListener clickListener) {
        ImageView imageView = (ImageView) findViewById(id);
        if (imageView == null) {
            return;
        }
        imageView.setImageResource(drawable);
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(clickListener);
    }

    public void setActionbarIcon(String url, int id, DisplayImageOptions options, View.OnClickListener clickListener) {
        ImageView imageView = (ImageView) findViewById(id);
        if (imageView == null) {
            return;
        }
        // The image is fetched by ImageLoader with the given options, while the view is shown and
        // made clickable right away.
        ImageLoader.getInstance().displayImage(url, imageView, options);
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(clickListener);
    }

    /**
     * A null or empty title keeps the current text, but the view is still shown, recoloured and
     * given the click handler.
     */
    public void setTextViewVisibily(String title, int id, int color, View.OnClickListener clickListener) {
        TextView textView = (TextView) findViewById(id);
        if (textView == null) {
            return;
        }
        textView.setTextColor(ColorUtil.getColorById(BaseActivity.this, color));
        textView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(title)) {
            textView.setText(title);
        }
        textView.setOnClickListener(clickListener);
    }

    public void setTextViewVisibily(String title, int id, View.OnClickListener clickListener) {
        TextView textView = (TextView) findViewById(id);
        if (textView == null) {
            return;
        }
        textView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(title)) {
            textView.setText(title);
        }
        textView.setOnClickListener(clickListener);
    }

}
