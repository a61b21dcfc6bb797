/*
 * Stand-in for the Google Analytics v2 service manager (see GoogleAnalytics).
 */
package com.google.analytics.tracking.android;

import android.util.Log;

public class GAServiceManager {

	private static GAServiceManager instance = new GAServiceManager();

	public static GAServiceManager getInstance() {
		return instance;
	}

	/**
	 * Only logs, where the SDK sends its queued hits.
	 */
	public void dispatch() {
		Log.i(GoogleAnalytics.TAG, "dispatch");
	}
}
