/*
 * ChartboostAds answers each request through exactly one of these two methods; Spil implements
 * both.
 */
package com.ixdanix.framework.ads.ingame;

/**
 * Callbacks for the result of an in-game ad request.
 */
public interface InGameAdCallbacks {

	public void onInGameAdRetrieved(InGameAd inGameAd);

	public void onInGameAdErrorReturned(String error);
}
