/*
 * Update prompt that shows a web page from a dictionary-configured URL with a loading indicator,
 * plus update and cancel buttons. Update shows an UpdateVersionTip. Cancel quits when the update
 * is forced; otherwise it goes back and, if home is initialised, resumes home's progress display
 * and config loading. The layout is attached directly to the main container in init and removed
 * from it in destory.
 */
package com.branelia.fruit.uc.ui.window;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.CacheMgr;
import com.branelia.fruit.uc.ui.Home;
import com.branelia.fruit.uc.ui.alert.UpdateVersionTip;
import com.branelia.fruit.uc.utils.ViewUtil;

public class UpdateVersionWindow extends PopupUI implements View.OnClickListener {

	private ViewGroup window;
	private ViewGroup body;
	private ImageButton toUpdate;
	private ImageButton cancleUpdate;
	private View loading;
	private String urlStr;
	private Home home;
	
	/**
	 * When true, the cancel button shows the exit-game image and quits the app instead of
	 * dismissing the prompt.
	 */
	private boolean forceUpdate;
	
	public UpdateVersionWindow(Home home, boolean forceUpdate){
		this.home = home;
		this.forceUpdate = forceUpdate;
	}

	@Override
	protected View getPopupView() {
		return window;
	}

	@Override
	protected void init() {
		window = (ViewGroup) controller.inflate(R.layout.update_version);

		toUpdate = (ImageButton) window.findViewById(R.id.toUpdate);
		cancleUpdate = (ImageButton) window.findViewById(R.id.cancelUpdate);
		loading = window.findViewById(R.id.loading);
		body = (ViewGroup) window.findViewById(R.id.body);

		toUpdate.setOnClickListener(this);
		cancleUpdate.setOnClickListener(this);

		((ViewGroup) controller.findViewById(R.id.main)).addView(window);

		urlStr = CacheMgr.dictCache.getDict(1001, 10);
		body.addView(getContent());
		
		if(forceUpdate){
			cancleUpdate.setImageDrawable(controller.getDrawable(R.drawable.exit_game));
		}
		// The home menu is shown only when a home was given and reports itself initialised.
		if(home != null && home.isInit()){
			home.showMenu();
		}
	}

	@Override
	protected void destory() {
		((ViewGroup) controller.findViewById(R.id.main)).removeView(window);
	}
	
	@SuppressWarnings("deprecation")
	private WebView getContent() {
		WebView webView = ViewUtil.getWebView(controller.getUIContext());
		webView.setWebViewClient(new WebViewClient() {
			// Loading the URL here and returning true keeps link clicks inside this WebView.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The loading indicator stays visible until the page reports 100 percent progress.
				if (newProgress == 100) {
					ViewUtil.setGone(loading);
				} else {
					ViewUtil.setVisible(loading);
				}
			}
		});
		webView.loadUrl(urlStr);
		return webView;
	}

	@Override
	protected void bindField() {

	}

	@Override
	public void onClick(View v) {
		if (v == toUpdate) {
			new UpdateVersionTip(home).show(); 
		}else if(v == cancleUpdate){
			if(forceUpdate){
				controller.quit();
			}else{
				// home may be null, so the reload steps run only for an initialised home.
				controller.goBack();
				if(home != null && home.isInit()){
					home.showProgress();
					home.loadConfig();
				}
			}
		}
	}
	
	public void open(){
		doOpen();
	}
}
