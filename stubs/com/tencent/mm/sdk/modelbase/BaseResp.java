/* Stand-in for the WeChat SDK (see openapi/WXAPIFactory): WeChat's answer to a request. */
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {
	public int errCode;
	public String transaction;

	public void toBundle(Bundle bundle) {
		bundle.putInt("_wxapi_errcode", errCode);
		bundle.putString("_wxapi_transaction", transaction);
	}

	public void fromBundle(Bundle bundle) {
		errCode = bundle.getInt("_wxapi_errcode");
		transaction = bundle.getString("_wxapi_transaction");
	}

	public interface ErrCode {
		int ERR_OK = 0;
	}
}
