/*
 * Receives the outcome of loading more games: either the page's HTML or an error text.
 */
package com.ixdanix.framework.ads.moregames.spil;

/**
 * Callbacks for the result of loading more games.
 */
public interface MoreGamesCallback {

	public void onMoreGamesDidLoad(String html);

	public void onMoreGamesFailToLoad(String error);
}
