package com.branelia.fruit.uc.battle.anim;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;

import com.branelia.fruit.uc.utils.ViewUtil;

/**
 * A troop runs away: its picture d leaves on the effect view (at left margin x, 0 keeps the
 * margin) while the troop view amy is hidden.
 */
public class EscapeAnim extends BaseAnim {
	private View amy;
	private Drawable d;
	private int x;

	public EscapeAnim(View view, Animation animation, View amy, Drawable d, int x) {
		super(view, animation, true);
		this.amy = amy;
		this.d = d;
		this.x = x;
	}

	@Override
	protected void prepare() {
		view.setBackgroundDrawable(d);
		if (x != 0) {
			ViewUtil.setMarginLeft(view, x);
		}
		ViewUtil.setHide(amy);
	}
}
