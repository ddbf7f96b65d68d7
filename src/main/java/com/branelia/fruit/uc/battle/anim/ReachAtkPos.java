/*
 * Places a middle view beside the animated view and keeps it hidden while the animation runs, then
 * shows it when the animation ends.
 */
package com.branelia.fruit.uc.battle.anim;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.branelia.fruit.uc.utils.ViewUtil;

public class ReachAtkPos extends BaseAnim {
	
	private int x;

	private Drawable d;
	private View midView;
	private View amy;

	public ReachAtkPos(View view, Animation animation, View midView, Drawable d, int x) {
		super(view, animation, true);
		this.amy = view;
		this.midView = midView;
		this.d = d;
		this.x = x;
	}

	@Override
	protected void prepare() {
		this.midView.setBackgroundDrawable(d);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) amy.getLayoutParams();
		
		// A positive x is an offset from the animated view's left margin; zero or a negative x is
		// added by its size to the right margin, e.g. rightMargin 20 and x -30 put midView at
		// right margin 50.
		if (x > 0) {
			x += params.leftMargin;
			ViewUtil.setMarginLeft(midView, x); 
		} else {
			x = params.rightMargin - x;
			ViewUtil.setMarginRight(midView, x); 
		}
		ViewUtil.setHide(midView);
	}

	@Override
	protected void animationEnd(Animation animation) {
		ViewUtil.setVisible(midView);
	}
}
