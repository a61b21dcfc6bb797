/*
 * Runs a whole game session through the SDK as one Robolectric test. A second test starts the SDK
 * from a worker thread, the way a Unity game does. runDevice plays the device: it idles the main
 * looper, runs every service the SDK has started, and prints every notification shown so far. The
 * listener methods only log, except onInGameAdRetrieved, which keeps the view that the game shows
 * later.
 */
package com.ixdanix.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ixdanix.core.utils.SpilLog;
import com.ixdanix.framework.SpilInterface;
import com.ixdanix.framework.SpilLink;
import com.ixdanix.framework.core.SdkHarness;
import com.ixdanix.framework.core.SdkRunner;
import com.ixdanix.framework.core.services.TimerService;
import com.ixdanix.framework.environment.InGameAdView;
import com.ixdanix.framework.listeners.AdsListener;
import com.ixdanix.framework.listeners.AppSettingsListener;
import com.ixdanix.framework.listeners.InGameAdListener;
import com.ixdanix.framework.receivers.AmazonReceiver;
import com.ixdanix.framework.receivers.SpilInstallReferrerReciever;
import com.ixdanix.set.client.json.parser.TokenParser;
import com.ixdanix.stubs.StubServer;
import com.unity3d.player.UnityPlayer;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * A game using the SDK, run with Robolectric as the device and the stand-in server of stubs/.
 * Every log line is printed: the SDK's, the stand-ins' and the game's ("Game").
 */
@RunWith(SdkRunner.class)
public class GameExample implements AdsListener, InGameAdListener, AppSettingsListener {

	private InGameAdView inGameAd;

	private static void say(String what) {
		SpilLog.e("Game", what);
	}

	/** The device's part: runs the services the SDK started and the main looper. */
	private static void runDevice() {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf(Looper.getMainLooper()).idle();
		Intent service;
		// A service may start further services, so the loop keeps taking them until none is left.
		// It idles the looper after each one so that work posted for the current time runs.
		while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			say("device runs service " + service.getComponent().getShortClassName());
			// AmazonReceiver intents are handled by calling onHandleIntent directly. Every other
			// service is treated as TimerService, and startCommand(0, 1) runs its onStartCommand
			// with flags 0 and start id 1.
			if (service.getComponent().getClassName().equals(AmazonReceiver.class.getName())) {
				Robolectric.buildService(AmazonReceiver.class, service).create().get().onHandleIntent(service);
			} else {
				Robolectric.buildService(TimerService.class, service).create().startCommand(0, 1);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
		// getAllNotifications returns every notification posted so far, so a later run prints the
		// earlier ones again.
		for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
			say("notification shown: " + n.extras.getString(Notification.EXTRA_TITLE) + " - " + n.extras.getString(Notification.EXTRA_TEXT));
		}
	}

	private static void waitFor(String what, java.util.concurrent.Callable<Boolean> condition) throws Exception {
		say("waiting for " + what);
		SdkHarness.await(condition);
	}

