/*
 * Builds the configuration request URL from the stored environment, token and app id, and turns a
 * string map into a form-encoded POST body. Hosts come from the environment name through
 * SgEnvironment, and paths come from UrlConstants.
 */
package com.ixdanix.framework.core.server;

import com.ixdanix.core.errorhandling.exceptions.NullHostException;
import com.ixdanix.core.utils.SgEnvironment;
import com.ixdanix.core.utils.SpilLog;
import com.ixdanix.framework.core.SpilConstants;
import com.ixdanix.framework.data.Configurations;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class FrameworkUrlHelper {

	private static final String DEBUG_TAG = "HttpRequestHelper";

	public String basicRequestUrl() {
		return null;
	}

	/**
	 * With environment SG_ENVIRONMENT_STG_VALUE, token t and app id a, the result is the stage
	 * host plus "/settings/getunified/authtoken/t/appid/a/appversion/1". The version slot is
	 * always filled with 1.
	 */
	public static String getConfigurationRequestUrl(Configurations config)
			throws NullHostException {
		StringBuffer url = new StringBuffer();
		String authToken = config
				.getConfiguration(SpilConstants.SG_AUTH_TOKEN_KEY);
		String appId = config.getConfiguration(SpilConstants.SG_APP_ID_KEY);
		if (config.containsKey(SpilConstants.SG_ENVIRONMENT_KEY)) {
			url.append(getHost(config
					.getConfiguration(SpilConstants.SG_ENVIRONMENT_KEY)));
			url.append(String.format(UrlConstants.CONFIGURATIONS_URL,
					authToken, appId, 1));
			return url.toString();
		} else {
			throw new NullHostException();
		}
	}

	/**
	 * Each entry becomes one form pair and is logged, in the map's iteration order. A null value
	 * throws NullPointerException at toString.
	 */
	public static HttpEntity getHttpEntityFromParams(final Map<String, String> parameters)
			throws UnsupportedEncodingException {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
				parameters.size());

		for (Map.Entry<String, String> entry : parameters.entrySet()) {
			SpilLog.e(DEBUG_TAG, "Post Params "+entry.getKey() + " - " + entry.getValue().toString());
			nameValuePairs.add(new BasicNameValuePair(entry.getKey(), entry
					.getValue().toString()));
		}
		return new UrlEncodedFormEntity(nameValuePairs);
	}

	/**
	 * The host of the environment that the configurations name, for the paths of UrlConstants.
	 */
	public static String getHost(Configurations config) throws NullHostException {
		if (!config.containsKey(SpilConstants.SG_ENVIRONMENT_KEY)) {
			throw new NullHostException();
		}
		return getHost(config.getConfiguration(SpilConstants.SG_ENVIRONMENT_KEY));
	}

	/**
	 * toValue throws IllegalArgumentException for a name that is not an SgEnvironment constant, so
	 * only those four names reach the switch.
	 */
	private static String getHost(final String environmentValue) {

		SgEnvironment hostEnvironment = SgEnvironment.toValue(environmentValue);
		String host = null;

		switch (hostEnvironment) {
			case SG_ENVIRONMENT_DEV_VALUE:
				host = UrlConstants.HOST_DEV_URL;
				break;
			case SG_ENVIRONMENT_LIVE_VALUE:
				host = UrlConstants.HOST_LIVE_URL;
				break;
			case SG_ENVIRONMENT_DEBUG_VALUE:
				host = UrlConstants.HOST_DEV_INERNAL_URL;
				break;
			case SG_ENVIRONMENT_STG_VALUE:
				host = UrlConstants.HOST_STAGE_INTERNAL_URL;
				break;
		}
		return host;

	}
}
