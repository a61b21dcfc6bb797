package com.ixdanix.framework.settings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Application settings module
 */
public interface SpilAppSettings {

	/**
	 * Returns the application settings as a JSON object
	 */
	JSONObject getSettings() throws JSONException;
}
