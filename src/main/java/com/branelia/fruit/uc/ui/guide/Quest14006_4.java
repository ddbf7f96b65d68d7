/*
 * Scans the farm window's tool line for the child tagged with the Item whose id is 1007. It points
 * an arrow at a copy of that child and shares the original view under "itemV". Opening the step
 * plays the stretch sound.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;
import android.view.ViewGroup;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.model.Item;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.ui.window.MyFarmWindow;

public class Quest14006_4 extends BaseQuest {

	private View itemV;
	private MyFarmWindow pitWin;

	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void onDestory() {
	}

	@Override
	protected void setTip() {
	}

	@Override
	protected void setUI() {
		setUnforceGuide();
		pitWin = (MyFarmWindow) curtPopupUI.get("myFarmWindow");
		ViewGroup toolLine = (ViewGroup) pitWin.findViewById(R.id.toolLine);
		// Each child is expected to carry an Item tag under the R.layout.farm_action_line key; the
		// first match ends the scan.
		for (int i = 0; i < toolLine.getChildCount(); i++) {
			View v = toolLine.getChildAt(i);
			Item item = (Item) v.getTag(R.layout.farm_action_line);
			if (item.getId() == 1007) {
				itemV = v;
				break;
			}
		}

		// When no child matches, no arrow is added and nothing is stored under "itemV".
		if (itemV != null) {
			selView = cpGameUI(itemV);
			// Stores the original tool view, not the copy shown with the arrow.
			BaseStep.curtPopupUI.put("itemV", itemV);
			addArrow(selView, 3, 0, 0,
					getResString(R.string.quest14006_4_arrow_msg));
		}
	}

	@Override
	protected void playSound() {
		SoundMgr.play(R.raw.sfx_stretch);
	}
}
