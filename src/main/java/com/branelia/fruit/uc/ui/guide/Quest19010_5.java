/*
 * Shows a manor-info alert filled from the fakeBics and fakeJenny helpers and arrows a copy of it.
 * On finishing, it sets ManorMap.isQuest, builds a ManorDetailWindow in guide mode and stores it
 * under "manorDetail". setValue runs before addUI, so the view is filled before it is first shown.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.model.BuildingInfoClient;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.ui.ManorMap;
import com.branelia.fruit.uc.ui.window.ManorDetailWindow;
import com.branelia.fruit.uc.utils.StringUtil;
import com.branelia.fruit.uc.utils.ViewUtil;

import java.util.List;

public class Quest19010_5 extends BaseQuest {

	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void onDestory() {
		ManorMap.isQuest  = true;
		ManorDetailWindow manorDetail = new ManorDetailWindow();
		manorDetail.guide(fakeManorInfoClient(), fakeBics());
		BaseStep.curtPopupUI.put("manorDetail", manorDetail);
	}

	@Override
	protected void setUI() {
		final View v = ctr.inflate(R.layout.alert_manor);
		setValue(v);
		addUI(v);
		
		// The highlight copy is deferred to a posted Runnable so it is taken after the inflated
		// alert has been added and laid out.
		handler.post(new Runnable() {
			@Override
			public void run() {
				selView = cpGameUIWithoutBG(v);
				selView.setOnClickListener(sel_L);
				
				addArrow(selView, 7, 0, 0, getResString(R.string.Q19010_5));
			}
		});
	}

	/**
	 * The manor level comes from the first entry of fakeBics, so that list must not be empty or
	 * get(0) throws.
	 */
	private void setValue(View v) {
		List<BuildingInfoClient> list = fakeBics();
		User jenny = fakeJenny();
		ViewUtil.setImage(v, R.id.ownerIcon, "gm_icon.png");
		ViewUtil.setImage(v, R.id.manorIcon, "building_chengbao_lv7.png");
		// The 150 by 180 size is scaled by SCALE_FROM_HIGH and truncated to int; a scale of 0.5
		// gives 75 by 90.
		ViewUtil.adjustLayout(v.findViewById(R.id.manorIcon), (int) (150 * Config.SCALE_FROM_HIGH), (int) (180 * Config.SCALE_FROM_HIGH));
		ViewUtil.setRichText(v, R.id.manorLv, StringUtil.numImgStr(list.get(0).getBuilding().getLevel()));
		ViewUtil.setText(v, R.id.ownerName, jenny.getNickName());
		ViewUtil.setText(v, R.id.manorName, jenny.getNickName()+"的庄园");
		ViewUtil.setText(v, R.id.addr, "示例市示例区示例大道附近");
		ViewUtil.setGone(v, R.id.moveBt);
	}
}
