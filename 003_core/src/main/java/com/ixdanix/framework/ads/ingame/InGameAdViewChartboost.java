/*
 * Renders an in-game ad in two steps. populateView builds the icon-and-name layout and keeps it
 * hidden. showAd reveals it and reports the impression to the ads module by the ad's id.
 * populateView must run before showAd, which reads the ad that populateView stored.
 */
package com.ixdanix.framework.ads.ingame;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdanix.framework.ads.SpilAds;
import com.ixdanix.framework.environment.InGameAdView;

/**
 * View for a Chartboost in-game ad: the app icon above the app name.
 */
public class InGameAdViewChartboost extends InGameAdView {

	/**
	 * The ads module given at construction; its notifyInGameAd receives the impression.
	 */
	private SpilAds ads;
	private InGameAd ad;

	public InGameAdViewChartboost(SpilAds ads, Context context) {
		super(context);
		this.ads = ads;
	}

	/**
	 * Fills the view with the ad. The view stays hidden until showAd is called.
	 */
	public void populateView(InGameAd ad) {
		this.ad = ad;

		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);

		ImageView icon = new ImageView(getContext());
		icon.setImageBitmap(ad.getIcon());
		layout.addView(icon);

		TextView name = new TextView(getContext());
		name.setText(ad.getName());
		layout.addView(name);

		// Each call adds another layout, so populating the same view twice stacks two ads.
		addView(layout);
		setVisibility(View.GONE);
	}

	/**
	 * Shows the view and reports the impression.
	 */
	@Override
	public void showAd() {
		setVisibility(View.VISIBLE);
		ads.notifyInGameAd(ad.getId());
	}
}
