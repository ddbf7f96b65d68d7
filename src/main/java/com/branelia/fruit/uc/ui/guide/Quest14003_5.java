/*
 * Shows a details card for the garden that Quest14003_4 chose and points the player at its crop
 * button. The card fills its icon, name and description from the garden's properties, hides the
 * range view and greys out the detail view. When the step ends, it makes a SeedListWindow guided
 * to the same marker with 11901 and publishes it as "seedListWindow" for Quest14003_6 and
 * Quest14003_7.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.model.Garden;
import com.branelia.fruit.uc.model.GardenProp;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.ui.map.marker.GardenMarker;
import com.branelia.fruit.uc.ui.window.SeedListWindow;
import com.branelia.fruit.uc.utils.ImageUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class Quest14003_5 extends BaseQuest {

	private GardenMarker gm;

	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void onDestory() {
		SeedListWindow seedlw = new SeedListWindow();
		seedlw.guide(gm, (short) 11901);
		curtPopupUI.put("seedListWindow", seedlw);
	}

	@Override
	protected void setUI() {
		setUnforceGuide();
		// Needs "gardenMarker" from Quest14003_4; if it is missing, gm is null and the following
		// call fails.
		gm = (GardenMarker) curtPopupUI.get("gardenMarker");
		Garden garden = gm.getGarden();
		GardenProp gardengProp = garden.getProp();

		final View tip = ctr.inflate(R.layout.alert_gardens);
		// The callback object is not kept; only its constructor receives the image name and the
		// icon view.
		new ViewImgCallBack(gardengProp.getImage(),
				tip.findViewById(R.id.gardenIcon));
		ViewUtil.setText(tip.findViewById(R.id.gardenName), gardengProp
				.getName());
		ViewUtil.setText(tip.findViewById(R.id.gardenDesc), gardengProp
				.getDesc());

		ViewUtil.setGone(tip, R.id.range);
		// The crop button inside the card becomes the view that getListerView returns.
		selView = tip.findViewById(R.id.crop);
		ImageUtil.setBgGray(tip.findViewById(R.id.detail));
		addUI(tip);
		addArrow(tip, 7, -70, -10,
				getResString(R.string.quest14003_5_arrow_msg));
	}
}
