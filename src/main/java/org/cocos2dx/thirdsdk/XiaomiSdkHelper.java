package org.cocos2dx.thirdsdk;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.reyun.tracking.sdk.Tracking;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.platform.DouzhiUtils;
import org.cocos2dx.platform.Helper;
import org.cocos2dx.platform.PayOrders;
import org.cocos2dx.platform.SDKManager;
import org.cocos2dx.platform.WeChatLogin;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The channel's SDKs behind Helper: login and pay through the game centre, WeChat login and share,
 * ads, and tracking. Each job answers Lua through the handler id it was given.
 */
public class XiaomiSdkHelper {
	private static XiaomiSdkHelper mInstance = null;
	private static final String PREFS = "xiaomi_sdk";
	private AppActivity mActivity = null;

	public static XiaomiSdkHelper getInstance() {
		if (mInstance == null) {
			mInstance = new XiaomiSdkHelper();
		}
		return mInstance;
	}

	/**
	 * Initialises the game centre with the app's ids and starts loading the ads.
	 */
	public void doSdkInit(AppActivity activity) {
		mActivity = activity;
		MiAppInfo appInfo = new MiAppInfo();
		appInfo.setAppId(XiaomiConfigs.APP_ID);
		appInfo.setAppKey(XiaomiConfigs.APP_KEY);
		MiCommplatform.Init(activity, appInfo);
		SDKManager.getInstance().doSDKInit(activity);
	}

	/**
	 * 1 once an account has logged in on this device and not logged out, else 0.
	 */
	public int canAutoLogin(AppActivity activity) {
		return activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).contains("uid") ? 1 : 0;
	}

	public void doSdkLogin(AppActivity activity, String exData, int handlerId) {
		login(activity, handlerId);
	}

	public void doSdkSwitch(AppActivity activity, String exData, int handlerId) {
		login(activity, handlerId);
	}

	public void displayReLoginView(AppActivity activity, int handlerId) {
		login(activity, handlerId);
	}

	public void doSdkBang(AppActivity activity, String exData, int handlerId) {
		login(activity, handlerId);
	}

	public void doSdkAutoLogin(AppActivity activity, int handlerId) {
		login(activity, handlerId);
	}

	/**
	 * Lua gets {"status":0,"uid":…,"session":…}, or {"status":code} with the SDK's failure code.
	 */
	private void login(final AppActivity activity, final int handlerId) {
		MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {
			@Override
			public void finishLoginProcess(int code, MiAccountInfo account) {
				JSONObject json = new JSONObject();
				try {
					json.put("status", code);
					if (code == 0) {
						json.put("uid", account.getUid()).put("session", account.getSessionId());
						activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("uid", account.getUid()).commit();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				callbackLua(handlerId, json.toString());
			}
		});
	}

	/**
	 * Forgets the account, so canAutoLogin answers 0 again.
	 */
	public void doSdkQuit(AppActivity activity) {
		activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove("uid").commit();
	}

	public void doSdkPay(AppActivity activity, PayOrders orders, int handlerId) {
		XiaomiSdkPay.getInstance().pay(activity, orders, handlerId);
	}

	/**
	 * WeChat Pay and Alipay go through the channel's own checkout, with the order cmgePay built.
	 */
	public void doWXPay(AppActivity activity, String jsonData, int handlerId) {
		doSdkPay(activity, Helper.getmPayOrders(), handlerId);
	}

	public void doAliPay(AppActivity activity, String jsonData, int handlerId) {
		doSdkPay(activity, Helper.getmPayOrders(), handlerId);
	}

	/**
	 * QQ and WeChat login both sign in with WeChat, the only such SDK here.
	 */
	public void doQQWXLogin(AppActivity activity, int handlerId) {
		WeChatLogin.sendAutoReq(XiaomiConfigs.WX_APP_ID, handlerId);
	}

	/**
	 * QQ and WeChat link shares go to WeChat; any other type is Helper's image share.
	 */
	public void doSdkShare(AppActivity activity, int handlerId, int type, String data) {
		if (type != Helper.TENCENT_QQ_SHARE && type != Helper.TENCENT_WX_SHARE) {
			WeChatLogin.doShareImg(handlerId, XiaomiConfigs.WX_APP_ID, data);
			return;
		}
		try {
			JSONObject json = new JSONObject(data);
			WeChatLogin.weChatShare(json.getString("title"), json.getString("des"), json.getString("url"),
					json.getInt("shareScene"), handlerId, XiaomiConfigs.WX_APP_ID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the address with ACTION_VIEW; an address that nothing can open is dropped.
	 */
	public void doAppJump(AppActivity activity, String url) {
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			DouzhiUtils.DebugLog("doAppJump nothing opens " + url);
		}
	}

	public void doReyunRegister(AppActivity activity, String data) {
		Tracking.setRegisterWithAccountID(data);
	}

	public void doReyunLogin(AppActivity activity, String data) {
		Tracking.setLoginSuccessBusiness(data);
	}

	public void VideoADListener(int handlerId, String exData) {
		ADManageHelper.getInstance().showRewardVideoAd(handlerId);
	}

	public void InterstialListener(int handlerId, String exData) {
		ADManageHelper.getInstance().showInterstitialAd(handlerId);
	}

	/**
	 * The game closes.
	 */
	public void onDestroy(AppActivity activity) {
		activity.finish();
	}

	/**
	 * Calls the Lua function once on the GL thread and releases it; ids below 1 are not called.
	 */
	public void callbackLua(final int handlerId, final String info) {
		mActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				if (handlerId > 0) {
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(handlerId, info);
					Cocos2dxLuaJavaBridge.releaseLuaFunction(handlerId);
				}
			}
		});
	}
}
