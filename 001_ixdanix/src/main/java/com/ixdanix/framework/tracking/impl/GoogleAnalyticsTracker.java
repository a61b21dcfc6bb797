package com.ixdanix.framework.tracking.impl;

import android.app.Activity;
import android.location.Location;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GAServiceManager;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.ixdanix.framework.core.Gender;
import com.ixdanix.framework.tracking.SpilTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends framework tracking calls to a Google Analytics Tracker. gaTracker is null until
 * onStartTracking runs, so any tracking call before that throws NullPointerException.
 */
public class GoogleAnalyticsTracker implements SpilTracker {
	
	private Tracker gaTracker;
	private GoogleAnalytics mGaInstance;
	/**
	 * Static, so all instances share the key from the last tracker built. onStartTracking passes
	 * it to getTracker.
	 */
	private static String key;
	
	/**
	 * Protected, so only subclasses and classes in this package can create one.
	 */
	protected GoogleAnalyticsTracker(String key) {
		GoogleAnalyticsTracker.key = key;
	}
	
	/**
	 * @param	page		String representing the page
	 * Tracks a page view
	 */
	@Override
	public void trackPage(String page) {
		gaTracker.sendView(page);
	}

	/**
	 * @param	category		String representing the category to track
	 * Tracks an event without using extra parameters: value and label
	 */
	@Override
	public void trackEvent(String category) {
		// Unlike FlurryTracker, the label here is null rather than "N/A".
		trackEvent(category, "N/A", null, -1);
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
		trackEvent(category, action, label, value, null);
	}
	
	/**
	 * @param category		category/tracker identifier
	 * @param action		specifies an action performed
	 * @param label			labels are used to refine reporting options in the Google Analytics Web interface.
	 * @param value			values are numbers used to summarize your event's total activity.
	 * @param params		track extra params
	 * Tracks an event
	 */
	@Override
	public void trackEvent(String category, String action, String label, long value, Map<String, String> params) {
		// The fixed keys go in first, so caller params with the same names replace them. The map,
		// not sendEvent, is what gets sent.
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("action", action);
		parameters.put("label", label);
		parameters.put("value", String.valueOf(value));
		
		if (params != null) {
			parameters.putAll(params);
		}
		
		trackEvent(category, parameters);
	}

	/**
	 * @param name			event name
	 * @param params		to be tracked
	 * Tracks an event
	 */
	@Override
	public void trackEvent(String name, Map<String, String> params) {
		gaTracker.send(name, params);
	}

	/**
	 * Tracks the time when the given event has started
	 * 
	 * @param timedEventName	event name
	 */
	@Override
	public void trackTimedEvent(String timedEventName) {
		// Only the start time is sent, as the event value. No duration is computed. A start at
		// 1000 ms and an end at 4500 ms are reported as two separate events, and the 3500 ms
		// between them is left to the reporting side.
		long timeMilis = System.currentTimeMillis();
		gaTracker.sendEvent("timed event", timedEventName, "startts ", timeMilis);
	}
	
	/**
	 * Tracks the time when the given event has finished. <br>
	 * Please note that this function needs to follow {@link #trackTimedEvent(String)}
	 * 
	 * @param timedEventName	event name
	 */
	@Override
	public void trackEndTimedEvent(String timedEventName) {
		long timeMilis = System.currentTimeMillis();
		gaTracker.sendEvent("timed event", timedEventName, "endts ", timeMilis);
	}
	
	/**
	 * Tracks the time when the given event has finished. <br>
	 * Please note that this function needs to follow {@link #trackTimedEvent(String)}
	 * 
	 * @param timedEventName	event name
	 * @param params			additiona parameters to track together with the event
	 */
	@Override
	public void trackEndTimedEvent(String timedEventName, Map<String, String> params) {
		long timeMilis = System.currentTimeMillis();
		// Unlike the overload without params, this goes through the map path and gaTracker.send
		// rather than sendEvent.
		trackEvent("timed event", timedEventName, "endts ", timeMilis, params);
	}

	/**
	 * Tracks an error message
	 * 
	 * @param event 		representing the event name
	 * @param errorMessage 	error message to track
	 * @param errorClass	error class
	 */
	@Override
	public void trackError(String event, String errorMessage,
			String errorClass) {
		// The three parts are joined into a single description, for example "event E - message M -
		// exception C". The false flag reports the exception as non-fatal.
		gaTracker.sendException("event " + event + " - message " + errorMessage + " - exception " + errorClass, false);
	}

	/**
	 * @param userId		user id as computed by the framework
	 * Tracks the user id
	 */
	@Override
	public void trackUserId(String userId) {
		// User id, age and gender are sent as events, with the value in the action slot, no label
		// and -1 as the value.
		trackEvent("user set", userId, null, -1);
	}

	/**
	 * @param age			user age
	 * Tracks the user age
	 */
	@Override
	public void trackAge(int age) {
		trackEvent("age set", String.valueOf(age), null, -1);
	}

	/**
	 * @param gender		user gender
	 * Tracks the user gender
	 */
	@Override
	public void trackGender(Gender gender) {
		// A null gender throws NullPointerException at name().
		trackEvent("gender set", gender.name(), null, -1);
	}

	/* (non-Javadoc)
	 * @see com.ixdanix.framework.tracking.SpilTracker#trackLocation(android.location.Location)
	 */
	@Override
	public void trackLocation(Location location) {
		trackEvent("location set", 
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
		// The tracker is created here and made the default before EasyTracker starts the activity.
		mGaInstance = GoogleAnalytics.getInstance(context);
		gaTracker = mGaInstance.getTracker(key);

		mGaInstance.setDefaultTracker(gaTracker);
		mGaInstance.setDebug(false);
		EasyTracker.getInstance().activityStart(context);
	}

	/* (non-Javadoc)
	 * @see com.ixdanix.framework.tracking.SpilTracker#onStopTracking(android.app.Activity)
	 */
	@Override
	public void onStopTracking(Activity context) {
		// Queued hits are dispatched before EasyTracker is told the activity stopped.
		GAServiceManager.getInstance().dispatch();
		EasyTracker.getInstance().activityStop(context);
	}
}
