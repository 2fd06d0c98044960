/* Stand-in for the WeChat SDK (see openapi/WXAPIFactory): a request to WeChat. */
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseReq {
	public String transaction;

	/** Puts what the request carries into the bundle that goes to WeChat. */
	public void toBundle(Bundle bundle) {
		bundle.putString("transaction", transaction);
	}
}
