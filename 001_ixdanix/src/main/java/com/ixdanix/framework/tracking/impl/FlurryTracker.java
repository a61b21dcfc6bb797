package com.ixdanix.framework.tracking.impl;

import android.app.Activity;
import android.location.Location;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.ixdanix.framework.core.Gender;
import com.ixdanix.framework.tracking.SpilTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends framework tracking calls to FlurryAgent.
 */
public class FlurryTracker implements SpilTracker {

	/**
	 * Static, so every instance shares the key from the most recently built tracker.
	 * onStartTracking opens its session with that key.
	 */
	private static String key;

	public FlurryTracker(String key) {
		FlurryTracker.key = key;
	}

	/**
	 * @param	page		String representing the page
	 * Tracks a page view
	 */
	@Override
	public void trackPage(String page) {
		FlurryAgent.logEvent(String.format("Track page view: %s", page));
	}

	/**
	 * @param	name		String representing the event name
	 * Tracks an event
	 */
	@Override
	public void trackEvent(String name) {
		// The name becomes the Flurry event name, with "N/A" for action and label and -1 for
		// value.
		trackEvent(name, "N/A", "N/A", -1);
	}

	/**
	 * @param category		category/tracker identifier
	 * @param action		specifies an action performed
	 * @param label			labels are used to refine reporting options in the Google Analytics Web interface.
	 * @param value			values are numbers used to summarize your event's total activity.
	 * Tracks an event
	 */
	@Override
	public void trackEvent(String category, String action, String label, long value) {
		this.trackEvent(category, action, label, value, null);
	}

	/**
	 * @param category		category/tracker identifier
	 * @param action		specifies an action performed
	 * @param label			labels are used to refine reporting options in the Google Analytics Web interface.
	 * @param value			values are numbers used to summarize your event's total activity.
	 * @param params		track extra parameters
	 * Tracks an event
	 */
	@Override
	public void trackEvent(String category, String action, String label, long value, Map<String, String> params) {
		// The fixed keys go in first, so a caller's params entry named "action", "label" or
		// "value" replaces the built-in one. A value of 42 is stored as the string "42".
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("action", action);
		parameters.put("label", label);
		parameters.put("value", String.valueOf(value));
		if (params != null) {
			parameters.putAll(params);
		}
		FlurryAgent.logEvent(category, parameters);
	}

	/**
	 * @param name			event name
	 * @param params		additional parameters to track together with the event
	 * Tracks an event
	 */
	@Override
	public void trackEvent(String name, Map<String, String> params) {
		FlurryAgent.logEvent(name, params);
	}
	
	/**
	 * Tracks the time when the given event has started
	 * 
	 * @param timedEventName	event name
	 */
	@Override
	public void trackTimedEvent(String timedEventName) {
		// The true flag starts a timed event. trackEndTimedEvent with the same name closes it.
		FlurryAgent.logEvent(timedEventName, true);
	}

	/**
	 * Tracks the time when the given event has finished. <br>
	 * Please note that this function needs to follow {@link #trackTimedEvent(String)}
	 * 
	 * @param timedEventName	event name
	 */
	@Override
	public void trackEndTimedEvent(String timedEventName) {
		FlurryAgent.endTimedEvent(timedEventName);
	}
	
	/**
	 * Tracks the time when the given event has finished. <br>
	 * Please note that this function needs to follow {@link #trackTimedEvent(String)}
	 * 
	 * @param timedEventName	event name
	 * @param params			additional parameters to track together with the event
	 */
	@Override
	public void trackEndTimedEvent(String timedEventName, Map<String, String> params) {
		FlurryAgent.endTimedEvent(timedEventName, params);
	}

	/**
	 * Tracks an error message
	 * 
	 * @param string 		representing the event name
	 * @param errorMessage 	error message to track
	 * @param errorClass	error class
	 */
	@Override
	public void trackError(String string, String errorMessage, String errorClass) {
		FlurryAgent.onError(string, errorMessage, errorClass);
	}

	/**
	 * @param userId		user id as computed by the framework
	 * Tracks the user id
	 */
	@Override
	public void trackUserId(String userId) {
		FlurryAgent.setUserId(userId);
	}

	/**
	 * @param age			user age
	 * Tracks the user age
	 */
	@Override
	public void trackAge(int age) {
		FlurryAgent.setAge(age);
	}

	/**
	 * @param gender		user gender
	 * Tracks th user gender
	 */
	@Override
	public void trackGender(Gender gender) {
		// MALE maps to 1 and FEMALE to 0. Any other Gender value leaves -1. A null gender throws
		// NullPointerException at the switch.
		byte g = -1;
		switch(gender) {
		case MALE:
			g = 1;
			break;
		case FEMALE:
			g = 0;
			break;
		}
		FlurryAgent.setGender(g);
	}

	/* (non-Javadoc)
	 * @see com.ixdanix.framework.tracking.SpilTracker#trackLocation(android.location.Location)
	 */
	@Override
	public void trackLocation(Location location) {
		// The location goes into the action slot as one comma-separated string. For example,
		// latitude 52.1, longitude 5.3, altitude 0.0 and accuracy 10.0 give "52.1,5.3,0.0,10.0".
		// The event name has a trailing space, so it does not match the name
		// GoogleAnalyticsTracker uses.
		trackEvent("location set ", 
				String.format("%s,%s,%s,%s", 
						location.getLatitude(), 
						location.getLongitude(),
						location.getAltitude(),
						location.getAccuracy()),
				null,
				-1);
	}

	/* (non-Javadoc)
	 * @see com.ixdanix.framework.tracking.SpilTracker#onStartTracking(android.app.Activity)
	 */
	@Override
	public void onStartTracking(Activity context) {
		// Logging and crash capture are set before the session opens.
		FlurryAgent.setLogLevel(Log.VERBOSE);
		FlurryAgent.setLogEvents(false);
		FlurryAgent.setLogEnabled(false);
		FlurryAgent.setCaptureUncaughtExceptions(true);
		FlurryAgent.onStartSession(context, key);
	}

	/* (non-Javadoc)
	 * @see com.ixdanix.framework.tracking.SpilTracker#onStopTracking(android.app.Activity)
	 */
	@Override
	public void onStopTracking(Activity context) {
		FlurryAgent.onEndSession(context);
	}
}
