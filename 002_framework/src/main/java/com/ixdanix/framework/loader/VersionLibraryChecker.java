/*
 * Decides whether the server offers a different library by comparing SHA-1 checksums.
 * checkServerVersion starts a background task that downloads the server jar and hashes it.
 * onPostExecute then hashes the local jar, which is the stored copy or, when none exists, the
 * bundled asset, and calls the listener's onNewVersion when the two hashes differ. The server file
 * is read in full only to hash it; saving it to disk is left to the listener.
 */
package com.ixdanix.framework.loader;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class VersionLibraryChecker {

	private final String LIB_TAG = "LIB_VERSION";

	public interface LibUpdateListener {
		public void onNewVersion();
	}

	LibUpdateListener mContainer;

	private Context context;

	public VersionLibraryChecker(Context context, LibUpdateListener container) {
		mContainer = container;
		this.context = context;
	}

	public void checkServerVersion(String path) {
		GetServerVersionWorker libraryWorker = new GetServerVersionWorker(path);
		// AsyncTask runs doInBackground off the main thread and onPostExecute back on it, so the
		// network read never blocks the UI.
		libraryWorker.execute();
	}

	private class GetServerVersionWorker extends AsyncTask<Void, Void, String> {

		private String urlPath;

		public GetServerVersionWorker(String urlPath) {
			this.urlPath = urlPath;
		}

		@Override
		protected String doInBackground(Void... params) {
			try (InputStream input = FileDownloader.retrieveFile(urlPath)) {
				return getCheckSum(input);
			} catch (Exception ex) {
				onError(ex);
			}
			// An empty string marks a failed server check, and it suppresses the update.
			return "";
		}

		@Override
		protected void onPostExecute(String serverFileCheckSum) {

			Log.i(LIB_TAG, "Lib server version " + serverFileCheckSum);
			String localFileCheckSum = null;
			try {
				localFileCheckSum = getCurrentCheckSum();
			} catch (NoSuchAlgorithmException e) {
				onError(e);
			} catch (IOException e) {
				onError(e);
			}
			Log.i(LIB_TAG, "Lib local version " + localFileCheckSum);
			// An update is signalled only when a server hash was obtained and it differs from the
			// local one; equal hashes mean the stored jar already matches the server.
			if (serverFileCheckSum != ""
					&& !localFileCheckSum.equals(serverFileCheckSum)) {
				mContainer.onNewVersion();
			}
		}

		public void onError(Exception ex) {
			Log.e(LIB_TAG, "Error checking the version");
			ex.printStackTrace();
		}
	}

	private String getCurrentCheckSum() throws NoSuchAlgorithmException,
			IOException {
		String shaChecksum = null;
		File localDir = context.getDir(LibConstants.LIB_FOLDER,
				Context.MODE_PRIVATE);
		try (FileInputStream inputFile = new FileInputStream(new File(localDir,
				LibConstants.LIB_NAME))) {
			shaChecksum = getCheckSum(inputFile);
		} catch (FileNotFoundException e) {
			try (InputStream assetStream = context.getAssets().open(
					LibConstants.LIB_NAME)) {
				shaChecksum = getCheckSum(assetStream);
			}
		}

		return shaChecksum;

	}

	public static String getCheckSum(InputStream input)
			throws NoSuchAlgorithmException, IOException {
		MessageDigest md = MessageDigest.getInstance("SHA1");

		byte[] dataBytes = new byte[1024];

		int nread = 0;
		while ((nread = input.read(dataBytes)) != -1) {
			md.update(dataBytes, 0, nread);
		}
		byte[] mdbytes = md.digest();

		// convert the byte to hex format
		StringBuffer sb = new StringBuffer("");
		for (int i = 0; i < mdbytes.length; i++) {
			// Adding 0x100 forces three hex digits, and substring(1) drops the leading 1 while
			// keeping a leading zero. For example, byte 0x0a becomes 0x10a, which gives "10a" and
			// then "0a", so a 20-byte digest yields 40 characters.
			sb.append(Integer.toString((mdbytes[i] & 0xff) + 0x100, 16)
					.substring(1));
		}

		return sb.toString();
	}

}
