/*
 * Stand-in for the Cocos2d-x engine's activity, not the engine itself. There is no GL surface
 * here: runOnGLThread runs the task on the UI thread, and getContext gives the running activity.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
	private static Context sContext = null;

	public static Context getContext() {
		return sContext;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
	}

	public void runOnGLThread(final Runnable runnable) {
		runOnUiThread(runnable);
	}
}
