package com.branelia.fruit.uc.battle.anim;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;

import com.branelia.fruit.uc.utils.ViewUtil;

/**
 * The melee blow: picture d at left margin x (0 keeps the margin), with a sound.
 */
public class GetBeaten extends BaseAnim {
	private Drawable d;
	private int x;

	public GetBeaten(View view, Animation animation, Drawable d, int x, String soundName) {
		super(view, animation, true);
		this.d = d;
		this.x = x;
		setSoundName(soundName);
	}

	@Override
	protected void prepare() {
		view.setBackgroundDrawable(d);
		if (x != 0) {
			ViewUtil.setMarginLeft(view, x);
		}
	}
}
