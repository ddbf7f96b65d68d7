package com.branelia.fruit.uc.ui.adapter;

import android.view.animation.Animation;

/**
 * An AnimationListener that does nothing, for listeners that need only some of its calls.
 */
public class AnimAdapter implements Animation.AnimationListener {

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
