/*
 * A tip step using setGuideTip(2). It marks the likeStat view of the album window from step 6:
 * setViewBG goes on the real view, and setDottedView on its cpGameUI copy.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.ui.window.AlbumWindow;

public class Quest19007_7 extends BaseQuest {

	AlbumWindow albumWindow;

	@Override
	protected void setUI() {
		setGuideTip(2);
		// Needs step 6 to have stored "albumWindow"; otherwise the next line throws on null.
		albumWindow = (AlbumWindow) BaseStep.curtPopupUI.get("albumWindow");
		View v = albumWindow.findViewById(R.id.likeStat);
		setViewBG(v);
		selView = cpGameUI(v);
		setDottedView(selView);
	}

	@Override
	protected void setTip() {
		setIcon("lingchong", false);
		setAim();
		setTitle(getResString(R.string.Quest19007_title));
		setDesc(getResString(R.string.Quest19007_7_desc));
	}

	@Override
	protected void onDestory() {
	}
}
