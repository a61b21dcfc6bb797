/*
 * Produces the hex key text that CryptoAES expects by hashing a string with SHA-256.
 */
package com.ixdanix.core.crypto.impl;

import java.security.MessageDigest;

public class CryptoSHA {

	/**
	 * SHA-256 of the UTF-8 text, as 64 lower-case hex digits.
	 */
	public String getHash(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// %02x keeps a leading zero, so byte 0x0a becomes "0a" and the 32 digest bytes
				// always give 64 characters.
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			// Unchecked here because every Java platform must provide SHA-256 and UTF-8.
			throw new IllegalStateException(e);
		}
	}
}
