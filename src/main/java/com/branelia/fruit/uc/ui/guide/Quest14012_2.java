/*
 * Copies the scan button into the guide layer. It uses refreshOreBt, or refreshAllBt when
 * refreshOreBt is gone. Tapping the copy plays the scan sound, hides the guide container and runs
 * the radar animation once. When the animation finishes, RadarAnim shows the container again and
 * calls doClick to finish the step.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.invoker.AnimInvoker;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.utils.ViewUtil;

public class Quest14012_2 extends BaseQuest{

	@Override
	protected void onDestory() {
		 
	}

	@Override
	protected View getListerView() {
		// No view is returned here. This step is completed by the doClick call in RadarAnim.onOK.
		return null;
	}

	@Override
	protected void setTip() {
	}
	
	@Override
	protected void setUI() {
		View v = ctr.findViewById(R.id.refreshOreBt);
		if(ViewUtil.isGone(v)){
			v = ctr.findViewById(R.id.refreshAllBt);
		}
		selView = cpGameUI(v);
		selView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SoundMgr.play(R.raw.sfx_scan);
				// The guide container stays hidden while the radar plays, so the overlay does not
				// cover the animation.
				ViewUtil.setGone(addUiContainer);
				new RadarAnim(ctr.findViewById(R.id.radar), AnimationUtils.loadAnimation(ctr.getUIContext(),
		                 R.anim.radar), 1).start();
			}
		});
		// The arrow is anchored to the original button v, not to the copy held in selView.
		addArrow(v, 4, 10, 0, getResString(R.string.quest14012_2_arrow_msg));
	}
	
	/**
	 * Runs the radar animation through AnimInvoker. Its doFire does no work, and its completion in
	 * onOK restores the guide layer and advances the step.
	 */
	public class RadarAnim extends AnimInvoker {

		 /**
		  * The two-argument form runs the animation once.
		  */
		 public RadarAnim(View anim, Animation ani) {
			 super(anim, ani, 1);
		 }

		 public RadarAnim(View anim, Animation ani, int runTimes) {
			 super(anim, ani, runTimes);
		 }

	     protected void doFire() throws GameException {

	     }
	     
         protected void onOK() {
        	 ViewUtil.setVisible(addUiContainer);
        	 doClick();
         }
         
         /**
          * Returns no failure message.
          */
         protected String failMsg() { 
             return null;
         }
	}
}
