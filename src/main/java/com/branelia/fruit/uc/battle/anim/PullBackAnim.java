/*
 * Runs an animation on one view and makes a second view visible once that animation ends.
 */
package com.branelia.fruit.uc.battle.anim;

import android.view.View;
import android.view.animation.Animation;

import com.branelia.fruit.uc.utils.ViewUtil;

public class PullBackAnim extends BaseAnim {
	
	/**
	 * The view shown at the end, separate from the view being animated.
	 */
	private View v;
	
	public PullBackAnim(View view, Animation animation, View v) {
		super(view, animation, true);
		this.v = v;
	}

	@Override
	protected void animationEnd(Animation animation) {
		ViewUtil.setVisible(this.v);
	}

}
