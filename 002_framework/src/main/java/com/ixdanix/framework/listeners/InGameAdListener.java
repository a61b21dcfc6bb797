/*
 * Receives a ready InGameAdView for the caller to place and show, or an error message.
 */
package com.ixdanix.framework.listeners;

import com.ixdanix.framework.environment.InGameAdView;

public interface InGameAdListener extends SpilListener {

	public void onInGameAdRetrieved(InGameAdView inGameAdView);
		
	public void onInGameAdError(String error);

}
