/*
 * More-games module that asks the Chartboost SDK to show its page at the default location. It
 * reports no success; a failure reaches the listener only if one is set before loadMoreGames runs.
 */
package com.ixdanix.framework.ads.moregames.chartboost;

import android.app.Activity;

import com.chartboost.sdk.Chartboost;
import com.ixdanix.framework.ads.moregames.MoreGames;
import com.ixdanix.framework.ads.moregames.spil.MoreGamesCallback;
import com.ixdanix.framework.data.Configurations;

/**
 * More games shown by Chartboost.
 */
public class ChartboostMoreGames implements MoreGames {

	private static final String DEFAULT_LOCATION = "Default";

	private MoreGamesCallback listener;

	/**
	 * The Chartboost session is the one ChartboostAds started.
	 */
	public ChartboostMoreGames(Configurations configurations, Activity activity) {
	}

	/**
	 * Chartboost shows the page itself. Only a failure is reported, to a listener already set.
	 */
	@Override
	public void loadMoreGames() {
		// A false return from showMoreApps counts as failure; on true the SDK handles the display
		// and nothing is reported.
		if (!Chartboost.showMoreApps(DEFAULT_LOCATION) && listener != null) {
			listener.onMoreGamesFailToLoad("Chartboost could not show more games");
		}
	}

	@Override
	public void setMoreGamesListener(MoreGamesCallback listener) {
		this.listener = listener;
	}
}
