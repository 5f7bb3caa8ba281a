/*
 * Keeps a process-wide list of activities added by callers and finishes them all on exit.
 */
package com.talnoro.wuye.util;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开的 Activity，exit 时全部关闭
 */
public class AppActivityManager {
	private static AppActivityManager instance;
	private final List<Activity> activities = new ArrayList<Activity>();

	/**
	 * synchronized makes the lazy creation happen once even if two threads call at the same
	 * moment.
	 */
	public static synchronized AppActivityManager getInstance() {
		if (instance == null) {
			instance = new AppActivityManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void exit(Context context) {
		for (Activity a : activities) {
			if (!a.isFinishing()) {
				a.finish();
			}
		}
		// Entries are removed only here, so an activity that finishes on its own stays listed
		// until exit runs.
		activities.clear();
	}
}
