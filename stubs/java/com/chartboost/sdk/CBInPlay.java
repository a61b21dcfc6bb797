// Stand-in for the Chartboost ad network, written for this project's callers, not the real SDK.
package com.chartboost.sdk;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

/**
 * An in-play ad: an app name and icon to be drawn by the game.
 */
public class CBInPlay {

	private static final int ICON_SIZE = 64;

	private String id;
	private String location;

	public CBInPlay(String id, String location) {
		this.id = id;
		this.location = location;
	}

	public String getId() {
		return id;
	}

	public String getAppName() {
		// Fixed text built from the location, where the SDK gives the advertised app's name.
		return "In-play ad for " + location;
	}

	/**
	 * Placeholder art: a square of one solid colour.
	 */
	public Bitmap getAppIcon() {
		Bitmap icon = Bitmap.createBitmap(ICON_SIZE, ICON_SIZE, Bitmap.Config.ARGB_8888);
		icon.eraseColor(Color.BLUE);
		return icon;
	}

	/**
	 * Reports the impression.
	 */
	public void show() {
		Log.i("Chartboost", "In-play impression " + id);
	}
}
