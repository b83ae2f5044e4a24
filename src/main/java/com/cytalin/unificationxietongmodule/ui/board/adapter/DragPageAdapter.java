/*
 * Feeds a ViewPager from a list of drag fragments that is handed over through setFragments, and
 * uses each fragment's drawer name as its tab title. getItemPosition and restoreState are
 * overridden so that a data change rebuilds every page and no saved page state is brought back.
 */
package com.cytalin.unificationxietongmodule.ui.board.adapter;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.cytalin.unificationxietongmodule.ui.board.fragment.BaseDragFragment;

import java.util.List;

public class DragPageAdapter extends FragmentStatePagerAdapter {

    /**
     * Stays null until setFragments is called.
     */
    private List<BaseDragFragment> fragments = null;

    public DragPageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // Before setFragments is called the pager sees zero pages, so no page is requested.
        return fragments == null ? 0 : fragments.size();
    }

    public BaseDragFragment getFragment(int index) {
        return fragments.get(index);
    }

    /**
     * Keeps the given list itself; changes to it appear only after notifyDataSetChanged is called
     * on this adapter.
     */
    public void setFragments(List<BaseDragFragment> fragments) {
        this.fragments = fragments;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title reads getDatas() from the fragment, so each fragment needs its data before the
        // tab strip asks for titles.
        return getFragment(position).getDatas().getDrawerName();
    }

    @Override
    public int getItemPosition(Object object) {
        //在notifyDataChange时如果我们想让其所有缓存的Item刷新，需要重写这个函数
        return POSITION_NONE;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        //不恢复已保存的Fragment状态
    }
}
