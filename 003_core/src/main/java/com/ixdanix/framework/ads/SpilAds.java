/*
 * Contract that Spil forwards ad calls to, backed either by Chartboost or by a placeholder.
 * In-game ad requests answer through the given callbacks, and notifyInGameAd later reports the
 * impression of an ad that was handed out, by its id. The three lifecycle methods follow the
 * activity's start, stop and destroy.
 */
package com.ixdanix.framework.ads;

import android.app.Activity;

import com.ixdanix.framework.ads.ingame.InGameAdCallbacks;

/**
 * Ads module: interstitials, in-game ads and the ad network life cycle.
 */
public interface SpilAds {

	/**
	 * Shows an interstitial at the default location.
	 */
	public void showInterstitial();

	/**
	 * Shows an interstitial at the given location.
	 */
	public void showInterstitial(String location);

	/**
	 * Requests an in-game ad at the default location. The result goes to the callbacks.
	 */
	public void requestInGameAd(InGameAdCallbacks callbacks, String orientation);

	/**
	 * Requests an in-game ad at the given location. The result goes to the callbacks.
	 */
	public void requestInGameAd(InGameAdCallbacks callbacks, String orientation, String location);

	/**
	 * Reports that the in-game ad with this id has been shown.
	 */
	public void notifyInGameAd(String adId);

	/**
	 * Spil calls onStartAds itself right after registering ChartboostAds, with the current
	 * activity.
	 */
	public void onStartAds(Activity activity);

	public void onStopAds(Activity activity);

	public void onDestroyAds(Activity activity);
}
