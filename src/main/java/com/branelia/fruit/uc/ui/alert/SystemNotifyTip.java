/*
 * Shows a web page inside an alert. show adds a new WebView to the body and opens the layout; the
 * WebView loads urlStr with IDUtil.getMyId() appended as a v parameter. Links clicked in the page
 * open in the same WebView. The title reads a loading text until progress reaches 100, then
 * switches to the given or default title.
 */
package com.branelia.fruit.uc.ui.alert;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.utils.IDUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class SystemNotifyTip extends Alert{
	private ViewGroup body;
	private View content;
	private TextView title;
	private String urlStr, defaultTitle = "水果社区";
	private static final int layout = R.layout.alert_system_notify;
	
	public SystemNotifyTip(String urlStr){
		this.urlStr = urlStr;
		content = controller.inflate(layout);
		title = (TextView) content.findViewById(R.id.itemName);
		body = (ViewGroup) content.findViewById(R.id.body);
	}
	
	public SystemNotifyTip(String urlStr, String defaultTitle){
		this.urlStr = urlStr;
		this.defaultTitle = defaultTitle;
		content = controller.inflate(layout);
		title = (TextView) content.findViewById(R.id.itemName);
		body = (ViewGroup) content.findViewById(R.id.body);
	}
	
	public void show(){
		// Each call adds another WebView to body, since nothing here removes an earlier one.
		body.addView(getContent());
		show(content);
	}
	
	private WebView getContent(){
		WebView webView = ViewUtil.getWebView(controller.getUIContext());
		webView.setWebViewClient(new WebViewClient() {
	        // Returning true after loadUrl keeps navigation inside this WebView rather than
	        // handing the link elsewhere.
	        public boolean shouldOverrideUrlLoading(WebView view, String url) {
	        	view.loadUrl(url);
	        	return true;
	        }
	   });
		webView.setWebChromeClient(new WebChromeClient(){
       	public void onProgressChanged(WebView view, int newProgress) {
				if(newProgress == 100){
					title.setText(defaultTitle);
				}else{
					title.setText("加载中...");
				}
			}
       });
		// For example, a urlStr ending in /notice becomes /notice?v= followed by the value of
		// IDUtil.getMyId().
		webView.loadUrl(urlStr + "?v=" + IDUtil.getMyId());
		return webView;
	}
}
