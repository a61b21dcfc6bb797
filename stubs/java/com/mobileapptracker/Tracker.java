// A stand-in for the MobileAppTracker SDK's Tracker receiver, written for this project's
// callers, not the real SDK.
package com.mobileapptracker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Logs the install referrer it receives
 */
public class Tracker extends BroadcastReceiver {

	public Tracker() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Only logs it, where the SDK stores the referrer for install attribution.
		Log.i("MobileAppTracker", "referrer " + intent.getStringExtra("referrer"));
	}
}
