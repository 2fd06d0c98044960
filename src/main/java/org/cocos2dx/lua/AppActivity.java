package org.cocos2dx.lua;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.platform.Helper;
import org.cocos2dx.platform.SchemeActivity;
import org.cocos2dx.platform.WeChatLogin;
import org.cocos2dx.platform.WebViewActivity;

/**
 * The game's activity, which Android launches. It hands itself to every part that Lua calls, and
 * opens the splash ad when Helper.setSplashTag(1) asked for it.
 */
public class AppActivity extends Cocos2dxActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Helper.init(this);
		WeChatLogin.init(this);
		WebViewActivity.init(this);
		SchemeActivity.init(this);

		if (getSharedPreferences("myPreference", MODE_PRIVATE).getInt("SPLASH_", 0) == 1) {
			Intent intent = new Intent(this, HorizonSplashAdActivity.class);
			intent.putExtra("timeout", 3000);
			startActivity(intent);
		}
	}

	public void showToastInfo(final String info) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(AppActivity.this, info, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * The player accepted the channel SDK's privacy terms; the SDK signs in only after this.
	 */
	public void BoolXiaoMiAgree() {
		MiCommplatform.getInstance().onUserAgreed(this);
	}
}
