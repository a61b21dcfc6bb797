/*
 * Checked wrapper that carries whatever a decryption raised as its cause, so callers catch one
 * type.
 */
package com.ixdanix.core.crypto;

public class CryptoException extends Exception {

	private static final long serialVersionUID = 1L;

	public CryptoException(Throwable cause) {
		super(cause);
	}
}
