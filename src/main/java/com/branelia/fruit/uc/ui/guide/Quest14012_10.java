/*
 * Shows a garden plant alert filled with data from a fake garden and points an arrow at its
 * receive button, which is the view listened on. setCropContent fills the alert fields from the
 * fake garden's seed, fruit and farm state. It also hides the skill and go-farm controls.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.amap.mapapi.core.GeoPoint;
import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.model.Garden;
import com.branelia.fruit.uc.model.GardenProp;
import com.branelia.fruit.uc.thread.ViewImgCallBack;
import com.branelia.fruit.uc.ui.map.marker.GardenMarker;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

public class Quest14012_10 extends BaseQuest{
	private View cropContent;
	@Override
	protected void onDestory() {
	}

	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void setTip() {
	}

	@Override
	protected void setUI() {
		// The alert is inflated on each setUI call, and selView must be set before setCropContent,
		// because that method makes selView visible.
		cropContent = ctr.inflate(R.layout.alert_garden_plant);
		selView=cropContent.findViewById(R.id.recv);
		setCropContent();
		addUI(cropContent);
		addArrow(selView, 7, 0, -10, getResString(R.string.quest14012_10_arrow_msg));
	}
	
	/**
	 * Wraps fakeGarden in a GardenMarker at a fixed point and reads the Garden back from the
	 * marker. checkFarmState runs before any farm value below is read.
	 */
	private void setCropContent() {
		GardenMarker gardenMarker = new GardenMarker(new GeoPoint(10,10), 
				fakeGarden(11952, 1,1006));
		Garden garden = gardenMarker.getGarden();
		garden.checkFarmState();
		GardenProp gardengProp = garden.getProp();
		
		// Loads the seed image into the gardenIcon view through ViewImgCallBack.
		new ViewImgCallBack(garden.getFarm().getSeedProp().getSeed().getImage(), 
				cropContent.findViewById(R.id.gardenIcon));
		ViewUtil.setText(cropContent, R.id.gardenName, gardengProp.getName());
		ViewUtil.setText(cropContent, R.id.cropName, garden.getFarm().getSeedProp().getFruit().getName());
		ViewUtil.setText(cropContent, R.id.cropCate, garden.getFarm().getSeedProp().getSuitTypeName());
		// The level is drawn as rich text: the "#lv_bg#" background tag followed by the small
		// digit-image string for the seed level.
		ViewUtil.setRichText(cropContent.findViewById(R.id.cropLevel), 
				"#lv_bg#" + StringUtil.numImgSmallStr(garden.getFarm().getSeedProp().getLevel()));

		ViewUtil.setFarmProgress(garden,cropContent);
		// Shows the dig percentage as an integer followed by "%".
		ViewUtil.setText(cropContent, R.id.precent, garden.digPrecent()+ "%");
		
		// Shows the block, the grown icon and the remaining yield ("产" outcome "/剩" left), and
		// hides the time left, so the alert shows a ready harvest.
		ViewUtil.setVisible(cropContent.findViewById(R.id.block));
		ViewUtil.setImage(cropContent, R.id.growIcon, R.drawable.grown);
		ViewUtil.setText(cropContent, R.id.leftGains, "产" 
				+ garden.getFarm().getOutcome() + "/剩" + garden.getFarm().getLeft());
		ViewUtil.setGone(cropContent, R.id.leftTime);
		ViewUtil.setVisible(cropContent, R.id.leftGains);
		ViewUtil.setVisible(selView);
		
		// Hides the skill and go-farm controls, leaving the receive button as the only action.
		ViewUtil.setGone(cropContent.findViewById(R.id.subSkill));
		ViewUtil.setGone(cropContent.findViewById(R.id.mainSkill));
		ViewUtil.setGone(cropContent.findViewById(R.id.gofarm));
	}

}
