/*
 * Shows a skill panel centred over a reference view. prepare fills in the name text and shifts the
 * panel by half the difference between the two background widths, and the icon is set only once
 * the animation starts.
 */
package com.branelia.fruit.uc.battle.anim;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.utils.ViewUtil;

public class SetSkillImg extends BaseAnim {

	private View amy;
	private int x;
	private Drawable d;
	private String name;
	
	public SetSkillImg(View view, View amy, Animation animation, Drawable d, int x, String name) {
		super(view, animation, false);
		this.d = d;
		this.x = x;
		this.name = name;
		this.amy = amy;
	}

	@Override
	protected void prepare() {
		ViewUtil.setText(((ViewGroup) view).findViewById(R.id.name), name);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) amy.getLayoutParams();
		int w = 0;
		int w1 = 0;
		if(amy.getBackground() != null){
			w = amy.getBackground().getIntrinsicWidth();
		}if(view.getBackground() !=null){
			w1 = view.getBackground().getIntrinsicWidth();
		}
		// Half the width difference centres the panel, e.g. a reference width of 100 and a panel
		// width of 60 give a shift of 20; a missing background counts as width 0.
		w = (w - w1) >> 1;
		// The left margin takes priority; if both margins are 0 the panel is not moved.
		if(params.leftMargin != 0){
			ViewUtil.setMarginLeft(view, params.leftMargin + w);
		}else if(params.rightMargin != 0){
			ViewUtil.setMarginRight(view, params.rightMargin + w);
		}
		
		
	}
	
	@Override
	protected void animationStart(Animation animation) {
		super.animationStart(animation);
		ViewUtil.setImage(((ViewGroup) view).findViewById(R.id.icon), d);
	}

}
