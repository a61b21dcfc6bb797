/*
 * Central entry point that builds a single static session. It gathers the app id, token, device
 * info and client configs into one Configurations and fetches the web configuration
 * asynchronously. On success it registers the ads, more-games, tracking, app-settings and
 * notification modules in a static map. Every public call looks up its module in that map and gets
 * a new logging placeholder until the module is registered. Module results come back through the
 * callback interfaces implemented here and are relayed to the listeners set on this class.
 */
package com.ixdanix.framework.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.util.Log;
import android.webkit.WebView;

import com.ixdanix.core.crypto.impl.CryptoAES;
import com.ixdanix.core.errorhandling.exceptions.NoStoreException;
import com.ixdanix.core.networking.ConnectionManager;
import com.ixdanix.core.utils.SpilUtils;
import com.ixdanix.core.utils.StringUtils;
import com.ixdanix.framework.SpilApplication;
import com.ixdanix.framework.SpilInterface;
import com.ixdanix.framework.ads.SpilAds;
import com.ixdanix.framework.ads.impl.ChartboostAds;
import com.ixdanix.framework.ads.impl.InterstitialCallback;
import com.ixdanix.framework.ads.impl.PlaceHolderAds;
import com.ixdanix.framework.ads.ingame.InGameAd;
import com.ixdanix.framework.ads.ingame.InGameAdCallbacks;
import com.ixdanix.framework.ads.ingame.InGameAdViewChartboost;
import com.ixdanix.framework.ads.moregames.MoreGames;
import com.ixdanix.framework.ads.moregames.chartboost.ChartboostMoreGames;
import com.ixdanix.framework.ads.moregames.spil.MoreGamesCallback;
import com.ixdanix.framework.ads.moregames.spil.PlaceHolderMoreGames;
import com.ixdanix.framework.ads.moregames.spil.SpilMoreGames;
import com.ixdanix.framework.core.data.ConfigurationStore;
import com.ixdanix.framework.data.Configurations;
import com.ixdanix.framework.data.managers.ConfigurationsManager;
import com.ixdanix.framework.data.managers.impl.ConfigurationsManagerImpl;
import com.ixdanix.framework.listeners.AdsListener;
import com.ixdanix.framework.listeners.AppSettingsListener;
import com.ixdanix.framework.listeners.InGameAdListener;
import com.ixdanix.framework.listeners.SpilListener;
import com.ixdanix.framework.core.services.TimerService;
import com.ixdanix.framework.notifications.Notifications;
import com.ixdanix.framework.notifications.impl.BaseNotification;
import com.ixdanix.framework.settings.AppSettings;
import com.ixdanix.framework.settings.PlaceHolderAppSettings;
import com.ixdanix.framework.settings.SpilAppSettings;
import com.ixdanix.framework.stats.StatsSender;
import com.ixdanix.framework.tracking.SpilTracker;
import com.ixdanix.framework.tracking.impl.BaseTracker;
import com.ixdanix.framework.tracking.impl.PlaceHolderTracker;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Spil light implementation
 */
