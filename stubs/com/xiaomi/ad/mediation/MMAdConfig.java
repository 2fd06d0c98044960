/*
 * Stand-in for Xiaomi's ad mediation SDK, not the SDK itself: no ad is fetched or drawn. A load
 * answers at once with an ad, or with an error when the position id is empty; a shown ad reports
 * itself shown at once, and its end (rewarded, closed, dismissed) after SHOW_MILLIS on the main
 * thread. This class holds a load's settings.
 */
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

public class MMAdConfig {
	public static final long SHOW_MILLIS = 5000;

	public boolean supportDeeplink;
	public int imageHeight;
	public int imageWidth;
	public int splashAdTimeOut;
	private Activity splashActivity;
	private ViewGroup splashContainer;

	public void setSplashActivity(Activity activity) {
		splashActivity = activity;
	}

	public void setSplashContainer(ViewGroup container) {
		splashContainer = container;
	}
}
