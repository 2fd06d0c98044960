/* Stand-in for Xiaomi's ad mediation SDK (see MMAdConfig): the splash ad, shown as it loads. */
package com.xiaomi.ad.mediation.splashad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdSplash {
	private final String positionId;

	public MMAdSplash(Context context, String positionId) {
		this.positionId = positionId;
	}

	public void onCreate() {
	}

	public void load(MMAdConfig config, final SplashAdInteractionListener listener) {
		MMAdError error = MMAdError.forPosition(positionId);
		if (error != null) {
			listener.onError(error);
			return;
		}
		listener.onAdShow();
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				listener.onAdDismissed();
			}
		}, MMAdConfig.SHOW_MILLIS);
	}

	/**
	 * Here onAdClicked and onAdSkip are never called; the SDK calls them on a tap or skip.
	 */
	public interface SplashAdInteractionListener {
		void onAdClicked();

		void onAdDismissed();

		void onError(MMAdError error);

		void onAdSkip();

		void onAdShow();
	}
}
