/*
 * Watches vertical drags over a wrapped list and turns a long enough pull at either end into a
 * refresh callback. onInterceptTouchEvent notes where a touch began. On each move it asks
 * startPull whether the list sits at the matching end with that direction's listener set. Once it
 * does, the rest of that gesture comes to onTouchEvent, which slides the content and, on release,
 * calls finishPull. The refreshing flag blocks new pulls until one of the complete methods clears
 * it.
 */
package com.talnoro.wuye.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

/**
 * 包着一个列表的LinearLayout：列表在顶部时下拉触发onHeaderRefresh，在底部时上拉触发onFooterRefresh。
 */
public class PullToRefreshView extends LinearLayout {
	/**
	 * NONE, HEADER and FOOTER record which end, if any, the current gesture is pulling.
	 */
	private static final int NONE = 0;
	private static final int HEADER = 1;
	private static final int FOOTER = 2;

	/** 内部第一个AdapterView，首次拖动时查找 */
	private AdapterView<?> adapterView;
	private OnHeaderRefreshListener headerListener;
	private OnFooterRefreshListener footerListener;
	private final int touchSlop;
	/** 松手时触发刷新所需的拖动距离 */
	private final int threshold;
	private float downY;
	private int pullMode = NONE;
	/** 刷新中，直到调用onXxxRefreshComplete */
	private boolean refreshing;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 60 dp in pixels. At density 2 this is 120 px of raw finger travel, not of the halved
		// content offset.
		threshold = (int) (60 * getResources().getDisplayMetrics().density);
	}

	/**
	 * Searches depth-first in child order, so the first AdapterView met wins, even one nested
	 * inside another container.
	 */
	private static AdapterView<?> findAdapterView(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof AdapterView) {
				return (AdapterView<?>) child;
			}
			if (child instanceof ViewGroup) {
				AdapterView<?> found = findAdapterView((ViewGroup) child);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		headerListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		footerListener = listener;
	}

	public void onHeaderRefreshComplete() {
		// Both complete methods clear the same flag, so either one unblocks both directions.
		refreshing = false;
	}

	public void onFooterRefreshComplete() {
		refreshing = false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			downY = e.getY();
			// Resetting here keeps a finished gesture's direction from carrying into the next one.
			pullMode = NONE;
		} else if (e.getAction() == MotionEvent.ACTION_MOVE) {
			// Returning true takes the gesture away from the child list, which then receives a
			// cancel event.
			return startPull(e.getY() - downY);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// dy is measured from the last DOWN, and a positive value means the finger moved down.
		float dy = e.getY() - downY;
		switch (e.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = e.getY();
				pullMode = NONE;
				break;
			case MotionEvent.ACTION_MOVE:
				// startPull is retried when no direction was set at intercept time, as when the
				// DOWN reached this view directly.
				if (pullMode != NONE || startPull(dy)) {
					// 内容跟随手指移动一半距离
					float d = pullMode == HEADER ? Math.max(dy, 0) : Math.min(dy, 0);
					// Example: a header pull of dy = 100 gives scrollTo(0, -50), showing the
					// content 50 px lower. Moving back above the start clamps d to 0.
					scrollTo(0, (int) (-d / 2));
				}
				break;
			case MotionEvent.ACTION_UP:
				// The content snaps back before the decision, so it returns to rest whether or not
				// a refresh starts.
				scrollTo(0, 0);
				if (pullMode != NONE || startPull(dy)) {
					finishPull(dy);
				}
				pullMode = NONE;
				break;
			case MotionEvent.ACTION_CANCEL:
				scrollTo(0, 0);
				pullMode = NONE;
				break;
		}
		// Consuming every event keeps the rest of the gesture arriving here after DOWN.
		return true;
	}

	private boolean startPull(float dy) {
		if (adapterView == null) {
			// Looked up on first use. If no AdapterView exists, the search repeats on each later
			// call and pulls never start.
			adapterView = findAdapterView(this);
		}
		if (refreshing || adapterView == null) {
			return false;
		}
		// Moves within touchSlop start nothing. For example, a 5 px move with an 8 px slop leaves
		// pullMode at NONE.
		if (dy > touchSlop && headerListener != null && atTop()) {
			pullMode = HEADER;
		} else if (dy < -touchSlop && footerListener != null && atBottom()) {
			pullMode = FOOTER;
		}
		return pullMode != NONE;
	}

	private void finishPull(float dy) {
		// Below the threshold the release does nothing and refreshing stays false.
		if (pullMode == HEADER && dy >= threshold) {
			refreshing = true;
			headerListener.onHeaderRefresh(this);
		} else if (pullMode == FOOTER && -dy >= threshold) {
			refreshing = true;
			footerListener.onFooterRefresh(this);
		}
	}

	private boolean atTop() {
		View first = adapterView.getChildAt(0);
		// An empty list counts as being at the top, so a header pull works with no rows.
		return first == null || (adapterView.getFirstVisiblePosition() == 0 && first.getTop() >= adapterView.getPaddingTop());
	}

	private boolean atBottom() {
		// getChildAt returns null for an empty list, so an empty list never counts as at the
		// bottom and footer pulls need at least one row.
		View last = adapterView.getChildAt(adapterView.getChildCount() - 1);
		return last != null && adapterView.getLastVisiblePosition() == adapterView.getCount() - 1
				&& last.getBottom() <= adapterView.getHeight() - adapterView.getPaddingBottom();
	}

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}
}
