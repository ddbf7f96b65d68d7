package com.branelia.fruit.uc.battle.anim;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;

/**
 * A troop enters the field: its picture goes on the troop view, which stays.
 */
public class SetAmyIcon extends BaseAnim {
	private Drawable d;

	public SetAmyIcon(View view, Animation animation, Drawable d) {
		super(view, animation, false);
		this.d = d;
	}

	@Override
	protected void prepare() {
		view.setBackgroundDrawable(d);
	}
}
