package com.branelia.fruit.uc.battle.anim;

import android.view.View;
import android.view.animation.Animation;

import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.utils.ViewUtil;

/**
 * One step of a battle playback: start() runs prepare(), shows the view, plays the sound and
 * starts the animation; stop() clears it and, with needGone, hides the view again.
 */
public class BaseAnim {
	protected View view;
	private Animation animation;
	private boolean needGone;
	private String soundName;

	public BaseAnim(View view, Animation animation, boolean needGone) {
		this.view = view;
		this.animation = animation;
		this.needGone = needGone;
	}

	public void setView(View view) {
		this.view = view;
	}

	public void setListener(Animation.AnimationListener listener) {
		animation.setAnimationListener(listener);
	}

	public void setSoundName(String soundName) {
		this.soundName = soundName;
	}

	protected void prepare() {
	}

	public void start() {
		prepare();
		ViewUtil.setVisible(view);
		if (soundName != null)
			SoundMgr.play(soundName);
		view.startAnimation(animation);
	}

	public void stop() {
		view.clearAnimation();
		if (needGone)
			ViewUtil.setGone(view);
	}

	protected void animationStart(Animation animation) {
	}

	protected void animationEnd(Animation animation) {
	}
}
