/*
 * Shows a full-screen WebView for a URL passed in the launching Intent and relays its outcome to a
 * Lua function. onCreate reads the "url" and "HandlerID" extras, stores this activity in a static
 * field and loads the page. Links with a scheme other than http or https are treated as pay links,
 * decoded into a PayOrders and passed to the SDK helper. The back key and the page's
 * JsCallAndroid.goBack both lead to callbackLua(2), which on the GL thread invokes and releases
 * the Lua function once and then finishes the activity. init must have set mActivity before any of
 * this runs.
 */
package org.cocos2dx.platform;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.cmge.n.klxzdd.mi.R;

import java.net.URLDecoder;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.thirdsdk.XiaomiSdkHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends AppCompatActivity {

    /**
     * Set in onCreate so the static callbackLua can finish the activity; it always holds the most
     * recently created instance.
     */
    private static WebViewActivity instance;
    private WebView gameWebView;
    private String webUrl = "";

    private AlertDialog.Builder Adialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        Intent intent = getIntent();
        webUrl = intent.getStringExtra("url");
        // mHandlerId is static, so a new instance overwrites any handler still pending from an
        // earlier one.
        mHandlerId = intent.getIntExtra("HandlerID", -1);

        instance = this;
        showWebView(webUrl);

        //隐藏状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Lets content draw into the display cutout area on Android P and later.
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(params);
        }

        // A translucent status bar combined with fullscreen layout flags hides the status bar and
        // lets the page extend under it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);// 设置状态栏透明
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN // 布局延伸到状态栏区域
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    public static AppActivity mActivity = null;
    public static int mHandlerId = -1;

    public static void init(AppActivity activity) {
        mActivity = activity;
    }

    /**
     * Enables JavaScript, DOM storage, file access and script-opened windows, and fits wide pages
     * to the screen with zoom allowed but the on-screen controls hidden; showWebView applies these
     * before loadUrl.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setWebViewSettings(WebSettings websettings) {
        //允许加载javascript
        websettings.setJavaScriptEnabled(true);
        //支持DOM存储API
        websettings.setDomStorageEnabled(true);
        websettings.setPluginState(WebSettings.PluginState.ON);
        websettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        //设置此属性，可任意比例缩放
        websettings.setUseWideViewPort(true);
        websettings.setLoadWithOverviewMode(true);
        //设置是否支持缩放
        websettings.setSupportZoom(true);
        //展示内置缩放工具
        websettings.setBuiltInZoomControls(true);
        websettings.setDisplayZoomControls(false);
        websettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        websettings.supportMultipleWindows();
        //设置这个缓存的模式  LOAD_CACHE_ONLY 不使用网络，只读取本地缓存数据 LOAD_DEFAULT（默认）因情况而定   LOAD_CACHE_ELSE_NETWORK  优先使用缓存  LOAD_NO_CACHE 不使用缓存，只从网络获取数据
        websettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        websettings.setAllowFileAccess(true);
        //解决焦点无法聚焦文本框事件,相当于请求焦点,慎用
        websettings.setNeedInitialFocus(true);
        websettings.setJavaScriptCanOpenWindowsAutomatically(true);
        websettings.setLoadsImagesAutomatically(true);
    }

    /**
     * Finds the WebView in the layout, applies the settings, loads the URL, then attaches the
     * navigation client and the JavaScript bridge.
     */
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void showWebView(String url) {
        Log.e("cocos2dx - gg", "WebViewActivity - showWebView - " + url);

        gameWebView = findViewById(R.id.com_webview);
        WebSettings webSettings = gameWebView.getSettings();
        setWebViewSettings(webSettings);
        gameWebView.loadUrl(url);

        //内嵌H5
        gameWebView.setWebViewClient(new WebViewClient() {
            // http and https links load in the WebView as usual. Any other scheme is taken as a
            // pay link: its url query parameter is percent-decoded (so %3D becomes =) and passed
            // to doPay. If the parameter is missing, decoding throws and false is returned, so the
            // WebView handles the link itself.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("cocos2dx - gg", "WebViewActivity - shouldOverrideUrlLoading - " + url);
                try {
                    if (url.startsWith("http:") || url.startsWith("https:")) {
                        return false;
                    }
                    Uri uri = Uri.parse(url);
                    String payUrl = uri.getQueryParameter("url");
                    payUrl = URLDecoder.decode(payUrl, "UTF-8");
                    Log.e("cocos2dx - gg", "WebViewActivity - payUrl1 - " + payUrl);
                    doPay(payUrl);
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.e("cocos2dx - gg", "WebViewActivity - onPageStarted - " + url);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.e("cocos2dx - gg", "WebViewActivity - onPageFinished - " + url);
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.e("cocos2dx - gg", "WebViewActivity - onReceivedError " + errorCode);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });

        // Exposes goBack to page scripts under the name JsCallAndroid, so the page can close the
        // view and notify Lua.
        gameWebView.addJavascriptInterface(new JsCallAndroid(), "JsCallAndroid");
    }

    @Override
    protected void onDestroy() {
        // Removes child views and destroys the WebView before the superclass teardown, so it is
        // released together with the activity.
        gameWebView.removeAllViews();
        gameWebView.destroy();
        super.onDestroy();

        Log.e("WebViewActivity", "onDestroy");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("WebViewActivity", "onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("WebViewActivity", "onResume");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key never walks the page history; it always closes the activity through
        // showExitGameDialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitGameDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showExitGameDialog() {
        // Reports code 2 to Lua and finishes the activity; Adialog is cleared, but no dialog is
        // ever shown.
        Adialog = null;
        callbackLua(2);
    }

    //返回消息给lua
    public static void callbackLua(final int _code) {
        // On the GL thread, passes the code to the stored Lua function as a decimal string (2
        // becomes "2"), releases it and resets mHandlerId to -1 so later calls skip Lua. The
        // activity is finished through the static instance whether or not a handler was pending,
        // so the most recently created WebViewActivity closes.
        mActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                if (mHandlerId > 0) {
                    String strCode = String.format("%d", _code);
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mHandlerId, strCode);
                    Cocos2dxLuaJavaBridge.releaseLuaFunction(mHandlerId);
                    mHandlerId = -1;
                    Log.d("common tool ", "callbackLua " + strCode);
                }
                instance.finish();

            }
        });
    }

    //解析H5支付链接并发起支付
    private void doPay(String payUrl) {
        // Splits the pay URL's query on & into key=value strings, builds a PayOrders from them and
        // starts payment through XiaomiSdkHelper with mActivity as the context; a URL with no
        // query is logged and ignored.
        DouzhiUtils.DebugLog("H5 payUrl =  " + payUrl);
        Uri uri = Uri.parse(payUrl);
        String payQuery = uri.getQuery();
        DouzhiUtils.DebugLog("H5 payQuery =  " + payQuery);
        if (TextUtils.isEmpty(payQuery)) {
            DouzhiUtils.DebugLog("H5 pay query is null  ");
            return;
        }
        String[] keyValues = payQuery.split("&");
        PayOrders payOrders = setPayOrdersParams(keyValues);
        XiaomiSdkHelper.getInstance().doSdkPay(mActivity, payOrders, 0);
    }

    /**
     * Reads total_fee as the amount and attach verbatim. extinfo must hold six
     * underscore-separated fields: the first is the user ID, the fourth the version and the sixth
     * the product ID. For example, extinfo=42_a_b_v1_c_7 gives userId 42, version v1 and productId
     * 7; any other field count leaves all three at their defaults. A non-numeric total_fee or ID
     * throws NumberFormatException out of this method.
     */
    private PayOrders setPayOrdersParams(String[] keyValues) {
        String version = "";
        PayOrders payOrders = new PayOrders("");
        int amount = 0;
        int userId = 0;
        String attach = "";
        int productId = 0;
        String extParams[];
        for (String keyValue : keyValues) {
            String[] key_value = keyValue.split("=");
            if (key_value == null) {
                continue;
            }
            // A value containing = splits into more than two parts and is dropped, as is a key
            // with no value ("a=" splits to one part).
            if (key_value.length != 2) {
                continue;
            }
            String key = key_value[0];
            if ("total_fee".equals(key)) {
                amount = Integer.parseInt(key_value[1]);
                continue;
            }
            if ("attach".equals(key)) {
                attach = key_value[1];
                continue;
            }
            if ("extinfo".equals(key)) {
                extParams = key_value[1].split("_");
                if (extParams.length == 6) {
                    userId = Integer.parseInt(extParams[0]);
                    version = extParams[3];
                    productId = Integer.parseInt(extParams[5]);
                }
                continue;
            }

        }
        payOrders.setDzUserId(userId);
        payOrders.setDzPayAmount(amount);
        payOrders.setDzVersion(version);
        // The callback JSON fixes projectId, proType and proId at 0 and carries userId, version,
        // productId and attach; it is stored as the order's callback info.
        JSONObject obj = new JSONObject();
        try {
            obj.put("projectId", 0);
            obj.put("userId", payOrders.getDzUserId());
            obj.put("proType", 0);
            obj.put("proId", 0);
            obj.put("version", payOrders.getDzVersion());
            obj.put("productId", productId);
            obj.put("attach", attach);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        payOrders.setDzCallbackInfo(obj.toString());
        DouzhiUtils.DebugLog("H5 Pay info : " + payOrders.getDzCallbackInfo());
        return payOrders;
    }


    //JS回调
    private class JsCallAndroid {

        /**
         * Called from page JavaScript on a WebView background thread rather than the UI thread;
         * callbackLua moves the Lua call and finish onto the GL thread.
         */
        @JavascriptInterface
        public void goBack() {
            showExitGameDialog();
        }
    }

}
