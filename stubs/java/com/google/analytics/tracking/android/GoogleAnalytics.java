/*
 * Stand-in for the Google Analytics v2 SDK, written for this project's GoogleAnalyticsTracker,
 * not the real SDK: its classes record every call in the log under the tag "GoogleAnalytics".
 */
package com.google.analytics.tracking.android;

import android.content.Context;
import android.util.Log;

public class GoogleAnalytics {

	static final String TAG = "GoogleAnalytics";

	private static GoogleAnalytics instance = new GoogleAnalytics();

	/**
	 * Ignores the context, which the SDK uses on the first call to set itself up.
	 */
	public static GoogleAnalytics getInstance(Context context) {
		return instance;
	}

	public Tracker getTracker(String trackingId) {
		Log.i(TAG, "getTracker " + trackingId);
		return new Tracker(trackingId);
	}

	public void setDefaultTracker(Tracker tracker) {
		Log.i(TAG, "setDefaultTracker " + tracker.getTrackingId());
	}

	public void setDebug(boolean debug) {
		Log.i(TAG, "setDebug " + debug);
	}
}
