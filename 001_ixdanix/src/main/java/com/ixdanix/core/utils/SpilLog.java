/*
 * Thin wrapper over Android logging; every message goes out at error level, whatever its content.
 */
package com.ixdanix.core.utils;

import android.util.Log;

/**
 * Framework logging.
 */
public class SpilLog {

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
