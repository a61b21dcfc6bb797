/*
 * Fetches the more-games HTML from the server on a background worker and hands it to the listener
 * on the UI thread. The URL is the configured host plus the more-games path, with the app id
 * filled in. Failures during the download are caught in the background step and turned into a null
 * result plus an error text, so onSuccess chooses between the two listener calls.
 */
package com.ixdanix.framework.ads.moregames.spil;

import android.content.Context;
import android.util.Log;

import com.ixdanix.core.background.impl.BackgroundWorker;
import com.ixdanix.core.errorhandling.exceptions.NullHostException;
import com.ixdanix.core.networking.ConnectionManager;
import com.ixdanix.framework.ads.moregames.MoreGames;
import com.ixdanix.framework.core.SpilConstants;
import com.ixdanix.framework.core.server.FrameworkUrlHelper;
import com.ixdanix.framework.core.server.UrlConstants;
import com.ixdanix.framework.data.Configurations;

/**
 * More games page served by the Spil server as HTML.
 */
public class SpilMoreGames implements MoreGames {

	private static final String TAG = "SpilMoreGames";

	private Configurations configurations;
	private Context context;
	private MoreGamesCallback listener;

	public SpilMoreGames(Configurations configurations, Context context) {
		this.configurations = configurations;
		this.context = context;
	}

	/**
	 * Downloads the page in the background. The listener is read only when the result is back
	 * on the UI thread, so it may be set right after this call.
	 */
	@Override
	public void loadMoreGames() {
		new BackgroundWorker<String>() {

			// Written on the background thread and read in onSuccess; it stays unset whenever html
			// is non-null.
			private String error;

			@Override
			public String inBackground() {
				try {
					String url = FrameworkUrlHelper.getHost(configurations)
							+ String.format(UrlConstants.MORE_GAMES_URL,
									configurations.getConfiguration(SpilConstants.SG_APP_ID_KEY));
					byte[] bytes = new ConnectionManager().getBinaryRequest(url);
					return new String(bytes, "UTF-8");
				} catch (NullHostException e) {
					// This exception has no message of its own, so a fixed text is used instead.
					error = "Host is null: environment not set";
				} catch (Exception e) {
					// Any other failure passes on its message, which may be null; an HTTP error
					// status, for example, arrives here as an IOException from ConnectionManager.
					error = e.getMessage();
				}
				// Reached only after a caught failure; the null result tells onSuccess to report
				// the stored error.
				return null;
			}

			@Override
			public void onSuccess(String html) {
				if (html != null) {
					listener.onMoreGamesDidLoad(html);
				} else {
					listener.onMoreGamesFailToLoad(error);
				}
			}

			@Override
			public void onError(Exception error) {
				// Errors that reach the worker itself are only logged; the listener is not told.
				Log.e(TAG, "More games error: " + error.getMessage());
			}

			@Override
			public void onHttpError(Exception error) {
				Log.e(TAG, "More games http error: " + error.getMessage());
			}
		}.start();
	}

	@Override
	public void setMoreGamesListener(MoreGamesCallback listener) {
		this.listener = listener;
	}
}
