/*
 * Stand-in for the WeChat SDK, not the SDK itself: sign-in and sharing are not rebuilt here.
 * WeChat counts as installed (and new enough) when the package com.tencent.mm is on the device.
 * sendReq answers as WeChat does once the player agrees: it opens the app's
 * <package>.wxapi.WXEntryActivity with the request and a successful response (for a sign-in, a
 * new auth code), and handleIntent hands that response to the activity's onResp.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.util.UUID;

public class WXAPIFactory {
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new WXApi(context);
	}

	private static class WXApi implements IWXAPI {
		private static final String TYPE = "type";
		private final Context context;

		WXApi(Context context) {
			this.context = context;
		}

		@Override
		public boolean registerApp(String appId) {
			return isWXAppInstalled();
		}

		@Override
		public boolean isWXAppInstalled() {
			try {
				context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
				return true;
			} catch (PackageManager.NameNotFoundException e) {
				return false;
			}
		}

		@Override
		public boolean isWXAppSupportAPI() {
			return isWXAppInstalled();
		}

		@Override
		public boolean sendReq(BaseReq req) {
			if (!isWXAppInstalled()) {
				return false;
			}
			BaseResp resp;
			if (req instanceof SendAuth.Req) {
				SendAuth.Resp auth = new SendAuth.Resp();
				auth.code = UUID.randomUUID().toString();
				auth.state = ((SendAuth.Req) req).state;
				resp = auth;
			} else {
				resp = new SendMessageToWX.Resp();
			}
			resp.errCode = BaseResp.ErrCode.ERR_OK;
			resp.transaction = req.transaction;
			Bundle bundle = new Bundle();
			req.toBundle(bundle);
			resp.toBundle(bundle);
			bundle.putString(TYPE, resp.getClass().getName());
			String pkg = context.getPackageName();
			Intent intent = new Intent().setClassName(pkg, pkg + ".wxapi.WXEntryActivity");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtras(bundle);
			context.startActivity(intent);
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			Bundle bundle = intent.getExtras();
			if (bundle == null || bundle.getString(TYPE) == null) {
				return false;
			}
			BaseResp resp = SendAuth.Resp.class.getName().equals(bundle.getString(TYPE))
					? new SendAuth.Resp() : new SendMessageToWX.Resp();
			resp.fromBundle(bundle);
			handler.onResp(resp);
			return true;
		}
	}
}
