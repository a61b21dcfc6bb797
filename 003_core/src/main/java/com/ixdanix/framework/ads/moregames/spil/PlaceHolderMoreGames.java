package com.ixdanix.framework.ads.moregames.spil;

import android.util.Log;

import com.ixdanix.framework.ads.moregames.MoreGames;

/**
 * Used until the configuration has loaded: calls only log that more games are not loaded yet.
 */
public class PlaceHolderMoreGames implements MoreGames {

	private static final String TAG = "PlaceHolderMoreGames";
	private static final String NOT_LOADED = "More games are not loaded yet";

	@Override
	public void loadMoreGames() {
		// Spil builds a new one for each lookup, so nothing set on it reaches a later call.
		Log.w(TAG, NOT_LOADED);
	}

	/**
	 * The listener is not kept.
	 */
	@Override
	public void setMoreGamesListener(MoreGamesCallback listener) {
		Log.w(TAG, NOT_LOADED);
	}
}
