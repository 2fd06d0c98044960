/*
 * Bridges Lua calls to the WeChat SDK for login, webpage sharing and image sharing, and reports
 * each outcome back to a Lua function. Each entry point stores the caller's app ID and Lua handler
 * ID in static fields, recreates and registers the IWXAPI instance, checks that the client is
 * installed and supports the API, then sends a request through wxapi. Replies arrive as messages
 * on the static handler, which passes the returned code to callbackLua. callbackLua runs on the GL
 * thread, calls the stored Lua function once with a JSON status string and releases it. init must
 * run first because every path uses mActivity.
 */
package org.cocos2dx.platform;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.cmge.n.klxzdd.mi.R;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class WeChatLogin {
    public static String mAppID = "";
    public static AppActivity mActivity = null;
    /**
     * Lua function reference waiting for a result; -1 means none, and callbackLua only calls it
     * when the value is above zero.
     */
    public static int mHandlerID = -1;

    public static void init(AppActivity activity) {
        mActivity = activity;
    }

    /**
     * Recreated by initByWechatID on every login or share call, so it is only usable after one of
     * those has run.
     */
    public static IWXAPI wxapi;

    /**
     * Binds a new API object to mActivity and registers the app ID with the client; init must
     * already have set mActivity.
     */
    public static void initByWechatID(String appID) {
        wxapi = WXAPIFactory.createWXAPI(mActivity, appID, true);
        wxapi.registerApp(appID);
    }

    /**
     * Stores the app ID and Lua handler, then on the UI thread asks for an authorization with
     * user-info scope; the reply comes back later through handler and callbackLua rather than from
     * this method.
     */
    public static void sendAutoReq(String appID, int handlerID) {
        mAppID = appID;
        mHandlerID = handlerID;

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initByWechatID(mAppID);
                // When the client is missing or outdated, isWXAppInstalled has already shown a
                // toast and the request is dropped; mHandlerID stays set and the Lua function is
                // neither called nor released on this path.
                if (isWXAppInstalled(appID) == 0) {
                    return;
                }
                Log.v("WeiChatLogin", "login-------------");
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "weichat_sdk";
                wxapi.sendReq(req);
            }
        });
    }

    /**
     * Returns 1 when the client is installed and supports the open API, otherwise 0 after a toast
     * for whichever check failed; it also recreates wxapi as a side effect.
     */
    public static int isWXAppInstalled(String appID) {
        initByWechatID(appID);
        if (!wxapi.isWXAppInstalled()) {
            mActivity.showToastInfo("还未安装微信客户端哦");
            return 0;
        }
        if (!wxapi.isWXAppSupportAPI()) {
            mActivity.showToastInfo("请先更新微信应用");
            return 0;
        }
        return 1;
    }

    /**
     * Message.what codes the handler acts on; any other value falls to the default branch and is
     * ignored.
     */
    public static final int WECHAT_LOGIN_CB = 1;
    public static final int WECHAT_SHARE_CB = 2;

    /**
     * The no-argument Handler binds to the looper of the thread that first initialises this class,
     * so handleMessage runs on that thread.
     */
    public static Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            String codeString = null;
            switch (msg.what) {
                case WECHAT_LOGIN_CB:
                    // msg.obj is cast to a Bundle; a null Bundle or a missing "code" key leaves
                    // codeString null, which callbackLua reports as status 1.
                    Bundle data = (Bundle) msg.obj;
                    if (data != null) {
                        codeString = data.getString("code");
                    }
                    callbackLua(codeString);
                    break;
                case WECHAT_SHARE_CB:
                    Bundle shareData = (Bundle) msg.obj;
                    if (shareData != null) {
                        codeString = shareData.getString("code");
                    }
                    callbackLua(codeString);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Builds {"status":0,"code":...} for a non-null code, or {"status":1} for null, and hands it
     * to the stored Lua function on the GL thread. The function is released and mHandlerID reset
     * to -1 afterwards, so a second result for the same request is dropped.
     */
    public static void callbackLua(String code) {
        mActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                if (mHandlerID > 0) {
                    // Stays empty if building the JSON throws, and Lua then still receives the
                    // empty string.
                    String info = "";
                    try {
                        JSONObject obj = new JSONObject();
                        if (code != null) {
                            obj.put("status", 0).put("code", code);
                        } else {
                            obj.put("status", 1);
                        }
                        info = obj.toString();
                        DouzhiUtils.DebugLog(" WeChat Resp " + info);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mHandlerID, info);
                    Cocos2dxLuaJavaBridge.releaseLuaFunction(mHandlerID);
                    mHandlerID = -1;
                }
            }
        });
    }

    /**
     * 分享网页
     *
     * @param title
     * @param description
     * @param webpageUrl
     * @param scene       1 为朋友圈，其他为会话
     * @param handlerID
     * @param appID       微信Id
     */
    public static void weChatShare(String title, String description, String webpageUrl
            , int scene, int handlerID, String appID) {
        // The handler ID is stored before the client checks, so it stays pending if the share is
        // abandoned below.
        mAppID = appID;
        mHandlerID = handlerID;
        String appName = Helper.getAppName();
        // A title containing %s gets the app name substituted: "Play %s now" with app name "Foo"
        // becomes "Play Foo now". The string goes through String.format, so any other format
        // specifier in it is parsed too.
        if (title.indexOf("%s") >= 0) {
            title = String.format(title, appName);
        }
        if (description.indexOf("%s") >= 0) {
            description = String.format(description, appName);
        }
        initByWechatID(mAppID);
        if (isWXAppInstalled(mAppID) == 0) {
            mActivity.showToastInfo("还未安装微信客户端哦");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        // The thumbnail is the app icon resource, compressed to PNG in memory and then attached
        // with setThumbImage.
        Bitmap thumb = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.icon);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.PNG, 100, baos);
        baos.toByteArray();
        try {
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        msg.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds is used as the transaction string that identifies this
        // request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // scene 1 posts to the timeline; any other value, including 0, sends to a chat session.
        if (scene == 1) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        wxapi.sendReq(req);
    }


    //分享图片
    public static void doShareImg(int handlerID, String appID, String jsonString) {

        // Parses jsonString, which must hold title, des, path and an integer shareScene (1 for
        // timeline), then shares the image file at path. A missing key or malformed JSON is caught
        // at the end without calling Lua. A missing or unreadable file, or any failure while
        // building or sending, reports status 1 through callbackLua.
        mAppID = appID;
        mHandlerID = handlerID;
        DouzhiUtils.DebugLog("doSdkShareImg " + jsonString);
        initByWechatID(mAppID);

        // These checks show short Toasts directly instead of going through isWXAppInstalled.
        if (!wxapi.isWXAppInstalled()) {
            Toast.makeText(mActivity, "未安装微信哦！", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!wxapi.isWXAppSupportAPI()) {
            Toast.makeText(mActivity, "请先更新微信应用", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            JSONObject json = new JSONObject(jsonString);
            String title = json.getString("title");
            String description = json.getString("des");
            String path = json.getString("path");
            boolean shareScene = json.getInt("shareScene") == 1;

            String appName = Helper.getAppName();
            if (title.indexOf("%s") >= 0) {
                title = String.format(title, appName);
            }
            if (description.indexOf("%s") >= 0) {
                description = String.format(description, appName);
            }
            DouzhiUtils.DebugLog("doSdkShareImg  title= " + title + " description= " + description + " filepath= " + path);

            try {
                File file = new File(path);
                if (!file.exists()) {
                    DouzhiUtils.DebugLog("doSdkShareImg file is not exists " + path);
                    callbackLua(null);
                    return;
                } else {
                    // 赋予权限，可读
                    String[] cmd = {"chmod", "644", file.getAbsolutePath()};
                    // Runs chmod 644 so the file is readable by another process and waits for it;
                    // a non-zero exit status is treated as unreadable and reported to Lua.
                    Process p = Runtime.getRuntime().exec(cmd);
                    int status = p.waitFor();
                    p.destroy();
                    if (status == 0) {
                        WXImageObject imgObj = new WXImageObject();
                        imgObj.setImagePath(path);

                        WXMediaMessage msg = new WXMediaMessage();
                        msg.mediaObject = imgObj;
                        msg.description = description;
                        msg.title = title;

                        // If the file cannot be decoded, decodeFile returns null; the resulting
                        // exception is caught below and reported as status 1.
                        Bitmap bmp = BitmapFactory.decodeFile(path);
                        // The thumbnail is scaled to a fixed 160x90 whatever the image's aspect
                        // ratio, and the full-size bitmap is recycled once the scaled copy exists.
                        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 160, 90, false);
                        bmp.recycle();
                        ByteArrayOutputStream output = new ByteArrayOutputStream();
                        thumbBmp.compress(Bitmap.CompressFormat.PNG, 100, output);
                        msg.setThumbImage(thumbBmp);

                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = String.valueOf(System.currentTimeMillis());
                        req.message = msg;

                        if (!shareScene) {
                            req.scene = SendMessageToWX.Req.WXSceneSession;
                        } else {
                            req.scene = SendMessageToWX.Req.WXSceneTimeline;
                        }
                        wxapi.sendReq(req);

                        thumbBmp.recycle();
                    } else {
                        DouzhiUtils.DebugLog("the file can not read " + path);
                        callbackLua(null);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                callbackLua(null);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
