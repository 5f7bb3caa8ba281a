/*
 * Pager adapter serving a caller-supplied list of Fragments by position. Page count and order
 * follow that list, which is held by reference rather than copied.
 */
package com.talnoro.wuye.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 首页各标签页的Fragment适配器。
 */
public class MyViewPagerAdapter extends FragmentPagerAdapter {
	private List<Fragment> fragments;

	public MyViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
