/*
 * Connects the Notifications interface to Amazon Device Messaging. Construction succeeds only for
 * the one installer name in AMAZON_STORE. After that, checkService and registerInService each
 * build a new ADM for the stored context. The id comes back through AmazonReceiver, which keeps it
 * in shared preferences. getRegistrationId reads it from there, so it stays null until a
 * registration has completed.
 */
package com.ixdanix.framework.notifications.impl;

import android.content.Context;

import com.amazon.device.messaging.ADM;
import com.ixdanix.core.errorhandling.exceptions.NoStoreException;
import com.ixdanix.framework.data.Configurations;
import com.ixdanix.framework.notifications.Notifications;
import com.ixdanix.framework.receivers.AmazonReceiver;

/**
 * Push notifications through the push service of the store the app was
 * installed from. Only the Amazon app store (Amazon Device Messaging) is
 * supported.
 */
public class BaseNotification implements Notifications {

	private static final String AMAZON_STORE = "com.amazon.venezia";

	private Context context;

	/**
	 * Throws NoStoreException when the installer is not the Amazon app store, or
	 * there is no installer.
	 */
	public BaseNotification(Context context, Configurations configurations)
			throws NoStoreException {
		String installer = context.getPackageManager().getInstallerPackageName(
				context.getPackageName());
		// Calling equals on the constant makes a null installer fail the check instead of throwing
		// NullPointerException.
		if (!AMAZON_STORE.equals(installer)) {
			throw new NoStoreException("No push service for the store " + installer);
		}
		this.context = context;
	}

	/**
	 * Reads the id that AmazonReceiver stores on registration
	 */
	@Override
	public String getRegistrationId() {
		return context.getSharedPreferences(AmazonReceiver.SHARED_ID, Context.MODE_PRIVATE)
				.getString(AmazonReceiver.PROPERTY_REG_ID, null);
	}

	@Override
	public boolean checkService() {
		return new ADM(context).isSupported();
	}

	/**
	 * The id comes back to AmazonReceiver.onRegistered
	 */
	@Override
	public void registerInService() {
		new ADM(context).startRegister();
	}
}
