/*
 * Points an arrow at a copy of the tools button in the farm window shared by Quest14006_2 and
 * plays the window-open sound. On destroy it makes toolLineHS visible, and the next step scans the
 * tool line inside it.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;
import android.widget.ImageView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.ui.window.MyFarmWindow;
import com.branelia.fruit.uc.utils.ViewUtil;

public class Quest14006_3 extends BaseQuest {

	private ImageView v; 
	private MyFarmWindow pitWin;

	@Override
	protected View getListerView() {
		return v;
	}

	@Override
	protected void onDestory() {
		ViewUtil.setVisible(pitWin.findViewById(R.id.toolLineHS));
	}

	@Override
	protected void setTip() {
	}

	@Override
	protected void setUI() {
		setUnforceGuide();
		// Needs Quest14006_2's onDestory to have run; otherwise the lookup returns null.
		pitWin = (MyFarmWindow) curtPopupUI.get("myFarmWindow");
		View cp = pitWin.findViewById(R.id.toolsBt);
		v = cpGameUI(cp);
		addArrow(v, 1, 0, 10, getResString(R.string.quest14006_3_arrow_msg));
	}

	@Override
	protected void playSound() {
		SoundMgr.play(R.raw.sfx_window_open);
	}
}
