/*
 * Receives the loaded app settings as a JSON object, or an error message when loading fails.
 */
package com.ixdanix.framework.listeners;

import org.json.JSONObject;

public interface AppSettingsListener extends SpilListener {

	public void onAppSettingsDidLoad(JSONObject settings);
	
	public void onAppSettingsDidFailWithError(String error);
	
}
