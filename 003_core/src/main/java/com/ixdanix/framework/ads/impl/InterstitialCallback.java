/*
 * Receives interstitial results from ChartboostAds; Spil implements it and relays them to its
 * AdsListener.
 */
package com.ixdanix.framework.ads.impl;

/**
 * Callback for the result of an interstitial.
 */
public interface InterstitialCallback {

	public void interstitialFailed(String error);

	public void interstitialWasShown(String location);
}
