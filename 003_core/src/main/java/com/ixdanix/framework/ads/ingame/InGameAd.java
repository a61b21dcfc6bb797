/*
 * Immutable holder for one in-game ad's id, app name, icon, orientation and location;
 * ChartboostAds builds it and InGameAdViewChartboost displays it.
 */
package com.ixdanix.framework.ads.ingame;

import android.graphics.Bitmap;

/**
 * An in-game ad as returned by the ad network.
 */
public class InGameAd {

	/**
	 * The key ChartboostAds uses to find the ad again when its impression is reported.
	 */
	private String id;
	private String name;
	private Bitmap icon;
	private String orientation;
	private String location;

	public InGameAd(String id, String name, Bitmap icon, String orientation, String location) {
		this.id = id;
		this.name = name;
		this.icon = icon;
		this.orientation = orientation;
		this.location = location;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public Bitmap getIcon() {
		return icon;
	}

	public String getOrientation() {
		return orientation;
	}

	public String getLocation() {
		return location;
	}
}
