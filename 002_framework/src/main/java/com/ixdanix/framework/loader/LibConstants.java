/*
 * Names shared by the loaders: the private folder and file name of the stored jar, the class
 * instantiated from it, a preference key, and the production and development download URLs.
 */
package com.ixdanix.framework.loader;

public class LibConstants {
	public static final String LIB_FOLDER = "lib";
	public static final String LIB_NAME = "spil_lib.jar";
	public static final String LIB_CLASS = "com.ixdanix.framework.core.Spil";
	public static final String LIB_VERSION_PREF = "lib_version";
	public static final String LIB_URL = "https://downloads.example/android/production_lib/library.jar";
	public static final String DEBUG_LIB_URL = "https://downloads.example/android/development_lib/library.jar";
}
