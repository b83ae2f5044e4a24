/*
 * Base fragment that keeps its root view, saved in onViewCreated, and an InputMethodManager,
 * obtained in onActivityCreated. Its view helpers search that stored root, so they only work after
 * onViewCreated. Only setTextViewVisibily checks for a missing view; the other helpers throw if
 * the id is not found. Subclasses can override the empty list and lookup hooks.
 */
package com.cytalin.instantmessage.base.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 基本Fragment
 *
 */
public abstract class BaseFragment extends Fragment {

    protected InputMethodManager inputMethodManager;

    public View view;

    /**
     * These hooks are defaults for subclasses: no view setup, no deletion, no list and a count of
     * zero.
     */
    protected void findView() {

    }

    public void deleteByPosition(int position) {

    }


    public ListView getListView() {
        return null;
    }

    public int getListViewCount() {
        return 0;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public int getStatusBarHeight() {
        int result = 0;
        // Reads the platform's status_bar_height dimension; returns 0 if that resource is not
        // found.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public BaseActivity getBaseActivity() {
        // The host activity must be a BaseActivity, or this cast throws.
        return (BaseActivity) this.getActivity();
    }


    public void setActionBarTitle(String title, int id) {
        TextView textView = (TextView) view.findViewById(id);
        textView.setText(title);
    }

    public void setActionbarIcon(int drawable, int id, View.OnClickListener clickListener) {
        ImageView imageView = (ImageView) view.findViewById(id);
        imageView.setImageResource(drawable);
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(clickListener);
    }

    public void setActionbarIcon(String url, int id, DisplayImageOptions options, View.OnClickListener clickListener) {
        ImageView imageView = (ImageView) view.findViewById(id);
        ImageLoader.getInstance().displayImage(url, imageView, options);
        imageView.setVisibility(View.VISIBLE);
        imageView.setOnClickListener(clickListener);
    }

    public void setTextViewVisibily(String title, int id, View.OnClickListener clickListener) {
        TextView textView = (TextView) view.findViewById(id);
        if (textView == null) {
            return;
        }
        textView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(title)) {
            textView.setText(title);
        }
        textView.setOnClickListener(clickListener);
    }

    protected void hideSoftKeyboard() {
        // Hides the keyboard only when the window's soft-input mode is not already "hidden" and
        // some view has focus. inputMethodManager is null until onActivityCreated has run.
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN && getActivity().getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
