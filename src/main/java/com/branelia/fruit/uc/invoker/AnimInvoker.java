package com.branelia.fruit.uc.invoker;

import android.view.View;
import android.view.animation.Animation;

import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.utils.ViewUtil;

/**
 * Plays an animation on v while doFire() runs, in place of the loading tip. The request lasts at
 * least runTimes plays of the animation.
 */
public abstract class AnimInvoker extends BaseInvoker {
	protected View v;
	private Animation anim;
	private int runTimes;

	public AnimInvoker(View v, Animation anim) {
		this(v, anim, 1);
	}

	public AnimInvoker(View v, Animation anim, int runTimes) {
		this.v = v;
		this.anim = anim;
		this.runTimes = runTimes;
	}

	protected abstract void doFire() throws GameException;

	@Override
	protected void fire() throws GameException {
		long end = System.currentTimeMillis() + anim.getDuration() * runTimes;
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
		v.startAnimation(anim);
	}

	@Override
	protected void afterFire() {
		v.clearAnimation();
		ViewUtil.setGone(v);
	}

	@Override
	protected String loadingMsg() {
		return null;
	}
}
