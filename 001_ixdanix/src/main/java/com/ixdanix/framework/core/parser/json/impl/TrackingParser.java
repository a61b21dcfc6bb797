/*
 * Flattens the tracking section of a JSON configuration into flat Configurations entries, one
 * level deep, so each service's settings can be read back as plain string keys.
 */
package com.ixdanix.framework.core.parser.json.impl;

import com.ixdanix.framework.data.Configurations;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackingParser {

	/**
	 * A plain entry is stored under its name, e.g. "flurry". The fields of an object entry are
	 * stored as name_field, e.g. {"sg_event_tracker":{"timeout":30}} gives
	 * "sg_event_tracker_timeout" = "30".
	 */
	public static void parse(JSONObject tracking, Configurations configurations) throws JSONException {
		Iterator<String> names = tracking.keys();
		while (names.hasNext()) {
			String name = names.next();
			// optJSONObject gives null for any value that is not an object, so strings and numbers
			// take the plain branch.
			JSONObject service = tracking.optJSONObject(name);
			if (service == null) {
				configurations.addConfiguration(name, tracking.getString(name));
				continue;
			}
			Iterator<String> fields = service.keys();
			while (fields.hasNext()) {
				String field = fields.next();
				// Keys can collide: a plain entry "a_b" and field "b" of object "a" write the same
				// key, and whichever is iterated later wins, because put overwrites and keys() has
				// no fixed order.
				configurations.addConfiguration(name + "_" + field, service.getString(field));
			}
		}
	}
}
