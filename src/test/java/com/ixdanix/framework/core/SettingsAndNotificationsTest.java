/*
 * Covers app settings, push and timed notifications, and install referrers. The settings tests
 * start a session with an AppSettings config, or under the NoAssets shadow so the default settings
 * asset fails, and then check the Recorder. The push tests set the installer package to choose a
 * store and run the started AmazonReceiver service by hand. Notifications are read from the shadow
 * NotificationManager, and broadcasts and timers are driven by idling the main looper.
 */
package com.ixdanix.framework.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Looper;

import com.amazon.device.messaging.ADMMessageReceiver;
import com.ixdanix.framework.core.services.TimerService;
import com.ixdanix.framework.receivers.AmazonReceiver;
import com.ixdanix.framework.receivers.NotificationsReceiver;
import com.ixdanix.framework.receivers.SpilInstallReferrerReciever;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

public class SettingsAndNotificationsTest extends SdkHarness {

	private final Recorder game = new Recorder();

	@Test
	public void settingsFromTheConfigurationReachTheListener() throws Exception {
		start(game, "demo-game", "AppSettings", "{\"lives\":3}");
		// The JSON text from the config is expected to arrive as the settings object, printed back
		// as {"lives":3}.
		assertTrue(game.heard.contains("onAppSettingsDidLoad {\"lives\":3}"));
	}

	@Test
	public void badSettingsFallBackToTheAsset() throws Exception {
		start(game, "demo-game", "AppSettings", "not json");
		// Settings that do not parse are expected to yield the empty object rather than an error.
		assertTrue(game.heard.contains("onAppSettingsDidLoad {}"));
	}

	/** An asset manager that lacks the default settings. */
	@Implements(AssetManager.class)
	public static class NoAssets extends ShadowArscAssetManager14 {
		@Implementation
		protected InputStream open(String fileName) throws IOException {
			if (fileName.equals("ixdanix_default_settings.json")) {
				// The message of this IOException is the text the test expects in
				// onAppSettingsDidFailWithError.
				throw new IOException("no asset " + fileName);
			}
			return new FileInputStream("target/assets/" + fileName);
		}
	}

	@Test
	@Config(shadows = NoAssets.class)
	public void settingsFailWhenTheAssetFailsToo() throws Exception {
		start(game, "demo-game");
		assertTrue(game.heard.contains("onAppSettingsDidFailWithError no asset ixdanix_default_settings.json"));
	}

	private String registrationId() {
		return app.getSharedPreferences(AmazonReceiver.SHARED_ID, Context.MODE_PRIVATE).getString(AmazonReceiver.PROPERTY_REG_ID, null);
	}

	private List<Notification> notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	@Test
	public void pushRegistersWhenNoIdIsStoredAndShowsMessages() throws Exception {
		// The Amazon app store's installer package is what leads the session to ADM; the Play
		// store package in the next test gets no push service.
		app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.amazon.venezia");
		start(null, "demo-game", "Notifications", "on");
		// Robolectric does not run started services, so the test builds AmazonReceiver from the
		// intent the session started and calls onHandleIntent itself.
		Intent registration = shadowOf(app).getNextStartedService();
		AmazonReceiver handler = Robolectric.buildService(AmazonReceiver.class, registration).create().get();
		handler.onHandleIntent(registration);
		// The expected prefix is the one the ADM stub puts on the ids it issues, read back from
		// the SHARED_ID preferences.
		assertTrue(registrationId().startsWith("amzn1.adm-registration."));

		// A RECEIVE intent goes to onMessage, and its title and message extras are expected as the
		// notification's title and text.
		handler.onHandleIntent(new Intent(ADMMessageReceiver.RECEIVE).putExtra("title", "Sale").putExtra("message", "Gems half price"));
		Notification shown = notifications().get(0);
		assertEquals("Sale", shown.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Gems half price", shown.extras.getString(Notification.EXTRA_TEXT));
	}

	@Test
	public void noRegistrationWhenAnIdIsStoredOrTheStoreHasNoPush() throws Exception {
		app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.amazon.venezia");
		// commit writes synchronously, so the stored id is in place before start reads it.
		app.getSharedPreferences(AmazonReceiver.SHARED_ID, Context.MODE_PRIVATE).edit().putString(AmazonReceiver.PROPERTY_REG_ID, "kept").commit();
		start(null, "demo-game", "Notifications", "on");
		// ADM.startRegister logs "Registered", so the absence of that line shows no new
		// registration happened.
		assertFalse(logged("ADM", "Registered"));
		assertEquals("kept", registrationId());

		resetSession();
		app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
		start(null, "demo-game", "Notifications", "on");
		assertTrue(logged("Spil", "No push service for the store com.android.vending"));
	}

	@Test
	public void notificationsReceiverShowsTheBroadcast() throws Exception {
		app.sendBroadcast(new Intent(app, NotificationsReceiver.class).putExtra("title", "Hi").putExtra("message", "Play again"));
		// The broadcast is delivered on the main looper, so idling it runs the receiver before the
		// check.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Play again", notifications().get(0).extras.getString(Notification.EXTRA_TEXT));
	}

	@Test
	public void timedNotificationComesWhenTheTimeIsUp() throws Exception {
		// A wait_time of 60 is expected to mean seconds: nothing shows after 59 simulated seconds,
		// and the notification shows after 61.
		start(null, "demo-game", "wait_time", "60", "title", "Energy", "message", "Your energy is full");
		Intent timer = shadowOf(app).getNextStartedService();
		assertEquals(TimerService.class.getName(), timer.getComponent().getClassName());
		Robolectric.buildService(TimerService.class, timer).create().startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
		assertTrue(notifications().isEmpty());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("Energy", notifications().get(0).extras.getString(Notification.EXTRA_TITLE));
	}

	@Test
	public void installReferrerReachesBothReceivers() throws Exception {
		// One broadcast is expected to reach both the Distimo and MobileAppTracker handlers.
		app.sendBroadcast(new Intent(app, SpilInstallReferrerReciever.class).putExtra("referrer", "utm_source=ad"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(logged("Distimo", "referrer utm_source=ad"));
		assertTrue(logged("MobileAppTracker", "referrer utm_source=ad"));
	}
}
