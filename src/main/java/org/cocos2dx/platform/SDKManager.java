/*
 * Lazily created singleton that keeps the game activity in a static field. doSDKInit initialises
 * and then preloads the reward-video and interstitial ads through ADManageHelper, always init
 * before preload for each kind. The two lookup methods ignore their index and each return one
 * fixed ad position.
 */
package org.cocos2dx.platform;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.thirdsdk.ADManageHelper;
import org.cocos2dx.thirdsdk.XiaomiConfigs;

public class SDKManager {
	public static AppActivity mActivity = null;

	private static SDKManager mInstance = null;

	public static SDKManager getInstance() {
		if (mInstance == null) {
			mInstance = new SDKManager();
		}
		return mInstance;
	}

	public void doSDKInit(AppActivity activity) {
		mActivity = activity;
		DouzhiUtils.DebugLog("开始初始化及预加载视频及插屏广告");
		ADManageHelper.getInstance().rewardVideoInit();
		ADManageHelper.getInstance().preloadRewardVideoAd();
		ADManageHelper.getInstance().InterstitialInit();
		ADManageHelper.getInstance().preloadInterstitialAd();
	}

	public String getSDKRewardVideoByIndex(int index) {
		return XiaomiConfigs.VIVO_VIDEO_ID;
	}

	public String getSDKNativePosByIndex(int index) {
        return XiaomiConfigs.VIVO_INTERSTIAL_ID;
    }
}
