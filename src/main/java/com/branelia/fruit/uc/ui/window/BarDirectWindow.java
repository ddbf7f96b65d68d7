/*
 * Points the DirectWindow at the tavern help page URL from the dictionary cache, and titles it by
 * load progress.
 */
package com.branelia.fruit.uc.ui.window;

import com.branelia.fruit.uc.cache.CacheMgr;

public class BarDirectWindow extends DirectWindow {
	@Override
	public String getUrl() {
		return CacheMgr.dictCache.getDict(1001, 28);
	}

	@Override
	public void setTitle(int newProgress) {
		if(newProgress==100){
			title.setText("酒馆说明");
		}else{
			title.setText("加载中…");
		}
	}
}
