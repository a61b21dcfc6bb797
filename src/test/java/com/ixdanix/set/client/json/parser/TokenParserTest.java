/*
 * Tests TokenParser on its own, with no Robolectric runner. It checks the request body written for
 * a channel and site, reading the token from an auth answer, and turning an error answer into an
 * SPAPIServerError whose message lists each error field.
 */
package com.ixdanix.set.client.json.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ixdanix.set.client.server.SPAPIServerError;

import org.junit.Test;

public class TokenParserTest {

	private final TokenParser parser = new TokenParser();

	@Test
	public void inputCarriesChannelAndSite() {
		assertEquals("{\"context\":{\"channelid\":3,\"siteid\":7}}", parser.generateInput(3, 7));
	}

	@Test
	public void authAnswerGivesTheToken() throws Exception {
		assertEquals("t0k3n", parser.parseToken("{\"auth\":{\"token\":\"t0k3n\"}}"));
	}

	@Test
	public void errorAnswerThrowsWithItsFields() {
		try {
			parser.parseToken("{\"error\":\"denied\",\"detail\":\"bad site\",\"field\":\"siteid\",\"data\":\"7\"}");
			fail();
		} catch (SPAPIServerError e) {
			assertEquals("SPAPI Error [error=denied, detail=bad site, field=siteid, data=7]", e.getMessage());
		}
	}
}
