/*
 * Keeps one static Spil instance whose configurations start with the app id and auth token, then
 * merge in the settings fetched from the server. spilWithAppID builds that instance, on the Unity
 * UI thread when a Unity activity is current, and makes the caller wait until it exists. The
 * server request is handed to a ConfigurationsManagerImpl with the instance as its listener. When
 * onConfigurationsRetreived fires, it merges the settings, builds the tracking module and sets the
 * loaded flag. The flag is polled by the thread that onStartTracking starts, while the other track
 * methods call the tracker at once and create it on demand.
 */
package com.ixdanix.framework;

import android.app.Activity;

import com.ixdanix.core.crypto.impl.CryptoAES;
import com.ixdanix.core.networking.ConnectionManager;
import com.ixdanix.core.utils.SpilLog;
import com.ixdanix.framework.core.SpilConstants;
import com.ixdanix.framework.data.Configurations;
import com.ixdanix.framework.data.managers.ConfigurationsManager;
import com.ixdanix.framework.data.managers.impl.ConfigurationsManagerImpl;
import com.ixdanix.framework.tracking.SpilTracker;
import com.ixdanix.framework.tracking.impl.BaseTracker;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.HashMap;
import java.util.Map;

public class Spil extends UnityPlayerActivity implements ConfigurationsManager.ConfigurationManagerListener {
	
	private final static String SPILTAG = "Spil";

	/**
	 * The shared instance is set by createInstance, returned by getInstance and emptied by clear.
	 */
	private static Spil instance = null;
	/**
	 * Set by the configurations callback and read by the polling thread of onStartTracking.
	 */
	private static boolean configurationLoaded = false; 
	private static Configurations configurations;
	/**
	 * Maps module names to modules, and here holds only the tracker under TRACKING_MOD_NAME.
	 */
	private static Map<String, Object> systemModules; 
	

	public static Spil getInstance(){
		return instance;
	}
	
	/**
	 * Configurations are rebuilt and requested again only while no server result has been loaded,
	 * so a call after loading reuses the existing instance and settings.
	 */
	private static void generateInstance(final String applicationID, final String authToken, final Map<String, String> configs) {
		createInstance();
		if(!configurationLoaded){
			configurations = new Configurations();
			configurations.addConfiguration(SpilConstants.SG_APP_ID_KEY, applicationID);
			configurations.addConfiguration(SpilConstants.SG_AUTH_TOKEN_KEY, authToken);
			if(configs != null){
				configurations.addAllConfigurations(configs);
			}
			instance.loadWebConfigurations();
		}
		
	}
	
	public static Spil spilWithAppID(final String applicationID, final String authToken, final Map<String, String> configs){
		// A one-element array, so the anonymous runnable can set a flag that this method reads,
		// since a captured local must be final.
		final boolean[] done = new boolean[1];
		Runnable instanceRunnable = new Runnable() {
			
			@Override
			public void run() {
				generateInstance(applicationID, authToken, configs);
				//Wake up the thread waiting for the instance
				synchronized (this) {
					done[0] = true;
					this.notify();
				}
			}
		};
		
		
		// Without a current Unity activity, the instance is built directly on the calling thread.
		if(UnityPlayer.currentActivity != null){
			// The caller holds the runnable's monitor while posting it, and wait releases it. Called
			// from the UI thread, the runnable has already run when the post returns, so the caller
			// waits only while it is not done.
			synchronized (instanceRunnable) {
				UnityPlayer.currentActivity.runOnUiThread(instanceRunnable);
				try {
					while (!done[0]) {
						instanceRunnable.wait();
					}
				} catch (InterruptedException e) {
					// After an interruption the wait ends, and the method returns whatever
					// instance holds at that moment.
					e.printStackTrace();
				}
				return instance;
			}
		}else{
			generateInstance(applicationID, authToken, configs);
			return instance;
		}
	}


	/**
	 * The manager gets the shared configurations, a new connection manager and an AES helper, and
	 * this instance as its listener for onConfigurationsRetreived.
	 */
	private void loadWebConfigurations() {
		ConnectionManager connMan = getConnectionManager(); 
		CryptoAES cryptoAES = new CryptoAES();
		ConfigurationsManagerImpl configManager = new ConfigurationsManagerImpl(configurations, connMan, cryptoAES);
		configManager.getConfigurations(instance);
	}


