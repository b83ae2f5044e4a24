/*
 * Minimal PagerAdapter base that holds a list of GestureImageView pages and an inflater for
 * subclasses. As written it reports zero pages and matches no view to any key, so it displays
 * nothing unless those methods are overridden.
 */
package com.cytalin.unificationmanagement.library.customview;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cytalin.unificationmanagement.library.customview.scaleImageView.GestureImageView;

import java.util.List;

public class AbsPagerAdapter extends PagerAdapter {

    protected List<GestureImageView> mViews;
    protected LayoutInflater inflater;

    public List<GestureImageView> getViews() {
        return mViews;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return false;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // Assumes the key object for each page is the page View itself and removes it from the
        // pager's container.
        container.removeView((View) object);
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }
}
