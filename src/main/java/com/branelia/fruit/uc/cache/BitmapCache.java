package com.branelia.fruit.uc.cache;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * Decoded bitmaps by image name, held softly so memory pressure can reclaim them.
 */
public class BitmapCache {

	private HashMap<String, SoftReference<Bitmap>> content = new HashMap<String, SoftReference<Bitmap>>();

	/**
	 * Null when the bitmap was never saved or has been reclaimed.
	 */
	public synchronized Bitmap get(String name) {
		SoftReference<Bitmap> ref = content.get(name);
		return ref == null ? null : ref.get();
	}

	public synchronized void save(String name, Bitmap bitmap) {
		content.put(name, new SoftReference<Bitmap>(bitmap));
	}

	public synchronized void remove(String name) {
		content.remove(name);
	}
}
