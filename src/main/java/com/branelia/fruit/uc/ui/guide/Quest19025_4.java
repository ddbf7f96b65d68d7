/*
 * Takes the `FriendListWindow` stored by Quest19025_3 and replaces the first row's user icon with
 * the `heihuzi` drawable. It then points an arrow at that row. It also hides `guideTip` and plays
 * the window-open sound.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;
import android.widget.ListView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.sound.SoundMgr;
import com.branelia.fruit.uc.ui.window.FriendListWindow;
import com.branelia.fruit.uc.utils.ViewUtil;

public class Quest19025_4 extends BaseQuest {

	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void onDestory() {
	}

	@Override
	protected void setTip() {
		ViewUtil.setGone(guideTip);
	}
	@Override
	protected void playSound() {
		SoundMgr.play(R.raw.sfx_window_open);
	}

	@Override
	protected void setUI() {

		FriendListWindow friendListWindow = (FriendListWindow) BaseStep.curtPopupUI
				.get("friendListWindow");
		ListView listView = (ListView) friendListWindow
				.findViewById(R.id.listView);
		// `getChildAt(0)` is the first laid-out row, so the list must already show at least one
		// row.
		View img = listView.getChildAt(0).findViewById(
				R.id.userIcon);
		img.setBackgroundResource(R.drawable.heihuzi);

		// The whole row, not only its icon, becomes the highlighted target.
		selView = cpGameUI(listView.getChildAt(0));
		addArrow(selView, 7, 0, 0, getResString(R.string.quest19025_4_arrow_msg));
	}

}
