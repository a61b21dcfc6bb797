package com.ixdanix.framework.ads.impl;

import android.app.Activity;
import android.util.Log;

import com.ixdanix.framework.ads.SpilAds;
import com.ixdanix.framework.ads.ingame.InGameAdCallbacks;

/**
 * Used until the configuration has loaded: every call only logs that ads are not loaded yet.
 */
public class PlaceHolderAds implements SpilAds {

	private static final String TAG = "PlaceHolderAds";
	private static final String NOT_LOADED = "Ads are not loaded yet";

	@Override
	public void showInterstitial() {
		Log.w(TAG, NOT_LOADED);
	}

	@Override
	public void showInterstitial(String location) {
		Log.w(TAG, NOT_LOADED);
	}

	@Override
	public void requestInGameAd(InGameAdCallbacks callbacks, String orientation) {
		// The callbacks are never invoked, so a caller waiting for an in-game ad result gets
		// neither success nor error.
		Log.w(TAG, NOT_LOADED);
	}

	@Override
	public void requestInGameAd(InGameAdCallbacks callbacks, String orientation, String location) {
		Log.w(TAG, NOT_LOADED);
	}

	@Override
	public void notifyInGameAd(String adId) {
		Log.w(TAG, NOT_LOADED);
	}

	@Override
	public void onStartAds(Activity activity) {
		// Spil builds a new one on each lookup, so these calls keep no state between lookups.
		Log.w(TAG, NOT_LOADED);
	}

	@Override
	public void onStopAds(Activity activity) {
		Log.w(TAG, NOT_LOADED);
	}

	@Override
	public void onDestroyAds(Activity activity) {
		Log.w(TAG, NOT_LOADED);
	}
}
