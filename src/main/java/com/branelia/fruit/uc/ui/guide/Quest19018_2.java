/*
 * Arrows the account bar. When onDestory runs, it shows a new PreviewMain and stores it under
 * "previewMain", the key Quest19018_3 reads to reach its gift child.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.ui.window.PreviewMain;

public class Quest19018_2 extends BaseQuest {
	
	PreviewMain previewMain;
	
	@Override
	protected void onDestory() {
		previewMain = new PreviewMain();
		previewMain.show();
		curtPopupUI.put("previewMain", previewMain);
	}
	
	@Override
	protected void setUI() {
		View v = ctr.findViewById(R.id.accountBar);
		selView = cpGameUI(v);
		addArrow(selView,
				7, 0,0,
				getResString(R.string.Quest19018_2_arrow));
	}

	@Override
	protected View getListerView(){
		return selView;
	}
}
