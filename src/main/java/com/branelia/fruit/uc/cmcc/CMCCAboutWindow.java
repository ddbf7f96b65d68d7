/*
 * Shows a full-screen about panel. init inflates the layout, adds it to the controller's
 * full-screen content and fills its description with rich text. destory removes that same view, so
 * it relies on init having run first.
 */
package com.branelia.fruit.uc.cmcc;

import android.view.View;
import android.view.ViewGroup;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.ui.window.PopupWindow;
import com.branelia.fruit.uc.utils.ViewUtil;

public class CMCCAboutWindow extends PopupWindow{
	private ViewGroup window;
	
	@Override
	protected void destory() {
		controller.removeContentFullScreen(window);
	}

	@Override
	protected void init() {
		window = (ViewGroup) controller.inflate(R.layout.about);
		controller.addContentFullScreen(window);
		ViewUtil.setRichText(window.findViewById(R.id.desc), "        <u>星河示例软件</u>公司为<u>水果派对</u>游戏的软件著作权人。<u>星河示例软件</u>公司授权<u>远山样例互娱</u>公司在中国大陆从事本游戏的商业运营。<u>星河示例软件</u>公司同时负责处理本游戏运营的相关客户服务及技术支持。");
	}
	
	/**
	 * Public entry point that opens the panel through the base popup's doOpen.
	 */
	public void open(){
		doOpen();
	}

	@Override
	protected View getPopupView() {
		return window;
	}
}
