/* Stand-in for Xiaomi's ad mediation SDK (see MMAdConfig): one loaded interstitial. */
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdConfig;

public class MMFullScreenInterstitialAd {
	private FullScreenInterstitialAdInteractionListener listener;

	public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
		this.listener = listener;
	}

	public void showAd(Activity activity) {
		listener.onAdShown();
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				// Closes on a timer; the real ad closes when the player dismisses it.
				listener.onAdClosed();
			}
		}, MMAdConfig.SHOW_MILLIS);
	}

	public interface FullScreenInterstitialAdInteractionListener {
		void onAdShown();

		void onAdClosed();
	}
}
