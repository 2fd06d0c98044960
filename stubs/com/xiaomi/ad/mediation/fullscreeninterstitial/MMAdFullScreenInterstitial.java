/* Stand-in for Xiaomi's ad mediation SDK (see MMAdConfig): loads interstitials. */
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdFullScreenInterstitial {
	private final String positionId;

	public MMAdFullScreenInterstitial(Context context, String positionId) {
		this.positionId = positionId;
	}

	/**
	 * Answers before returning; the real SDK fetches the ad over the network and answers later.
	 */
	public void load(MMAdConfig config, FullScreenInterstitialAdListener listener) {
		MMAdError error = MMAdError.forPosition(positionId);
		if (error != null) {
			listener.onFullScreenInterstitialAdLoadError(error);
		} else {
			listener.onFullScreenInterstitialAdLoaded(new MMFullScreenInterstitialAd());
		}
	}

	public interface FullScreenInterstitialAdListener {
		void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);

		void onFullScreenInterstitialAdLoadError(MMAdError error);
	}
}
