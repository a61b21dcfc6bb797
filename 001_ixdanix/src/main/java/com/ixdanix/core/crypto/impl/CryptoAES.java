/*
 * Decrypts payloads laid out as a 16-byte IV followed by the ciphertext. The hex key text is
 * turned into raw bytes, the first 16 data bytes become the IV, and the rest is decrypted and read
 * as UTF-8 text.
 */
package com.ixdanix.core.crypto.impl;

import com.ixdanix.core.crypto.Crypto;
import com.ixdanix.core.crypto.CryptoException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES in CBC mode with PKCS5 padding. The data starts with the 16-byte IV, and the key is the hex
 * text of a SHA-256 hash (32 bytes).
 */
public class CryptoAES implements Crypto {

	@Override
	public String decrypt(String key, byte[] data) throws CryptoException {
		try {
			// Each pair of hex digits gives one byte, so the 64 digits from CryptoSHA give a
			// 32-byte key; an odd last digit is dropped by the integer division.
			byte[] keyBytes = new byte[key.length() / 2];
			for (int i = 0; i < keyBytes.length; i++) {
				keyBytes[i] = (byte) Integer.parseInt(key.substring(2 * i, 2 * i + 2), 16);
			}
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"),
					new IvParameterSpec(data, 0, 16));
			return new String(cipher.doFinal(data, 16, data.length - 16), "UTF-8");
		} catch (Exception e) {
			// Any failure, such as a bad hex digit, data shorter than 16 bytes or a padding error,
			// reaches the caller as CryptoException.
			throw new CryptoException(e);
		}
	}
}
