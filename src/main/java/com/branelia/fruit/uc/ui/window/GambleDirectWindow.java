package com.branelia.fruit.uc.ui.window;

/**
 * The page of the regular lottery (普通抽奖), opened from the fruit machine window.
 */
public class GambleDirectWindow extends DirectWindow {

	@Override
	public String getUrl() {
		return "http://guide.example/m/gamble/regular.html";
	}

	@Override
	public void setTitle(int newProgress) {
		if (newProgress == 100) {
			title.setText("普通抽奖");
		} else {
			title.setText("加载中…");
		}
	}
}
