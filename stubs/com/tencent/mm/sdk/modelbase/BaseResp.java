/* Stand-in for the WeChat SDK (see openapi/WXAPIFactory): WeChat's answer to a request. */
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {
	public int errCode;
	public String transaction;

	public void toBundle(Bundle bundle) {
		bundle.putInt("errCode", errCode);
		bundle.putString("transaction", transaction);
	}

	public void fromBundle(Bundle bundle) {
		errCode = bundle.getInt("errCode");
		transaction = bundle.getString("transaction");
	}

	public interface ErrCode {
		int ERR_OK = 0;
	}
}
