/*
 * Turns a configuration response body into a new Configurations object. It looks in the top-level
 * "data" object and hands its Tracking section, when present, to TrackingParser.
 */
package com.ixdanix.framework.core.parser.json.impl;

import com.ixdanix.core.utils.SpilLog;
import com.ixdanix.framework.core.SpilConstants;
import com.ixdanix.framework.data.Configurations;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigurationsParser {

	private String DEBUG_TAG = "CONFIG_PARSER";
	public ConfigurationsParser(){}
	public Configurations parse(String webResult) throws JSONException {
		
		SpilLog.e(DEBUG_TAG, webResult);
		Configurations configurations = new Configurations();
		JSONObject json = new JSONObject(webResult);
		// getJSONObject throws JSONException when "data" is missing or is not an object, and the
		// exception goes to the caller, as does one from malformed input.
		JSONObject jsonData = json.getJSONObject("data");
		//IF Tracking exists Load configurations
		if(jsonData.has(SpilConstants.TRACKING_MOD_NAME)){
			JSONObject jsonTracking = jsonData.getJSONObject(SpilConstants.TRACKING_MOD_NAME);
			TrackingParser.parse(jsonTracking, configurations);
		}
		// Without a Tracking section, the result is an empty Configurations.
		return configurations;
	}

}
