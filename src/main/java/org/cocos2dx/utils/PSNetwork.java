/*
 * Turns the active network that ConnectivityManager reports into the small status code that
 * callers use.
 */
package org.cocos2dx.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.cocos2dx.lua.AppActivity;

public class PSNetwork {
	/**
	 * 0 when not connected, 1 on Wi-Fi, 2 on a mobile network.
	 */
	public static int getInternetConnectionStatus() {
		ConnectivityManager manager = (ConnectivityManager) AppActivity.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return 0;
		}
		// Any connected type other than Wi-Fi, for example Ethernet, also gives 2.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
	}
}
