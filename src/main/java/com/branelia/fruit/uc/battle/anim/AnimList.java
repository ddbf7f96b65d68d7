/*
 * Plays a list of BaseAnim objects one after another. play() starts the first item, and each end
 * callback of the shared listener stops the finished item, forwards the event to it, and starts
 * the next, until the index passes the end of the list. A subclass can override animationEnd and
 * check isEnd() to learn when the sequence is done.
 */
package com.branelia.fruit.uc.battle.anim;

import android.view.animation.Animation;

import java.util.ArrayList;
import java.util.List;

// 某个事件所引发的套动画
// 比如 打一个普通的技能 打 + 掉血的动画集合
public class AnimList {
	
	protected List<BaseAnim> animList = new ArrayList<BaseAnim>();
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
	 * The index is incremented before the next start, so after the last item curAnimIdx equals the
	 * list size, isEnd() is true and later callbacks do nothing.
	 */
	protected void animationEnd(Animation animation) {
		BaseAnim curAnim = getCurAnim(curAnimIdx);
		if (curAnim != null) {
			curAnim.stop();
			curAnim.animationEnd(animation);
			startCurAnim(++curAnimIdx);
		}
	}
	
	protected void animationStart(Animation animation) {
		BaseAnim curAnim = getCurAnim(curAnimIdx);
		if (curAnim != null) {
			curAnim.animationStart(animation);
		}
	}
	
	protected boolean isEnd() {
		return getCurAnim(curAnimIdx) == null;
	}
	
	/**
	 * One listener is shared by every item; it finds the current one through curAnimIdx, not
	 * through the Animation argument.
	 */
	private Animation.AnimationListener listener = new Animation.AnimationListener() {
		
		@Override
		public void onAnimationStart(Animation animation) {
			animationStart(animation);
		}
		
		@Override
		public void onAnimationRepeat(Animation animation) {
		}
		
		@Override
		public void onAnimationEnd(Animation animation) {
			animationEnd(animation);
			
		}
	};
}
