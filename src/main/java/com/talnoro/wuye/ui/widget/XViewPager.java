/*
 * Lets callers switch off swipe paging while keeping programmatic page changes.
 */
package com.talnoro.wuye.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可关闭滑动翻页的ViewPager；关闭后setCurrentItem仍可切页。
 */
public class XViewPager extends ViewPager {
	private boolean pagingEnabled = true;

	public XViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPagingEnabled(boolean enabled) {
		this.pagingEnabled = enabled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning false when disabled leaves touches to the child pages instead of starting a
		// drag.
		return pagingEnabled && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning false here also means the pager ignores any touch sequence that reaches it
		// directly.
		return pagingEnabled && super.onTouchEvent(ev);
	}
}
