/*
 * Seeding guide step that shows a made-up garden's info alert and points at its crop button, then
 * on exit opens a SeedListWindow in guide mode for that garden. setUI builds the GardenMarker held
 * in gardenMarker, and onDestory later hands that marker to the seed list. The window is left in
 * BaseStep.curtPopupUI under "seedListWindow", where the next step reads it.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.amap.mapapi.core.GeoPoint;
import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.model.Garden;
import com.branelia.fruit.uc.model.GardenProp;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.ui.map.marker.GardenMarker;
import com.branelia.fruit.uc.ui.window.SeedListWindow;
import com.branelia.fruit.uc.utils.ImageUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

/*
 * 播种
 */
public class Quest14012_6 extends BaseQuest {

	private GardenMarker gardenMarker;

	@Override
	protected void playSound() {
		SoundMgr.play(R.raw.sfx_tips);
	}

	protected View getListerView() {
		return selView;
	}

	@Override
	protected void onDestory() {
		SeedListWindow seedlw = new SeedListWindow();
		// The value 11952 repeats the one given to fakeGarden in setUI, and gardenMarker must
		// already have been set there.
		seedlw.guide(gardenMarker, (short) 11952);
		BaseStep.curtPopupUI.put("seedListWindow", seedlw);
	}

	@Override
	protected void setTip() {
		setTipGone();
	}

	@Override
	protected void setUI() {
		// The marker kept here is the one onDestory passes to SeedListWindow.guide, so setUI has
		// to run first.
		gardenMarker = new GardenMarker(new GeoPoint(10, 10),
				fakeGarden(11952, 1, 1006));
		Garden garden = gardenMarker.getGarden();
		GardenProp gardengProp = garden.getProp();
		View tip = ctr.inflate(R.layout.alert_gardens);
		selView = tip.findViewById(R.id.crop);
		new ViewImgCallBack(gardengProp.getImage(),
				tip.findViewById(R.id.gardenIcon));
		ViewUtil.setText(tip.findViewById(R.id.gardenName),
				gardengProp.getName());
		ViewUtil.setText(tip.findViewById(R.id.gardenDesc),
				gardengProp.getDesc());
		ViewUtil.setGone(tip, R.id.range);
		ImageUtil.setBgGray(tip.findViewById(R.id.detail));
		addUI(tip);
		addArrow(tip, 7, -70, -10,
				getResString(R.string.quest14012_6_arrow_msg));
	}
}