	@Test
	public void game() throws Exception {
		ShadowLog.stream = System.out;
		Context app = RuntimeEnvironment.getApplication();
		say("app started: " + app.getClass().getName());
		// Waits until the library version check has logged before the installer name is set and
		// the session is created.
		waitFor("the library version check", () -> SdkHarness.logged("LIB_VERSION", "Lib local version"));
		// BaseNotification accepts only this installer name and throws NoStoreException for any
		// other, so the name is set before the session is created.
		app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.amazon.venezia");
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

		Map<String, String> configs = new HashMap<String, String>();
		configs.put("SG_ENVIRONMENT_KEY", "SG_ENVIRONMENT_LIVE_VALUE");
		configs.put("chartboost_app_id", "cb-app");
		configs.put("chartboost_app_signature", "cb-signature");
		configs.put("AppSettings", "{\"lives\":3}");
		configs.put("Notifications", "on");
		// wait_time, title and message are the values TimerService reads. 60 seconds becomes a 60
		// 000 ms delay before the broadcast.
		configs.put("wait_time", "60");
		configs.put("title", "Energy");
		configs.put("message", "Your energy is full");
		SpilInterface spil = SpilLink.spilWithAppID(activity, "demo-game", "token-demo-game", configs);
		say("session: " + spil);
		spil.setAdsListener(this);
		spil.setInGameAdsListener(this);
		spil.setSettingsListener(this);
		spil.trackPage("before the configuration");
		// Returns once the server has recorded at least one stats request.
		waitFor("the configuration", () -> !StubServer.stats.isEmpty());
		// This run starts the services, but the timer's delay has not passed yet, so its
		// notification is not listed here.
		runDevice();
		say("an hour later");
		// Moving the clock one hour passes the 60 000 ms delay. TimerService's delayed broadcast
		// runs here, and the next runDevice can list its notification.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
		runDevice();

		spil.trackPage("menu");
		spil.trackEvent("level-start");
		spil.trackEvent("shop", "buy", "sword", 3);
		spil.trackTimedEvent("round");
		spil.trackEndTimedEvent("round");
		spil.trackError("menu", "boom", "IOException");
		spil.trackUserId("player-1");
		spil.showInterstitial();
		spil.showInterstitial("level-end");
		spil.requestInGameAd("landscape", "main-menu");
		// showAd needs onInGameAdRetrieved to have stored a view. inGameAd is null until that
		// callback has run.
		inGameAd.showAd();
		spil.showMoreGames();
		waitFor("more games", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		say("more games dialog showing: " + dialog.isShowing());
		dialog.cancel();
		shadowOf(Looper.getMainLooper()).idle();

		// The referrer broadcast is delivered when the main looper idles on the next line.
		app.sendBroadcast(new Intent(app, SpilInstallReferrerReciever.class).putExtra("referrer", "utm_source=example"));
		shadowOf(Looper.getMainLooper()).idle();

		TokenParser tokens = new TokenParser();
		say("event-tracker token input: " + tokens.generateInput(3, 7));
		say("event-tracker token: " + tokens.parseToken("{\"auth\":{\"token\":\"t0k3n\"}}"));
	}

	@Test
	public void unity() throws Exception {
		ShadowLog.stream = System.out;
		Robolectric.buildActivity(com.ixdanix.framework.Spil.class).setup();
		ShadowLog.clear();
		// A one-slot array lets the lambda hand its result back, since a lambda can only capture
		// effectively final variables.
		final com.ixdanix.framework.Spil[] spil = new com.ixdanix.framework.Spil[1];
		final Map<String, String> configs = new HashMap<String, String>();
		configs.put("SG_ENVIRONMENT_KEY", "SG_ENVIRONMENT_LIVE_VALUE");
		Thread unity = new Thread(() -> spil[0] = com.ixdanix.framework.Spil.spilWithAppID("demo-game", "token-demo-game", configs));
		unity.start();
		// Seeing the thread no longer alive also makes its write to spil[0] visible here under the
		// Java memory model.
		waitFor("the Unity thread", () -> !unity.isAlive());
		say("Unity got " + spil[0]);
		spil[0].onStartTracking(UnityPlayer.currentActivity);
		waitFor("tracking to start", () -> SdkHarness.logged("FlurryAgent", "onStartSession"));
		spil[0].trackPage("unity-menu");
		spil[0].trackEvent("unity-level");
		spil[0].onStopTracking(UnityPlayer.currentActivity);
	}

	public void onAdsLoaded() { say("ads loaded"); }
	public void onAdsFailedToLoad(String error) { say("ads failed to load: " + error); }
	public void adMoreGamesWillAppear() { say("more games will appear"); }
	public void adMoreGamesDidAppear() { say("more games did appear"); }
	public void adMoreGamesDidFailToAppear(String error) { say("more games failed: " + error); }
	public void adMoreGamesDidDismiss() { say("more games dismissed"); }
	public void adInterstitialFailed(String error) { say("interstitial failed: " + error); }
	public void adInterstitialIsShown() { say("interstitial shown"); }
	public void onInGameAdRetrieved(InGameAdView view) { inGameAd = view; say("in-game ad retrieved: " + view); }
	public void onInGameAdError(String error) { say("in-game ad error: " + error); }
	public void onAppSettingsDidLoad(JSONObject settings) { say("app settings: " + settings); }
	public void onAppSettingsDidFailWithError(String error) { say("app settings failed: " + error); }
}
