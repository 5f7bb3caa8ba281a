/*
 * Decides whether a touch fell outside the given EditText's on-screen bounds.
 */
package com.talnoro.wuye.util;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 软键盘控制
 */
public class KeyBoardControl {
	/** 焦点在 EditText 上且触摸点落在它之外时返回 true */
	public static boolean isShouldHideInput(View v, MotionEvent event) {
		if (v instanceof EditText) {
			int[] loc = new int[2];
			v.getLocationInWindow(loc);
			int left = loc[0];
			int top = loc[1];
			// The bounds are strict, so a touch exactly on an edge counts as outside. The view's
			// window position is compared directly with the event's x and y.
			return !(event.getX() > left && event.getX() < left + v.getWidth()
					&& event.getY() > top && event.getY() < top + v.getHeight());
		}
		return false;
	}
}
