/*
 * Holds the server host bases and the path templates that FrameworkUrlHelper appends to a host.
 */
package com.ixdanix.framework.core.server;

public class UrlConstants {
	
	public static final String HOST_DEV_URL = "https://config.example";
	public static final String HOST_LIVE_URL = "https://config.example";
	public static final String HOST_STAGE_INTERNAL_URL = "https://config-stg.example";
	public static final String HOST_DEV_INERNAL_URL = "https://config-dev.internal.example";
	
	
	/**
	 * Its three %s slots take the auth token, the app id and the app version, in that order.
	 */
	public static final String CONFIGURATIONS_URL = "/settings/getunified/authtoken/%s/appid/%s/appversion/%s";

	/**
	 * The placeholder is the app id.
	 */
	public static final String MORE_GAMES_URL = "/moregames/appid/%s";

	/**
	 * A fixed path with no placeholders.
	 */
	public static final String STATS_URL = "/stats/startsession";
	
}
