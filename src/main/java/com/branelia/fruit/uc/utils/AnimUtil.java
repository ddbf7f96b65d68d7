/*
 * Holds animation instances that are loaded once, when the class is first used, and shared by
 * every caller.
 */
package com.branelia.fruit.uc.utils;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;

/** Shared page-push animations (R.anim.push_*_direct) and one that changes nothing. */
public class AnimUtil {

	public static final Animation pushLeftInDirect = load(R.anim.push_left_in_direct);

	public static final Animation pushLeftOutDirect = load(R.anim.push_left_out_direct);

	public static final Animation pushRightInDirect = load(R.anim.push_right_in_direct);

	public static final Animation pushRightOutDirect = load(R.anim.push_right_out_direct);

	/**
	 * Stays fully opaque from start to end, so it runs without any visible change.
	 */
	public static final Animation emptyAnim = new AlphaAnimation(1f, 1f);

	private static Animation load(int id) {
		// Runs during class initialization, so the controller must already have a UI context the
		// first time AnimUtil is used.
		return AnimationUtils.loadAnimation(Config.getController().getUIContext(), id);
	}
}
