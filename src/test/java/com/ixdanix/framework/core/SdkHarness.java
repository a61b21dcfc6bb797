/*
 * Shared base for the SDK tests, run by SdkRunner. Before each test it detaches the listeners from
 * any earlier Spil instance and clears that instance. It also empties the static systemModules map
 * through reflection, clears StubServer.stats and the log, and builds a new Activity. start opens
 * a session through SpilLink and then polls with await until the tracking module is no longer a
 * PlaceHolderTracker. logged and logs read the Robolectric log by tag.
 */
package com.ixdanix.framework.core;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ixdanix.framework.SpilApplication;
import com.ixdanix.framework.SpilInterface;
import com.ixdanix.framework.SpilLink;
import com.ixdanix.framework.environment.InGameAdView;
import com.ixdanix.framework.listeners.AdsListener;
import com.ixdanix.framework.listeners.AppSettingsListener;
import com.ixdanix.framework.listeners.InGameAdListener;
import com.ixdanix.framework.tracking.impl.PlaceHolderTracker;
import com.ixdanix.stubs.StubServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Runs each test against the stand-in server with the manifest's SpilApplication, and a fresh
 * core Spil session.
 */
@RunWith(SdkRunner.class)
public abstract class SdkHarness {

	/**
	 * The application Robolectric created from the manifest; the cast fails if the manifest names
	 * another class.
	 */
	protected SpilApplication app;
	protected Activity activity;

	@Before
	public void resetSession() throws Exception {
		app = (SpilApplication) RuntimeEnvironment.getApplication();
		// Dropping the listeners before clear means no callback reaches the previous test's
		// Recorder after the reset.
		if (Spil.getInstance() != null) {
			Spil.getInstance().setAdsListener(null);
			Spil.getInstance().setInGameAdsListener(null);
			Spil.getInstance().setSettingsListener(null);
			Spil.getInstance().clear();
		}
		// systemModules is a private static map, so it is reached by reflection and emptied to
		// stop an earlier test's modules from being reused. If the field is renamed, every test
		// fails here with NoSuchFieldException.
		Field modules = Spil.class.getDeclaredField("systemModules");
		modules.setAccessible(true);
		((Map<?, ?>) modules.get(null)).clear();
		StubServer.stats.clear();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The log is cleared last to drop whatever building the activity wrote, so logged sees
		// only the test's own output.
		ShadowLog.clear();
	}

	/**
	 * Starts the session as a game does, on the live config host unless the configs name another,
	 * with the listener set, and waits until its configuration has loaded.
	 */
	protected SpilInterface start(Recorder listener, String appId, String... configs) throws Exception {
		Map<String, String> map = map("SG_ENVIRONMENT_KEY", "SG_ENVIRONMENT_LIVE_VALUE");
		// The configs are key/value pairs laid over the live environment entry, so a later
		// SG_ENVIRONMENT_KEY pair replaces it. An odd count throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < configs.length; i += 2) {
			map.put(configs[i], configs[i + 1]);
		}
		SpilInterface spil = SpilLink.spilWithAppID(activity, appId, "token-" + appId, map);
		spil.setAdsListener(listener);
		spil.setInGameAdsListener(listener);
		spil.setSettingsListener(listener);
		await(new Callable<Boolean>() {
			public Boolean call() {
				// A PlaceHolderTracker module is taken to mean the configuration has not loaded
				// yet.
				return !(Spil.getInstance().getTrackingModule() instanceof PlaceHolderTracker);
			}
		});
		return spil;
	}

	/**
	 * Runs the main looper until the condition holds; fails after ten seconds.
	 */
	public static void await(Callable<Boolean> condition) throws Exception {
		// 500 rounds with a 20 ms sleep each make the ten-second limit, plus the time spent idling
		// and checking.
		for (int i = 0; i < 500; i++) {
			// Idling runs queued main-looper tasks before each check, so callbacks posted to the
			// UI thread are delivered.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("condition not met in time");
	}

	protected static Map<String, String> map(String key, String value) {
		Map<String, String> map = new HashMap<String, String>();
		map.put(key, value);
		return map;
	}

	/**
	 * Whether a message of the tag holds the text.
	 */
	public static boolean logged(String tag, String text) {
		for (String message : logs(tag)) {
			// This is a substring match, so "label=sword" matches any message that contains it.
			if (message.contains(text)) {
				return true;
			}
		}
		return false;
	}

	public static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/**
	 * The game's listeners: each call it hears is kept as a line.
	 */
	public static class Recorder implements AdsListener, InGameAdListener, AppSettingsListener {
		public final List<String> heard = new ArrayList<String>();
		public InGameAdView inGameAdView;

		public void onAdsLoaded() { heard.add("onAdsLoaded"); }
		public void onAdsFailedToLoad(String error) { heard.add("onAdsFailedToLoad " + error); }
		public void adMoreGamesWillAppear() { heard.add("adMoreGamesWillAppear"); }
		public void adMoreGamesDidAppear() { heard.add("adMoreGamesDidAppear"); }
		public void adMoreGamesDidFailToAppear(String error) { heard.add("adMoreGamesDidFailToAppear " + error); }
		public void adMoreGamesDidDismiss() { heard.add("adMoreGamesDidDismiss"); }
		public void adInterstitialFailed(String error) { heard.add("adInterstitialFailed " + error); }
		public void adInterstitialIsShown() { heard.add("adInterstitialIsShown"); }
		public void onInGameAdRetrieved(InGameAdView view) { inGameAdView = view; heard.add("onInGameAdRetrieved"); }
		public void onInGameAdError(String error) { heard.add("onInGameAdError " + error); }
		public void onAppSettingsDidLoad(JSONObject settings) { heard.add("onAppSettingsDidLoad " + settings); }
		public void onAppSettingsDidFailWithError(String error) { heard.add("onAppSettingsDidFailWithError " + error); }
	}
}
