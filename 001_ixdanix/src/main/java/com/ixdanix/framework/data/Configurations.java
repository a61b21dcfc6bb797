/*
 * Flat string map that carries a session's settings between the loader, the modules and the timer
 * service. A duplicate key overwrites the earlier value, and because the map and its strings are
 * Serializable, the whole object can travel as an Intent extra.
 */
package com.ixdanix.framework.data;

import com.ixdanix.core.utils.SpilLog;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Key-value configuration of a session: ids, device info, the game's configs and the server's.
 */
public class Configurations implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Name of the Intent extra that carries a Configurations.
	 */
	public static final String ConfigurationsTag = "Configurations";

	/**
	 * HashMap accepts null values, so containsKey can be true while getConfiguration returns null.
	 */
	private HashMap<String, String> configurations = new HashMap<String, String>();

	public void addConfiguration(String key, String value) {
		configurations.put(key, value);
	}

	public void addAllConfigurations(Map<String, String> configs) {
		configurations.putAll(configs);
	}

	public void addAllConfigurations(Configurations configs) {
		// Entries of the argument overwrite equal keys here; Spil relies on this so that web
		// values replace client and device values.
		configurations.putAll(configs.configurations);
	}

	public String getConfiguration(String key) {
		return configurations.get(key);
	}

	public boolean containsKey(String key) {
		return configurations.containsKey(key);
	}

	public void print() {
		// Entries come out in HashMap order, not in insertion order.
		for (Map.Entry<String, String> entry : configurations.entrySet()) {
			SpilLog.e("Configurations", entry.getKey() + " = " + entry.getValue());
		}
	}
}
