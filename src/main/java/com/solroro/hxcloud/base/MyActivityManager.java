/*
 * Process-wide registry of live activities, kept in the order they were added, so that every open
 * instance of a given class can be finished.
 */
package com.solroro.hxcloud.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开的 Activity, 以便按类关闭
 */
public class MyActivityManager {
	private static final MyActivityManager instance = new MyActivityManager();
	private final List<Activity> activities = new ArrayList<Activity>();

	public static MyActivityManager getInstance() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	public void killActivity(Class<?> cls) {
		// The loop runs over a copy, so removeActivity during the loop cannot cause
		// ConcurrentModificationException. The class match is exact, so subclasses stay open.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			if (activity.getClass().equals(cls)) {
				activity.finish();
			}
		}
	}
}
