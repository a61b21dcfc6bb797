/*
 * Reads the stored configurations and copies whichever of the ten session keys have values into a
 * form map. A BackgroundWorker then posts that map to the stats URL on the configured host and
 * returns the HTTP status code. A missing host goes to onError and any other failure to
 * onHttpError. Both of those paths return null.
 */
package com.ixdanix.framework.stats;

import android.content.Context;
import android.util.Log;

import com.ixdanix.core.background.impl.BackgroundWorker;
import com.ixdanix.core.errorhandling.exceptions.NullHostException;
import com.ixdanix.framework.core.data.ConfigurationStore;
import com.ixdanix.framework.core.server.FrameworkUrlHelper;
import com.ixdanix.framework.core.server.UrlConstants;
import com.ixdanix.framework.data.Configurations;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;

/**
 * Sends the session statistics to the server
 */
public class StatsSender {

	private static final String TAG = "StatsSender";

	/**
	 * Session data sent with the start of a session
	 */
	private static final String[] SESSION_KEYS = { "SG_APP_ID_KEY", "SG_UDID",
			"SG_MODEL", "SG_OS_VERSION", "SG_PLATFORM", "SG_APP_VERSION",
			"SG_APP_COUNTRY", "SG_APP_LANGUAGE", "SG_WIDTH", "SG_HEIGHT" };

	/**
	 * Posts the session data of the stored configurations in the background
	 */
	public void sendStartSession(Context context) {
		// This relies on ConfigurationStore having been written earlier in the session. The values
		// are read once, here on the caller's thread, before the worker starts.
		final Configurations configs = ConfigurationStore.readConfigurations(context);
		final Map<String, String> params = new HashMap<String, String>();
		for (String key : SESSION_KEYS) {
			// Keys with no value are left out of the form rather than sent empty.
			if (configs.getConfiguration(key) != null) {
				params.put(key, configs.getConfiguration(key));
			}
		}

		new BackgroundWorker<Integer>() {

			@Override
			public Integer inBackground() {
				try {
					HttpEntity entity = FrameworkUrlHelper.getHttpEntityFromParams(params);
					URL url = new URL(FrameworkUrlHelper.getHost(configs)
							+ UrlConstants.STATS_URL);
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
					OutputStream out = conn.getOutputStream();
					entity.writeTo(out);
					out.close();
					// getResponseCode waits for the reply. Any status, including 4xx or 5xx, is
					// returned and logged as sent.
					int code = conn.getResponseCode();
					conn.disconnect();
					return code;
				} catch (NullHostException e) {
					onError(e);
				} catch (Exception e) {
					onHttpError(e);
				}
				return null;
			}

			/**
			 * A null result means the request failed and was logged already
			 */
			@Override
			public void onSuccess(Integer result) {
				if (result != null) {
					Log.i(TAG, "Start session sent, response code " + result);
				}
			}

			@Override
			public void onError(Exception error) {
				Log.e(TAG, "No host for the start session", error);
			}

			@Override
			public void onHttpError(Exception error) {
				Log.e(TAG, "Start session failed", error);
			}
		}.start();
	}
}
