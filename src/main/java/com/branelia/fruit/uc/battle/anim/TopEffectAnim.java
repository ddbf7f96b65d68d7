/*
 * Shows a text effect: prepare sets the view's left margin to x, and the text is set as rich text
 * when the animation starts.
 */
package com.branelia.fruit.uc.battle.anim;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.branelia.fruit.uc.utils.ViewUtil;

public class TopEffectAnim extends BaseAnim {

	private String str;
	private int x;
	
	public TopEffectAnim(View view, Animation animation, String str, int x) {
		super(view, animation, true);
		this.x = x;
		this.str = str;
	}

	@Override
	protected void prepare() {
		// An x of 0 keeps the view's current margin.
		if (x != 0) {
			ViewUtil.setMarginLeft(view, x);
		}
	}
	
	@Override
	protected void animationStart(Animation animation) {
		super.animationStart(animation);
		// The text is applied only to a TextView; other views just run the animation.
		if (view instanceof TextView) {
			ViewUtil.setRichText(view, str);
		} 
	}

}
