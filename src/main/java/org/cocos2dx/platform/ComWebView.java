/*
 * Keeps a single WebView laid over the activity given to init, so init must run before
 * showWebView. The first showWebView builds the view and adds it full screen, and later calls load
 * new addresses into that same view. Releasing the back key removes and destroys the view, so the
 * next showWebView builds a fresh one.
 */
package org.cocos2dx.platform;

import android.annotation.SuppressLint;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.cocos2dx.lua.AppActivity;

/**
 * Shows a page over the game in a WebView; the back key closes it.
 */
public class ComWebView {
	private static ComWebView mInstance = null;
	private AppActivity mActivity = null;
	private WebView mWebView = null;

	public static ComWebView getInstance() {
		if (mInstance == null) {
			mInstance = new ComWebView();
		}
		return mInstance;
	}

	public void init(AppActivity activity) {
		mActivity = activity;
		// Drops the reference to any earlier view, so the next showWebView builds one inside this
		// activity.
		mWebView = null;
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void showWebView(String url) {
		if (mWebView == null) {
			mWebView = new WebView(mActivity) {
				@Override
				public boolean dispatchKeyEvent(KeyEvent event) {
					if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
						return super.dispatchKeyEvent(event);
					}
					// The back key's down event is consumed too, so the game never sees it, and
					// the close happens only on release, once for each press.
					if (event.getAction() == KeyEvent.ACTION_UP) {
						closeWebView();
					}
					return true;
				}
			};
			mWebView.getSettings().setJavaScriptEnabled(true);
			mWebView.getSettings().setDomStorageEnabled(true);
			// A plain WebViewClient keeps links that are followed inside this view instead of
			// handing them to a browser app.
			mWebView.setWebViewClient(new WebViewClient());
			mActivity.addContentView(mWebView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			mWebView.requestFocus();
		}
		mWebView.loadUrl(url);
	}

	private void closeWebView() {
		((ViewGroup) mWebView.getParent()).removeView(mWebView);
		mWebView.destroy();
		// Cleared so that showWebView knows it must build a new view.
		mWebView = null;
	}
}
