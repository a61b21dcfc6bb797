/*
 * Base view for an in-game ad: a FrameLayout that subclasses fill and display through showAd.
 */
package com.ixdanix.framework.environment;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class InGameAdView extends FrameLayout {

	public InGameAdView(Context context) {
		super(context);
	}
	
	public abstract void showAd();

}
