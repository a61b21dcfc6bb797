package com.ixdanix.framework.tracking;

import android.app.Activity;
import android.location.Location;

import com.ixdanix.framework.core.Gender;

import java.util.Map;

/**
 * The super tracker interface implemented by {@link com.ixdanix.framework.tracking.impl.FlurryTracker} and
 * {@link com.ixdanix.framework.tracking.impl.GoogleAnalyticsTracker}
 */
public interface SpilTracker {

	/**
	 * @param page			String representing the page
	 * Tracks a page view. The page name must be used uniquely for each page
	 */
	public void trackPage(String page); 

	/**
	 * @param name			String representing the event name
	 * Tracks an event
	 */
	public void trackEvent(String name);

	/**
	 * @param category		category/tracker identifier
	 * @param action		specifies an action performed
	 * @param label			labels are used to refine reporting options in the Google Analytics Web interface.
	 * @param value			values are numbers used to summarize your event's total activity.
	 * Tracks an event
	 */
	public void trackEvent(String category, String action, String label, long value);

	/**
	 * @param category		category/tracker identifier
	 * @param action		specifies an action performed
	 * @param label			labels are used to refine reporting options in the Google Analytics Web interface.
	 * @param value			values are numbers used to summarize your event's total activity.
	 * @param params		additional parameters to track together with the event
	 * Tracks an event
	 */
	public void trackEvent(String category, String action, String label, long value, Map<String, String> params);
	
	/**
	 * 
	 * @param name			event name
	 * @param params		additional parameters to track together with the event
	 * Tracks an event
	 */
	public void trackEvent(String name, Map<String, String> params);
	
	/**
	 * Tracks the time when the given event has started
	 * 
	 * @param timedEventName	event name
	 */
	public void trackTimedEvent (String timedEventName);
	
	/**
	 * Tracks the time when the given event has finished. <br>
	 * Please note that this function needs to follow {@link #trackTimedEvent(String)}
	 * 
	 * @param timedEventName	event name
	 */
	public void trackEndTimedEvent (String timedEventName);
	
	/**
	 * Tracks the time when the given event has finished. <br>
	 * Please note that this function ned to follow {@link #trackTimedEvent(String)}
	 * 
	 * @param timedEventName	event name
	 * @param params			additional parameters to track together with the event
	 */
	public void trackEndTimedEvent (String timedEventName, Map<String, String> params);
	
	/**
	 * Tracks an error message
	 * 
	 * @param string 		representing the event name
	 * @param errorMessage 	error message to track
	 * @param errorClass	error class
	 */
	public void trackError(String string, String errorMessage, String errorClass);

	/**
	 * @param userId		user id as computed by the framework
	 * Tracks the user id
	 */
	public void trackUserId(String userId);

	/**
	 * @param age			user age
	 * Tracks the user age
	 */
	public void trackAge(int age);

	/**
	 * @param gender		user gender
	 */
	public void trackGender(Gender gender);

	/**
	 * @param	location	location object containing the current user's position
	 */
	public void trackLocation(Location location);
	
	/**
	 * Needs to be called in the onStart() method in the first activity of the application
	 * 
	 * @param context
	 */
	public void onStartTracking(Activity context);
	
	/**
	 * Needs to be called in the onStop() method in the first activity of the application
	 * 
	 * @param context
	 */
	public void onStopTracking(Activity context);
}
