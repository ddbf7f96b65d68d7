package com.branelia.fruit.uc.thread;

import android.graphics.drawable.Drawable;

/** Only fetches an image, so that it is there next time. */
public class NullImgCallBack extends ImageCallBack {

	public NullImgCallBack(String name) {
		set(name);
	}

	@Override
	public void setImage(Drawable d) {
	}
}
