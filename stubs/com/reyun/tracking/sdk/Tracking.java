/*
 * Stand-in for the Reyun tracking SDK, not the SDK itself: analytics is not rebuilt here, so each
 * event is only logged under the tag "Tracking".
 */
package com.reyun.tracking.sdk;

import android.util.Log;

public class Tracking {
	public static void setRegisterWithAccountID(String accountId) {
		Log.d("Tracking", "register " + accountId);
	}

	public static void setLoginSuccessBusiness(String accountId) {
		Log.d("Tracking", "login " + accountId);
	}
}
