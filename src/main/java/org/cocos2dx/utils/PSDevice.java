package org.cocos2dx.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import org.cocos2dx.lua.AppActivity;

public class PSDevice {
	/**
	 * An id for this install, made on the first call and kept in the app's SharedPreferences.
	 */
	public static String getOpenUDID() {
		SharedPreferences prefs = AppActivity.getContext().getSharedPreferences("openudid", Context.MODE_PRIVATE);
		String id = prefs.getString("openudid", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			prefs.edit().putString("openudid", id).commit();
		}
		return id;
	}
}
