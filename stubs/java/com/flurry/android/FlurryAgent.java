/*
 * Stand-in for the Flurry analytics SDK, written for this project's FlurryTracker, not the real
 * SDK: it records every call it receives in the log under the tag "FlurryAgent".
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Every method only logs, where the SDK sends events to Flurry's servers;
 * setCaptureUncaughtExceptions installs no handler here.
 */
public class FlurryAgent {

	private static final String TAG = "FlurryAgent";

	public static void logEvent(String event) {
		Log.i(TAG, "logEvent " + event);
	}

	public static void logEvent(String event, Map<String, String> params) {
		Log.i(TAG, "logEvent " + event + " " + params);
	}

	public static void logEvent(String event, boolean timed) {
		Log.i(TAG, "logEvent " + event + " timed=" + timed);
	}

	public static void endTimedEvent(String event) {
		Log.i(TAG, "endTimedEvent " + event);
	}

	public static void endTimedEvent(String event, Map<String, String> params) {
		Log.i(TAG, "endTimedEvent " + event + " " + params);
	}

	public static void onError(String errorId, String message, String errorClass) {
		Log.i(TAG, "onError " + errorId + " " + message + " " + errorClass);
	}

	public static void setUserId(String userId) {
		Log.i(TAG, "setUserId " + userId);
	}

	public static void setAge(int age) {
		Log.i(TAG, "setAge " + age);
	}

	public static void setGender(byte gender) {
		Log.i(TAG, "setGender " + gender);
	}

	public static void setLogLevel(int level) {
		Log.i(TAG, "setLogLevel " + level);
	}

	public static void setLogEvents(boolean logEvents) {
		Log.i(TAG, "setLogEvents " + logEvents);
	}

	public static void setLogEnabled(boolean enabled) {
		Log.i(TAG, "setLogEnabled " + enabled);
	}

	public static void setCaptureUncaughtExceptions(boolean capture) {
		Log.i(TAG, "setCaptureUncaughtExceptions " + capture);
	}

	public static void onStartSession(Context context, String apiKey) {
		Log.i(TAG, "onStartSession " + apiKey);
	}

	public static void onEndSession(Context context) {
		Log.i(TAG, "onEndSession");
	}
}
