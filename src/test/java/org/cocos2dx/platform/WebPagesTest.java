/*
 * Checks the in-game web pages. open() asks Helper.openWebViewActivity for a page, confirms which
 * activity class the jump type picks (1 gives WebViewActivity, 2 gives WebViewActivity_l), builds
 * that activity and confirms the URL it loaded. The cases then press back, call the page's
 * JavaScript interface, and send links through the page's WebViewClient. They also cover the
 * overlay view from Helper.showWebView and SchemeActivity's handling of a link in the app's own
 * scheme.
 */
package org.cocos2dx.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.net.URLEncoder;

import org.cocos2dx.AppTestBase;
import org.junit.Test;
import org.robolectric.Robolectric;

public class WebPagesTest extends AppTestBase {

	/**
	 * The caller names the class it expects, so a jump type that routes to the wrong activity
	 * fails here, before any test-specific check.
	 */
	private WebViewActivity open(String url, int jumpType, int handlerId, Class<? extends WebViewActivity> expected) {
		Helper.openWebViewActivity(url, jumpType, handlerId);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		// setup runs create through resume, so any loadUrl made during start-up has happened
		// before getLastLoadedUrl is read.
		WebViewActivity page = Robolectric.buildActivity(expected, intent).setup().get();
		assertEquals(url, shadowOf(webView(page)).getLastLoadedUrl());
		return page;
	}

	private static WebView webView(WebViewActivity page) {
		// Both page classes are looked up by the same R.id.com_webview, so their layouts must both
		// carry that id.
		return page.findViewById(com.cmge.n.klxzdd.mi.R.id.com_webview);
	}

	@Test
	public void backKeyTellsLuaTwoAndCloses() {
		WebViewActivity page = open("https://example.com/notice", 1, 60, WebViewActivity.class);
		// Handler 60 was given at open, so the page must keep that id until it closes; back must
		// return true, send Lua "2" and finish the page.
		assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("2", lua(60));
		assertTrue(page.isFinishing());
	}

	@Test
	public void pageGoBackTellsLuaTwoAndCloses() throws Exception {
		WebViewActivity page = open("https://example.com/event", 2, 61, WebViewActivity_l.class);
		// The page registers an object under the name JsCallAndroid. goBack is reached by
		// reflection, and setAccessible lets the call through even when the object's class is not
		// public.
		Object js = shadowOf(webView(page)).getJavascriptInterface("JsCallAndroid");
		java.lang.reflect.Method goBack = js.getClass().getMethod("goBack");
		goBack.setAccessible(true);
		goBack.invoke(js);
		assertEquals("2", lua(61));
		assertTrue(page.isFinishing());
	}

	@Test
	public void payLinkReachesThePayAndHttpLinksStayInThePage() throws Exception {
		WebView view = webView(open("https://example.com/shop", 1, 62, WebViewActivity.class));
		// Once decoded, this order is expected to give amount=600 from total_fee and attach
		// "gift". Split on '_', extinfo 7_a_b_1.2.3_c_9 gives userId 7 from the first part,
		// version 1.2.3 from the fourth and productId 9 from the sixth.
		String order = "https://pay.example.com/h5?total_fee=600&attach=gift&extinfo=7_a_b_1.2.3_c_9";
		// True means the web view does not try to load the dzpay link itself.
		assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view,
				"dzpay://pay?url=" + URLEncoder.encode(order, "UTF-8")));
		// The pay call may land after shouldOverrideUrlLoading returns, so the log is polled every
		// 10 ms, for about 5 s at most.
		for (int i = 0; i < 500 && logOf("MiCommplatform").isEmpty(); i++) {
			Thread.sleep(10);
		}
		String pay = logOf("MiCommplatform");
		assertTrue(pay, pay.contains("amount=600"));
		assertTrue(pay, pay.contains("\"userId\":7") && pay.contains("\"version\":\"1.2.3\"")
				&& pay.contains("\"productId\":9") && pay.contains("\"attach\":\"gift\""));

		// Ordinary https links return false and load in place.
		assertFalse(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://example.com/next"));
	}

	@Test
	public void comWebViewShowsThePageOverTheGameAndBackClosesIt() {
		// showWebView adds its view over the game, so it is taken as the last child of the content
		// frame.
		Helper.showWebView("https://example.com/rules");
		ViewGroup content = activity.findViewById(android.R.id.content);
		WebView view = (WebView) content.getChildAt(content.getChildCount() - 1);
		assertEquals("https://example.com/rules", shadowOf(view).getLastLoadedUrl());

		// Both the down and the up of the back key are sent, and the view must have left its
		// parent by the end.
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertNull(view.getParent());
	}

	@Test
	public void schemeLinkOpensSchemeActivityWhichClosesAtOnce() {
		// The link's scheme is the package name; resolveActivity confirms the manifest sends it to
		// SchemeActivity.
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("com.cmge.n.klxzdd.mi://open?room=12"));
		assertEquals(SchemeActivity.class.getName(),
				activity.getPackageManager().resolveActivity(link, 0).activityInfo.name);
		SchemeActivity scheme = Robolectric.buildActivity(SchemeActivity.class, link).create().get();
		assertTrue(scheme.isFinishing());
		// SchemeActivity.mActivity must point at the game activity that was already running.
		assertSame(activity, SchemeActivity.mActivity);
	}
}
