/*
 * Activity for showing a WebView page that hands non-web links to other apps. showWebView applies
 * setWebViewSettings, loads the URL and installs a client that logs page events. That client sends
 * any URL not starting with http: or https: to an ACTION_VIEW intent. onCreate sets the layout and
 * then finishes the activity at once, and the other lifecycle overrides only log. The static
 * mActivity is set through init and is not read in this class.
 */
package org.cocos2dx.platform;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.cmge.n.klxzdd.mi.R;

import org.cocos2dx.lua.AppActivity;

public class SchemeActivity extends AppCompatActivity
{
	public static AppActivity mActivity = null;

	public static void init(AppActivity activity) {
		mActivity = activity;
	}

	private WebView reqWebView;
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scheme);
		finish();
	}

	private void setWebViewSettings(WebSettings webSetting)
	{
		webSetting.setJavaScriptEnabled(true);
		webSetting.setDomStorageEnabled(true);
		webSetting.setPluginState(WebSettings.PluginState.ON);
		webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// Wide viewport with overview mode lays pages out to the screen width. Pinch zoom works
		// because the built-in controls are on, while their on-screen buttons are hidden.
		webSetting.setUseWideViewPort(true);
		webSetting.setLoadWithOverviewMode(true);
		webSetting.setSupportZoom(true);
		webSetting.setBuiltInZoomControls(true);
		webSetting.setDisplayZoomControls(false);
		webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSetting.supportMultipleWindows();
		webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSetting.setAllowFileAccess(true);
		webSetting.setNeedInitialFocus(true);
		webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
		webSetting.setLoadsImagesAutomatically(true);
	}

	private void showWebView(final String url)
	{
		Log.e("cocos2dx - gg", "SchemeActivity - showWebView - " + url);
		reqWebView = findViewById(R.id.com_webview_req);
		WebSettings settings = reqWebView.getSettings();
		setWebViewSettings(settings);
		reqWebView.loadUrl(url);

		reqWebView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				Log.e("cocos2dx - gg", "SchemeActivity - shouldOverrideUrlLoading - " + url);
				try
				{
					if(!url.startsWith("http:")&&!url.startsWith("https:"))
					{
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						startActivity( intent );
						return true;
					}
				}
				catch (Exception e)
				{
				}
				return false;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon)
			{
				Log.e("cocos2dx - gg", "SchemeActivity - onPageStarted - " + url);
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url)
			{
				Log.e("cocos2dx - gg", "SchemeActivity - onPageFinished - " + url);
				super.onPageFinished(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
			{
				// Only logs the error code, then leaves default handling to WebViewClient.
				Log.e("cocos2dx - gg", "SchemeActivity - onReceivedError " + errorCode);
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
		});
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		Log.e("SchemeActivity", "onDestroy");
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		Log.e("SchemeActivity", "onPause");
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		Log.e("SchemeActivity", "onResume");
	}
}
