/*
 * Hides the tip and points the arrow at a copy of the flower view in the album window from step 6;
 * the copy gets sel_L and is the listened view.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.ui.window.AlbumWindow;

public class Quest19007_8 extends BaseQuest {

	AlbumWindow albumWindow;
	User user;

	@Override
	protected void setUI() {
		user = (User) BaseStep.curtPopupUI.get("user");
		albumWindow = (AlbumWindow) BaseStep.curtPopupUI.get("albumWindow");
		// Relies on "albumWindow" still being in curtPopupUI; a missing entry leaves albumWindow
		// null, and this line throws.
		selView = cpGameUI(albumWindow.findViewById(R.id.flower));
		selView.setOnClickListener(sel_L);
		addArrow(selView, 7, 0, 0, getResString(R.string.Quest19007_8_arrow));
	}

	@Override
	protected void setTip() {
		setTipGone();
	}

	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void onDestory() {
	}

}
