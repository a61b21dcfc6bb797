/*
 * Passes each install referrer broadcast to two tracking receivers in turn: a new Distimo
 * InstallReferrerReceiver, then a new MobileAppTracker Tracker. Both get the same context and
 * intent, and a log line follows each call.
 */
package com.ixdanix.framework.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.distimo.sdk.InstallReferrerReceiver;
import com.mobileapptracker.Tracker;
import com.ixdanix.core.utils.SpilLog;

public class SpilInstallReferrerReciever extends BroadcastReceiver {

	private static final String RECIEVER_TAG = "INSTALL_RECIEVER" ;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		InstallReferrerReceiver distimoReciever = new InstallReferrerReceiver();
		distimoReciever.onReceive(context, intent);
		SpilLog.e(RECIEVER_TAG, "Distimo Reciever called");
		// This runs only after the Distimo receiver returns, so an exception thrown there stops
		// this call.
		Tracker mobileAppTracker = new Tracker();
		mobileAppTracker.onReceive(context, intent);
		SpilLog.e(RECIEVER_TAG, "MobileAppTracker Reciever called");


	}

}
