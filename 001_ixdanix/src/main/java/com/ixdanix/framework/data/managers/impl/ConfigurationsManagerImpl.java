/*
 * Runs the configuration download off the calling thread and reports the outcome to a listener.
 * getConfigurations stores the listener, builds a fresh WebConfigurationsDAO and starts a worker.
 * The worker calls the DAO in inBackground and records any exception through onHttpError or
 * onError, and onSuccess then picks the failure or success callback. The listener and DAO are
 * instance fields read by the worker, so a second call before the first worker finishes points the
 * earlier worker at the newer ones.
 */
package com.ixdanix.framework.data.managers.impl;

import com.ixdanix.core.background.impl.BackgroundWorker;
import com.ixdanix.core.crypto.Crypto;
import com.ixdanix.core.errorhandling.exceptions.NullHostException;
import com.ixdanix.core.networking.ConnectionManager;
import com.ixdanix.core.utils.SpilLog;
import com.ixdanix.framework.data.Configurations;
import com.ixdanix.framework.data.dao.impl.WebConfigurationsDAO;
import com.ixdanix.framework.data.managers.ConfigurationsManager;

import java.io.IOException;

public class ConfigurationsManagerImpl implements ConfigurationsManager{

	ConfigurationManagerListener listener;
	WebConfigurationsDAO webDAO;
	private Configurations configs;
	private ConnectionManager connMan;
	private static final String DEBUG_TAG = "ConfigurationsManagerImpl";
	private Crypto crypto;

	private class GetConfigurationWorker extends BackgroundWorker<Configurations>{

		/**
		 * Starts null for each new worker and is set only from a catch branch, so it alone decides
		 * which listener callback runs.
		 */
		private Exception error;

		@Override
		public Configurations inBackground() {
			// If any step fails, this default-constructed instance is returned instead of null, and
			// onSuccess reports the failure to the listener in its place.
			Configurations configurations = new Configurations();

			try {
				configurations = webDAO.retrieveConfigurations();
			} catch (IOException e) {
				e.printStackTrace();
				onHttpError(e);				
			} catch (NullHostException e){
				SpilLog.e(DEBUG_TAG, "The host is Null, check if the environment is properly set");
				onHttpError(e);
			} catch (Exception e){
				e.printStackTrace();
				onError(e);
			}

			return configurations;
		}

		@Override
		public void onSuccess(Configurations result) {
			// For example, an IOException sets error, the default Configurations is discarded, and
			// the listener receives the exception's toString() as the failure message.
			if (error != null) {
				listener.onConfigurationDidFail(error.toString());
			} else {
				listener.onConfigurationsRetreived(result);
			}
		}

		@Override
		public void onError(Exception ex) {
			error = ex;
			SpilLog.e(DEBUG_TAG, "Fatal error");
		}

		@Override
		public void onHttpError(Exception ex) {
			error = ex;
			SpilLog.e(DEBUG_TAG, "Http Exception");	
		}		
	}

	public ConfigurationsManagerImpl(Configurations configurations, ConnectionManager connMan, Crypto crypto){
		
		this.configs = configurations;
		this.connMan = connMan;

		this.crypto = crypto;
	}

	@Override
	public void getConfigurations(ConfigurationManagerListener owner) {
		this.listener = owner;

		this.webDAO = new WebConfigurationsDAO(configs, this.connMan, this.crypto);
		GetConfigurationWorker worker = new GetConfigurationWorker();
		worker.execute(); 
	}

}
