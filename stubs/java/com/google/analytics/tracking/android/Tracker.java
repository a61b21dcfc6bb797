/*
 * Stand-in for the Google Analytics v2 tracker (see GoogleAnalytics): it records each hit.
 */
package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.Map;

public class Tracker {

	private String trackingId;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public String getTrackingId() {
		return trackingId;
	}

	/**
	 * Every hit is only logged, where the SDK queues it for dispatch to Google Analytics.
	 */
	private void hit(String hit) {
		Log.i(GoogleAnalytics.TAG, trackingId + " " + hit);
	}

	public void sendView(String page) {
		hit("sendView " + page);
	}

	public void send(String name, Map<String, String> params) {
		hit("send " + name + " " + params);
	}

	public void sendEvent(String category, String action, String label, long value) {
		hit("sendEvent " + category + " " + action + " " + label + " " + value);
	}

	public void sendException(String description, boolean fatal) {
		hit("sendException " + description + " fatal=" + fatal);
	}
}
