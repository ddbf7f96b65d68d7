/*
 * Static helpers that start, restart or stop a view's background when it is an AnimationDrawable;
 * any other background is left as it is.
 */
package com.branelia.fruit.uc.ui.gif;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Starts and stops the frame animation (an AnimationDrawable) held as a view's background.
 */
public class GifView {

	public static void startGif(View v, int animRes) {
		v.setBackgroundResource(animRes);
		startGif(v);
	}

	public static void startGif(View v) {
		Drawable d = v.getBackground();
		// Stopping first makes start() replay from the first frame even when the animation was
		// already running.
		if (d instanceof AnimationDrawable) {
			((AnimationDrawable) d).stop();
			((AnimationDrawable) d).start();
		}
	}

	public static void stopGif(View v) {
		Drawable d = v.getBackground();
		if (d instanceof AnimationDrawable)
			((AnimationDrawable) d).stop();
	}
}
