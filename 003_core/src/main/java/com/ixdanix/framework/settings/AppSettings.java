/*
 * Keeps the raw JSON text and parses it into a new JSONObject on each call. A caller that changes
 * the result therefore never affects later callers.
 */
package com.ixdanix.framework.settings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Application settings read from a JSON text
 */
public class AppSettings implements SpilAppSettings {

	private String json;

	public AppSettings(String json) {
		this.json = json;
	}

	/**
	 * Parses the text on every call; a null text throws.
	 */
	@Override
	public JSONObject getSettings() throws JSONException {
		return new JSONObject(json);
	}
}
