/*
 * Stand-in for the Cocos2d-x engine's Lua bridge, not the engine itself. The engine is not rebuilt
 * here: instead of calling into the Lua scripts, each call is logged under the tag
 * "Cocos2dxLuaJavaBridge" with the function id and the string Lua would get.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
	private static final String TAG = "Cocos2dxLuaJavaBridge";

	public static int callLuaFunctionWithString(int luaFunctionId, String value) {
		Log.d(TAG, "callLuaFunctionWithString " + luaFunctionId + " " + value);
		return 0;
	}

	public static int releaseLuaFunction(int luaFunctionId) {
		Log.d(TAG, "releaseLuaFunction " + luaFunctionId);
		return 0;
	}
}
