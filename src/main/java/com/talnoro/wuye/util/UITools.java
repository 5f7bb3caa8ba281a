/*
 * Converts density-independent pixels to screen pixels using the display density.
 */
package com.talnoro.wuye.util;

import android.content.Context;

/**
 * 界面工具
 */
public class UITools {
	/** dp 转 px，四舍五入 */
	public static int dip2px(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds, e.g. 3 dp at density 1.5 gives 4.5 + 0.5 = 5.
		return (int) (dp * scale + 0.5f);
	}
}