public class Spil extends Activity implements ConfigurationsManager.ConfigurationManagerListener,
		SpilInterface, InGameAdCallbacks, MoreGamesCallback,
		InterstitialCallback {

	/**
	 * Log tag for warnings about missing listeners and push setup.
	 */
	private final static String SPILTAG = "Spil";

	/**
	 * All state is static and shared by every caller. The instance is constructed directly by
	 * createInstance.
	 */
	private static Spil instance = null;

	/**
	 * Set true only by onConfigurationsRetreived and reset by clear(); while it is false,
	 * generateInstance rebuilds the configuration and fetches again.
	 */
	private static boolean configurationLoaded = false;
	/**
	 * Built in generateInstance and later merged with the web values; clear() sets it to null.
	 */
	private static Configurations configurations;
	/**
	 * Modules stored under fixed names: "Ads", "MoreGames", "Tracking", "AppSettings",
	 * "Notifications" and "InGameAds". Each getter's cast assumes the matching type is stored
	 * under its name.
	 */
	private static Map<String, Object> systemModules = new HashMap<String, Object>();

	/**
	 * Listeners are optional; each relay checks for null before calling one.
	 */
	private static AdsListener adsListener;
	private static InGameAdListener inGameAdsListener;
	private static AppSettingsListener appSettingsListener;

	/**
	 * Used for device info, assets, the current activity and starting services.
	 */
	private static SpilApplication spilApp;

	/**
	 * Starts a given spil session
	 * 
	 * @param applicationID
	 *            Your spil application id.
	 * @param authToken
	 *            Your spil applications authentication key.
	 * @return Instance of SpilInterface which can be used to send tracking
	 *         events and fetch other data.
	 */
	public static SpilInterface spilWithAppID(Context context,
			String applicationID, String authToken,
			Map<String, String> configs) {
		// Only the first call reads the context and arguments. Later calls return the existing
		// instance and ignore new IDs, tokens and configs.
		if (instance == null) {
			// The application context must be a SpilApplication, or this cast throws
			// ClassCastException.
			spilApp = (SpilApplication) context.getApplicationContext();
			generateInstance(applicationID, authToken, configs);
		}

		// Returned at once; the modules stay placeholders until the web configuration arrives.
		return instance;
	}

	@Override
	public SpilInterface start(Context context, String applicationID,
			String authToken, Map<String, String> configs) {
		// Delegates to the static entry point, so start on any instance yields the same singleton.
		return spilWithAppID(context, applicationID, authToken, configs);
	}

	/**
	 * Instantiates the Spil singleton.
	 * 
	 * @param applicationID
	 *            Your spil application id.
	 * @param authToken
	 *            authToken Your spil applications authentication key.
	 * @param configs
	 *            Configurations to be sent to the engine
	 */
	private static void generateInstance(String applicationID,
			String authToken, Map<String, String> configs) {

		// The singleton must exist before the configuration is built, because
		// loadWebConfigurations is called on it and it receives the callbacks.
		createInstance();

		// This flag is static, so a loaded configuration is not rebuilt while the process keeps
		// it, unless clear() resets it.
		if (!configurationLoaded) {
			// Here is where we manage all configurations
			configurations = new Configurations();

			// App and authorisation tokens
			configurations.addConfiguration(SpilConstants.SG_APP_ID_KEY, applicationID);
			configurations.addConfiguration(SpilConstants.SG_AUTH_TOKEN_KEY, authToken);

			// Now we fill-configurations with basic information
			fillConfigurationsWithBasicInfo();

			// Here we update configurations with client data
			if (configs != null)
				configurations.addAllConfigurations(configs);

			// Load web configurations
			instance.loadWebConfigurations();
		}
	}

	/**
	 * Fills up configurations with some basic information that we can
	 * automatically retrieve
	 */
	private static void fillConfigurationsWithBasicInfo() {

		// Here we retrieve the necessary information from the user's device
		SpilUtils spilUtils = new SpilUtils(spilApp);
		// The version is stored as a string, like the other configuration values.
		String appVersion = String.valueOf(spilUtils.getAppVersion());
		// Values written here can be overridden by client configs added next, and those in turn by
		// web values; a client "SG_PLATFORM" entry, for example, replaces "Android".
		configurations.addConfiguration("SG_APP_VERSION", appVersion);
		configurations.addConfiguration("SG_APP_COUNTRY", spilUtils.getCountry());
		configurations.addConfiguration("SG_APP_LANGUAGE", spilUtils.getLanguage());
		configurations.addConfiguration("SG_MODEL", spilUtils.getModel());
		configurations.addConfiguration("SG_OS_VERSION", spilUtils.getOsVersion());
		// The Android ID is stored as the device identifier.
		configurations.addConfiguration("SG_UDID", spilUtils.getAndroidId());
		// SpilUtils must return width and height as strings, since addConfiguration accepts only
		// strings.
		configurations.addConfiguration("SG_WIDTH", spilUtils.getScreenWidth());
		configurations.addConfiguration("SG_HEIGHT", spilUtils.getScreenHeight());

		configurations.addConfiguration("SG_PLATFORM", "Android");
	}

	/**
	 * Returns the Spil singleton
	 * 
	 * @return Spil
	 */
	public static Spil getInstance() {
		// Null before the first spilWithAppID call and after clear().
		return instance;
	}

	/**
	 * This method instantiates the instance if it hasn't already been
	 * instantiated
	 */
	private synchronized static void createInstance() {
		// The method is synchronized on the class, so two threads racing here still end up with
		// one instance.
		if (instance == null) {
			instance = new Spil();
		}
	}

	/**
	 * Method that manages the web call and retrieves all web configurations
	 */
	private void loadWebConfigurations() {
		// Goes through the overridable getter, so a subclass's connection manager is used for the
		// fetch.
		ConnectionManager connMan = getConnectionManager();
		CryptoAES cryptoAES = new CryptoAES();

		ConfigurationsManagerImpl configManager = new ConfigurationsManagerImpl(
		    configurations, connMan, cryptoAES);

		// The result comes back through onConfigurationsRetreived or onConfigurationDidFail on
		// this instance. Until then every module getter returns a placeholder.
		configManager.getConfigurations(instance);
	}

	/**
	 * This is protected so a subclass can supply a different ConnectionManager.
	 */
	protected ConnectionManager getConnectionManager() {
		// ConnectionManager holds no fields, so a new one per call carries nothing over between
		// requests.
		return new ConnectionManager();
	}

	@Override
	public void onConfigurationsRetreived(Configurations configs) {
		// The web values are merged into the map that already holds the IDs, device info and
		// client configs. The flag is set before saving and loading the modules.
		configurations.addAllConfigurations(configs);

		setConfigurationLoaded(true);

		// Saving happens before the modules load, so a module that throws does not cost the stored
		// copy.
		saveConfigurations();

		loadSubSystems();
	}

	/**
	 * Writes the configurations for later retrieval
	 */
	private void saveConfigurations() {
		// The full merged map is written, including the auth token and the device identifier.
		ConfigurationStore.writeConfigurations(spilApp,
		    configurations);
	}

	@Override
	public void onConfigurationDidFail(String error) {
		// On failure only the bundled app settings are loaded. Ads, tracking, more games and
		// notifications stay unregistered, so their getters keep returning placeholders.
		loadBackUpAppSettings();
	}

	/**
	 * Loads all the subsystems using the configurations data
	 */
	private void loadSubSystems() {
		// The modules load in this order, and the start-session stats are sent last, after every
		// module is registered.
		loadAds();

		// More games is registered after ads, so ChartboostMoreGames finds the Chartboost session
		// that ChartboostAds has already started.
		loadMoreGames();

		loadTracker();

		loadAppSettings();

		loadNotifications();

		new StatsSender().sendStartSession(spilApp);
	}

	/**
	 * Initialises the tracking modules
	 */
	private void loadTracker() {
		// BaseTracker accepts the activity but does not keep it.
		BaseTracker tracking = new BaseTracker(
				spilApp.getCurrentActivity(), configurations);
		systemModules.put("Tracking", tracking);

		// This runs after the put, so the start call reaches the BaseTracker and not a
		// placeholder.
		onStartTracking(spilApp.getCurrentActivity());
	}

	/**
	 * Initialises the ads module
	 */
	private void loadAds() {
		// This instance is the interstitial callback, so SDK results reach adsListener through
		// interstitialFailed and interstitialWasShown.
		ChartboostAds ads = new ChartboostAds(
				spilApp.getCurrentActivity(), configurations, this);
		systemModules.put("Ads", ads);

		// This runs after the put above, so getAdsModule returns the Chartboost module rather than
		// a placeholder.
		onAdsStart(spilApp.getCurrentActivity());

		// This is the only place onAdsLoaded fires, so a listener set after loading never receives
		// it.
		if (adsListener != null) {
			adsListener.onAdsLoaded();
		}
	}

	private void loadMoreGames() {
		MoreGames moreGames;
		// Chartboost is used only when the key exists and its value is exactly "1". Any other
		// value, or no key, selects SpilMoreGames.
		if (configurations.containsKey("chartboost_moregames")
				&& configurations.getConfiguration(
						"chartboost_moregames").equals("1")) {
			// For example, a value of "1" picks Chartboost, while "true" or "01" pick
			// SpilMoreGames.
			moreGames = new ChartboostMoreGames(configurations,
					spilApp.getCurrentActivity());
		} else {
			// SpilMoreGames gets the application, not an activity, as its context.
			moreGames = new SpilMoreGames(configurations, spilApp);
		}

		// Replaces any module already stored under this name.
		systemModules.put("MoreGames", moreGames);
	}

	/**
	 * Loads the application settings
	 */
	private void loadAppSettings() {
		// The served settings are the raw text stored under "AppSettings"; a missing key passes
		// null to AppSettings.
		AppSettings appSettings = new AppSettings(configurations.getConfiguration("AppSettings"));
		systemModules.put("AppSettings", appSettings);

		// Any exception while reading or parsing the served settings falls back to the bundled
		// asset.
		try {
			JSONObject settings = appSettings.getSettings();
			notifyAppSettings(settings);
		} catch (Exception e) {
			loadBackUpAppSettings();
		}
	}

	/**
	 * Reads the default settings bundled in the app's assets and replaces any registered
	 * AppSettings module. If this fails too, only the listener hears of it, and only when one is
	 * set.
	 */
	private void loadBackUpAppSettings() {
		AssetManager assetManager = spilApp.getAssets();
		InputStream inputStream;
		try {
			// The file name is fixed, and the file must ship in the app's assets.
			inputStream = assetManager.open("ixdanix_default_settings.json");
			String inputAppSetting = StringUtils.inputStreamToString(inputStream);

			AppSettings appSettings = new AppSettings(inputAppSetting);
			// Registered before getSettings is tried, so the module stays registered even if
			// parsing fails afterwards.
			systemModules.put("AppSettings", appSettings);

			JSONObject settings = appSettings.getSettings();
			notifyAppSettings(settings);
		} catch (Exception e) {
			if(appSettingsListener!=null) {
				appSettingsListener.onAppSettingsDidFailWithError(e.getMessage());
			}
		}
	}

	/**
	 * Loads and initialises Spil Notifications
	 */
	private void loadNotifications() {
		// Push notifications are set up only when the key is present; its value is not checked.
		if (configurations.containsKey("Notifications")) {
			try {
				Notifications notificationsModule = new BaseNotification(
						spilApp, configurations);
				systemModules.put("Notifications", notificationsModule);

				String registrationId = notificationsModule.getRegistrationId();

				// The app registers with the service only when it has no registration ID yet and
				// checkService passes.
				if (registrationId == null
						&& notificationsModule.checkService()) {
					notificationsModule.registerInService();
				}
			} catch (NoStoreException e) {
				// A NoStoreException skips push notifications only. Timed notifications below are
				// still tried.
				Log.w(SPILTAG, e.getMessage());
			}
		}

		// Also runs when there is no "Notifications" key at all.
		loadTimedNotifications();
	}

	/**
	 * Starts the timer service when a wait time is configured
	 */
	private void loadTimedNotifications() {
		// The timer service starts only when a wait time is configured.
		if (configurations.containsKey("wait_time")) {
			// Started on the application context, so the service does not depend on the current
			// activity.
			Intent service = new Intent(spilApp, TimerService.class);
			// The whole configuration is passed as an extra, so Configurations must be
			// Serializable or Parcelable.
			service.putExtra(Configurations.ConfigurationsTag,
					configurations);
			spilApp.startService(service);
		}
	}

	/**
	 * Notifies the application settings listener about the application settings
	 */
	private void notifyAppSettings(JSONObject settings) {
		// With no listener set, the settings are dropped silently, unlike the ad relays, which log
		// a warning.
		if (appSettingsListener != null) {
			appSettingsListener.onAppSettingsDidLoad(settings);
		}
	}

	/**
	 * When a module is missing, each call builds a new placeholder, so nothing sent to it is kept.
	 */
	protected SpilAppSettings getAppSettingsModule() {
		if (!systemModules.containsKey("AppSettings")) {
			return new PlaceHolderAppSettings();
		}

		// Whatever is stored under this name must implement SpilAppSettings, or the cast throws.
		return (SpilAppSettings) systemModules.get("AppSettings");
	}

	protected InGameAd getInGameAdsModule() {
		// No placeholder here: this returns null until an in-game ad has been retrieved, and after
		// that the most recent one.
		return (InGameAd) systemModules.get("InGameAds");
	}

	protected void setConfigurationLoaded(boolean isConfigLoaded) {
		// Only onConfigurationsRetreived sets it to true; clear() sets it back to false.
		configurationLoaded = isConfigLoaded;
	}

	/**
	 * This resets only the instance, the configuration and the flag. Modules, listeners and the
	 * application reference stay in their static fields.
	 */
	protected void clear() {
		instance = null;
		configurations = null;
		configurationLoaded = false;
	}

	// -------------------- TRACKING API --------------------//
	@Override
	public void trackPage(String page) {
		// Each tracking call looks up the module again, so calls made before loading reach a
		// throwaway placeholder and later calls reach the BaseTracker.
		getTrackingModule().trackPage(page);
	}

	@Override
	public void trackEvent(String event) {
		getTrackingModule().trackEvent(event);
	}

	@Override
	public void trackEvent(String category, String action, String label,
			long value) {
		getTrackingModule().trackEvent(category, action, label, value);
	}

	@Override
	public void trackEvent(String category, String action, String label,
			long value, Map<String, String> params) {
		getTrackingModule().trackEvent(category, action, label, value, params);
	}

	@Override
	public void trackEvent(String event, Map<String, String> params) {
		getTrackingModule().trackEvent(event, params);
	}

	@Override
	public void trackTimedEvent(String event) {
		getTrackingModule().trackTimedEvent(event);
	}

	@Override
	public void trackEndTimedEvent(String event) {
		getTrackingModule().trackEndTimedEvent(event);
	}

	@Override
	public void trackEndTimedEvent(String event, Map<String, String> params) {
		getTrackingModule().trackEndTimedEvent(event, params);
	}

	@Override
	public void trackError(String event, String msg, String exception) {
		// The event name goes to the tracker's first parameter, the message to the second and the
		// exception text to the third.
		getTrackingModule().trackError(event, msg, exception);
	}

	@Override
	public void trackUserId(String userId) {
		getTrackingModule().trackUserId(userId);
	}

	@Override
	public void onStartTracking(Activity context) {
		// loadTracker also calls this, with the current activity, right after registering the
		// tracker.
		getTrackingModule().onStartTracking(context);
	}

	@Override
	public void onStopTracking(Activity context) {
		getTrackingModule().onStopTracking(context);
	}

	// -------------------- END TRACKING API --------------------//

	@Override
	public void showInterstitial() {
		// Ad calls use the same lookup: PlaceHolderAds until loadAds has run, and for good if the
		// configuration failed.
		getAdsModule().showInterstitial();
	}

	@Override
	public void showInterstitial(String location) {
		getAdsModule().showInterstitial(location);
	}

	@Override
	public void requestInGameAd(String incomingOrientation, String location) {
		// This instance is the callback, so the result comes back to onInGameAdRetrieved or
		// onInGameAdErrorReturned below.
		getAdsModule().requestInGameAd(this, incomingOrientation, location);
	}

	@Override
	public void requestInGameAd(String incomingOrientation) {
		getAdsModule().requestInGameAd(this, incomingOrientation);
	}

	@Override
	public void notifyIngameAd(String adId) {
		// The view built in onInGameAdRetrieved reports impressions to the same ads module.
		getAdsModule().notifyInGameAd(adId);
	}

	@Override
	public void onInGameAdRetrieved(InGameAd inGameAd) {
		// With no listener set, the result is logged and dropped, even when the ad is null.
		if (inGameAdsListener == null) {
			Log.w(SPILTAG, "Warning! InGameAdsListener is not set");
			return;
		}

		if (inGameAd == null) {
			inGameAdsListener.onInGameAdError("InGameAd not retrieved");
			return;
		}

		// The view wraps whatever ads module is registered at this moment.
		InGameAdViewChartboost inGameAdsView = new InGameAdViewChartboost(
				getAdsModule(), spilApp);

		// Built and filled before the listener sees it; the view stays hidden until the caller
		// invokes showAd.
		inGameAdsView.populateView(inGameAd);
		// Only the latest ad is kept under this name, replacing any earlier one.
		systemModules.put("InGameAds", inGameAd);
		inGameAdsListener.onInGameAdRetrieved(inGameAdsView);
	}

	@Override
	public void onInGameAdErrorReturned(String error) {
		if (inGameAdsListener != null) {
			inGameAdsListener.onInGameAdError(error);
		} else {
			Log.w(SPILTAG, "Warning! InGameAdsListener is not set");
		}
	}

	@Override
	public void onAdsDestroy(Activity activity) {
		getAdsModule().onDestroyAds(activity);
	}

	@Override
	public void onAdsStart(Activity activity) {
		// loadAds calls this itself once the Chartboost module is registered.
		getAdsModule().onStartAds(activity);
	}

	@Override
	public void onAdsStop(Activity activity) {
		getAdsModule().onStopAds(activity);
	}

	@Override
	public void showMoreGames() {
		// The module is looked up twice; while none is registered each lookup builds a separate
		// placeholder, and once one is registered both reach the same module. SpilMoreGames reads
		// the listener only when its download finishes, so setting it second still works there.
		getMoreGamesModule().loadMoreGames();
		getMoreGamesModule().setMoreGamesListener(this);
		// The will-appear event fires as soon as loading is started, before any content arrives.
		moreGamesWillAppear();
	}

	public void setAdsListener(SpilListener listener) {
		// The listener must be an AdsListener, or the cast throws ClassCastException; passing null
		// clears it.
		adsListener = (AdsListener) listener;
	}

	public void setSettingsListener(SpilListener listener) {
		// The listener must be an AppSettingsListener, or the cast throws; passing null clears it.
		appSettingsListener = (AppSettingsListener) listener;
	}

	public void setInGameAdsListener(SpilListener listener) {
		// The listener must be an InGameAdListener, or the cast throws; passing null clears it.
		inGameAdsListener = (InGameAdListener) listener;
	}

	protected SpilTracker getTrackingModule() {
		if (!systemModules.containsKey("Tracking")) {
			return new PlaceHolderTracker();
		}

		return (SpilTracker) systemModules.get("Tracking");
	}

	protected SpilAds getAdsModule() {
		if (!systemModules.containsKey("Ads")) {
			return new PlaceHolderAds();
		}

		return (SpilAds) systemModules.get("Ads");
	}

	private MoreGames getMoreGamesModule() {
		if (!systemModules.containsKey("MoreGames")) {
			return new PlaceHolderMoreGames();
		}

		return (MoreGames) systemModules.get("MoreGames");
	}

	/**
	 * Listener, called after more games HTML info has been downloaded from the
	 * server and is ready to be displayed
	 */
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onMoreGamesDidLoad(String moreGames) {
		// The dialog is tied to the current activity, while the WebView uses the application
		// context.
		AlertDialog.Builder alert = new AlertDialog.Builder(
				spilApp.getCurrentActivity());

		WebView webview = new WebView(spilApp);
		// JavaScript is enabled so scripts in the served page can run.
		webview.getSettings().setJavaScriptEnabled(true);
		// The HTML text is loaded directly, with no base URL.
		webview.loadData(moreGames, "text/html; charset=utf-8", "UTF-8");

		alert.setView(webview);

		alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				moreGamesDidDismiss();
			}
		});

		// The did-appear event is reported just before show(). Only a cancel reports the
		// dismissal.
		moreGamesDidAppear();
		alert.show();
	}

	@Override
	public void onMoreGamesFailToLoad(String error) {
		// Failures from both SpilMoreGames and ChartboostMoreGames end up here.
		if (adsListener != null) {
			adsListener.adMoreGamesDidFailToAppear(error);
		} else {
			Log.w(SPILTAG, "AdsListener is not set");
		}
	}

	private void moreGamesWillAppear() {
		if (adsListener != null) {
			adsListener.adMoreGamesWillAppear();
		} else {
			Log.w(SPILTAG, "AdsListener is not set");
		}
	}

	private void moreGamesDidDismiss() {
		if (adsListener != null) {
			adsListener.adMoreGamesDidDismiss();
		} else {
			Log.w(SPILTAG, "AdsListener is not set");
		}
	}

	private void moreGamesDidAppear() {
		if (adsListener != null) {
			adsListener.adMoreGamesDidAppear();
		} else {
			Log.w(SPILTAG, "AdsListener is not set");
		}
	}

	@Override
	public void interstitialFailed(String error) {
		// Only the error text arrives here; ChartboostAds does not pass on the location.
		if (adsListener != null) {
			adsListener.adInterstitialFailed(error);
		} else {
			Log.w(SPILTAG, "AdsListener is not set");
		}
	}

	@Override
	public void interstitialWasShown(String location) {
		if (adsListener != null) {
			// The location is not passed on. The listener call takes no arguments.
			adsListener.adInterstitialIsShown();
		} else {
			Log.w(SPILTAG, "AdsListener is not set");
		}
	}
}
