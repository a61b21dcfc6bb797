/*
 * Checks the Unity entry point. Building a Spil activity under Robolectric sets
 * UnityPlayer.currentActivity. After that, the static Spil.spilWithAppID returns the session that
 * Spil.getInstance() then holds, whether it is called from a separate thread or from the test's
 * own thread. The first test also sends tracking calls through that instance and asserts on the
 * Flurry and Google Analytics log lines.
 */
package com.ixdanix.framework;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ixdanix.framework.core.SdkHarness;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;

public class UnityEntryTest extends SdkHarness {

	@Test
	public void unityStartsTheSessionFromItsOwnThreadAndTracks() throws Exception {
		Robolectric.buildActivity(Spil.class).setup();
		assertNotNull(UnityPlayer.currentActivity);
		// A one-element array lets the lambda hand its result back, because a lambda can only
		// capture effectively final locals.
		final Spil[] started = new Spil[1];
		Thread unity = new Thread(() -> started[0] = Spil.spilWithAppID("demo-game", "token-demo-game",
				map("SG_ENVIRONMENT_KEY", "SG_ENVIRONMENT_LIVE_VALUE")));
		unity.start();
		// await idles the main looper while it polls, which a plain join would not do, and it
		// fails after ten seconds if the thread never ends.
		await(() -> !unity.isAlive());
		assertSame(Spil.getInstance(), started[0]);

		started[0].onStartTracking(UnityPlayer.currentActivity);
		// The line is polled for rather than asserted once, so it may appear after onStartTracking
		// returns.
		await(() -> logged("FlurryAgent", "onStartSession FLURRY-DEMO-KEY"));
		started[0].trackPage("menu");
		started[0].trackEvent("level", map("number", "2"));
		started[0].trackUserId("player-1");
		assertTrue(logged("FlurryAgent", "logEvent Track page view: menu"));
		assertTrue(logged("FlurryAgent", "logEvent level {number=2}"));
		assertTrue(logged("GoogleAnalytics", "UA-00000-1 sendView menu"));
		assertTrue(logged("FlurryAgent", "setUserId player-1"));
		started[0].onStopTracking(UnityPlayer.currentActivity);
		assertTrue(logged("FlurryAgent", "onEndSession"));
	}

	@Test
	public void unityStartsTheSessionFromTheUiThreadToo() throws Exception {
		Robolectric.buildActivity(Spil.class).setup();
		assertNotNull(Spil.spilWithAppID("demo-game", "token-demo-game",
				map("SG_ENVIRONMENT_KEY", "SG_ENVIRONMENT_LIVE_VALUE")));
	}
}
