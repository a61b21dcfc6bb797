/*
 * Checked exception that carries the server's error text as its message.
 */
package com.ixdanix.set.client.server;

/**
 * An error answer of the event-tracker server.
 */
public class SPAPIServerError extends Exception {

	private static final long serialVersionUID = 1L;

	public SPAPIServerError(String message) {
		super(message);
	}
}
