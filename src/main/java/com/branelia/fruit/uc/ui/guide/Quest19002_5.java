/*
 * Guide step that points an arrow at the skill with id 2006 in the farm window's skill line. When
 * the step ends, it marks the window's first garden as started now, with state 1 and buffer state
 * 1, and refreshes the window.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;
import android.view.ViewGroup;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.Garden;
import com.branelia.fruit.uc.model.Skill;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.ui.window.UserFarmWindow;

public class Quest19002_5 extends BaseQuest {
	private UserFarmWindow userWind;

	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void onDestory() {
		Garden garden = userWind.gardenList.get(0);
		garden.getFarm().setStart(
				(int) (Config.serverTime() / 1000));
		garden.getFarm().setState(
				(byte) 1);
		garden.getFarm().setBufState(1L);
		userWind.refresh();
	}

	@Override
	protected void setTip() {

	}

	@Override
	protected void setUI() {
		userWind = (UserFarmWindow) Config.getGameUI("userFarmWindow");
		ViewGroup skillLine = (ViewGroup) userWind
				.findViewById(R.id.skillLine);
		// The loop picks the first child whose tag is a Skill with id 2006 and skips untagged
		// children. If nothing matches, or the line is missing or empty, selView keeps its earlier
		// value and still gets the arrow.
		if (skillLine != null && skillLine.getChildCount() > 0) {
			View view = null;
			for (int i = 0; i < skillLine.getChildCount(); i++) {
				View v = skillLine.getChildAt(i);
				if (v.getTag() != null) {
					Skill skill = (Skill) v.getTag();
					if (skill.getId() == 2006) {
						view = v;
						break;
					}
				}
			}

			if (view != null) {
				selView = cpGameUI(view);
			}
		}

		addArrow(selView, 4, 0, 0, getResString(R.string.Quest19002_5));
	}
	
	@Override
	protected void playSound() {
		SoundMgr.play(R.raw.sfx_stretch);
	}

}
