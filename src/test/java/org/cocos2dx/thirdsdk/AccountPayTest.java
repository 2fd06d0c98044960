/*
 * Checks Xiaomi sign-in, payment, store jumps, tracking and exit as Helper drives them.
 * MiCommplatform keeps one shared instance, so a pay result set in one test would carry into the
 * next; unpaid() puts it back after each test. Login answers are read from Lua. Orders are read
 * from the "MiCommplatform" log, where miUniPay writes MiBuyInfo's toString, and tracking calls
 * from the "Tracking" log.
 */
package org.cocos2dx.thirdsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.cocos2dx.AppTestBase;
import org.cocos2dx.platform.Helper;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

public class AccountPayTest extends AppTestBase {

	@After
	public void unpaid() {
		// Without this reset, a test that set 0 would leave later payments paid.
		MiCommplatform.getInstance().setPayResult(MiCommplatform.PAY_FAILURE);
	}

	@Test
	public void loginNeedsTheAgreementThenLogoutForgetsTheAccount() throws Exception {
		// Before ToXiaoMiAgree, miLogin refuses, and Lua gets LOGIN_FAILURE as {"status":-1}.
		Helper.cmgeLogin("{}", 10);
		assertEquals("{\"status\":" + MiCommplatform.LOGIN_FAILURE + "}", lua(10));
		assertEquals(0, Helper.canAutoLogin());

		// Once agreed, miLogin answers with a uid kept in the mi_gamecenter preferences and a new
		// UUID session on every call.
		Helper.ToXiaoMiAgree();
		Helper.cmgeLogin("{}", 11);
		JSONObject account = new JSONObject(lua(11));
		assertEquals(0, account.getInt("status"));
		assertFalse(account.getString("uid").isEmpty());
		assertFalse(account.getString("session").isEmpty());
		assertEquals(1, Helper.canAutoLogin());

		// quitGame forgets the account, so canAutoLogin drops back to 0, and it gives Lua nothing
		// for handler 12.
		Helper.quitGame("{}", 12);
		assertEquals(0, Helper.canAutoLogin());
		assertNull(lua(12));
	}

	@Test
	public void everyLoginEntryPointLogsIn() throws Exception {
		Helper.ToXiaoMiAgree();
		// Handlers 21 to 25 each take a different Helper entry point, and every one must answer
		// status 0. The login type left afterwards must be SDK_LOGIN_TYPE_BANG.
		Helper.SdkAutoLogin("", 21);
		Helper.tencentLogin(0, 22);
		Helper.switchLogin("{}", 23);
		Helper.visitorUserLogin("{}", 24);
		Helper.visitorLoginView("{}", 25);
		for (int id = 21; id <= 25; id++) {
			assertEquals(0, new JSONObject(lua(id)).getInt("status"));
		}
		assertEquals(Helper.SDK_LOGIN_TYPE_BANG, Helper.getSdkLoginType());
	}

	@Test
	public void channelPayAnswersUnpaidWithTheOrderItWasGiven() throws Exception {
		Helper.cmgePay("{\"payType\":3,\"userId\":7,\"amount\":600,\"proType\":2,\"proId\":5,\"version\":\"\"}", 30);
		// The pay code reaches Lua as a string, for example "-2" for PAY_FAILURE. awaitLua is used
		// because the answer may arrive after cmgePay returns.
		assertEquals("{\"status\":\"" + MiCommplatform.PAY_FAILURE + "\"}", awaitLua(30));
		String order = logOf("MiCommplatform");
		assertTrue(order, order.contains("amount=600"));
		// cpUserInfo is the last field MiBuyInfo.toString prints, so everything after
		// "cpUserInfo=" (11 characters) is the app's JSON. In it, the empty version becomes 1.0.0,
		// projectId is 101 and proId 5 is copied over.
		JSONObject info = new JSONObject(order.substring(order.indexOf("cpUserInfo=") + 11).trim());
		assertEquals("1.0.0", info.getString("version"));
		assertEquals(101, info.getInt("projectId"));
		assertEquals(5, info.getInt("proId"));
	}

	@Test
	public void paidAnswerReachesLua() throws Exception {
		MiCommplatform.getInstance().setPayResult(0);
		// With proType -1, cpUserInfo is set to an empty string. A null would print "null", so the
		// log line ends right at "cpUserInfo=".
		Helper.cmgePay("{\"payType\":3,\"userId\":7,\"amount\":600,\"proType\":-1,\"proId\":5}", 31);
		assertEquals("{\"status\":\"0\"}", awaitLua(31));
		assertTrue(logOf("MiCommplatform").trim().endsWith("cpUserInfo="));
	}

	@Test
	public void payTypesOneAndTwoPayTheSameWayAndOthersDoNothing() throws Exception {
		// payType 1 and payType 2 both reach miUniPay, and the version 2.0 given to the first one
		// shows up in its cpUserInfo.
		Helper.cmgePay("{\"payType\":1,\"amount\":100,\"proType\":1,\"proId\":1,\"version\":\"2.0\"}", 32);
		assertEquals("{\"status\":\"" + MiCommplatform.PAY_FAILURE + "\"}", awaitLua(32));
		Helper.cmgePay("{\"payType\":2,\"amount\":200,\"proType\":1,\"proId\":1}", 33);
		assertEquals("{\"status\":\"" + MiCommplatform.PAY_FAILURE + "\"}", awaitLua(33));
		assertTrue(logOf("MiCommplatform").contains("\"version\":\"2.0\""));
		Helper.cmgePay("{\"payType\":4,\"amount\":300}", 34);
		// Nothing signals that a payType 4 call is done, so the test waits a fixed 200 ms. It then
		// checks that Lua got nothing and that no order of amount 300 was logged.
		Thread.sleep(200);
		assertNull(lua(34));
		assertFalse(logOf("MiCommplatform").contains("amount=300"));
	}

	@Test
	public void appJumpOpensTheAddressAndDropsOneNothingOpens() {
		Helper.jumpComment("market://details?id=com.cmge.n.klxzdd.mi", "");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.cmge.n.klxzdd.mi", intent.getDataString());

		// With checkActivities(true), Robolectric throws ActivityNotFoundException for an intent
		// that nothing resolves. jumpComment must survive that and leave no started intent.
		shadowOf(activity.getApplication()).checkActivities(true);
		Helper.jumpComment("nothing://opens", "");
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void trackingGetsTheDataField() {
		// Only the data field is passed on. Text that is not JSON gives an empty id, so the login
		// line ends in a bare space.
		Helper.CallJavaRegister("{\"data\":\"u7\"}");
		Helper.CallJavaLogin("not json");
		assertEquals("register u7\nlogin \n", logOf("Tracking"));
	}

	@Test
	public void exitGameFinishesTheActivity() {
		Helper.exitGame();
		assertTrue(activity.isFinishing());
	}
}
