/*
 * Checks what AppActivity's start sets up, using the fresh activity that AppTestBase starts before
 * each test. It covers the activity handed to each static holder, the values Helper reads from
 * resources and the manifest, and the splash ad that a stored tag opens.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.xiaomi.ad.mediation.MMAdConfig;

import org.cocos2dx.AppTestBase;
import org.cocos2dx.platform.Helper;
import org.cocos2dx.platform.SchemeActivity;
import org.cocos2dx.platform.WeChatLogin;
import org.cocos2dx.platform.WebViewActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class AppActivityTest extends AppTestBase {

	@Test
	public void startHandsTheActivityToEveryPart() {
		assertFalse(activity.isFinishing());
		// These are static fields, so assertSame checks that they hold the instance this test
		// started, not one left over from an earlier test.
		assertSame(activity, Helper.mAppActivity);
		assertSame(activity, WeChatLogin.mActivity);
		assertSame(activity, WebViewActivity.mActivity);
		assertSame(activity, SchemeActivity.mActivity);
		assertSame(activity, AppActivity.getContext());
	}

	@Test
	public void gettersAnswerFromResourcesAndManifest() throws Exception {
		int[] flags = {Helper.getNeedSdkInit(), Helper.getNeedSdkLogin(), Helper.getNeedStringFee(),
				Helper.getNeedSetFee(), Helper.getMustNeedSdkPay(), Helper.getNeedSdkExit(), Helper.getHaveQQWXLogin(),
				Helper.getHaveQQLogin(), Helper.getNeedCopyright(), Helper.getNeedPopBang(), Helper.getShowVersion(),
				Helper.getNeedFastLogin(), Helper.getShowSMRZ(), Helper.getNeedFilteAllrWords(), Helper.getNeedYouKe(),
				Helper.getPayType(), Helper.getChannelType(), Helper.getHasAllResource(), Helper.getSiRenRoomFlag(),
				Helper.getGameStyle(), Helper.getSupportFishFlag(), Helper.getShowUploadPhoto(), Helper.getAdTJTag(),
				Helper.getIsDFMJTag(), Helper.getOPPOAdsTag(), Helper.getPreLoadAds(), Helper.getLogoShowUserProtocol(),
				Helper.getShowKfService(), Helper.getShowFriendKf(), Helper.getShowZT(), Helper.getShowCheckPermissions(),
				Helper.getShowCheckBox()};
		// Positions follow the order of the flags array. Adding or removing a getter there shifts
		// every value after it in this string.
		assertEquals("[1, 1, 0, 0, 1, 1, 1, 0, 0, 0, 1, 0, 0, 1, 0, 3, 1, 1, 1, 1, 0, 0, 0, 0, 1, 1, 1, 1, 0, 0, 1, 1]",
				java.util.Arrays.toString(flags));
		// The config info must parse as a JSON object with no keys.
		assertEquals(0, new JSONObject(Helper.getSetCfgInfo()).length());
		assertEquals(101, Helper.getProjectId());
		assertEquals(101, Helper.getChanelID());
		assertEquals("1.0.0", Helper.getResVersion());
		assertEquals(3, Helper.getPlatformId());
		assertEquals(1, Helper.getReleaseMode());
		assertEquals("1.0.0", Helper.getCurrentVersion());
		assertEquals(1, Helper.getCurrentVersionCode());
		assertEquals("1.0.0", Helper.getProjectVer());
		assertEquals("Card Game", Helper.getAppName());
		assertEquals("card_game", Helper.getGameName());
		assertEquals("splash.png", Helper.getSplashScreenPic());
	}

	@Test
	public void splashTagOpensTheSplashAdUntilItIsDismissed() {
		// With no tag set, starting the game opens no other activity.
		assertNull(shadowOf(activity).getNextStartedActivity());

		Helper.setSplashTag(1);
		// AppActivity reads the splash setting only in onCreate, so a second activity has to be
		// started to see the new tag.
		AppActivity next = Robolectric.buildActivity(AppActivity.class).setup().get();
		Intent intent = shadowOf(next).getNextStartedActivity();
		assertEquals(HorizonSplashAdActivity.class.getName(), intent.getComponent().getClassName());
		// The splash activity is asked for a 3000 ms timeout through the intent extra.
		assertEquals(3000, intent.getIntExtra("timeout", 0));

		HorizonSplashAdActivity splash = Robolectric.buildActivity(HorizonSplashAdActivity.class, intent).setup().get();
		assertFalse(splash.isFinishing());
		// Moves the main looper's clock forward by SHOW_MILLIS, after which the splash must have
		// finished by itself.
		idleFor(MMAdConfig.SHOW_MILLIS);
		assertTrue(splash.isFinishing());
	}
}
