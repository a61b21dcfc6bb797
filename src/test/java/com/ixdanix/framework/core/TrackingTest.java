/*
 * Checks that tracking calls made through a session reach both Flurry and Google Analytics, by
 * matching their log tags once start has loaded demo-game's configuration. racing-game's
 * configuration names neither service, so nothing is logged for it. Also checks that an activity's
 * resume and pause start and stop the sessions, and that calls made before loading go to the
 * PlaceHolderTracker.
 */
package com.ixdanix.framework.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixdanix.framework.SpilInterface;
import com.ixdanix.framework.SpilLink;
import com.ixdanix.framework.tracking.impl.PlaceHolderTracker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import android.app.Activity;

public class TrackingTest extends SdkHarness {

	@Test
	public void trackingCallsReachBothConfiguredServices() throws Exception {
		SpilInterface spil = start(null, "demo-game");
		assertTrue(logged("FlurryAgent", "onStartSession FLURRY-DEMO-KEY"));
		spil.trackPage("menu");
		// Only the label of this event is matched, not its category, action or value.
		spil.trackEvent("shop", "buy", "sword", 3);
		spil.trackEvent("bonus", map("kind", "daily"));
		spil.trackTimedEvent("round");
		spil.trackEndTimedEvent("round", map("score", "12"));
		spil.trackError("menu", "boom", "IOException");
		spil.trackUserId("player-1");

		assertTrue(logged("FlurryAgent", "logEvent Track page view: menu"));
		assertTrue(logged("FlurryAgent", "label=sword"));
		assertTrue(logged("FlurryAgent", "logEvent bonus {kind=daily}"));
		assertTrue(logged("FlurryAgent", "logEvent round timed=true"));
		assertTrue(logged("FlurryAgent", "endTimedEvent round {score=12}"));
		assertTrue(logged("FlurryAgent", "onError menu boom IOException"));
		assertTrue(logged("FlurryAgent", "setUserId player-1"));
		assertTrue(logged("GoogleAnalytics", "UA-00000-1 sendView menu"));
		assertTrue(logged("GoogleAnalytics", "send shop"));
		assertTrue(logged("GoogleAnalytics", "sendEvent timed event round startts"));
		assertTrue(logged("GoogleAnalytics", "sendException event menu - message boom - exception IOException"));
		assertTrue(logged("GoogleAnalytics", "action=player-1"));
	}

	@Test
	public void activityResumeAndPauseStartAndStopTracking() throws Exception {
		start(null, "demo-game");
		// Clearing here means the session-start lines checked next come from the new activity, not
		// from start itself.
		ShadowLog.clear();
		// setup runs create, start and resume on a plain Activity, and the session is expected to
		// notice this without any call from the test.
		ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup();
		assertTrue(logged("FlurryAgent", "onStartSession FLURRY-DEMO-KEY"));
		assertTrue(logged("GoogleAnalytics", "activityStart"));
		game.pause();
		assertTrue(logged("FlurryAgent", "onEndSession"));
		assertTrue(logged("GoogleAnalytics", "activityStop"));
	}

	@Test
	public void withoutServicesNothingIsSent() throws Exception {
		SpilInterface spil = start(null, "racing-game");
		spil.trackPage("menu");
		spil.trackEvent("level");
		assertTrue(logs("FlurryAgent").isEmpty());
		assertTrue(logs("GoogleAnalytics").isEmpty());
	}

	@Test
	public void beforeTheConfigurationLoadsThePlaceholderTakesTheCalls() throws Exception {
		SpilInterface spil = SpilLink.spilWithAppID(activity, "demo-game", "token",
				map("SG_ENVIRONMENT_KEY", "SG_ENVIRONMENT_LIVE_VALUE"));
		spil.trackPage("early");
		// Checked right after spilWithAppID, before any looper idling, while the configuration is
		// still loading.
		assertTrue(logged("PlaceHolderTracker", "trackPage early"));
		assertFalse(logged("FlurryAgent", "early"));
		// Waiting for the real tracker lets the load finish within this test instead of running on
		// into the next one.
		await(() -> !(Spil.getInstance().getTrackingModule() instanceof PlaceHolderTracker));
	}
}
