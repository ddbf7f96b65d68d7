/*
 * Loads a photo from the icon URL into a view's background, ignoring results meant for an earlier
 * request on the same view.
 */
package com.branelia.fruit.uc.thread;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;

public class PhotoCallBack extends ImageCallBack {
	
	private View v;
	private long time;
	private static final int key = R.id.icon;
	public PhotoCallBack(String name, View v) {
		super();
		time = System.currentTimeMillis();
		this.v = v;
		// Tags the view with this request's creation time; a later PhotoCallBack on the same view
		// overwrites the tag.
		this.v.setTag(key,time);
		set(name);
	}
	
	public PhotoCallBack(String name, String stub,View v) {
		super();
		// The stub is used only when a drawable by that name exists.
		if (Config.getController().getDrawable(stub) != null)
		    stubName = stub;
		time = System.currentTimeMillis();
		this.v = v;
		this.v.setTag(key,time);
		set(name);
	}
	
	@Override
	public String getUrl() {
		return Config.iconUrl;
	}

	@Override
	public void setImage(Drawable d) {
		long t = (Long)v.getTag(key);
		// Applies the image only when the tag still holds this request's time, so a reused view
		// does not get an older photo.
		if(t == time){
			// Detaches the old background's callback before replacing it.
			if(v.getBackground() != null)
				v.getBackground().setCallback(null);
			v.setBackgroundDrawable(d);
		}
	}
}
