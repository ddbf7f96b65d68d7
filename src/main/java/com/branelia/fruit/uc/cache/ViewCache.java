package com.branelia.fruit.uc.cache;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class ViewCache {

	private HashMap<Integer, WeakReference<View>> cache = new HashMap<Integer, WeakReference<View>>();

	public View get(int resId) {
		if (cache.containsKey(resId)) {
			WeakReference<View> v = cache.get(resId);
			if (v == null || v.get() == null) {
				cache.remove(resId);
			} else {
				return v.get();
			}
		}
		return null;
	}

	public void remove(int resId) {
		WeakReference<View> v = cache.remove(resId);
		if (v != null)
			v.clear();
	}

	public void save(int resId, View v) {
		cache.put(resId, new WeakReference<View>(v));
	}

}
