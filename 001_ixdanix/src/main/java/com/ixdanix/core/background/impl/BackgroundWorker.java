package com.ixdanix.core.background.impl;

import android.os.AsyncTask;

/**
 * Lifecycle wrapper over AsyncTask: inBackground runs off the UI thread, and onSuccess gets its
 * result back on the UI thread, or onError the exception that inBackground threw.
 */
public abstract class BackgroundWorker<T> extends AsyncTask<Void, Void, T>{
	
	public abstract T inBackground();
	public abstract void onSuccess(T result);
	public abstract void onError(Exception error);
	public abstract void onHttpError(Exception error);
	
	
	/**
	 * AsyncTask allows one execute per object, so a second start on the same worker throws
	 * IllegalStateException.
	 */
	public void start(){
		this.execute();
	}

	private Exception error;

	@Override
	protected T doInBackground(Void... params) {
		try {
			return inBackground();
		} catch (Exception e) {
			error = e;
			return null;
		}
	}

	@Override
	protected void onPostExecute(T result) {
		if (error != null) {
			onError(error);
		} else {
			onSuccess(result);
		}
		super.onPostExecute(result);
	}
	

}
