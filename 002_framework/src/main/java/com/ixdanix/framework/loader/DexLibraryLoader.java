/*
 * Loads the library jar from app-private storage into its own class loader and instantiates the
 * class named by LIB_CLASS as a SpilInterface. The jar is copied from the assets when it is
 * missing. If instantiating from the stored copy fails, for example after a bad download, the
 * stored copy is overwritten from the assets and loading is tried once more; null is returned if
 * that also fails. classLoader is shared static state: each load replaces it, and loadSpilClass
 * always uses the latest one.
 */
package com.ixdanix.framework.loader;

import android.content.Context;
import android.util.Log;

import com.ixdanix.framework.SpilInterface;

import dalvik.system.DexClassLoader;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class DexLibraryLoader {

	private static final String DEX_LIBRARY_TAG = "DEX_LOADER";
	private static final String OUT_DEX_LIB = "outdex";
	private static DexClassLoader classLoader;

	public static SpilInterface loadDexLibrary(Context context) {
		SpilInterface lib = null;
		File dexInternalStoragePath = new File(
				context.getDir(LibConstants.LIB_FOLDER, Context.MODE_PRIVATE),
				LibConstants.LIB_NAME);
		if (!dexInternalStoragePath.exists()) {
			// On first run no stored jar exists yet, so the bundled asset seeds it.
			copyFromAssets(context, dexInternalStoragePath);
		}
		loadDexFromInternalFolder(context, dexInternalStoragePath);
		try {
			lib = loadSpilClass();
		} catch (Exception e) {
			Log.e(DEX_LIBRARY_TAG, "Error loading library. Using Backup");
			e.printStackTrace();
			// Any failure to find, instantiate or cast the class falls back to the bundled copy.
			lib = loadDexFromAssets(context, dexInternalStoragePath);
		}

		return lib;
	}

	private static SpilInterface loadDexFromAssets(Context context,
			File dexInternalStoragePath) {
		SpilInterface lib = null;
		copyFromAssets(context, dexInternalStoragePath);
		loadDexFromInternalFolder(context, dexInternalStoragePath);
		try {
			lib = loadSpilClass();
		} catch (Exception e) {
			Log.e(DEX_LIBRARY_TAG, "Error loading backup library.");
			e.printStackTrace();
		}
		return lib;
	}

	private static SpilInterface loadSpilClass() throws ClassNotFoundException,
			InstantiationException, IllegalAccessException {
		Class<?> spilClass = classLoader.loadClass(LibConstants.LIB_CLASS);
		// newInstance needs an accessible no-argument constructor. A class that does not implement
		// SpilInterface fails the cast with a ClassCastException, which the callers' catch blocks
		// also handle.
		return (SpilInterface) spilClass.newInstance();
	}

	private static void loadDexFromInternalFolder(Context context,
			File dexInternalStoragePath) {
		File optimizedDexOutputPath = context.getDir(OUT_DEX_LIB,
				Context.MODE_PRIVATE);
		// The app's class loader is the parent, so SpilInterface resolves to the same class in the
		// app and in the loaded jar, which is what lets the cast in loadSpilClass succeed.
		classLoader = new DexClassLoader(
				dexInternalStoragePath.getAbsolutePath(),
				optimizedDexOutputPath.getAbsolutePath(), null, context
						.getClass().getClassLoader());
	}

	private static void copyFromAssets(Context context,
			File dexInternalStoragePath) {
		int BUF_SIZE = 8 * 1024;
		try (BufferedInputStream bis = new BufferedInputStream(context.getAssets().open(
					LibConstants.LIB_NAME));
				OutputStream dexWriter = new BufferedOutputStream(new FileOutputStream(
					dexInternalStoragePath))) {
			byte[] buf = new byte[BUF_SIZE];
			int len;
			while ((len = bis.read(buf, 0, BUF_SIZE)) > 0) {
				dexWriter.write(buf, 0, len);
			}
		} catch (Exception ex) {
			// A partial copy is deleted so the next load finds the file missing and copies it
			// again, instead of loading a truncated jar.
			dexInternalStoragePath.delete();
			ex.printStackTrace();
		}
	}

}
