// Stand-in for the Chartboost ad network, written for this project's callers, not the real SDK.
package com.chartboost.sdk;

/**
 * Receives the ad network events. Every method does nothing unless overridden.
 */
public class ChartboostDelegate {

	public void didDisplayInterstitial(String location) {
	}

	public void didFailToLoadInterstitial(String location, String error) {
	}
}
