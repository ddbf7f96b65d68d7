/*
 * When the animation ends, takes the animated view out of its parent group and appends a newly
 * inflated, hidden skill image, so the group keeps the same number of children.
 */
package com.branelia.fruit.uc.battle.anim;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.utils.ViewUtil;

public class SetSkillDisappear extends BaseAnim {

	private ViewGroup vg;
	private Handler handler = new Handler();
	
	public SetSkillDisappear(View view, Animation animation, ViewGroup vg) {
		super(view, animation, true);
		this.vg = vg;
	}

	@Override
	protected void animationEnd(Animation animation) {
		// Posting puts the removal off to a later message on the looper of the thread that built
		// this object, so the group is not changed while the end callback is still running.
		handler.post(new Runnable() {
			
			public void run() {
				vg.removeView(view);
				ImageView imageView = (ImageView) Config.getController().inflate(R.layout.skill_img);
				ViewUtil.setHide(imageView);
				// The count is read after the removal, so the new image goes in as the last child.
				int size = vg.getChildCount();
				vg.addView(imageView, size);
			}
		});
		
	}

}
