/*
 * Keeps at most one loaded reward video and one loaded interstitial for SDKManager's first ad
 * positions. Each kind goes through init, which builds the loader and must come first, then
 * preload, which stores the ad once it arrives, then show, which takes the ad, reports to Lua and
 * starts the next load after the ad closes. A load error is only logged, so the field stays null
 * and the next show answers status 1 at once. The ad fields are written only from load callbacks
 * and cleared only by the show methods.
 */
package org.cocos2dx.thirdsdk;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.rewardvideo.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideo.MMRewardVideoAd;

import org.cocos2dx.platform.DouzhiUtils;
import org.cocos2dx.platform.SDKManager;

/**
 * Keeps one reward video and one interstitial loaded, and shows them in SDKManager.mActivity. Lua
 * hears {"status":0} when a reward video was watched to its reward or an interstitial closed, and
 * {"status":1} when no ad was loaded.
 */
public class ADManageHelper {
	private static ADManageHelper mInstance = null;

	private MMAdRewardVideo mRewardVideo = null;
	/**
	 * Null until a load succeeds, and cleared again as soon as the ad is taken to be shown.
	 */
	private MMRewardVideoAd mRewardVideoAd = null;
	private MMAdFullScreenInterstitial mInterstitial = null;
	private MMFullScreenInterstitialAd mInterstitialAd = null;

	public static ADManageHelper getInstance() {
		if (mInstance == null) {
			mInstance = new ADManageHelper();
		}
		return mInstance;
	}

	public void rewardVideoInit() {
		// The placement id is the reward-video position at index 0 in SDKManager.
		mRewardVideo = new MMAdRewardVideo(SDKManager.mActivity, SDKManager.getInstance().getSDKRewardVideoByIndex(0));
	}

	public void preloadRewardVideoAd() {
		mRewardVideo.load(new MMAdConfig(), new MMAdRewardVideo.RewardVideoAdListener() {
			@Override
			public void onRewardVideoAdLoaded(MMRewardVideoAd ad) {
				mRewardVideoAd = ad;
			}

			@Override
			public void onRewardVideoAdLoadError(MMAdError error) {
				DouzhiUtils.DebugLog("reward video load error " + error.errorCode + " " + error.errorMessage);
			}
		});
	}

	public void InterstitialInit() {
		// The interstitial uses the native position at index 0, not a reward-video position.
		mInterstitial = new MMAdFullScreenInterstitial(SDKManager.mActivity, SDKManager.getInstance().getSDKNativePosByIndex(0));
	}

	public void preloadInterstitialAd() {
		mInterstitial.load(new MMAdConfig(), new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
			@Override
			public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
				mInterstitialAd = ad;
			}

			@Override
			public void onFullScreenInterstitialAdLoadError(MMAdError error) {
				DouzhiUtils.DebugLog("interstitial load error " + error.errorCode + " " + error.errorMessage);
			}
		});
	}

	/**
	 * Shows the loaded reward video, tells Lua whether it was watched to the reward, then loads
	 * the next one.
	 */
	public void showRewardVideoAd(final int handlerId) {
		MMRewardVideoAd ad = mRewardVideoAd;
		// Cleared before showing, so one loaded ad is shown at most once. A second call before the
		// reload finishes gets status 1.
		mRewardVideoAd = null;
		if (ad == null) {
			// On this path no new load is started here.
			XiaomiSdkHelper.getInstance().callbackLua(handlerId, "{\"status\":1}");
			return;
		}
		ad.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
			// One flag for each showing. Closing the ad before onAdReward fires gives status 1.
			private boolean rewarded = false;

			@Override
			public void onAdShown() {
			}

			@Override
			public void onAdReward() {
				rewarded = true;
			}

			@Override
			public void onAdClosed() {
				XiaomiSdkHelper.getInstance().callbackLua(handlerId, rewarded ? "{\"status\":0}" : "{\"status\":1}");
				// The next ad is loaded only after this one closes, so the two never overlap.
				preloadRewardVideoAd();
			}
		});
		ad.showAd(SDKManager.mActivity);
	}

	/**
	 * Shows the loaded interstitial, tells Lua when it closes, then loads the next one.
	 */
	public void showInterstitialAd(final int handlerId) {
		MMFullScreenInterstitialAd ad = mInterstitialAd;
		mInterstitialAd = null;
		if (ad == null) {
			XiaomiSdkHelper.getInstance().callbackLua(handlerId, "{\"status\":1}");
			return;
		}
		ad.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
			@Override
			public void onAdShown() {
			}

			@Override
			public void onAdClosed() {
				// An interstitial has no reward step, so closing always reports status 0.
				XiaomiSdkHelper.getInstance().callbackLua(handlerId, "{\"status\":0}");
				preloadInterstitialAd();
			}
		});
		ad.showAd(SDKManager.mActivity);
	}
}
