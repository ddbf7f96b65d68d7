/*
 * Guide step that inflates a garden info alert from the fake garden marker, grays its detail part
 * and waits for a tap on its crop control. On teardown it opens a seed list window and stores it
 * in curtPopupUI, which Step108 reads and Step109 removes.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.model.Garden;
import com.branelia.fruit.uc.model.GardenProp;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.ui.window.SeedListWindow;
import com.branelia.fruit.uc.utils.ImageUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class Step107 extends BaseStep {
	View tip;

	@Override
	protected View getListerView() {
		// The listener is the crop control inside the alert, so tip must have been inflated by
		// setUI first.
		return tip.findViewById(R.id.crop);
	}

	@Override
	protected void onDestory() {
		SeedListWindow seedlw = new SeedListWindow();
		seedlw.guide(fakeGardenMarker(), (short) 11903);
		// Key "seedListWindow" must match the lookups in Step108 and Step109.
		curtPopupUI.put("seedListWindow", seedlw);

	}

	@Override
	protected void setTip() {
		ViewUtil.setGone(guideTip);
	}

	@Override
	protected void setUI() {
		Garden garden = fakeGardenMarker().getGarden();
		GardenProp gardengProp = garden.getProp();

		tip = ctr.inflate(R.layout.alert_gardens);
		new ViewImgCallBack(gardengProp.getImage(), tip.findViewById(R.id.gardenIcon));
		ViewUtil.setText(tip.findViewById(R.id.gardenName), gardengProp.getName());
		ViewUtil.setText(tip.findViewById(R.id.gardenDesc), gardengProp.getDesc());

		// Range row is hidden, so the alert shows only icon, name and description.
		ViewUtil.setGone(tip, R.id.range);

		ImageUtil.setBgGray(tip.findViewById(R.id.detail));
		addUI(tip);
		addArrow(tip, 7, -70, -10, getResString(R.string.step107_arrow));
	}
	
	@Override
	protected void playSound() {
		SoundMgr.play(R.raw.sfx_tips);
	}

}
