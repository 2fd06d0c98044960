package org.cocos2dx;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.cocos2dx.lua.AppActivity;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Starts the game's activity as Android does, and reads what Lua was told through the bridge. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected AppActivity activity;

	@Before
	public void startApp() {
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	/** What Lua's function handlerId got, once the main thread has run what is due; else null. */
	protected static String lua(int handlerId) {
		shadowOf(Looper.getMainLooper()).idle();
		String call = "callLuaFunctionWithString " + handlerId + " ";
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge")) {
			if (item.msg.startsWith(call)) {
				return item.msg.substring(call.length());
			}
		}
		return null;
	}

	/** lua(handlerId), waiting up to five seconds for a background thread's answer. */
	protected static String awaitLua(int handlerId) throws InterruptedException {
		for (int i = 0; i < 500 && lua(handlerId) == null; i++) {
			Thread.sleep(10);
		}
		return lua(handlerId);
	}

	protected static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The messages logged under tag, one a line. */
	protected static String logOf(String tag) {
		StringBuilder lines = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			lines.append(item.msg).append('\n');
		}
		return lines.toString();
	}
}
