/*
 * Fans every tracking call out to each service built at construction, in the order they were
 * added. The list is filled once from the configuration and never changes afterwards, so which
 * services get calls depends only on the keys present at that moment. With neither key present,
 * every call does nothing.
 */
package com.ixdanix.framework.tracking.impl;

import android.app.Activity;
import android.location.Location;

import com.ixdanix.framework.core.Gender;
import com.ixdanix.framework.core.SpilConstants;
import com.ixdanix.framework.data.Configurations;
import com.ixdanix.framework.tracking.SpilTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Sends every tracking call to the services that the configuration names: Flurry under "flurry"
 * (its API key) and Google Analytics under "google_analytics" (its tracking id).
 */
public class BaseTracker implements SpilTracker {

	/**
	 * Holds at most two trackers, Flurry first, and every call reaches them in that order.
	 */
	private List<SpilTracker> trackers = new ArrayList<SpilTracker>();

	public BaseTracker(Configurations configurations) {
		// containsKey decides, not a null check, so a key present with a null value still builds a
		// tracker and passes it a null id.
		if (configurations.containsKey(SpilConstants.TRACKING_SERVICE_FLURRY)) {
			trackers.add(new FlurryTracker(configurations.getConfiguration(SpilConstants.TRACKING_SERVICE_FLURRY)));
		}
		if (configurations.containsKey(SpilConstants.TRACKING_SERVICE_GAN)) {
			trackers.add(new GoogleAnalyticsTracker(configurations.getConfiguration(SpilConstants.TRACKING_SERVICE_GAN)));
		}
	}

	/**
	 * The activity is the one tracking starts with; the trackers get it from onStartTracking.
	 */
	public BaseTracker(Activity activity, Configurations configurations) {
		// The activity is not kept; trackers see an activity only through onStartTracking and
		// onStopTracking.
		this(configurations);
	}

	@Override
	public void trackPage(String page) {
		// Every method below repeats this loop with its own arguments; a tracker that throws ends
		// the loop, so the trackers after it miss that call.
		for (SpilTracker tracker : trackers) {
			tracker.trackPage(page);
		}
	}

	@Override
	public void trackEvent(String name) {
		for (SpilTracker tracker : trackers) {
			tracker.trackEvent(name);
		}
	}

	@Override
	public void trackEvent(String category, String action, String label, long value) {
		for (SpilTracker tracker : trackers) {
			tracker.trackEvent(category, action, label, value);
		}
	}

	@Override
	public void trackEvent(String category, String action, String label, long value, Map<String, String> params) {
		for (SpilTracker tracker : trackers) {
			tracker.trackEvent(category, action, label, value, params);
		}
	}

	@Override
	public void trackEvent(String name, Map<String, String> params) {
		for (SpilTracker tracker : trackers) {
			tracker.trackEvent(name, params);
		}
	}

	@Override
	public void trackTimedEvent(String timedEventName) {
		for (SpilTracker tracker : trackers) {
			tracker.trackTimedEvent(timedEventName);
		}
	}

	@Override
	public void trackEndTimedEvent(String timedEventName) {
		for (SpilTracker tracker : trackers) {
			tracker.trackEndTimedEvent(timedEventName);
		}
	}

	@Override
	public void trackEndTimedEvent(String timedEventName, Map<String, String> params) {
		for (SpilTracker tracker : trackers) {
			tracker.trackEndTimedEvent(timedEventName, params);
		}
	}

	@Override
	public void trackError(String string, String errorMessage, String errorClass) {
		for (SpilTracker tracker : trackers) {
			tracker.trackError(string, errorMessage, errorClass);
		}
	}

	@Override
	public void trackUserId(String userId) {
		for (SpilTracker tracker : trackers) {
			tracker.trackUserId(userId);
		}
	}

	@Override
	public void trackAge(int age) {
		// Age and gender are forwarded without any range or null check.
		for (SpilTracker tracker : trackers) {
			tracker.trackAge(age);
		}
	}

	@Override
	public void trackGender(Gender gender) {
		for (SpilTracker tracker : trackers) {
			tracker.trackGender(gender);
		}
	}

	@Override
	public void trackLocation(Location location) {
		for (SpilTracker tracker : trackers) {
			tracker.trackLocation(location);
		}
	}

	@Override
	public void onStartTracking(Activity context) {
		// Spil calls this right after registering this tracker, with the application's current
		// activity.
		for (SpilTracker tracker : trackers) {
			tracker.onStartTracking(context);
		}
	}

	@Override
	public void onStopTracking(Activity context) {
		for (SpilTracker tracker : trackers) {
			tracker.onStopTracking(context);
		}
	}
}
