/*
 * Callbacks for ad loading and for showing interstitial and more-games ads. As a SpilListener
 * subtype, it can be passed to the listener setters of SpilInterface.
 */
package com.ixdanix.framework.listeners;

public interface AdsListener extends SpilListener {

	public void onAdsLoaded();
	
	public void onAdsFailedToLoad(String error);
	
	public void adMoreGamesWillAppear();
	
	public void adMoreGamesDidAppear();
	
	public void adMoreGamesDidFailToAppear(String error);
	
	public void adMoreGamesDidDismiss();
	
	public void adInterstitialFailed(String error);
	
	public void adInterstitialIsShown();
	
}
