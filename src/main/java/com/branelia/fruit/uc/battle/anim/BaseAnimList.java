/*
 * Runs the same sequential playback as AnimList, with a list created for one element: play()
 * starts the first BaseAnim, and each end callback hands the event to it, stops it, and starts the
 * next. Unlike AnimList, start callbacks are not forwarded, and the finished item receives
 * animationEnd before stop() rather than after.
 */
package com.branelia.fruit.uc.battle.anim;

import android.view.animation.Animation;

import java.util.ArrayList;
import java.util.List;

public class BaseAnimList {
	protected List<BaseAnim> animList = new ArrayList<BaseAnim>(1);
	// 当前播放的第几个动画
	protected int curAnimIdx = 0;
	
	public void play() {
		if (animList.size() > 0) {
			curAnimIdx = 0;
			startCurAnim(curAnimIdx);
		}
	}
	
	private void startCurAnim(int cnt) {
		if (cnt < animList.size()) {
			BaseAnim curAnim = animList.get(cnt);
			curAnim.setListener(listener);
			curAnim.start();
		}
	}
	
	private BaseAnim getCurAnim(int cnt) {
		return cnt < animList.size() ? animList.get(cnt) : null;
	}
	
	/**
	 * After the last item curAnimIdx equals the list size, so isEnd() is true and further end
	 * callbacks do nothing.
	 */
	protected void animationEnd(Animation animation) {
		BaseAnim curAnim = getCurAnim(curAnimIdx);
		if (curAnim != null) {
			curAnim.animationEnd(animation);
			curAnim.stop();
			startCurAnim(++curAnimIdx);
		}
	}
	
	private Animation.AnimationListener listener = new Animation.AnimationListener() {
		
		@Override
		public void onAnimationStart(Animation animation) {
			
		}
		
		@Override
		public void onAnimationRepeat(Animation animation) {
		}
		
		@Override
		public void onAnimationEnd(Animation animation) {
			animationEnd(animation);
		}
	};
	
	protected boolean isEnd() {
		return getCurAnim(curAnimIdx) == null;
	}
	
}
