/*
 * Checks reward video, interstitial and banner ads as Helper drives them. Ads load at once, and
 * each shown ad posts its end after MMAdConfig.SHOW_MILLIS on the main looper. Each case therefore
 * expects nothing in Lua before idleFor(SHOW_MILLIS) and {"status":0} after it.
 */
package org.cocos2dx.thirdsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.xiaomi.ad.mediation.MMAdConfig;

import org.cocos2dx.AppTestBase;
import org.cocos2dx.platform.Helper;
import org.junit.Test;

public class AdsTest extends AppTestBase {

	@Test
	public void rewardVideoTellsLuaItWasWatchedThenLoadsTheNext() {
		Helper.loadVideo(50);
		assertNull(lua(50));
		idleFor(MMAdConfig.SHOW_MILLIS);
		assertEquals("{\"status\":0}", lua(50));

		// A second video loads and plays the same way after the first one ends.
		Helper.loadVideo(51);
		idleFor(MMAdConfig.SHOW_MILLIS);
		assertEquals("{\"status\":0}", lua(51));
	}

	@Test
	public void videoNotLoadedYetFails() {
		Helper.loadVideo(52);
		// A second request while the first video is still showing answers {"status":1} at once.
		Helper.loadVideo(53);
		assertEquals("{\"status\":1}", lua(53));
	}

	@Test
	public void interstitialAndBannerTellLuaWhenTheyClose() {
		Helper.loadInterstitialAd(54, "unit");
		assertNull(lua(54));
		idleFor(MMAdConfig.SHOW_MILLIS);
		assertEquals("{\"status\":0}", lua(54));

		Helper.loadBannerAd(55, "unit", "0,0,100,50");
		idleFor(MMAdConfig.SHOW_MILLIS);
		assertEquals("{\"status\":0}", lua(55));
	}
}
