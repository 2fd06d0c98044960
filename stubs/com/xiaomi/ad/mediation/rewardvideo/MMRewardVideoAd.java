/* Stand-in for Xiaomi's ad mediation SDK (see MMAdConfig): one loaded reward video. */
package com.xiaomi.ad.mediation.rewardvideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdConfig;

public class MMRewardVideoAd {
	private RewardVideoAdInteractionListener listener;

	public void setInteractionListener(RewardVideoAdInteractionListener listener) {
		this.listener = listener;
	}

	public void showAd(Activity activity) {
		listener.onAdShown();
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				// Always rewards; the real SDK rewards only a video the player has watched.
				listener.onAdReward();
				listener.onAdClosed();
			}
		}, MMAdConfig.SHOW_MILLIS);
	}

	public interface RewardVideoAdInteractionListener {
		void onAdShown();

		void onAdReward();

		void onAdClosed();
	}
}
