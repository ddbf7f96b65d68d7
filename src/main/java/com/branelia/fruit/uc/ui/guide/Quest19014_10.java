/*
 * Re-adds the view stored under "fulFill" and, once it is laid out, arrows a clickable copy of its
 * "direct" child; this step does not remove the entry.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;

public class Quest19014_10 extends BaseQuest {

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
		final View v = (View)BaseStep.curtPopupUI.get("fulFill");
		addUI(v, true, false, 0, 100);
		
		handler.post(new Runnable() {
			@Override
			public void run() {
				View view = v.findViewById(R.id.direct);
				selView = cpGameUI(view);
				selView.setOnClickListener(sel_L);
				addArrow(selView, 7, 0, 0, getResString(R.string.Q19014_10));
				
			}
		});
	}

}
