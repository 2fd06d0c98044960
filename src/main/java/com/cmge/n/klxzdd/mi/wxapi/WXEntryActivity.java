/*
 * Passes WeChat's reply to a WeChat request on to WeChatLogin.handler, then closes at once.
 * onCreate gives the launching intent to the WeChat API with this class as the handler. The API
 * then calls onResp, which posts one message to the handler.
 */
package com.cmge.n.klxzdd.mi.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.cocos2dx.platform.WeChatLogin;

/**
 * WeChat opens this activity with its answer. The answer goes to WeChatLogin.handler, with a
 * Bundle holding "code" on success and none on failure.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// handleIntent reads WeChat's result out of the launching intent and delivers it to this
		// object's onReq or onResp.
		WXAPIFactory.createWXAPI(this, WeChatLogin.mAppID, true).handleIntent(getIntent(), this);
		// The activity has no view of its own, so it finishes straight away and the game comes
		// back to the front.
		finish();
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Any reply that is not a SendAuth.Resp is treated as a share result, so it goes to
		// WECHAT_SHARE_CB.
		boolean login = resp instanceof SendAuth.Resp;
		Bundle data = null;
		if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
			data = new Bundle();
			// A share reply has no auth code, so "code" holds errCode as text, which on this
			// branch is always ERR_OK's value.
			data.putString("code", login ? ((SendAuth.Resp) resp).code : String.valueOf(resp.errCode));
		}
		// On failure data stays null, and the handler still gets a message under the same
		// what-code.
		WeChatLogin.handler.obtainMessage(login ? WeChatLogin.WECHAT_LOGIN_CB : WeChatLogin.WECHAT_SHARE_CB, data).sendToTarget();
	}
}
