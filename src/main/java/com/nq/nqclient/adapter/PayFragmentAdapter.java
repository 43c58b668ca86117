/*
 * Pager adapter serving a fixed list of fragments with optional tab titles.
 */
package com.nq.nqclient.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面
 */
public class PayFragmentAdapter extends FragmentPagerAdapter {

	private List<Fragment> fragments = new ArrayList<Fragment>();
	private String[] titles;
	
	public PayFragmentAdapter(FragmentManager fm, List<Fragment> mFragments, String[] titles) {
		super(fm);
		// A null or empty list leaves the adapter with no pages; a non-empty one is copied, so
		// later changes to the caller's list are not seen.
		if (mFragments != null && mFragments.size() > 0){
			this.fragments.clear();
			this.fragments.addAll(mFragments);
			notifyDataSetChanged();
		}
		this.titles = titles;
	}

	/**
	 * Creates an adapter with no pages and no titles; this class has no way to add pages
	 * afterwards.
	 */
	public PayFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		// Without titles the page index is used, e.g. page 2 is titled "2"; when titles are given
		// there must be at least one per page.
		if (titles == null){
			return String.valueOf(position);
		}
		return titles[position];
	}

}
