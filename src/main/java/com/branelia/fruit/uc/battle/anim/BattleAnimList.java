/*
 * Drives a battle replay in batches. Each play() asks BattleDriver for the next group of
 * animations and plays it through AnimList, and when that group ends it asks for another. When the
 * driver reports the replay over, a BattleResultTip is shown with callBackAfterAnim, and then
 * endCB is called.
 */
package com.branelia.fruit.uc.battle.anim;

import android.view.animation.Animation;

import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.ui.alert.BattleResultTip;
import com.branelia.fruit.uc.utils.ListUtil;

import java.util.ArrayList;

public class BattleAnimList extends AnimList {
	
	private BattleDriver battleDriver;
	private CallBack callBackAfterAnim;
	private CallBack endCB;
	public BattleAnimList(BattleDriver battleDriver, CallBack callBackAfterAnim, CallBack endCB) {
		this.battleDriver = battleDriver;
		this.callBackAfterAnim = callBackAfterAnim;
		this.endCB = endCB;
	}
	private void add(ArrayList<BaseAnim> list) {
		animList.clear();
		animList.addAll(list);
	}
	
	@Override
	public void play() {
		// createAnim() is called before isAnimOver() is checked, and an empty batch triggers
		// another play() at once, without waiting for an animation callback.
		ArrayList<BaseAnim> list = battleDriver.createAnim();
		if (battleDriver.isAnimOver()) {
			new BattleResultTip(battleDriver.getBlic(), callBackAfterAnim).show();
			endCB.onCall();
		} else {
			if (!ListUtil.isNull(list)) {
				add(list);
				super.play();
			} else {
				play();
			}
		}
	}
	
	@Override
	protected void animationEnd(Animation animation) {
		super.animationEnd(animation);
		// Once skipped, the finishing batch is cleared and no further batch is requested, so the
		// result tip is not shown from this path.
		if (this.isEnd() && !isSkip) {
			play();
		} else if (isSkip) {
			animList.clear();
		}
	}
	
	private boolean isSkip = false;
	
	public void setSkip() {
		isSkip = true;
	}
}
