package com.branelia.fruit.uc.thread;

import android.graphics.drawable.Drawable;

import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.utils.StringUtil;

/**
 * Puts an image somewhere: set(name) hands over the image at once when it is packaged or already
 * downloaded; otherwise the stub first, and the image once ImageLoader has fetched it from
 * getUrl().
 */
public abstract class ImageCallBack {

	protected String imgName;

	protected String stubName = "stub.png";

	public void set(String name) {
		imgName = name;
		Drawable d = null;
		if (!StringUtil.isNull(name) && Config.getController().hasPic(name))
			d = Config.getController().getDrawable(name);
		if (d != null) {
			setImage(d);
		} else {
			setImage(getStub());
			if (!StringUtil.isNull(name))
				ImageLoader.getInstance().load(this);
		}
	}

	public String getImgName() {
		return imgName;
	}

	public Drawable getStub() {
		return Config.getController().getDrawable(stubName);
	}

	/** Where the image is downloaded from: the folder URL the name is appended to. */
	public String getUrl() {
		return Config.imgUrl;
	}

	public abstract void setImage(Drawable d);
}
