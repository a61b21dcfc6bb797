package com.ixdanix.framework.loader;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class WebLibraryLoader {

	private final String LIB_TAG = "LIB_LOADER";

	public void downloadLibrary(Context context, String path) {
		GetLibraryWorker libraryWorker = new GetLibraryWorker(context, path);
		libraryWorker.execute();
	}

	private class GetLibraryWorker extends AsyncTask<Void, Void, Void> {

		private String urlPath;
		private Context context;

		public GetLibraryWorker(Context context, String urlPath) {
			this.context = context;
			this.urlPath = urlPath;
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				InputStream input = FileDownloader.retrieveFile(urlPath);
				byte[] buffer = new byte[4096];
				int n = -1;
				OutputStream output = new FileOutputStream(new File(context
						.getDir(LibConstants.LIB_FOLDER, Context.MODE_PRIVATE),
						LibConstants.LIB_NAME));
				while ((n = input.read(buffer)) != -1) {
					output.write(buffer, 0, n);
				}
				output.close();

			} catch (Exception e) {
				onError(e);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			Log.i(LIB_TAG, "Library downloaded successfully");
		}

		public void onError(Exception ex) {
			Log.e(LIB_TAG, "Error downloading the library");
			ex.printStackTrace();
		}
	}

}
