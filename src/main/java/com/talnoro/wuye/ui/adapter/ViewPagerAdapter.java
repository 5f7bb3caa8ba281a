/*
 * Adds nothing to MyViewPagerAdapter; the constructor only forwards the manager and the fragment
 * list.
 */
package com.talnoro.wuye.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * 开单页三个子页面的Fragment适配器，与首页的MyViewPagerAdapter相同。
 */
public class ViewPagerAdapter extends MyViewPagerAdapter {
	public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm, fragments);
	}
}
