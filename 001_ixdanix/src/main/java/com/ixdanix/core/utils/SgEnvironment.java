/*
 * Lists the four server environments, each holding a value string equal to its own constant name,
 * so toValue maps such a stored name back to the constant that picks a host.
 */
package com.ixdanix.core.utils;

public enum SgEnvironment {

	SG_ENVIRONMENT_DEV_VALUE("SG_ENVIRONMENT_DEV_VALUE"), 
	SG_ENVIRONMENT_LIVE_VALUE("SG_ENVIRONMENT_LIVE_VALUE"),
	SG_ENVIRONMENT_DEBUG_VALUE("SG_ENVIRONMENT_DEBUG_VALUE"),
	SG_ENVIRONMENT_STG_VALUE("SG_ENVIRONMENT_STG_VALUE");

	private String value;

	private SgEnvironment(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	/**
	 * The result comes from valueOf, which matches constant names exactly and throws
	 * IllegalArgumentException for an unknown name and NullPointerException for null.
	 */
	public static SgEnvironment toValue(String toValue) {
		if (valueOf(toValue) != null) {
			return valueOf(toValue);
		} else {
			throw new IllegalArgumentException("No Environment value for "
					+ toValue);
		}
	}
}
