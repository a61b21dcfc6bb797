/*
 * Ad module that drives the Chartboost SDK through its static API. The constructor starts the
 * session and routes interstitial results to the given callback. In-game ads are fetched
 * synchronously, kept by id, and shown when notifyInGameAd reports their impression. Lifecycle
 * calls pass the activity straight to the SDK.
 */
package com.ixdanix.framework.ads.impl;

import android.app.Activity;

import com.chartboost.sdk.CBInPlay;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.ixdanix.framework.ads.SpilAds;
import com.ixdanix.framework.ads.ingame.InGameAd;
import com.ixdanix.framework.ads.ingame.InGameAdCallbacks;
import com.ixdanix.framework.data.Configurations;

import java.util.HashMap;
import java.util.Map;

/**
 * Ads module backed by Chartboost.
 */
public class ChartboostAds implements SpilAds {

	/**
	 * Location used when the caller names none, for interstitials and in-game ads alike.
	 */
	private static final String DEFAULT_LOCATION = "Default";

	/**
	 * In-game ads handed out so far, by id, so notifyInGameAd can report their impression.
	 */
	private Map<String, CBInPlay> inPlayAds = new HashMap<String, CBInPlay>();

	/**
	 * Starts the Chartboost session with the app id and signature from the configuration.
	 */
	public ChartboostAds(Activity activity, Configurations configurations,
			final InterstitialCallback callback) {
		// The id and signature are read by key name; a missing key passes null to the SDK.
		Chartboost.startWithAppId(activity,
				configurations.getConfiguration("chartboost_app_id"),
				configurations.getConfiguration("chartboost_app_signature"));
		// The delegate is set on the static SDK, so a second ChartboostAds would replace the first
		// one's callback.
		Chartboost.setDelegate(new ChartboostDelegate() {
			@Override
			public void didDisplayInterstitial(String location) {
				callback.interstitialWasShown(location);
			}

			@Override
			public void didFailToLoadInterstitial(String location, String error) {
				// Only the error text is forwarded; the location is dropped.
				callback.interstitialFailed(error);
			}
		});
	}

	@Override
	public void showInterstitial() {
		showInterstitial(DEFAULT_LOCATION);
	}

	@Override
	public void showInterstitial(String location) {
		Chartboost.showInterstitial(location);
	}

	@Override
	public void requestInGameAd(InGameAdCallbacks callbacks, String orientation) {
		requestInGameAd(callbacks, orientation, DEFAULT_LOCATION);
	}

	@Override
	public void requestInGameAd(InGameAdCallbacks callbacks, String orientation, String location) {
		CBInPlay inPlay = Chartboost.getInPlay(location);
		// A null answer means nothing is available for the location; the callbacks get an error
		// and nothing is kept.
		if (inPlay == null) {
			callbacks.onInGameAdErrorReturned("No in-game ad for " + location);
			return;
		}

		// Entries are never removed, so every ad handed out stays referenced for the life of this
		// object; a repeated id replaces the older entry.
		inPlayAds.put(inPlay.getId(), inPlay);
		callbacks.onInGameAdRetrieved(new InGameAd(inPlay.getId(), inPlay.getAppName(),
				inPlay.getAppIcon(), orientation, location));
	}

	/**
	 * Reports the impression of a kept in-game ad. Unknown ids are ignored.
	 */
	@Override
	public void notifyInGameAd(String adId) {
		CBInPlay inPlay = inPlayAds.get(adId);
		if (inPlay != null) {
			inPlay.show();
		}
	}

	@Override
	public void onStartAds(Activity activity) {
		Chartboost.onStart(activity);
	}

	@Override
	public void onStopAds(Activity activity) {
		Chartboost.onStop(activity);
	}

	@Override
	public void onDestroyAds(Activity activity) {
		Chartboost.onDestroy(activity);
	}
}
