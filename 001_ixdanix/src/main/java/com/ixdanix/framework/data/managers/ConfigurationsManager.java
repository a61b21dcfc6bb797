/*
 * Asynchronous way to get configurations: the caller passes a listener and later gets either the
 * configurations or an error text.
 */
package com.ixdanix.framework.data.managers;

import com.ixdanix.framework.data.Configurations;

public interface ConfigurationsManager {

	/**
	 * Receives the configurations fetched from the server.
	 */
	public interface ConfigurationManagerListener {

		public void onConfigurationsRetreived(Configurations configs);

		/**
		 * The empty default lets a listener ignore failures; Spil overrides it so it can fall back
		 * to bundled settings.
		 */
		public default void onConfigurationDidFail(String error) {
		}
	}

	/**
	 * Fetches the configurations in the background and hands them to the owner.
	 */
	public void getConfigurations(ConfigurationManagerListener owner);
}
