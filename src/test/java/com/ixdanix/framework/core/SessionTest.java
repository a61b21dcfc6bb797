/*
 * Tests session start and configuration loading. A good fetch stores the server configuration and
 * puts a BaseTracker in place. A failed fetch keeps the PlaceHolderTracker, delivers empty
 * settings and stores nothing. It also checks that BackgroundWorker sends a thrown exception to
 * onError, that the start-session stats reach StubServer, how FrameworkUrlHelper picks URLs per
 * environment, and how ConfigurationsParser flattens tracking entries.
 */
package com.ixdanix.framework.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixdanix.core.background.impl.BackgroundWorker;
import com.ixdanix.framework.SpilLink;
import com.ixdanix.framework.core.data.ConfigurationStore;
import com.ixdanix.framework.core.parser.json.impl.ConfigurationsParser;
import com.ixdanix.framework.core.server.FrameworkUrlHelper;
import com.ixdanix.framework.data.Configurations;
import com.ixdanix.framework.tracking.impl.BaseTracker;
import com.ixdanix.framework.tracking.impl.PlaceHolderTracker;
import com.ixdanix.stubs.StubServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class SessionTest extends SdkHarness {

	@Test
	public void sessionStartLoadsTheServerConfiguration() throws Exception {
		start(null, "demo-game");
		Configurations stored = ConfigurationStore.readConfigurations(app);
		assertEquals("FLURRY-DEMO-KEY", stored.getConfiguration("flurry"));
		assertEquals("UA-00000-1", stored.getConfiguration("google_analytics"));
		assertEquals("30", stored.getConfiguration(SpilConstants.TRACKING_SET_TIMEOUT));
		// The app id given to start is expected among the stored entries, next to what the server
		// sent.
		assertEquals("demo-game", stored.getConfiguration("SG_APP_ID_KEY"));
		assertTrue(Spil.getInstance().getTrackingModule() instanceof BaseTracker);
	}

	/**
	 * A fetch that fails, without an environment or for an unknown app, is reported as a failure:
	 * only the bundled settings load, and nothing is stored.
	 */
	@Test
	public void aFailedFetchIsReportedAsAFailure() throws Exception {
		assertFetchFails("demo-game", null, "The host is Null, check if the environment is properly set");
		// resetSession is called by hand so the second case starts from a cleared Spil and module
		// map.
		resetSession();
		assertFetchFails("unknown-game", map("SG_ENVIRONMENT_KEY", "SG_ENVIRONMENT_STG_VALUE"), "Http Exception");
	}

	private void assertFetchFails(String appId, Map<String, String> configs, String logged) throws Exception {
		Recorder game = new Recorder();
		// With configs null no environment is set, which the first case expects to be logged as a
		// null host. The second case uses staging with an app the server does not know.
		SpilLink.spilWithAppID(activity, appId, "token-" + appId, configs).setSettingsListener(game);
		// The settings callback is the signal to stop waiting; the log, the tracker and the store
		// are checked after it.
		await(() -> game.heard.contains("onAppSettingsDidLoad {}"));
		// contains on the message list needs a whole-message match, unlike logged.
		assertTrue(logs("ConfigurationsManagerImpl").contains(logged));
		assertTrue(Spil.getInstance().getTrackingModule() instanceof PlaceHolderTracker);
		assertNull(ConfigurationStore.readConfigurations(app));
	}

	@Test
	public void aWorkerThatThrowsReportsTheErrorInsteadOfAResult() throws Exception {
		final List<String> heard = new ArrayList<String>();
		new BackgroundWorker<String>() {
			public String inBackground() { throw new IllegalStateException("no network"); }
			public void onSuccess(String result) { heard.add("success " + result); }
			public void onError(Exception error) { heard.add("error " + error.getMessage()); }
			public void onHttpError(Exception error) { heard.add("http error " + error.getMessage()); }
		}.start();
		await(() -> !heard.isEmpty());
		// The list must hold only the error line, so neither onSuccess nor onHttpError may run for
		// a plain exception.
		assertEquals(Arrays.asList("error no network"), heard);
	}

	@Test
	public void startSessionStatsReachTheServer() throws Exception {
		start(null, "demo-game", "SG_ENVIRONMENT_KEY", "SG_ENVIRONMENT_DEV_VALUE");
		// Polls until StubServer has recorded a stats request, then reads the first one.
		await(() -> !StubServer.stats.isEmpty());
		String stats = StubServer.stats.get(0);
		assertTrue(stats, stats.contains("SG_APP_ID_KEY=demo-game"));
		assertTrue(stats, stats.contains("SG_PLATFORM=Android"));
		assertTrue(stats, stats.contains("SG_MODEL="));
	}

	@Test
	public void urlFollowsTheEnvironment() throws Exception {
		Configurations config = new Configurations();
		config.addConfiguration("SG_AUTH_TOKEN_KEY", "T");
		config.addConfiguration("SG_APP_ID_KEY", "A");
		config.addConfiguration("SG_ENVIRONMENT_KEY", "SG_ENVIRONMENT_DEBUG_VALUE");
		assertEquals("https://config-dev.internal.example/settings/getunified/authtoken/T/appid/A/appversion/1",
				FrameworkUrlHelper.getConfigurationRequestUrl(config));
		// Adding the same key again replaces the environment, so one Configurations object walks
		// through every case.
		config.addConfiguration("SG_ENVIRONMENT_KEY", "SG_ENVIRONMENT_STG_VALUE");
		assertEquals("https://config-stg.example", FrameworkUrlHelper.getHost(config));
		config.addConfiguration("SG_ENVIRONMENT_KEY", "PRODUCTION");
		// An environment name outside the known values must throw IllegalArgumentException;
		// reaching fail means it did not.
		try {
			FrameworkUrlHelper.getConfigurationRequestUrl(config);
			org.junit.Assert.fail();
		} catch (IllegalArgumentException e) {
			// an unknown environment name
		}
	}

	@Test
	public void trackingEntriesAreFlattened() throws Exception {
		Configurations parsed = new ConfigurationsParser().parse(
				"{\"data\":{\"Tracking\":{\"flurry\":\"K\",\"sg_event_tracker\":{\"siteid\":7,\"channelid\":\"3\"}}}}");
		assertEquals("K", parsed.getConfiguration("flurry"));
		assertEquals("7", parsed.getConfiguration(SpilConstants.TRACKING_SET_SITEID));
		assertEquals("3", parsed.getConfiguration(SpilConstants.TRACKING_SET_CHANNELID));
		// Without a Tracking object, no tracking key appears.
		assertFalse(new ConfigurationsParser().parse("{\"data\":{}}").containsKey("flurry"));
	}
}
