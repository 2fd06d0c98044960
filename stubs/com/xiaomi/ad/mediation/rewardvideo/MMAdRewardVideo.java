/* Stand-in for Xiaomi's ad mediation SDK (see MMAdConfig): loads reward videos. */
package com.xiaomi.ad.mediation.rewardvideo;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdRewardVideo {
	private final String positionId;

	public MMAdRewardVideo(Context context, String positionId) {
		this.positionId = positionId;
	}

	/**
	 * Answers before returning; the real SDK loads the video over the network first.
	 */
	public void load(MMAdConfig config, RewardVideoAdListener listener) {
		MMAdError error = MMAdError.forPosition(positionId);
		if (error != null) {
			listener.onRewardVideoAdLoadError(error);
		} else {
			listener.onRewardVideoAdLoaded(new MMRewardVideoAd());
		}
	}

	public interface RewardVideoAdListener {
		void onRewardVideoAdLoaded(MMRewardVideoAd ad);

		void onRewardVideoAdLoadError(MMAdError error);
	}
}
