package com.ixdanix.framework.tracking.impl;

import android.app.Activity;
import android.location.Location;
import android.util.Log;

import com.ixdanix.framework.core.Gender;
import com.ixdanix.framework.tracking.SpilTracker;

import java.util.Map;

/**
 * Takes the tracking calls made before the configuration has loaded. Nothing is sent.
 */
public class PlaceHolderTracker implements SpilTracker {

	private static final String TAG = "PlaceHolderTracker";

	private void notLoaded(String call) {
		// The one warning every method uses; for example, trackPage("menu") logs "Tracking not
		// loaded yet: trackPage menu is not sent".
		Log.w(TAG, "Tracking not loaded yet: " + call + " is not sent");
	}

	@Override
	public void trackPage(String page) {
		notLoaded("trackPage " + page);
	}

	@Override
	public void trackEvent(String name) {
		notLoaded("trackEvent " + name);
	}

	@Override
	public void trackEvent(String category, String action, String label, long value) {
		// Only the category is logged; action, label, value and params are dropped without
		// mention.
		notLoaded("trackEvent " + category);
	}

	@Override
	public void trackEvent(String category, String action, String label, long value, Map<String, String> params) {
		notLoaded("trackEvent " + category);
	}

	@Override
	public void trackEvent(String name, Map<String, String> params) {
		notLoaded("trackEvent " + name);
	}

	@Override
	public void trackTimedEvent(String timedEventName) {
		notLoaded("trackTimedEvent " + timedEventName);
	}

	@Override
	public void trackEndTimedEvent(String timedEventName) {
		notLoaded("trackEndTimedEvent " + timedEventName);
	}

	@Override
	public void trackEndTimedEvent(String timedEventName, Map<String, String> params) {
		notLoaded("trackEndTimedEvent " + timedEventName);
	}

	@Override
	public void trackError(String string, String errorMessage, String errorClass) {
		notLoaded("trackError " + string);
	}

	@Override
	public void trackUserId(String userId) {
		notLoaded("trackUserId " + userId);
	}

	@Override
	public void trackAge(int age) {
		notLoaded("trackAge " + age);
	}

	@Override
	public void trackGender(Gender gender) {
		notLoaded("trackGender " + gender);
	}

	@Override
	public void trackLocation(Location location) {
		// The location is logged through its toString.
		notLoaded("trackLocation " + location);
	}

	@Override
	public void onStartTracking(Activity context) {
		// Lifecycle calls log only the call name, never the activity.
		notLoaded("onStartTracking");
	}

	@Override
	public void onStopTracking(Activity context) {
		notLoaded("onStopTracking");
	}
}
