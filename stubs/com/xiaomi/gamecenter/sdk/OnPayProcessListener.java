/* Stand-in for Xiaomi's game-centre SDK (see MiCommplatform): the payment's result. */
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {
	void finishPayProcess(int code);
}