	/**
	 * Protected, so a subclass can supply the ConnectionManager used for the configuration
	 * request.
	 */
	protected ConnectionManager getConnectionManager() {
		return new ConnectionManager();
	}


	/**
	 * Synchronized on the class, so concurrent callers see one instance created.
	 */
	private static synchronized void createInstance() {
		if (instance == null){
			instance = new Spil();
		}
	}


	/**
	 * Each call replaces the Tracking entry with a new BaseTracker built from the configurations
	 * as they stand.
	 */
	private static void loadSubSystems() {
		if (systemModules == null){
			systemModules = new HashMap<String, Object>();
		}
		BaseTracker tracking= new BaseTracker(configurations);
		systemModules.put(SpilConstants.TRACKING_MOD_NAME, tracking);
		
	}


	public Map<String, Object> getSubSystems() {
		return systemModules;
	}


	@Override
	public void onConfigurationsRetreived(Configurations configs) {
		configurations.addAllConfigurations(configs);
		configurations.print();
		// The flag is set once the subsystems have loaded, so a released poller starts the tracker
		// that stays.
		loadSubSystems();
		setConfigurationLoaded(true);
	}
	
	/**
	 * The tracker is created on demand if the map or its Tracking entry is missing. Before the
	 * server result arrives, that tracker sees only the app id, the token and any extra settings.
	 */
	protected SpilTracker getTrackingModule(){
		if(systemModules == null || !systemModules.containsKey(SpilConstants.TRACKING_MOD_NAME)){
			loadSubSystems();
		}
		return (SpilTracker)systemModules.get(SpilConstants.TRACKING_MOD_NAME);
	}
	
	public void trackPage(final String page){
		getTrackingModule().trackPage(page);
	}
	
	public void trackEvent(final String event){
		getTrackingModule().trackEvent(event);
	}
	
	public void trackEvent(final String category, final String action, final String label, final long value){
		getTrackingModule().trackEvent(category, action, label, value);
	}
	
	public void trackEvent(final String category, final String action, final String label, final long value, final Map<String, String> params){
		getTrackingModule().trackEvent(category, action, label, value, params);
	}
	
	public void trackEvent(final String event, final Map<String, String> params){
		getTrackingModule().trackEvent(event, params);
	}
	
	public void trackTimedEvent(final String event){
		getTrackingModule().trackTimedEvent(event);
	}
	
	public void trackEndTimedEvent(final String event){
		getTrackingModule().trackEndTimedEvent(event);
	}
	public void trackEndTimedEvent(final String event, final Map<String,String> params){
		getTrackingModule().trackEndTimedEvent(event, params);
	}
	
	public void trackError(final String errorId, final String message, final String parameter){
		getTrackingModule().trackError(errorId, message, parameter);
	}
	
	public void trackUserId(final String userId){
		getTrackingModule().trackUserId(userId);
	}
	
	
	/**
	 * A new thread checks the flag every 500 ms and starts tracking for the activity only once the
	 * configurations are loaded. An interrupt is printed and the polling goes on, so if loading
	 * never completes the thread keeps running.
	 */
	public void onStartTracking(final Activity context){
		SpilLog.e(SPILTAG, "**** StartTracking ****");
		Thread thr = new Thread(){
			@Override
			public void run() {
				while(!configurationLoaded){
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}				
				}
				getTrackingModule().onStartTracking(context);
			}
		};
		thr.start();		
	}
	
	/**
	 * Unlike onStartTracking, this does not wait for the configurations, and it may create the
	 * tracker.
	 */
	public void onStopTracking(final Activity context){
		SpilLog.e(SPILTAG, "**** StopTracking ****");
		getTrackingModule().onStopTracking(context);
	}
	
	
	protected void setConfigurationLoaded(boolean isConfigLoaded){
		configurationLoaded = isConfigLoaded;
	}
	
	/**
	 * The instance, configurations and flag are reset, but systemModules keeps its tracker until
	 * the next load replaces it.
	 */
	protected void clear(){
		instance = null;
		configurations = null;
		configurationLoaded = false;
	}
}
