/*
 * Serves a list of BaseKaoQinFragment objects as ViewPager pages, using each fragment's own view
 * as the page key. instantiateItem adds a fragment to the FragmentManager on first use and puts
 * its view into the pager. destroyItem only detaches that view, so the fragment stays added and
 * its view is reattached later. The list comes from setFragments; until it is set, getCount is 0.
 */
package com.cytalin.unificationattendancemodule.ui.attendgrowth.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import com.cytalin.unificationattendancemodule.ui.daka.fragment.BaseKaoQinFragment;

import java.util.List;

public class KaoQinViewPageAdapter extends BaseKaoQinViewPagerAdapter {

	private  List<BaseKaoQinFragment> fragments = null;
	
	private FragmentManager manager;

	public KaoQinViewPageAdapter(FragmentManager fm) {
		super(fm);
		manager = fm;
	}

	@Override
	public int getCount() {
		return fragments == null ? 0: fragments.size();
	}

	@Override
	public BaseKaoQinFragment getFragment(int position) {
		return fragments.get(position);
	}	
	public void setFragments(List<BaseKaoQinFragment> fragments) {
		this.fragments = fragments;
	}
	

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The bounds check skips removal when the list was replaced by a shorter one; the fragment
		// itself stays added to the manager.
		if(position < fragments.size()){
			container.removeView(fragments.get(position).getView());
		}	
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position){
		Fragment fragment = fragments.get(position);
		if(!fragment.isAdded()){
			// The fragment is added without a container, tagged with its simple class name, and
			// the pending transaction is run at once, so the add is carried out before getView()
			// is read below.
			FragmentTransaction ft = manager.beginTransaction();
			ft.add(fragment,fragment.getClass().getSimpleName());
			ft.commitAllowingStateLoss();
			manager.executePendingTransactions();
			
		}
		// The view is added only when it has no parent, so a page that is still attached is not
		// added twice.
		if (fragment.getView().getParent() == null) {
			container.addView(fragment.getView());
		}
		return fragment.getView();
	}

	@Override
	public String getPageTitle(int position) {
		return fragments.get(position).getTitle();
	}
	
	@Override
	public int getItemPosition(Object object){
		// POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged, so
		// pages are destroyed and rebuilt, for example after setFragments.
		return POSITION_NONE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity match holds because instantiateItem returns the fragment's view itself as the
		// page key.
		return view==object;
	}
	
}
