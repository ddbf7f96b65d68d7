/*
 * Builds battle effects as android view animations: fades, horizontal moves, shakes, and scale-ins
 * and scale-outs. Each call constructs a new instance. Horizontal distances are multiplied by
 * Config.SCALE_FROM_HIGH, and every duration passes through setDuration, which multiplies it by
 * rate. isLeft flips the sign of the X offset: reachAtkPos, shortRangeAtk and longRangeAtk move
 * right when it is true, while beaten, shake and escape move left.
 */
package com.branelia.fruit.uc.battle.anim;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.branelia.fruit.uc.config.Config;

public class AnimPool {
	/**
	 * Scales every duration; with rate 1 the values below are milliseconds, and rate 2 would make
	 * each pass of shake last 200 ms.
	 */
	private int rate = 1;
	// TODO 如果想整体调动画速度时， 调这个字段试试
	private void setDuration(int time, Animation anim) {
		if (anim != null) {
			anim.setDuration(rate * time);
		}
	}
	public Animation enterBattleField() {
		AlphaAnimation ta = new AlphaAnimation(0, 1);
		setDuration(200, ta);
		return ta;
	}
	
	/**
	 * Moves by dis pixels over 200 ms, rightward when isLeft is true and leftward otherwise.
	 */
	public Animation reachAtkPos(boolean isLeft, int dis) {
		TranslateAnimation ta;
		if (isLeft) {
			ta = new TranslateAnimation(0, dis, 0, 0);
		} else {
			ta = new TranslateAnimation(0, -dis, 0, 0);
		}
		setDuration(200, ta);
		return ta;
	}
	
	public Animation shortRangeAtk(boolean isLeft) {
		TranslateAnimation ta;
		if (isLeft) {
			ta = new TranslateAnimation(0, 70 * Config.SCALE_FROM_HIGH, 0, 0);
		} else {
			ta = new TranslateAnimation(0, -70 * Config.SCALE_FROM_HIGH, 0, 0);
		}
		setDuration(200, ta);
		return ta;
	}

	public Animation skillLarge() {
		ScaleAnimation sa = new ScaleAnimation(1.5f, 1.0f, 1.5f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		setDuration(300, sa);
		return sa;
	}
	
	public Animation stay() {
		TranslateAnimation ta = new TranslateAnimation(0, 0, 0, 0);
		setDuration(500, ta);
		return ta;
	}
	
	public Animation beaten(boolean isLeft) {
		TranslateAnimation ta;
		if (isLeft) {
			ta = new TranslateAnimation(0, -50 * Config.SCALE_FROM_HIGH, 0, 0);
		} else {
			ta = new TranslateAnimation(0, 50 * Config.SCALE_FROM_HIGH, 0, 0);
		}
		setDuration(150, ta);
		return ta;
	}
	
	public Animation shake(boolean isLeft) {
		TranslateAnimation ta;
		if (isLeft) {
			ta = new TranslateAnimation(0, -10 * Config.SCALE_FROM_HIGH, 0, 0);
		} else {
			ta = new TranslateAnimation(0, 10 * Config.SCALE_FROM_HIGH, 0, 0);
		}
		// A repeat count of 1 plays the 100 ms shift twice, so a shake takes about 200 ms at rate
		// 1.
		ta.setRepeatCount(1);
		setDuration(100, ta);
		return ta;
	}
	
	private TranslateAnimation getMoveRFar() {
		TranslateAnimation moveRFar = new TranslateAnimation(0, 300 * Config.SCALE_FROM_HIGH, 0, 0);
		setDuration(600, moveRFar);
		return moveRFar;
	}
	
	private TranslateAnimation getMoveLFar() {
		TranslateAnimation moveLFar = new TranslateAnimation(0, -300 * Config.SCALE_FROM_HIGH, 0, 0);
		setDuration(600, moveLFar);
		return moveLFar;
	}
	
	/**
	 * Both use the same 300-unit, 600 ms moves; for the same side, escape goes the opposite way to
	 * longRangeAtk.
	 */
	public Animation longRangeAtk(boolean isLeft) {
		return isLeft ? getMoveRFar() : getMoveLFar();
	}
	
	public Animation escape(boolean isLeft) {
		return isLeft ? getMoveLFar() : getMoveRFar();
	}
	
	/**
	 * Grows from nothing to 1.5 times the view's size around its centre, whereas skillAppear stops
	 * at 1.0.
	 */
	public ScaleAnimation getZoomOut() {
		ScaleAnimation zoomOut = new ScaleAnimation(0.0f, 1.5f, 0.0f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		setDuration(400, zoomOut);
		return zoomOut;
	}
	
	public Animation skillAppear() {
		ScaleAnimation zoomOut = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		setDuration(400, zoomOut);
		return zoomOut;
	}
	
	public Animation skillDisappear() {
		ScaleAnimation zoomOut = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		setDuration(100, zoomOut);
		return zoomOut;
	}
	public TranslateAnimation getNullAnim() {
		TranslateAnimation nullAnim = new TranslateAnimation(0f, 0f, 0f, 0f); 
		setDuration(200, nullAnim);
		return nullAnim;
	}
	/**
	 * Combines an upward shift of 10 scaled pixels with a 0-to-1.5 scale; the true argument makes
	 * the children share the set's interpolator, and the 500 ms duration applies to both.
	 */
	public AnimationSet getTop() {
		AnimationSet top = new AnimationSet(true);
		TranslateAnimation ta = new TranslateAnimation(0.0f, 0.0f, 0.0f, -10 * Config.SCALE_FROM_HIGH);
		ScaleAnimation sa = new ScaleAnimation(0.0f, 1.5f, 0.0f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		top.addAnimation(ta);
		top.addAnimation(sa);
		top.setFillAfter(false);
		setDuration(500, top);
		return top;
	}

	/**
	 * Does not move the view and only fills 700 ms; getNullAnim and stay do the same for 200 ms
	 * and 500 ms.
	 */
	public Animation showRoundAnim() {
		TranslateAnimation nullAnim = new TranslateAnimation(0f, 0f, 0f, 0f); 
		setDuration(700, nullAnim);
		return nullAnim;
	}
	
	
}
