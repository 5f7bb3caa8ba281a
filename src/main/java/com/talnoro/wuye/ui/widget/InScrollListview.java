/*
 * Makes the list measure as tall as all its rows together, so it can sit inside another scrolling
 * container.
 */
package com.talnoro.wuye.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 全高度ListView：在ScrollView或弹窗中显示全部行。
 */
public class InScrollListview extends ListView {

	public InScrollListview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Shifting right by 2 keeps the size within the 30 bits a MeasureSpec reserves for size.
		// AT_MOST lets ListView add up every row's height instead of matching the parent.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
