/*
 * Downloads a new library jar in the background and installs it as the stored jar only after
 * checking it. The jar is written to a side file, and its signer is compared with the signer of
 * the jar bundled in the assets. Only a match is renamed over the stored jar; any failure deletes
 * the side file and leaves the current jar untouched. The installed jar takes effect the next time
 * DexLibraryLoader loads it.
 */
package com.ixdanix.framework.loader;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.cert.Certificate;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;

public class WebLibraryLoader {

	private final String LIB_TAG = "LIB_LOADER";

	public void downloadLibrary(Context context, String path) {
		GetLibraryWorker libraryWorker = new GetLibraryWorker(context, path);
		libraryWorker.execute();
	}

	/**
	 * The certificate that signs every class and resource of the jar, or null when one is
	 * unsigned or signed by another. Reading an entry that was altered after signing throws
	 * SecurityException.
	 */
	private static Certificate signer(InputStream in) throws IOException {
		Certificate signer = null;
		try (JarInputStream jar = new JarInputStream(in, true)) {
			byte[] buffer = new byte[4096];
			JarEntry entry;
			while ((entry = jar.getNextJarEntry()) != null) {
				// Each entry must be read to its end before getCertificates returns anything,
				// because the signature is checked as the entry's bytes are read.
				while (jar.read(buffer) != -1) {
				}
				// Directories and the signature files in META-INF are not signed themselves, so
				// they are skipped.
				if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
					continue;
				}
				Certificate[] certificates = entry.getCertificates();
				if (certificates == null
						|| (signer != null && !signer.equals(certificates[0]))) {
					return null;
				}
				signer = certificates[0];
			}
		}
		return signer;
	}

	private class GetLibraryWorker extends AsyncTask<Void, Void, Boolean> {

		private String urlPath;
		private Context context;

		public GetLibraryWorker(Context context, String urlPath) {
			this.context = context;
			this.urlPath = urlPath;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			// The library is written beside the one in use, and replaces it only when it is whole
			// and signed by the signer of the library bundled in the assets.
			File libDir = context.getDir(LibConstants.LIB_FOLDER, Context.MODE_PRIVATE);
			// The side file sits in the same folder as the stored jar, so the later renameTo is a
			// move within one directory.
			File download = new File(libDir, LibConstants.LIB_NAME + ".download");
			try {
				try (InputStream input = FileDownloader.retrieveFile(urlPath);
						OutputStream output = new FileOutputStream(download)) {
					byte[] buffer = new byte[4096];
					int n = -1;
					while ((n = input.read(buffer)) != -1) {
						output.write(buffer, 0, n);
					}
				}
				Certificate bundled = signer(context.getAssets().open(LibConstants.LIB_NAME));
				// An unsigned or mixed-signer download fails here, and so does a bundled jar
				// without one common signer, because signer returns null and the comparison fails.
				if (bundled == null || !bundled.equals(signer(new FileInputStream(download)))) {
					throw new SecurityException("The library is not signed by the bundled library's signer");
				}
				// renameTo reports failure by returning false, so that result is turned into an
				// exception to reach the cleanup below.
				if (!download.renameTo(new File(libDir, LibConstants.LIB_NAME))) {
					throw new IOException("The library could not replace the one in use");
				}
				return true;
			} catch (Exception e) {
				// Deleting the side file keeps a partial or rejected download from lingering; the
				// stored jar was never touched.
				download.delete();
				onError(e);
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean downloaded) {
			// Failures were already logged in onError, so only success is reported here.
			if (downloaded) {
				Log.i(LIB_TAG, "Library downloaded successfully");
			}
		}

		public void onError(Exception ex) {
			Log.e(LIB_TAG, "Error downloading the library");
			ex.printStackTrace();
		}
	}

}
