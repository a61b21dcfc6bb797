// A stand-in for the Amazon Device Messaging SDK's ADMMessageHandlerBase, written for this
// project's callers, not the real SDK.
package com.amazon.device.messaging;

import android.app.IntentService;
import android.content.Intent;

/**
 * Service that handles the ADM intents passed on by ADMMessageReceiver
 */
public abstract class ADMMessageHandlerBase extends IntentService {

	public ADMMessageHandlerBase(String name) {
		super(name);
	}

	protected abstract void onMessage(Intent intent);

	protected abstract void onRegistered(String registrationId);

	protected abstract void onRegistrationError(String error);

	/**
	 * This stub never calls it, unlike the real ADM handler base, which calls it after the app is
	 * unregistered.
	 */
	protected abstract void onUnregistered(String registrationId);

	/**
	 * Public, so a host can hand it an intent directly
	 */
	@Override
	public void onHandleIntent(Intent intent) {
		String action = intent.getAction();
		if (ADMMessageReceiver.REGISTRATION.equals(action)) {
			String error = intent.getStringExtra("error");
			if (error != null) {
				onRegistrationError(error);
			} else {
				onRegistered(intent.getStringExtra("registration_id"));
			}
		} else if (ADMMessageReceiver.RECEIVE.equals(action)) {
			onMessage(intent);
		}
	}
}
