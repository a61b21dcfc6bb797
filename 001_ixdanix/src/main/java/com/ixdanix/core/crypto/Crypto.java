/*
 * Contract for turning encrypted bytes back into text with a key given as hex digits; CryptoAES
 * implements it.
 */
package com.ixdanix.core.crypto;

public interface Crypto {

	/**
	 * @param key	hex text of the key, as CryptoSHA gives it
	 * @param data	encrypted bytes
	 * @return the decrypted text
	 */
	public String decrypt(String key, byte[] data) throws CryptoException;
}
