// Stand-in for the AutoLayout library's com.hl.autolayout.AutoRelativeLayout (library not served): a plain RelativeLayout.
package com.hl.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AutoRelativeLayout extends RelativeLayout {
	public AutoRelativeLayout(Context context) {
		super(context);
	}

	public AutoRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
