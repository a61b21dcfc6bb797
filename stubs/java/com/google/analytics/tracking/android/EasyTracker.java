/*
 * Stand-in for the Google Analytics v2 EasyTracker (see GoogleAnalytics).
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.util.Log;

public class EasyTracker {

	private static EasyTracker instance = new EasyTracker();

	public static EasyTracker getInstance() {
		return instance;
	}

	/**
	 * Only logs, where the SDK by default sends the activity as a view.
	 */
	public void activityStart(Activity activity) {
		Log.i(GoogleAnalytics.TAG, "activityStart " + activity);
	}

	public void activityStop(Activity activity) {
		Log.i(GoogleAnalytics.TAG, "activityStop " + activity);
	}
}
