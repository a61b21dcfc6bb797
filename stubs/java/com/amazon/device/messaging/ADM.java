// A stand-in for the Amazon Device Messaging SDK's ADM class, written for this project's
// callers, not the real SDK.
package com.amazon.device.messaging;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.UUID;

/**
 * Entry point to Amazon Device Messaging
 */
public class ADM {

	private Context context;

	public ADM(Context context) {
		this.context = context;
	}

	/**
	 * True when the app's manifest registers a receiver for the registration
	 * broadcast
	 */
	public boolean isSupported() {
		Intent intent = new Intent(ADMMessageReceiver.REGISTRATION)
				.setPackage(context.getPackageName());
		return !context.getPackageManager().queryBroadcastReceivers(intent, 0).isEmpty();
	}

	/**
	 * Issues a new registration id and broadcasts it to the app
	 */
	public void startRegister() {
		// The id is made locally from a random UUID, unlike the real ADM, which obtains it from
		// Amazon's messaging service.
		String registrationId = "amzn1.adm-registration." + UUID.randomUUID();
		Log.i("ADM", "Registered with id " + registrationId);
		Intent intent = new Intent(ADMMessageReceiver.REGISTRATION);
		intent.setPackage(context.getPackageName());
		intent.putExtra("registration_id", registrationId);
		context.sendBroadcast(intent);
	}
}
