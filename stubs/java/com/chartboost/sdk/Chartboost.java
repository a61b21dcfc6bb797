// Stand-in for the Chartboost ad network, written for this project's callers, not the real SDK.
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

/**
 * Static entry point of the ad network. A session exists once started with an app id and a
 * signature that are both non-empty.
 */
public class Chartboost {

	private static final String TAG = "Chartboost";

	private static boolean session = false;
	private static ChartboostDelegate delegate;
	private static int inPlayCounter = 0;

	public static void startWithAppId(Activity activity, String appId, String appSignature) {
		Log.i(TAG, "startWithAppId appId=" + appId + " appSignature=" + appSignature);
		// Only checks that both strings are non-empty, where the SDK checks the credentials with
		// its servers.
		session = appId != null && appId.length() > 0
				&& appSignature != null && appSignature.length() > 0;
	}

	public static void setDelegate(ChartboostDelegate chartboostDelegate) {
		Log.i(TAG, "setDelegate delegate=" + chartboostDelegate);
		delegate = chartboostDelegate;
	}

	public static void onStart(Activity activity) {
		Log.i(TAG, "onStart activity=" + activity);
	}

	public static void onStop(Activity activity) {
		Log.i(TAG, "onStop activity=" + activity);
	}

	public static void onDestroy(Activity activity) {
		Log.i(TAG, "onDestroy activity=" + activity);
	}

	/**
	 * Reports the result to the delegate.
	 */
	public static void showInterstitial(String location) {
		Log.i(TAG, "showInterstitial location=" + location);
		if (session) {
			// Calls the delegate at once, where the SDK calls it later, after loading the ad from
			// its servers.
			delegate.didDisplayInterstitial(location);
		} else {
			delegate.didFailToLoadInterstitial(location, "No session: app id or signature missing");
		}
	}

	public static boolean showMoreApps(String location) {
		Log.i(TAG, "showMoreApps location=" + location);
		return session;
	}

	/**
	 * Returns a new in-play ad for the location, or null without a session.
	 */
	public static CBInPlay getInPlay(String location) {
		Log.i(TAG, "getInPlay location=" + location);
		if (!session) {
			return null;
		}
		inPlayCounter++;
		return new CBInPlay(location + "-" + inPlayCounter, location);
	}
}
