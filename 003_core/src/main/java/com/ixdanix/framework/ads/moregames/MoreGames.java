/*
 * Contract for showing a more-games page, with a listener that is told whether the page loaded.
 */
package com.ixdanix.framework.ads.moregames;

import com.ixdanix.framework.ads.moregames.spil.MoreGamesCallback;

/**
 * More games module.
 */
public interface MoreGames {

	public void loadMoreGames();

	public void setMoreGamesListener(MoreGamesCallback listener);
}
