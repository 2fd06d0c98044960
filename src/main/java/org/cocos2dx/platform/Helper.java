/*
 * Bridges the game's script layer to the hosting Android activity and an SDK helper through static
 * methods. Most entry points record a callback id in mHandlerId, and some also store a payload in
 * mExData or mPayOrders. They then post to the UI thread, where HandMethod switches on an int code
 * and calls XiaomiSdkHelper. Other methods read manifest meta-data, parse string resources as
 * integer flags, use the clipboard, or read and write small files under
 * DouzhiUtils.getLoginPath(). Almost every method dereferences mAppActivity, so one of the init
 * overloads must run first. The static fields are shared by all callers, and each new call
 * overwrites them.
 */
package org.cocos2dx.platform;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.cocos2dx.lib.R;
import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.thirdsdk.XiaomiSdkHelper;
import org.cocos2dx.utils.PSDevice;
import org.cocos2dx.utils.PSNetwork;
import org.cocos2dx.utils.TexasWordsFilter;
import org.json.JSONException;
import org.json.JSONObject;

public class Helper {
	

	/**
	 * These codes and the ones declared below are the method ids that HandMethod switches on. They
	 * share one int space, and 1, 3 and 5 through 19 are already taken, so a new code must use an
	 * unused value. The SDK_LOGIN_TYPE_* values form a separate space stored in mSdkLoginType.
	 */
	private static final int CMGE_LOGIN = 1;
	private static final int CMGE_PAY_NORMAL = 3;
	private static final int CMGE_SWITCH_LOGIN = 5;
	private static final int CMGE_BANG_LOGIN = 6;
	private static final int CMGE_VISITOR_LOGIN_VIEW = 7;

	private static final int TENCENT_WX_SHARE_IMG = 15;

	
	// sdk相关
	public static final int SDK_LOGIN_TYPE_NORMAL = 1;
	public static final int SDK_LOGIN_TYPE_SWITCH = 2;
	public static final int SDK_LOGIN_TYPE_BANG = 3;
	public static final int SDK_LOGIN_TYPE_QUIT = 4;

	// tencent
	public static final int TENCENT_QQ_LOGIN   = 8; // 腾讯 qq 登陆
	public static final int TENCENT_WX_LOGIN   = 9; // 腾讯 微信登陆
	public static final int TENCENT_QQ_SHARE   = 10; // 腾讯 qq 分享
	public static final int TENCENT_WX_SHARE   = 11; // 腾讯 微信分享
	public static final int AUTO_LOGIN 		   = 12;

	private static final int CMGE_LOGOUT = 16;//切换账号退出
	public static final int CMGE_APP_JUMP = 17;

	private static final int  Reyun_Register = 18;
	private static final int  Reyun_Login = 19;
	
	private static final int ALI_PAY   		   = 13; // 支付宝支付
	private static final int WX_PAY   		   =14; //微信支付

	/**
	 * Set by init. Any method that touches resources, the package manager, the clipboard or the UI
	 * thread dereferences it.
	 */
	public static AppActivity mAppActivity;

	/**
	 * Holds one of SDK_LOGIN_TYPE_NORMAL, SWITCH, BANG or QUIT, written by HandMethod's login and
	 * logout cases. It stays 0 until one of those runs.
	 */
	private static int mSdkLoginType;
	/**
	 * Callback id of the most recent request, or -1 before any entry point runs. Each call
	 * overwrites it, so if a second request arrives before the first is dispatched, HandMethod
	 * passes the later id for both.
	 */
	private static int mHandlerId = -1;

	/**
	 * Payload of the latest login-style request. HandMethod reads it back through getExData
	 * instead of from its data argument.
	 */
	private static String mExData = "";

	/**
	 * The share fields are written on the calling thread and read later inside the posted
	 * runnable. They therefore hold the values of whichever share call ran last before the
	 * runnable executes.
	 */
	private static String shareTitle;
	private static String shareDes;
	private static String shareUrl;
	private static String shareImgPath;
	private static int shareScene;

	/**
	 * Creates the single Helper on first use. HandMethod and getCurHandlerId are instance methods
	 * but read only static fields, so the instance carries no state of its own.
	 */
	public static Helper getInstance(){
		if(instance == null){
			instance = new Helper();
		}
		return instance;
	}

	/**
	 * finish is requested first, and then System.exit(0) ends the process, so this call never
	 * returns to its caller.
	 */
	public void recycle()
	{
		mAppActivity.finish();
		System.exit(0);
	}
	
	/**
	 * The activity is stored before SDK and web view setup because both of those calls receive it.
	 */
	public static void init(AppActivity activity)
	{
		mAppActivity = activity;
		XiaomiSdkHelper.getInstance().doSdkInit(mAppActivity);
		ComWebView.getInstance().init(mAppActivity);
	}

