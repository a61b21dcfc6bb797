/*
 * Checked exception with a message; Spil catches it while loading notifications, logs the message
 * and goes on to timed notifications.
 */
package com.ixdanix.core.errorhandling.exceptions;

/**
 * Thrown when the store the app was installed from has no push service.
 */
public class NoStoreException extends Exception {

	private static final long serialVersionUID = 1L;

	public NoStoreException(String message) {
		super(message);
	}
}
