/*
 * Abstract ViewPager adapter base that adds a getFragment(position) lookup for subclasses. It does
 * not keep its FragmentManager argument, and getCount reports 0 unless overridden.
 */
package com.cytalin.unificationattendancemodule.ui.attendgrowth.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;

import com.cytalin.unificationattendancemodule.ui.daka.fragment.BaseKaoQinFragment;

public abstract class BaseKaoQinViewPagerAdapter extends PagerAdapter {

	public BaseKaoQinViewPagerAdapter(FragmentManager fm) {
		
	}

	public abstract BaseKaoQinFragment getFragment(int position);

	@Override
	public int getCount() {
		return 0;
	}

}
