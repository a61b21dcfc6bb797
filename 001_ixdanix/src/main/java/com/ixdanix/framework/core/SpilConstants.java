/*
 * Holds the framework's configuration keys, module name and tracking service names as shared
 * string constants. The event tracker keys are built from its service name plus a suffix.
 */
package com.ixdanix.framework.core;

public class SpilConstants {
	  
	  public final static String FRAMEWORK_VERSION = "0.9";
	  
	  /**
	   * The value stored under this key must be an SgEnvironment constant name, since
	   * FrameworkUrlHelper resolves it through SgEnvironment.toValue.
	   */
	  public final static String SG_ENVIRONMENT_KEY = "SG_ENVIRONMENT_KEY";
	  public final static String SG_APP_ID_KEY = "SG_APP_ID_KEY";
	  public final static String SG_AUTH_TOKEN_KEY = "SG_AUTH_TOKEN_KEY";
	  
	  /**
	   * Serves both as the key of the tracking section in the configuration JSON and as the key of
	   * the tracker in Spil's module map.
	   */
	  public final static String TRACKING_MOD_NAME = "Tracking";
	  
	  public final static String TRACKING_SERVICE_FLURRY = "flurry";
	  public final static String TRACKING_SERVICE_MAT = "mobile_app_tracking";
	  public final static String TRACKING_SERVICE_GAN = "google_analytics";
	  public final static String TRACKING_SERVICE_SET = "sg_event_tracker";
	  
	  /**
	   * Each key appends a suffix to the service name, so this one is "sg_event_tracker_timeout".
	   */
	  public static final String TRACKING_SET_TIMEOUT = TRACKING_SERVICE_SET+"_timeout";
	  public static final String TRACKING_SET_APPID = TRACKING_SERVICE_SET+"_appid";
	  public static final String TRACKING_SET_CHANNELID = TRACKING_SERVICE_SET+"_channelid";
	  public static final String TRACKING_SET_SITEID = TRACKING_SERVICE_SET+"_siteid";
	  public static final String TRACKING_SET_SESSION_TIMEOUT = TRACKING_SERVICE_SET+"_session_expiration";

}
