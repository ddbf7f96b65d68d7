/*
 * A BaseAnim, created with needGone true, whose prepare() sets the view's left margin to x; an x
 * of 0 leaves the margin unchanged.
 */
package com.branelia.fruit.uc.battle.anim;

import android.view.View;
import android.view.animation.Animation;

import com.branelia.fruit.uc.utils.ViewUtil;

public class GetHit extends BaseAnim {
	// 平移过去
	private int x;
	public GetHit(View view, Animation animation, int x) {
		super(view, animation, true);
		this.x = x;
	}
	
	protected void prepare() {
		if (x != 0) {
			ViewUtil.setMarginLeft(view, x);
		}
	}
}
