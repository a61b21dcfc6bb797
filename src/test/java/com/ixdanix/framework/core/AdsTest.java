/*
 * Tests the ad listener callbacks through a Recorder. Each test starts a session with
 * SdkHarness.start, optionally adding the Chartboost app id and signature configs, then calls the
 * ad methods. It checks the lines the Recorder heard or the Chartboost log tag. The more-games
 * tests wait on the main looper for callbacks that come later, and one of them makes StubServer
 * answer 500 for a single app's page.
 */
package com.ixdanix.framework.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;

import com.ixdanix.framework.SpilInterface;
import com.ixdanix.framework.ads.ingame.InGameAdViewChartboost;
import com.ixdanix.stubs.StubServer;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class AdsTest extends SdkHarness {

	/**
	 * JUnit builds a new test instance for each test, so heard starts empty every time.
	 */
	private final Recorder game = new Recorder();

	private SpilInterface startWithChartboost(String... more) throws Exception {
		String[] configs = { "chartboost_app_id", "cb-app", "chartboost_app_signature", "cb-signature" };
		// Puts the Chartboost pairs first and then more; for example, more =
		// {"chartboost_moregames", "1"} gives six entries. start reads them as key/value pairs, so
		// more must have an even length.
		String[] all = Arrays.copyOf(configs, configs.length + more.length);
		System.arraycopy(more, 0, all, configs.length, more.length);
		return start(game, "demo-game", all);
	}

	@Test
	public void interstitialsAreShown() throws Exception {
		SpilInterface spil = startWithChartboost();
		assertTrue(game.heard.contains("onAdsLoaded"));
		spil.showInterstitial();
		spil.showInterstitial("level-end");
		// The last two heard lines must both be shown callbacks, one for each showInterstitial
		// call.
		assertEquals(Arrays.asList("adInterstitialIsShown", "adInterstitialIsShown"),
				game.heard.subList(game.heard.size() - 2, game.heard.size()));
		assertTrue(logged("Chartboost", "showInterstitial location=level-end"));
	}

	@Test
	public void interstitialFailsWithoutAppId() throws Exception {
		SpilInterface spil = start(game, "demo-game");
		spil.showInterstitial();
		assertTrue(game.heard.contains("adInterstitialFailed No session: app id or signature missing"));
	}

	@Test
	public void inGameAdIsPopulatedAndReportsItsImpression() throws Exception {
		SpilInterface spil = startWithChartboost();
		spil.requestInGameAd("landscape", "main-menu");
		InGameAdViewChartboost view = (InGameAdViewChartboost) game.inGameAdView;
		assertEquals(1, view.getChildCount());
		// The ad view is expected to arrive with one child but hidden until showAd.
		assertEquals(View.GONE, view.getVisibility());
		view.showAd();
		assertEquals(View.VISIBLE, view.getVisibility());
		assertTrue(logged("Chartboost", "In-play impression main-menu-"));
	}

	@Test
	public void inGameAdErrorWithoutAnAd() throws Exception {
		SpilInterface spil = start(game, "demo-game");
		spil.requestInGameAd("portrait");
		assertEquals("onInGameAdError No in-game ad for Default", game.heard.get(game.heard.size() - 1));
	}

	@Test
	public void moreGamesDialogShowsTheServedPage() throws Exception {
		SpilInterface spil = startWithChartboost();
		spil.showMoreGames();
		assertTrue(game.heard.contains("adMoreGamesWillAppear"));
		await(() -> game.heard.contains("adMoreGamesDidAppear"));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.cancel();
		await(() -> game.heard.contains("adMoreGamesDidDismiss"));
	}

	@Test
	public void moreGamesFailWhenThePageCannotBeFetched() throws Exception {
		// Only racing-game's page answers 500 with no body (length -1), and the finally block
		// removes the context so it does not stay on the server for later tests.
		StubServer.server.createContext("/moregames/appid/racing-game", exchange -> {
			exchange.sendResponseHeaders(500, -1);
			exchange.close();
		});
		try {
			start(game, "racing-game").showMoreGames();
			// Only the start of the last heard line is matched, so whatever follows the response
			// code goes unchecked.
			await(() -> game.heard.get(game.heard.size() - 1).startsWith(
					"adMoreGamesDidFailToAppear Server returned HTTP response code: 500"));
		} finally {
			StubServer.server.removeContext("/moregames/appid/racing-game");
		}
	}

	@Test
	public void chartboostMoreGamesWhenConfigured() throws Exception {
		SpilInterface spil = startWithChartboost("chartboost_moregames", "1");
		spil.showMoreGames();
		assertTrue(logged("Chartboost", "showMoreApps location=Default"));
	}
}
