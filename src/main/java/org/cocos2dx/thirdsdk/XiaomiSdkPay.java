/*
 * Starts a Xiaomi unified payment for a `PayOrders` order on a background thread and sends the
 * SDK's result code to a Lua handler on the GL thread. `pay` stores the activity and handler id in
 * static fields, and `callbackLua` later reads them. `pay` must run before `callbackLua`, which
 * dereferences `mActivity`. The handler id is reset to -1 after one delivery, so each handler
 * receives at most one result.
 */
package org.cocos2dx.thirdsdk;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.Random;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.platform.DouzhiUtils;
import org.cocos2dx.platform.PayOrders;
import org.json.JSONException;
import org.json.JSONObject;

public class XiaomiSdkPay {
	public static XiaomiSdkPay instance = null;
	private PayOrders mPayOrders = null;
	private String mCPOrderNum = null;
	public static AppActivity mActivity;
	public static int mHandlerId = -1;

	public static XiaomiSdkPay getInstance() {
		if (instance == null){
			instance = new XiaomiSdkPay();
		}
			
		return instance;
	}

	
	/**
	 * Returns 0 to 9999 as a decimal string with no padding, so the suffix is one to four
	 * characters long.
	 */
	private String getRandNum(){
		Random rand = new Random();
		long num = rand.nextInt(10000);
		return "" + num;
	}

    private MiBuyInfo createMiBuyInfo(){
        MiBuyInfo miBuyInfo = new MiBuyInfo();

        // Concatenates user id, current millis and random suffix with no separators, e.g. "42" +
        // "1000" + "7" gives "4210007". The result is kept in `mCPOrderNum`, replacing any earlier
        // id.
        String cpOrderId = "" + mPayOrders.getDzUserId() + System.currentTimeMillis() + getRandNum();
        mCPOrderNum = cpOrderId;
        miBuyInfo.setCpOrderId(cpOrderId);
        miBuyInfo.setCpUserInfo(mPayOrders.getDzCallbackInfo());
        miBuyInfo.setAmount(mPayOrders.getDzPayAmount());
        
        return miBuyInfo;
    }
    
    /**
     * Builds a purchase for the fixed product code "b1" with a count of one.
     */
    private MiBuyInfo createCpMiBuyInfo(){
        MiBuyInfo miBuyInfo = new MiBuyInfo();
        // Uses the same order-id scheme as `createMiBuyInfo` but sets no amount or user info.
        String cpOrderId = "" + mPayOrders.getDzUserId() + System.currentTimeMillis() + getRandNum();
        mCPOrderNum = cpOrderId;
        miBuyInfo.setCpOrderId(cpOrderId);
        miBuyInfo.setProductCode("b1");
        miBuyInfo.setCount(1);
        return miBuyInfo;
    }

    public void pay(AppActivity activity, PayOrders  orders, int handlerId){
    	XiaomiSdkPay.mActivity = activity;
    	XiaomiSdkPay.mHandlerId  = handlerId;
    	// These fields are set before the thread starts so the thread and the later callback read
    	// this call's values.
    	this.mPayOrders = orders;
    		new Thread(new Runnable() {
                    @Override
                    public void run() {
                        MiBuyInfo miBuyInfo = createMiBuyInfo();
                        try {
                            // If `miUniPay` throws, the exception is only printed and Lua is never
                            // called back.
                            MiCommplatform.getInstance().miUniPay(mActivity, miBuyInfo, new OnPayProcessListener() {
                                public void finishPayProcess(int code) {
                                    switch (code) {
                                        case -18003:
                                        	DouzhiUtils.DebugLog( "xiaomi  pay MI_XIAOMI_GAMECENTER_ERROR_PAY_CANCEL");
                                            break;
                                        case -18004: // 取消购买
                                        	DouzhiUtils.DebugLog( "xiaomi  pay 取消购买");
                                            break;
                                        case -18006: // 操作进行中
                                        	DouzhiUtils.DebugLog( "xiaomi  pay MI_XIAOMI_GAMECENTER_ERROR_ACTION_EXECUTED");
                                            break;
                                        case 0: // 购买成功
                                        	DouzhiUtils.DebugLog( "xiaomi  pay onSuccess");
                                            break;
                                        default: // 购买失败
                                        	DouzhiUtils.DebugLog( "xiaomi  pay 购买失败");
                                            break;
                                    }
                                    // Every code, success included, is forwarded as its decimal
                                    // string after logging.
                                    callbackLua("" + code);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
    }
    
    public void callbackLua(final String code) {
		// Posting to the GL thread keeps Lua bridge calls on the thread that runs the Lua engine.
		mActivity.runOnGLThread(new Runnable() {		
			@Override
			public void run() {	
				// A non-positive id means no handler is pending, so a second callback after the
				// reset below is ignored.
				if (mHandlerId > 0){
					String status = "";
					try {
						JSONObject json = new JSONObject();
						// A code from `pay` is never null, so "fail" only comes from other
						// callers; code "0" yields {"status":"0"}.
						if(code != null) {
							json.put("status", code);
						} else {
							json.put("status", "fail");
						}
						status = json.toString();
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// On a `JSONException` the empty string is still delivered.
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mHandlerId,
							status);
					// The handler is released and cleared so it cannot be invoked twice.
					Cocos2dxLuaJavaBridge.releaseLuaFunction(mHandlerId);
					mHandlerId = -1;
				}
			}
		});
	}
}
