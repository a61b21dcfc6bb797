/*
 * Creates and exposes the single library instance behind SpilInterface. Construction starts an
 * asynchronous comparison of the server library's checksum with the local one, and onNewVersion
 * then downloads the newer jar. loadLibrary loads the stored jar through DexLibraryLoader into
 * libLoader, and spilWithAppID calls start on that object to produce lib, which getInstance
 * returns. The calls must come in the order constructor, loadLibrary, spilWithAppID; getInstance
 * returns null before the last one.
 */
package com.ixdanix.framework;

import android.content.Context;
import android.util.Log;

import com.ixdanix.framework.core.Spil;
import com.ixdanix.framework.loader.DexLibraryLoader;
import com.ixdanix.framework.loader.LibConstants;
import com.ixdanix.framework.loader.VersionLibraryChecker;
import com.ixdanix.framework.loader.WebLibraryLoader;

import java.util.Map;

public class SpilLink implements VersionLibraryChecker.LibUpdateListener {

	private Context mContext;
	static SpilInterface libLoader;
	static SpilInterface lib;
	private static final String LINK_TAG = "SPIL_LINK";
	private static boolean LINK_DEBUG = false;
	private static boolean LIBRARY_DEBUG = false;

	public SpilLink(Context context) {
		mContext = context;
		checkLibraryVersion();

	}

	public void loadLibrary() {
		// With LINK_DEBUG set, no jar is loaded and spilWithAppID builds Spil directly from the
		// compiled classes instead.
		if (!LINK_DEBUG) {
			libLoader = DexLibraryLoader.loadDexLibrary(mContext);
			Log.d(LINK_TAG, "Library loaded");
		}
	}

	/**
	 * Called while initializing our library. Starts the library instance with
	 * the given context, application ID, auth token and configs.
	 */
	public static SpilInterface spilWithAppID(Context context,
			String applicationID, String authToken, Map<String, String> configs) {
		if (LINK_DEBUG) {
			lib = new Spil().start(context,
					applicationID, authToken, configs);
		} else {
			// Requires loadLibrary to have run first, since libLoader is null until then.
			lib = libLoader.start(context, applicationID, authToken, configs);
		}
		return lib;
	}

	/**
	 * Return the library instance
	 * 
	 * @return SpilInterface Spil interface
	 */
	public static SpilInterface getInstance() {
		return lib;
	}

	// ================ Lib Versioning Methods ================
	private String LinkLibUrl;

	private void checkLibraryVersion() {
		if (LIBRARY_DEBUG) {
			LinkLibUrl = LibConstants.DEBUG_LIB_URL;
		} else {
			LinkLibUrl = LibConstants.LIB_URL;
		}
		VersionLibraryChecker versionChecker = new VersionLibraryChecker(
				mContext, this);
		versionChecker.checkServerVersion(LinkLibUrl);
	}

	public void onNewVersion() {
		Log.d(LINK_TAG, "New version available");
		WebLibraryLoader webLoader = new WebLibraryLoader();
		// The download only replaces the stored jar on disk; the library already loaded in this
		// process stays in use until loadLibrary runs again.
		webLoader.downloadLibrary(mContext, LinkLibUrl);
	}
}
