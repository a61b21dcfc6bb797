package com.ixdanix.framework.notifications;

/**
 * Push notifications module
 */
public interface Notifications {

	/**
	 * Returns the stored registration id, or null when the app is not registered
	 */
	String getRegistrationId();

	/**
	 * Returns whether the push service can be used on this device
	 */
	boolean checkService();

	/**
	 * Starts the registration with the push service
	 */
	void registerInService();
}