	/**
	 * Each login-style entry point follows the same pattern: store the id and payload on the
	 * calling thread, then post to the UI thread so the SDK call runs on the main thread through
	 * HandMethod.
	 */
	public static void cmgeLogin(String jsonStr, int Id){
		mHandlerId = Id;
		setExData(jsonStr);
		mAppActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				getInstance().HandMethod(CMGE_LOGIN, Helper.getExData());
			}
		});
	}

	public static int canAutoLogin(){
		return XiaomiSdkHelper.getInstance().canAutoLogin(mAppActivity);
	}

	public static void SdkAutoLogin(String jsonStr, int Id) {
		mHandlerId = Id;
		setExData(jsonStr);
		mAppActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				getInstance().HandMethod(AUTO_LOGIN, Helper.getExData());
			}
		});
	}

	public static void quitGame(String jsonStr, int Id) {
		mHandlerId = Id;
		setExData(jsonStr);
		mAppActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				getInstance().HandMethod(CMGE_LOGOUT, Helper.getExData());
			}
		});
	}
	public static void switchLogin(String jsonStr, int Id) {
		mHandlerId = Id;
		setExData(jsonStr);
		mAppActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				getInstance().HandMethod(CMGE_SWITCH_LOGIN, Helper.getExData());
			}
		});
	}

	public static void visitorUserLogin(String jsonStr, int Id) {
		mHandlerId = Id;
		setExData(jsonStr);
		mAppActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				getInstance().HandMethod(CMGE_BANG_LOGIN, Helper.getExData());
			}
		});
	}

	public static void visitorLoginView(String jsonStr, int Id) {
		mHandlerId = Id;
		setExData(jsonStr);
		mAppActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				getInstance().HandMethod(CMGE_VISITOR_LOGIN_VIEW, Helper.getExData());
			}
		});
	}

	/**
	 * Platforms 1 and 2 call HandMethod directly on the calling thread, without the UI-thread
	 * post. Platform 0 goes through SdkAutoLogin, which sets the same id again and posts. Any
	 * other value does nothing beyond recording the id.
	 */
	public static void tencentLogin(int platform, int Id) {
		mHandlerId = Id;
		if (platform == 1) {
			getInstance().HandMethod(TENCENT_QQ_LOGIN, "");
		}else if(platform == 2){
			getInstance().HandMethod(TENCENT_WX_LOGIN, "");
		}else if(platform == 0){
			SdkAutoLogin("",Id);
		}
	}

	/**
	 * Only a "%s" found after the first character triggers formatting. For example, "Join %s" has
	 * it at index 5 and becomes "Join " plus the app name, while a title starting with "%s" gives
	 * index 0 and is kept as is. shareScene becomes 1 when shareWeChatFr is true and 0 otherwise.
	 */
	public static void shareImgToWeChat(int channel, String title,String des,  String imgPath, boolean shareWeChatFr, int Id ){
		mHandlerId = Id;
		String appName = getAppName();
		if(title.indexOf("%s") > 0){
			shareTitle = String.format(title, appName);
		}else {
			shareTitle = title;
		}
		if(des.indexOf("%s") > 0){
			shareDes = String.format(des, appName);
		}else {
			shareDes = des;
		}
		shareImgPath = imgPath;

		shareScene = 0;
		if(shareWeChatFr) {
			shareScene = 1;
		}
		mAppActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The JSON is built inside the runnable from the static fields, so it reflects
				// their values at run time rather than at posting time.
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("title", shareTitle);
					jsonObject.put("des", shareDes);
					jsonObject.put("path",shareImgPath);
					jsonObject.put("shareScene",shareScene);
					getInstance().HandMethod(TENCENT_WX_SHARE_IMG, jsonObject.toString());
				}
				catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Uses the same %s rule as shareImgToWeChat. The shareScene parameter shadows the static
	 * field, which is why the field is written as Helper.shareScene. Platform 1 dispatches
	 * TENCENT_QQ_SHARE and platform 2 dispatches TENCENT_WX_SHARE. Any other platform value only
	 * reaches the debug log.
	 */
	public static void tencentShare(int channel, String title,String des,  String url, int platform, int shareScene, int Id ){
		mHandlerId = Id;
		String appName = getAppName();
		if(title.indexOf("%s") > 0){
			shareTitle = String.format(title, appName);
		}else {
			shareTitle = title;
		}
		if(des.indexOf("%s") > 0){
			shareDes = String.format(des, appName);
		}else {
			shareDes = des;
		}
		shareUrl = url;
		Helper.shareScene = shareScene;
		DouzhiUtils.DebugLog("tencentShare shareTitle : " + shareTitle + ",shareDes:" + shareDes + ",shareScene:" + Helper.shareScene);
		if (platform == 1) {
			mAppActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					JSONObject jsonObject = new JSONObject();
					try {
						jsonObject.put("title", shareTitle);
						jsonObject.put("des", shareDes);
						jsonObject.put("url",shareUrl);
						jsonObject.put("shareScene",Helper.shareScene);
						getInstance().HandMethod(TENCENT_QQ_SHARE, jsonObject.toString());
					}
					catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});

		}else if(platform == 2){
			mAppActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					JSONObject jsonObject = new JSONObject();
					try {
						jsonObject.put("title", shareTitle);
						jsonObject.put("des", shareDes);
						jsonObject.put("url", shareUrl);
						jsonObject.put("shareScene",Helper.shareScene);
						getInstance().HandMethod(TENCENT_WX_SHARE, jsonObject.toString());
					}
					catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	public static PayOrders getmPayOrders() {
		return mPayOrders;
	}

	/**
	 * This is an instance method, but it replaces the static order that getmPayOrders and
	 * HandMethod read.
	 */
	public void setmPayOrders(PayOrders mPayOrders) {
		Helper.mPayOrders = mPayOrders;
	}

	private static PayOrders mPayOrders;
	/**
	 * Parses jsonStr into a new PayOrders and overwrites its project id with the manifest value.
	 * If the order carries an empty version string, it fills in getResVersion. It then builds the
	 * callback info and posts the pay dispatch to the UI thread.
	 */
	public static void cmgePay(String jsonStr, int Id){
		mHandlerId = Id;
		DouzhiUtils.DebugLog("cmgePay JsonData" +jsonStr);
		mPayOrders = new PayOrders(jsonStr);
		mPayOrders.setDzProjectId(getProjectId());
		if (mPayOrders.getDzVersion().length() < 1){
			mPayOrders.setDzVersion(getResVersion());
		}

		DouzhiUtils.DebugLog("cmgePay feedid " + mPayOrders.getDzFeedId() + mPayOrders.getDzStrFeedId() +" extData " + mPayOrders.getDzExtData());
		// Callback info is built only when both the props type and the props id differ from -1.
		// For example, type 2 and id 10 produce a JSON object with projectId, userId, proType 2,
		// proId 10, version, shopMsg and gameId. If either is -1, the callback info is the empty
		// string.
		if (mPayOrders.getDzPropsType() != -1 && mPayOrders.getDzPropsId() != -1){
			JSONObject jsonObject = new JSONObject();

			try {
				jsonObject.put("projectId", mPayOrders.getDzProjectId());
				jsonObject.put("userId", mPayOrders.getDzUserId());
				jsonObject.put("proType", mPayOrders.getDzPropsType());
				jsonObject.put("proId",mPayOrders.getDzPropsId() );
				jsonObject.put("version", mPayOrders.getDzVersion());
				jsonObject.put("shopMsg", mPayOrders.getShopMsg());
				jsonObject.put("gameId", mPayOrders.getDzGameId());
			}
			catch (JSONException e) {
				e.printStackTrace();
			}
			// If any put throws, the catch only prints the error, and the keys added before the
			// failure still end up in the callback info.
			mPayOrders.setDzCallbackInfo(jsonObject.toString());
			DouzhiUtils.DebugLog("cmgePay info : " + mPayOrders.getDzCallbackInfo());
		}else {
			mPayOrders.setDzCallbackInfo("");
		}

		// The pay type is read on the UI thread: 3 dispatches CMGE_PAY_NORMAL, 1 dispatches
		// ALI_PAY and 2 dispatches WX_PAY, while any other value starts no payment. Because
		// mPayOrders is static, a second cmgePay before this runs replaces the order that gets
		// dispatched.
		mAppActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				int payType = mPayOrders.getDzPayType();
				if (payType == 3){
					getInstance().HandMethod(CMGE_PAY_NORMAL, "");
				}else if (payType == 1){
					getInstance().HandMethod(ALI_PAY, "");
				}else if (payType == 2){
					getInstance().HandMethod(WX_PAY, "");
				}
			}
		});
	}

	public static void jumpComment(String furl, String s1){
		mAppActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// furl becomes the data argument that HandMethod forwards to doAppJump.
				getInstance().HandMethod(CMGE_APP_JUMP, furl);
			}
		});
	}

	public static void openNativeCamera(String furl, String s1, int width){

	}
	/**
	 * Holds the latest URL so the runnable in showWebView can read it.
	 */
	private static String webUrl = "";
	
	/**
	 * Dispatches on the method code, and unknown codes are ignored. Pay and login cases read
	 * mPayOrders, mExData and mHandlerId instead of data, so those fields must be set before this
	 * runs.
	 */
	public void HandMethod(int Method, final String data){
   	    switch (Method) 
	    {
			case CMGE_PAY_NORMAL:
				// The normal pay path passes the whole PayOrders object, whereas the WX_PAY and
				// ALI_PAY paths pass only its getJsonData string and skip the call when no order
				// exists.
				XiaomiSdkHelper.getInstance().doSdkPay(mAppActivity,mPayOrders,getCurHandlerId());
				break;

			case WX_PAY:
				if (mPayOrders != null){
					XiaomiSdkHelper.getInstance().doWXPay(mAppActivity, mPayOrders.getJsonData(), getCurHandlerId());
				}
				break;

			case ALI_PAY:
				if (mPayOrders != null){
					XiaomiSdkHelper.getInstance().doAliPay(mAppActivity, mPayOrders.getJsonData(), getCurHandlerId());
				}
				break;

			// Login cases set mSdkLoginType before calling the SDK, so getSdkLoginType reports
			// which kind of login was started most recently.
			case CMGE_LOGIN:
				setSdkLoginType(SDK_LOGIN_TYPE_NORMAL);
				XiaomiSdkHelper.getInstance().doSdkLogin(mAppActivity,getExData(),getCurHandlerId());
				break;

			case CMGE_SWITCH_LOGIN:
				setSdkLoginType(SDK_LOGIN_TYPE_SWITCH);
				XiaomiSdkHelper.getInstance().doSdkSwitch(mAppActivity,getExData(),getCurHandlerId());
				break;

			case CMGE_VISITOR_LOGIN_VIEW:
				XiaomiSdkHelper.getInstance().displayReLoginView(mAppActivity,getCurHandlerId());
				break;

			case CMGE_BANG_LOGIN:
				setSdkLoginType(SDK_LOGIN_TYPE_BANG);
				XiaomiSdkHelper.getInstance().doSdkBang(mAppActivity,getExData(),getCurHandlerId());
				break;

			// The TENCENT_QQ_LOGIN and TENCENT_WX_LOGIN codes make the identical doQQWXLogin call,
			// and no platform value is passed on.
			case TENCENT_QQ_LOGIN:
				setSdkLoginType(SDK_LOGIN_TYPE_NORMAL);
				XiaomiSdkHelper.getInstance().doQQWXLogin(mAppActivity,getCurHandlerId());
				break;
			case TENCENT_WX_LOGIN:
				setSdkLoginType(SDK_LOGIN_TYPE_NORMAL);
				XiaomiSdkHelper.getInstance().doQQWXLogin(mAppActivity,getCurHandlerId());
				break;

			case CMGE_LOGOUT:
				setSdkLoginType(SDK_LOGIN_TYPE_QUIT);
				XiaomiSdkHelper.getInstance().doSdkQuit(mAppActivity);
				break;

			// Each share case passes its own code as the share kind, together with the JSON string
			// built by tencentShare or shareImgToWeChat.
			case TENCENT_QQ_SHARE:
				XiaomiSdkHelper.getInstance().doSdkShare(mAppActivity,getCurHandlerId(),TENCENT_QQ_SHARE ,data);
				break;
			case TENCENT_WX_SHARE:
				XiaomiSdkHelper.getInstance().doSdkShare(mAppActivity,getCurHandlerId(),TENCENT_WX_SHARE ,data);
				break;
			case TENCENT_WX_SHARE_IMG:
				XiaomiSdkHelper.getInstance().doSdkShare(mAppActivity,getCurHandlerId(),TENCENT_WX_SHARE_IMG ,data);
				break;

			case AUTO_LOGIN:
				XiaomiSdkHelper.getInstance().doSdkAutoLogin(mAppActivity,getCurHandlerId());
				break;

			case CMGE_APP_JUMP:
				XiaomiSdkHelper.getInstance().doAppJump(mAppActivity,data);
				break;
			// The data string comes from the "data" field extracted by CallJavaRegister or
			// CallJavaLogin.
			case Reyun_Register:
				DouzhiUtils.DebugLog("reyun Helper Reyun_Register");
				XiaomiSdkHelper.getInstance().doReyunRegister(mAppActivity,data);
				break;
			case Reyun_Login:
				DouzhiUtils.DebugLog("reyun Helper Reyun_Login");
				XiaomiSdkHelper.getInstance().doReyunLogin(mAppActivity,data);
				break;
			default:
				break;
	    }

	}

	/**
	 * Casts the context, so a Context that is not an AppActivity throws ClassCastException. Unlike
	 * init(AppActivity), this overload does not initialize the SDK or the web view.
	 */
	public static void init(Context mAppActivity) {
		Helper.mAppActivity = (AppActivity)mAppActivity;
	}
	
    /**
     * Reads the integer meta-data key DOUZHI_CHANNEL, the same key getChanelID reads. A missing
     * key yields the default 0, and a failed package lookup also returns 0 after printing the
     * trace.
     */
    public static int getProjectId() {
		int appId = 0;
		try {
			ApplicationInfo appInfo = mAppActivity.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			appId = appInfo.metaData.getInt("DOUZHI_CHANNEL", appId);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return appId;
    }
    
    /**
     * Returns the package versionName. It returns null if the package lookup fails, and the
     * literal text "null" if the package defines no versionName.
     */
    public static String getCurrentVersion()
    {
    	String res = null;
    	PackageManager pm = mAppActivity.getPackageManager();
        PackageInfo info;
		try {
			info = pm.getPackageInfo(mAppActivity.getPackageName(), PackageManager.GET_ACTIVITIES);
	        if (info != null) {
	        	res = info.versionName;
	        	if (res == null) {
	        		res = "null";
	        	}
	        }
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
        return res;
    }

	/**
	 * Returns the package versionCode, or 0 if the package lookup fails.
	 */
	public static int getCurrentVersionCode() {
		int res = 0;
		PackageManager pm = mAppActivity.getPackageManager();
		PackageInfo info;
		try {
			info = pm.getPackageInfo(mAppActivity.getPackageName(), PackageManager.GET_ACTIVITIES);
			if (info != null) {
				res = info.versionCode;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * The URL is kept in a static field for the runnable, so two quick calls both show the later
	 * URL.
	 */
	public static void showWebView(String url){
		DouzhiUtils.DebugLog("showWebView - url:" + url);
    	Helper.webUrl = url;
		mAppActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				ComWebView.getInstance().showWebView(webUrl);
			}
		});
    }
	
    public int getCurHandlerId(){
		return mHandlerId;
    }

	public static int getSdkLoginType() {
		return mSdkLoginType;
	}

	public static void setSdkLoginType(int sdkLoginType) {
		mSdkLoginType = sdkLoginType;
	}

	public static void setExData(String exData) {
		mExData = exData;
	}

	public static String getExData() { return mExData;	}

	/**
	 * Delegates to PSDevice.getOpenUDID and logs the value before returning it.
	 */
	public static String getDeviceUUID()
	{
		DouzhiUtils.DebugLog("getOpenUDID 111111");
		String id = PSDevice.getOpenUDID();
		DouzhiUtils.DebugLog("getOpenUDID str = " + id);
		return id;
	}

	public static int getNetWorkType() {
		return PSNetwork.getInternetConnectionStatus();
	}

	public static String getPackageName()
	{
		// Returns an empty string when init has not run yet.
		if (mAppActivity == null) {
			return  "";
		}
		return mAppActivity.getPackageName();
	}

	/**
	 * jumpType 1 opens WebViewActivity and any other value opens WebViewActivity_l. The URL and
	 * the callback id travel as extras under the keys "url" and "HandlerID".
	 */
	public static void openWebViewActivity(String url, int jumpType, int handlerId){
    	Intent intent;
		if (jumpType == 1){
			intent = new Intent(
					mAppActivity,WebViewActivity.class);
		}else {
			intent = new Intent(
					mAppActivity,WebViewActivity_l.class);
		}
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		bundle.putInt("HandlerID", handlerId);

		intent.putExtras(bundle);

		mAppActivity.startActivity(intent);
	}

	public static String getFillterWords(String string){
    	return TexasWordsFilter.getFilterString(string);
	}

	/**
	 * Reads the same DOUZHI_CHANNEL key as getProjectId. Bundle.getInt returns 0 when the key is
	 * absent.
	 */
	public static int getChanelID(){
		int appId = 0;
		try {
			ApplicationInfo appInfo = mAppActivity.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			appId = appInfo.metaData.getInt("DOUZHI_CHANNEL");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return appId;
	}

	/**
	 * The literal default survives only if the package lookup throws. On success the result is
	 * versionName, which may be null.
	 */
	public static String getProjectVer(){
    	String verId = "1.0.4";
		try {
			PackageManager packageManager = mAppActivity.getPackageManager();
			PackageInfo packInfo =packageManager.getPackageInfo(getPackageName(),0);
			verId = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return verId;
	}

	/**
	 * Bundle.getString returns null when VER_RES_NAME is absent, so a null result is possible.
	 * cmgePay uses this value for orders that arrive with an empty version.
	 */
	public static String getResVersion(){
    	String verId = "1.0.0";
		try {
			ApplicationInfo appInfo = mAppActivity.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			verId = appInfo.metaData.getString("VER_RES_NAME");
		} catch (PackageManager.NameNotFoundException e) {
			return verId;
		}
		return verId;
	}

	/**
	 * The DOUZHI_PLATFORM_ID value is embedded in the login file names used by saveLoginInfo and
	 * the readers below.
	 */
	public static int getPlatformId(){
		int id = 0;
		try {
			ApplicationInfo appInfo = mAppActivity.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			id = appInfo.metaData.getInt("DOUZHI_PLATFORM_ID");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return id;
	}

	/**
	 * s_RoomNum and its lock hand the clipboard text from the UI thread back to the thread that
	 * called getCopyRoomNum.
	 */
	private static String	s_RoomNum = "";
	private static final Object	s_RoomNumLock = new Object();
	public static int getReleaseMode(){
		int id = 0;
		try {
			ApplicationInfo appInfo = mAppActivity.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			id = appInfo.metaData.getInt("DOUZHI_RELEASE_MODE");
			DouzhiUtils.DebugLog("getReleaseMode id" + id);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return id;
	}

	/**
	 * Clears s_RoomNum, posts a clipboard read, and then waits up to 100 ms on the lock. Whatever
	 * s_RoomNum holds when the wait ends is returned. If the clipboard holds no plain text,
	 * nothing notifies, the wait times out, and the result is "".
	 */
	public static String getCopyRoomNum(){
		s_RoomNum = "";
		mAppActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				ClipboardManager myClipboard;
				myClipboard = (ClipboardManager)mAppActivity.getSystemService(Context.CLIPBOARD_SERVICE);
				if(myClipboard.hasPrimaryClip() &&
						myClipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)){
					// Only the first clip item is read, and the waiter is notified only after the
					// value has been stored.
					s_RoomNum = myClipboard.getPrimaryClip().getItemAt(0).getText().toString();
					synchronized (s_RoomNumLock) {
						s_RoomNumLock.notify();
					}
				}
			}
		});
		synchronized (s_RoomNumLock) {
			try {
				s_RoomNumLock.wait(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return s_RoomNum;
	}

	public static void copyRoomNum(final int id){
		mAppActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				ClipboardManager myClipboard;
				myClipboard = (ClipboardManager)mAppActivity.getSystemService(Context.CLIPBOARD_SERVICE);
				// The empty-string concatenation turns the int into text, so 4821 is copied as
				// "4821", with a null clip label.
				myClipboard.setPrimaryClip(ClipData.newPlainText(null,""+id));
			}
		});
	}

	public static void copyServiceInfo(String text){
		mAppActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				ClipboardManager myClipboard;
				myClipboard = (ClipboardManager)mAppActivity.getSystemService(Context.CLIPBOARD_SERVICE);
				myClipboard.setPrimaryClip(ClipData.newPlainText(null,"" + text));
			}
		});
	}

	/**
	 * Writes the bytes of info, in the default charset, to plat<platformId>_data_mi.bin and
	 * replaces any earlier content. For example, platform id 3 gives "plat3_data_mi.bin". The file
	 * name is appended to the login path without a separator, and a null login path makes this a
	 * no-op.
	 */
	public static void saveLoginInfo(String info){
		String loginPath = DouzhiUtils.getLoginPath();
		if(loginPath == null){
			return;
		}
		byte []dataBuff = info.getBytes();
		int len = dataBuff.length;
		try {
			String fileName = "plat" + getPlatformId() + "_data_mi.bin";
			File iofile = new File(loginPath + fileName);
			FileOutputStream os = new FileOutputStream(iofile);
			os.write(dataBuff,0,len);
			os.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads back the file written by saveLoginInfo in 1 KB chunks. Any IOException, including a
	 * missing file, returns "".
	 */
	public static String getLoginJiamiInfo(){
		String result = "";
		String loginPath = DouzhiUtils.getLoginPath();
		try {
			String fileName = "plat" + getPlatformId() + "_data_mi.bin";
			File iofile = new File(loginPath + fileName);
			FileInputStream is = new FileInputStream(iofile);
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int n = 0;
			while (-1 != (n = is.read(buffer))) {
				output.write(buffer, 0, n);
			}
			output.close();
			is.close();
			result = output.toString();
		} catch (IOException e) {
		}
		return result;
	}

	/**
	 * Returns 1 if the saveLoginInfo file exists and 0 otherwise. The file's content is not
	 * checked.
	 */
	public static int  getHasJiamiFile(){
		String filePath = DouzhiUtils.getLoginPath();
		String fileName = "plat" + getPlatformId() + "_data_mi.bin";
		File iofile = new File(filePath + fileName);

		if (iofile.exists()) {
			return 1;
		}

		return 0;
	}
	
	/**
	 * Reads plat<platformId>_data.bin, which has no "_mi" suffix, from the same directory. Any
	 * IOException returns "".
	 */
	public static String getLoginInfo(){
		String result = "";
		String loginPath = DouzhiUtils.getLoginPath();
		try {
			String fileName = "plat" + getPlatformId() + "_data.bin";
			File iofile = new File(loginPath + fileName);
			FileInputStream is = new FileInputStream(iofile);
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int n = 0;
			while (-1 != (n = is.read(buffer))) {
				output.write(buffer, 0, n);
			}
			output.close();
			is.close();
			result = output.toString();
		} catch (IOException e) {
		}
		return result;
	}
	
	public static String getAppName(){
		return mAppActivity.getResources().getString(R.string.app_name);
	}

	/**
	 * Reads ip_cfg_test.json from the login path. A missing or unreadable file returns "".
	 */
	public static String getIPConfigInfo () {
		String result = "";
		String currentDirectory = DouzhiUtils.getLoginPath();

		try {
			String fileName = "ip_cfg_test.json";
			File iofile = new File(currentDirectory + fileName);
			// 读取文件内容
			FileInputStream is = new FileInputStream(iofile);
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int n;
			while ((n = is.read(buffer)) != -1) {
				output.write(buffer, 0, n);
			}
			output.close();
			is.close();
			result = output.toString();
		} catch (IOException e) {
		}

		return result;
	}

    /**
     * This getter and the flag getters that follow it parse a string resource as an int; a
     * resource of "1" gives 1. A non-numeric resource throws NumberFormatException to the caller.
     */
    public static int getNeedSdkInit(){
	 return Integer.parseInt(mAppActivity.getResources().getString(com.cmge.n.klxzdd.mi.R.string.io_sdk_init));
   }

    public static int getNeedSdkLogin(){
		return Integer.parseInt(mAppActivity.getResources().getString(com.cmge.n.klxzdd.mi.R.string.io_sdk_login));
	}

	public static int getNeedStringFee(){
		return Integer.parseInt(mAppActivity.getResources().getString(com.cmge.n.klxzdd.mi.R.string.io_sdk_string_fee));
	}

	public static int getNeedSetFee(){
		return Integer.parseInt(mAppActivity.getResources().getString(com.cmge.n.klxzdd.mi.R.string.io_sdk_num_fee));
	}

	public static int getMustNeedSdkPay(){
		return Integer.parseInt(mAppActivity.getResources().getString(com.cmge.n.klxzdd.mi.R.string.mustNeedSdkPay));
	}
    public static int getNeedSdkExit(){
	  return Integer.parseInt(mAppActivity.getResources().getString(com.cmge.n.klxzdd.mi.R.string.io_sdk_exit));
    }
    	
    public static int getHaveQQWXLogin(){
	   return Integer.parseInt(mAppActivity.getResources().getString(com.cmge.n.klxzdd.mi.R.string.io_tencent_login));
    }
	
	public static int getHaveQQLogin(){
		return Integer.parseInt(mAppActivity.getResources().getString(com.cmge.n.klxzdd.mi.R.string.io_qq_login));
	}
    	
    public static int getNeedCopyright(){
	 return Integer.parseInt(mAppActivity.getResources().getString(com.cmge.n.klxzdd.mi.R.string.io_need_copyright));
    }

	public static int getNeedPopBang(){return  Integer.parseInt(mAppActivity.getResources().getString(com.cmge.n.klxzdd.mi.R.string.io_sdk_pop_bang));
	}
	 
	 public static int getShowVersion(){
		 return Integer.parseInt(mAppActivity.getResources().getString(com.cmge.n.klxzdd.mi.R.string.io_show_version));
	 }
	
   public static int getNeedFastLogin(){
	 return Integer.parseInt(mAppActivity.getResources().getString(com.cmge.n.klxzdd.mi.R.string.io_fast_logo));
   }

	public static int getShowSMRZ(){
		return Integer.parseInt(mAppActivity.getResources().getString(com.cmge.n.klxzdd.mi.R.string.io_smrz));
	}
	
   public static int getNeedFilteAllrWords(){
	   return Integer.parseInt(mAppActivity.getResources().getString(com.cmge.n.klxzdd.mi.R.string.io_filter_all_words));
  }
	
	/**
	 * This getter and the other picture getters return raw resource strings without parsing them.
	 */
	public static String getSwitchSceneBgName(){
		return  mAppActivity.getResources().getString(com.cmge.n.klxzdd.mi.R.string.switch_bg_pic);
	}	
	
	public static int getNeedYouKe(){
		return Integer.parseInt(mAppActivity.getResources().getString(com.cmge.n.klxzdd.mi.R.string.io_need_youke));
	}
	
	public static String getSplashScreenPic(){
		return mAppActivity.getResources().getString(com.cmge.n.klxzdd.mi.R.string.splashScreen_pic);
	}

	/**
	 * Parses the config and re-serializes it, which normalizes the JSON text. If parsing fails,
	 * the raw resource string is returned unchanged.
	 */
	public static String getSetCfgInfo(){
		String cfg = mAppActivity.getResources().getString(com.cmge.n.klxzdd.mi.R.string.setting_configs);
		try {
			JSONObject cfgObj = new JSONObject(cfg);
			cfg = cfgObj.toString();
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		return cfg;
	}
	
    public static String getSDKLogoPic(){
	  return mAppActivity.getResources().getString(com.cmge.n.klxzdd.mi.R.string.sdk_logo_pic);
    }
    
    public static String  getCopyRightPic(){
	   return mAppActivity.getResources().getString(com.cmge.n.klxzdd.mi.R.string.copyright_pic);
    }
	
    public static String  getLogoName(){
    	return mAppActivity.getResources().getString(com.cmge.n.klxzdd.mi.R.string.logo_pic);
    }
    
    public static String  getLoginBgPic(){
    	return mAppActivity.getResources().getString(com.cmge.n.klxzdd.mi.R.string.login_bg_pic);
    }
    
    public static String  getLobbyBgPic(){
    	return mAppActivity.getResources().getString(com.cmge.n.klxzdd.mi.R.string.lobby_bg_pic);
    }
    
    public static String  getBeautyPic(){
    	return mAppActivity.getResources().getString(com.cmge.n.klxzdd.mi.R.string.lobby_girl_pic);
    }
    public static int getPayType() {
    	return Integer.parseInt(mAppActivity.getResources().getString(com.cmge.n.klxzdd.mi.R.string.pay_type));
    }

	public static int getChannelType() {
		return Integer.parseInt(mAppActivity.getResources().getString(com.cmge.n.klxzdd.mi.R.string.channel_type));
	}
    public static int getHasAllResource() {
		return Integer.parseInt(mAppActivity.getResources().getString(com.cmge.n.klxzdd.mi.R.string.io_all_res));
	}
	public static int getSiRenRoomFlag() {
    	return Integer.parseInt(mAppActivity.getResources().getString(com.cmge.n.klxzdd.mi.R.string.io_si_ren_room));
	}
	public static int getGameStyle() {
		return Integer.parseInt(mAppActivity.getResources().getString(com.cmge.n.klxzdd.mi.R.string.game_style));
	}
	
	public static int getSupportFishFlag() {
		return Integer.parseInt(mAppActivity.getResources().getString(com.cmge.n.klxzdd.mi.R.string.support_fishFlag));
	}

	/**
	 * Returns early without any intent if the APK file is missing. The path is
	 * DouzhiUtils.getApkPath() joined with UpdateHelper's file name for the given name.
	 */
	public static void installApkFile(String name){
		String filePath = DouzhiUtils.getApkPath() + UpdateHelper.getApkFileName(name);
		final File file = new File(filePath);
		Intent intent = new Intent();
		if (!file.exists()) {
			return;
		}
		// From Android N onward, a file Uri passed to another app is not allowed. This branch
		// therefore uses a content Uri from FileProvider with the authority <package>.fileprovider
		// and grants read permission. Older versions use a plain file Uri.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// 通过 FileProvider 创建一个 content 类型的 Uri
			intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				String authority =  mAppActivity.getPackageName() + ".fileprovider";
				Log.e("startUpdateGame","installApkFile - authority:" + authority );
				Uri uri = FileProvider.getUriForFile(mAppActivity.getApplicationContext(), authority, file);
				intent.setAction(Intent.ACTION_VIEW);
				intent.setDataAndType(uri, "application/vnd.android.package-archive");
			}
			catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}

		try {
			// The install intent is started through AppActivity.getContext(), and any failure is
			// only printed.
			AppActivity.getContext().startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns 0 for a missing path; otherwise it returns the modification time in milliseconds
	 * since the epoch.
	 */
	public static long getFilelastModifiedTime(String path){
		File f = new File(path);
		if (!f.exists()) {
			return 0;
		}

		return f.lastModified();
	}

	public static int getShowUploadPhoto(){
		return Integer.parseInt(mAppActivity.getResources().getString(com.cmge.n.klxzdd.mi.R.string.show_sctx));
	}

	private static Helper instance;
	/**
	 * The ads flags are resource integers. getOPPOAdsTag equal to 1 gates every ad method below
	 * and getMachineBrand.
	 */
	public static int getAdTJTag(){
		return Integer.parseInt(mAppActivity.getResources().getString(com.cmge.n.klxzdd.mi.R.string.ads_tj_tag));
	}

	public static int getIsDFMJTag(){
		return Integer.parseInt(mAppActivity.getResources().getString(com.cmge.n.klxzdd.mi.R.string.dfmj_tag));
	}

	public static int getOPPOAdsTag(){
		return Integer.parseInt(mAppActivity.getResources().getString(com.cmge.n.klxzdd.mi.R.string.oppo_ads_tag));
	}

	public static int getPreLoadAds(){
		return Integer.parseInt(mAppActivity.getResources().getString(com.cmge.n.klxzdd.mi.R.string.preLoad_ads));
	}

	private static String mHandlerExData = "";
	/**
	 * Passes mHandlerExData, which holds whatever the last interstitial, banner or native call
	 * stored, or "" before any such call.
	 */
	public static void loadVideo(int Id){
		if (getOPPOAdsTag() == 1){
			mHandlerId = Id;
			mAppActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					XiaomiSdkHelper.getInstance().VideoADListener(mHandlerId,mHandlerExData);
				}
			});
		}
	}

	public static void loadInterstitialAd(int callbackFunctionId, String unitId){
		if (getOPPOAdsTag() == 1){
			mHandlerId = callbackFunctionId;
			mHandlerExData = unitId;
			mAppActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					XiaomiSdkHelper.getInstance().InterstialListener(mHandlerId,mHandlerExData);
				}
			});
		}
	}

	public static void loadBannerAd(int callbackFunctionId, String unitId, String rect){
		if (getOPPOAdsTag() == 1){
			mHandlerId = callbackFunctionId;
			// The banner stores rect rather than unitId in mHandlerExData and then uses the same
			// InterstialListener call as the interstitial path.
			mHandlerExData = rect;
			mAppActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					XiaomiSdkHelper.getInstance().InterstialListener(mHandlerId, mHandlerExData);
				}
			});
		}
	}

	public static void closeBannerAd(){
		if (getOPPOAdsTag() == 1){
			mAppActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {

				}
			});
		}
	}

	public static void preLoadBannerAd(){
		if (getOPPOAdsTag() == 1){
			mAppActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {

				}
			});
		}
	}

	public static void loadNativeAd(int callbackFunctionId, String unitId){
		if (getOPPOAdsTag() == 1){
			mHandlerId = callbackFunctionId;
			mHandlerExData = unitId;
			mAppActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {

				}
			});
		}
	}

	public static void closeNativeAd(){
		if (getOPPOAdsTag() == 1){
			mAppActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {

				}
			});
		}
	}

	/**
	 * Returns the device brand only when the ads flag is 1, and "" otherwise.
	 */
	public static String getMachineBrand(){
		if (getOPPOAdsTag() == 1){
			return Build.BRAND;
		}
		return "";
	}

	/**
	 * Stores the tag under "SPLASH_" in the private "myPreference" file. commit writes
	 * synchronously, so the caller blocks until the write finishes.
	 */
	public static void setSplashTag(int tag){
		SharedPreferences mySharedPreferences= mAppActivity.getSharedPreferences("myPreference",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putInt("SPLASH_", tag);
		editor.commit();
	}

	/**
	 * Extracts the "data" string from the JSON: '{"data":"abc"}' yields "abc". An empty input,
	 * invalid JSON or a missing key all yield "". dataRegis is an effectively final copy that the
	 * anonymous Runnable can capture, since data itself is reassigned.
	 */
	public static void CallJavaRegister(String str){
		DouzhiUtils.DebugLog("reyun Helper RryunRegister  jsonString ="+str);
		String data ="";
		if(!TextUtils.isEmpty(str))
		{
			try {
				JSONObject jsonObject = new JSONObject(str);
				if (jsonObject.has("data")) {
					data = jsonObject.getString("data");
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		data = data+"";
		String dataRegis = data;
		mAppActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				getInstance().HandMethod(Reyun_Register,dataRegis);
			}
		});
	}

	/**
	 * Works the same way as CallJavaRegister but dispatches Reyun_Login.
	 */
	public static void CallJavaLogin(String str){
		DouzhiUtils.DebugLog("reyun Helper RryunLogin  jsonString ="+str);
		String data ="";
		if(!TextUtils.isEmpty(str))
		{
			try {
				JSONObject jsonObject = new JSONObject(str);
				if (jsonObject.has("data")) {
					data = jsonObject.getString("data");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		data = data+"";
		String dataRegis = data;
		mAppActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				getInstance().HandMethod(Reyun_Login,dataRegis);
			}
		});
	}

	public static void exitGame(){
		XiaomiSdkHelper.getInstance().onDestroy(mAppActivity);
	}

	private static String s_copy = "";
	/**
	 * The text is kept in a static field and read when the runnable runs, under the clip label
	 * "Copied Text". Clipboard errors are caught and printed.
	 */
	public static void copyContentToClipBoard(String text ){
		s_copy = text;
		mAppActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					ClipboardManager myClipboard = (ClipboardManager)mAppActivity.getSystemService(Context.CLIPBOARD_SERVICE);
					myClipboard.setPrimaryClip(ClipData.newPlainText("Copied Text",s_copy));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public static int getLogoShowUserProtocol(){
		return Integer.parseInt(mAppActivity.getResources().getString(com.cmge.n.klxzdd.mi.R.string.show_userpro));
	}



	public static int getShowKfService(){
		return Integer.parseInt(mAppActivity.getResources().getString(com.cmge.n.klxzdd.mi.R.string.show_kfxx));
	}

	public static int getShowFriendKf(){
		return Integer.parseInt(mAppActivity.getResources().getString(com.cmge.n.klxzdd.mi.R.string.show_firednkf));
	}

	/**
	 * This getter and the switch getters after it return fixed values instead of reading
	 * resources.
	 */
	public static int getCheckSupH5Game(){
		return 0;
	}

	public static int getDZBSwitch(){
        return 1;
    }

	public static int getFukaSwitch() {
		return 1;
	}

	public static int getHDSwitch() {
		return 1;
	}

	public static int getHFSwitch() {
		return 1;
	}

	public static int getShowGemBuyGold() {
		return 1;
	}

	/**
	 * Records the callback id and posts a runnable to the UI thread.
	 */
	public static void checkSDKCertification(int callbackId){
		mHandlerId = callbackId;
		mAppActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {

			}
		});
	}

	public static int getShowZT() {
		return Integer.parseInt(mAppActivity.getResources().getString(com.cmge.n.klxzdd.mi.R.string.show_zt));
	}

	/**
	 * Forwards to the activity's BoolXiaoMiAgree on the UI thread.
	 */
	public static void ToXiaoMiAgree(){
		DouzhiUtils.DebugLog("Helper ToXiaoMiAgree==");
		mAppActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mAppActivity.BoolXiaoMiAgree();
			}
		});
	}

	public static String getGameName(){
		return mAppActivity.getResources().getString(com.cmge.n.klxzdd.mi.R.string.game_name);
	}

	/**
	 * This getter and getShowCheckBox read from org.cocos2dx.lib.R, whereas most other flag
	 * getters read from the application package's R class.
	 */
	public static int getShowCheckPermissions(){
		return Integer.parseInt(mAppActivity.getResources().getString(R.string.show_CheckPermissions));
	}

	public static int getShowCheckBox(){
		return Integer.parseInt(mAppActivity.getResources().getString(R.string.show_CheckBox));
	}
}
