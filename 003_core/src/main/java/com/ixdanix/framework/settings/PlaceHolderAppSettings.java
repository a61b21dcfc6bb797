/*
 * Implements SpilAppSettings by returning a new empty JSONObject on every call, and never throws.
 */
package com.ixdanix.framework.settings;

import org.json.JSONObject;

/**
 * Used while no application settings are loaded: returns empty settings.
 */
public class PlaceHolderAppSettings implements SpilAppSettings {

	@Override
	public JSONObject getSettings() {
		return new JSONObject();
	}
}
