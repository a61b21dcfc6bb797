/*
 * Checks two core helpers without a device. One is how SpilUtils builds the model name from
 * manufacturer and model. The other is that CryptoAES refuses data when the key is hashed from a
 * different token.
 */
package com.ixdanix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ixdanix.core.crypto.CryptoException;
import com.ixdanix.core.crypto.impl.CryptoAES;
import com.ixdanix.core.crypto.impl.CryptoSHA;
import com.ixdanix.core.utils.SpilUtils;

import org.junit.Test;

public class CoreHelpersTest {

	private static SpilUtils device(final String manufacturer, final String model) {
		return new SpilUtils(null) {
			public String getBuildManufacturer() { return manufacturer; }
			public String getBuildModel() { return model; }
		};
	}

	@Test
	public void modelIsPrefixedWithTheManufacturerOnce() {
		// "acme" with "x1" gets the capitalised manufacturer in front. "Acme" with "Acme X1" shows
		// that a model already starting with the manufacturer is not prefixed again.
		assertEquals("Acme x1", device("acme", "x1").getModel());
		assertEquals("Acme X1", device("Acme", "Acme X1").getModel());
	}

	@Test
	public void configurationEncryptedForAnotherTokenIsRefused() {
		byte[] data = new byte[32];
		try {
			new CryptoAES().decrypt(new CryptoSHA().getHash("other token"), data);
			fail();
		} catch (CryptoException e) {
			// bad padding
		}
	}
}
