/*
 * Checks WeChat sign-in and sharing as Helper drives them. Each passing case registers the package
 * com.tencent.mm, calls a Helper entry point with a Lua handler id, then pops the intent that
 * WXAPIFactory's sendReq started for WXEntryActivity and creates that activity with it, so the
 * successful response reaches the app's onResp. The case then reads what Lua got for that handler
 * id. Without the package, WeChat counts as missing: a toast appears and nothing is sent.
 */
package org.cocos2dx.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;

import com.cmge.n.klxzdd.mi.wxapi.WXEntryActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.cocos2dx.AppTestBase;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class WeChatTest extends AppTestBase {

	/**
	 * WXAPIFactory's isWXAppInstalled only asks the package manager for the name com.tencent.mm,
	 * so a PackageInfo with just that name is enough for registerApp, isWXAppSupportAPI and
	 * sendReq to go ahead.
	 */
	private void installWeChat() {
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		shadowOf(activity.getPackageManager()).installPackage(weChat);
	}

	/** The request WeChat was sent; WeChat's answer then goes back through WXEntryActivity. */
	private Intent answerFromWeChat() {
		// Robolectric's getNextStartedActivity takes the intent off the shadow's queue, so a
		// second request in the same test must be popped by its own call.
		Intent request = shadowOf(activity).getNextStartedActivity();
		assertEquals(WXEntryActivity.class.getName(), request.getComponent().getClassName());
		// The activity is expected to have finished itself by the end of onCreate, after it hands
		// the intent to handleIntent.
		assertTrue(Robolectric.buildActivity(WXEntryActivity.class, request).create().get().isFinishing());
		// sendReq writes the request's fields and the response into one bundle, so callers can
		// read scene, title and thumbData from this same intent.
		return request;
	}

	@Test
	public void weChatLoginGivesLuaTheAuthCode() throws Exception {
		installWeChat();
		Helper.tencentLogin(2, 40);
		answerFromWeChat();
		JSONObject answer = new JSONObject(lua(40));
		assertEquals(0, answer.getInt("status"));
		// The auth code is a random UUID made by sendReq, so only its presence is checked.
		assertTrue(answer.getString("code").length() > 0);

		// A second sign-in by app id goes through the same WXEntryActivity route and needs its own
		// answerFromWeChat.
		WeChatLogin.sendAutoReq("wx_app_id", 41);
		answerFromWeChat();
		assertEquals(0, new JSONObject(lua(41)).getInt("status"));
	}

	@Test
	public void weChatNotInstalledToastsAndSendsNothing() {
		// The package was never installed, so isWXAppInstalled is false. The toast text is
		// compared exactly, so rewording it in the app breaks this test.
		Helper.tencentLogin(1, 42);
		assertEquals("还未安装微信客户端哦", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
		// Lua gets nothing for handler 42, not even a failure status.
		assertNull(lua(42));
	}

	@Test
	public void linkShareCarriesSceneTitleAndThumbnail() {
		installWeChat();
		// The %s in the title is expected to be filled with "Card Game" before the request is
		// sent.
		Helper.tencentShare(0, "Play %s now", "come", "https://example.com/room", 2, 1, 43);
		Intent request = answerFromWeChat();
		// Scene 1 is SendMessageToWX.Req.WXSceneTimeline.
		assertEquals(1, request.getIntExtra("scene", -1));
		assertEquals("Play Card Game now", request.getStringExtra("title"));
		assertNotNull(request.getByteArrayExtra("thumbData"));
		// A share answers with the code as the string "0", since the share response carries no
		// auth code.
		assertEquals("{\"status\":0,\"code\":\"0\"}", lua(43));
	}

	@Test
	public void imageShareSendsTheFileAndAMissingOneNothing() throws Exception {
		installWeChat();
		File image = File.createTempFile("share", ".png");
		try (FileOutputStream out = new FileOutputStream(image)) {
			// A real 320x180 PNG is written so that the file holds a valid image.
			Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The path with ".missing" added does not exist, so no request may reach WeChat; Lua's
		// answer for handler 44 is left unchecked.
		Helper.shareImgToWeChat(0, "title", "des", image.getPath() + ".missing", true, 44);
		assertNull(shadowOf(activity).getNextStartedActivity());

		Helper.shareImgToWeChat(0, "title", "des", image.getPath(), true, 45);
		Intent request = answerFromWeChat();
		assertEquals(1, request.getIntExtra("scene", -1));
		assertEquals("title", request.getStringExtra("title"));
		assertNotNull(request.getByteArrayExtra("thumbData"));
		assertEquals("{\"status\":0,\"code\":\"0\"}", lua(45));
	}
}
