/*
 * Stand-in for Xiaomi's game-centre SDK (sign-in and billing), not the SDK itself. Sign-in needs
 * Init and the player's agreement to the privacy terms (onUserAgreed, kept on this device); it then
 * answers with an account id made once and kept on this device, and a new session each time. Billing answers
 * unpaid (PAY_FAILURE) unless a test's own call to setPayResult says otherwise.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.Random;
import java.util.UUID;

public class MiCommplatform {
	public static final int LOGIN_FAILURE = -1;
	public static final int PAY_FAILURE = -2;

	private static MiCommplatform instance = null;
	private MiAppInfo appInfo = null;
	private int payResult = PAY_FAILURE;

	public static MiCommplatform getInstance() {
		if (instance == null) {
			instance = new MiCommplatform();
		}
		return instance;
	}

	public static void Init(Context context, MiAppInfo appInfo) {
		getInstance().appInfo = appInfo;
	}

	private static SharedPreferences prefs(Activity activity) {
		return activity.getSharedPreferences("mi_gamecenter", Context.MODE_PRIVATE);
	}

	public void onUserAgreed(Activity activity) {
		prefs(activity).edit().putBoolean("agreed", true).commit();
	}

	public void miLogin(Activity activity, OnLoginProcessListener listener) {
		SharedPreferences prefs = prefs(activity);
		if (appInfo == null || !prefs.getBoolean("agreed", false)) {
			listener.finishLoginProcess(LOGIN_FAILURE, null);
			return;
		}
		String uid = prefs.getString("uid", null);
		if (uid == null) {
			uid = String.valueOf(1 + new Random().nextInt(Integer.MAX_VALUE));
			prefs.edit().putString("uid", uid).commit();
		}
		listener.finishLoginProcess(0, new MiAccountInfo(uid, UUID.randomUUID().toString()));
	}

	public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
		Log.d("MiCommplatform", "miUniPay " + buyInfo);
		listener.finishPayProcess(payResult);
	}

	/** For tests only: the code that the following payments answer with. */
	public void setPayResult(int code) {
		payResult = code;
	}
}
