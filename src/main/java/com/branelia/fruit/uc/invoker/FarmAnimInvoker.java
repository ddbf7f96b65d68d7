/*
 * Base for actions shown with a farm animation. beforeFire() makes the view visible, and fire()
 * runs the subclass's doFire(), then sleeps until the animation's full length has passed.
 * afterFire() stops the animation and hides the view. loadingMsg() returns null.
 */
package com.branelia.fruit.uc.invoker;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.ui.gif.GifView;
import com.branelia.fruit.uc.utils.ViewUtil;

/**
 * Runs doFire() while the frame animation already started on v plays, at least once through.
 */
public abstract class FarmAnimInvoker extends BaseInvoker {
	protected View v;

	public FarmAnimInvoker(View v) {
		this.v = v;
	}

	protected abstract void doFire() throws GameException;

	@Override
	protected void fire() throws GameException {
		// Example: frames of 100, 100 and 200 ms give end = now + 400. If doFire() takes 150 ms,
		// the thread sleeps 250 ms; if it takes longer, there is no wait. A background that is not
		// an AnimationDrawable leaves end at now.
		long end = System.currentTimeMillis();
		if (v.getBackground() instanceof AnimationDrawable) {
			AnimationDrawable gif = (AnimationDrawable) v.getBackground();
			for (int i = 0; i < gif.getNumberOfFrames(); i++)
				end += gif.getDuration(i);
		}
		doFire();
		long wait = end - System.currentTimeMillis();
		if (wait > 0) {
			try {
				Thread.sleep(wait);
			} catch (InterruptedException e) {
			}
		}
	}

	@Override
	protected void beforeFire() {
		ViewUtil.setVisible(v);
	}

	@Override
	protected void afterFire() {
		GifView.stopGif(v);
		ViewUtil.setGone(v);
	}

	@Override
	protected String loadingMsg() {
		return null;
	}
}
