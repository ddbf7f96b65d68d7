/*
 * A BaseAnim whose prepare() picks the view's background by atkRange: 2 uses btl_arrow, 3 uses
 * btl_magic, and any other value leaves the background as it is.
 */
package com.branelia.fruit.uc.battle.anim;

import android.view.View;
import android.view.animation.Animation;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.utils.ImageUtil;

public class LongRangeAtk extends BaseAnim {
	
	private boolean isLeft;
	
	private int atkRange;
	
	public LongRangeAtk(View view, Animation animation, boolean needGone, boolean isLeft, int atkRange) {
		super(view, animation, needGone);
		this.isLeft = isLeft;
		this.atkRange = atkRange;
	}
	
	/**
	 * The left side uses the drawable resource directly, while the right side gets a mirrored
	 * bitmap drawable of the same name from ImageUtil.
	 */
	protected void prepare() {
		switch (atkRange) {
			case 2:
				if (isLeft) {
					view.setBackgroundResource(R.drawable.btl_arrow);
				} else {
					view.setBackgroundDrawable(ImageUtil.getMirrorBitmapDrawable("btl_arrow"));
				}
				break;
			case 3:
				if (isLeft) {
					view.setBackgroundResource(R.drawable.btl_magic);
				} else {
					view.setBackgroundDrawable(ImageUtil.getMirrorBitmapDrawable("btl_magic"));
				}
				break;
		}
	}
}
