package org.cocos2dx.thirdsdk;

/**
 * The ids this build uses with the channel's SDKs: the game centre's app id and key, the WeChat
 * app id, and the ad positions.
 */
public class XiaomiConfigs {
	public static final String APP_ID = "mi_app_id";
	public static final String APP_KEY = "mi_app_key";
	public static final String WX_APP_ID = "wx_app_id";

	public static final String VIVO_SPLASH_ID = "splash_position_id";
	public static final String VIVO_VIDEO_ID = "reward_video_position_id";
	public static final String VIVO_INTERSTIAL_ID = "interstitial_position_id";
}
