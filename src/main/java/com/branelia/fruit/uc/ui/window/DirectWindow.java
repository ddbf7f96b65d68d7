/*
 * Shows a web page full screen. init() inflates the frame, adds it over the screen and puts a
 * fresh WebView in its body; the WebView loads getUrl() and reports its progress to the subclass's
 * setTitle. destory() takes the frame off the screen, then stops and destroys the WebView.
 * getPopupView() returns the frame, so showing and hiding act on it.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.utils.ViewUtil;

/**
 * A full-screen window showing the web page at getUrl(); setTitle follows the loading progress.
 */
public abstract class DirectWindow extends PopupWindow {
	protected View window;
	protected TextView title;
	protected ViewGroup body;

	public abstract String getUrl();

	public abstract void setTitle(int newProgress);

	@Override
	protected void bindField() {
	}

	@Override
	protected void init() {
		window = controller.inflate(R.layout.recharge_direct);
		controller.addContentFullScreen(window);
		title = (TextView) window.findViewById(R.id.title);
		body = (ViewGroup) window.findViewById(R.id.body);
		body.addView(getContent());
	}

	protected WebView getContent() {
		WebView webView = ViewUtil.getWebView(controller.getUIContext());
		webView.setWebViewClient(new WebViewClient() {
			// Every link opens in this same WebView instead of leaving the window.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				setTitle(newProgress);
			}
		});
		webView.loadUrl(getUrl());
		return webView;
	}

	@Override
	protected void destory() {
		controller.removeContentFullScreen(window);
		// Only a WebView that is the body's first child is torn down, and it is detached from the
		// body before destroy().
		if (body != null && body.getChildCount() > 0 && body.getChildAt(0) instanceof WebView) {
			WebView webView = (WebView) body.getChildAt(0);
			body.removeView(webView);
			webView.stopLoading();
			webView.destroy();
		}
	}

	@Override
	protected View getPopupView() {
		return window;
	}
}
