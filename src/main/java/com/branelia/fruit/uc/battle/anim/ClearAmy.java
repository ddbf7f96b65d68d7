/*
 * A BaseAnim, with needGone false, that hides three given views in prepare() and calls an optional
 * callback when its animation starts.
 */
package com.branelia.fruit.uc.battle.anim;

import android.view.View;
import android.view.animation.Animation;

import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.utils.ViewUtil;

public class ClearAmy extends BaseAnim {
	private View leftV;
	private View midV;
	private View rightV;
	private CallBack cb;
	
	public ClearAmy(View view, Animation animation, View leftV, View midV, View rightV, CallBack cb) {
		super(view, animation, false);
		this.leftV = leftV;
		this.midV = midV;
		this.rightV = rightV;
		this.cb = cb;
	}
	
	protected void prepare() {
		ViewUtil.setHide(leftV);
		ViewUtil.setHide(midV);
		ViewUtil.setHide(rightV);
	}
	@Override
	protected void animationStart(Animation animation) {
		super.animationStart(animation);
		if (cb != null)
			cb.onCall();
	}
}
