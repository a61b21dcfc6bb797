// A stand-in for the Distimo SDK's InstallReferrerReceiver, written for this project's
// callers, not the real SDK.
package com.distimo.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Logs the install referrer it receives
 */
public class InstallReferrerReceiver extends BroadcastReceiver {

	public InstallReferrerReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Only logs it, where the SDK records the referrer for its install tracking.
		Log.i("Distimo", "referrer " + intent.getStringExtra("referrer"));
	}
}
