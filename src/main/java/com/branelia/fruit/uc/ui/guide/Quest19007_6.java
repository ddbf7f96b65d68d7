/*
 * Points at the album button of the OtherInfoMain window that step 5 stored, for the user that
 * step 5 also stored. questFire fetches that user's album through AlbumConnector. doOk opens a
 * guide-mode AlbumWindow with the result and stores it as "albumWindow", where steps 7 and 8 find
 * it.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.cache.Account;
import com.branelia.fruit.uc.config.Config;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.AlbumInfo;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.network.AlbumConnector;
import com.branelia.fruit.uc.ui.window.AlbumWindow;
import com.branelia.fruit.uc.ui.window.OtherInfoMain;

public class Quest19007_6 extends BaseQuest {

	private AlbumInfo albumInfo;
	OtherInfoMain otherInfoMain;
	User user;

	{
		// Placed in the instance initializer, so it runs at construction, before setUI.
		initQuestInvoker();
	}

	@Override
	protected void setUI() {
		user = (User) BaseStep.curtPopupUI.get("user");
		otherInfoMain = (OtherInfoMain) BaseStep.curtPopupUI.get("otherInfoMain");
		// selView briefly holds the real album view, then its cpGameUI copy replaces it.
		selView = otherInfoMain.findViewById(R.id.album);
		selView = cpGameUI(selView);
		addArrow(selView, 7, 0, 0, getResString(R.string.Quest19007_6_arrow));
	}

	@Override
	protected void questFire() throws GameException {
		// The URL is Config.snsUrl followed by "/userAlbum". The logged-in Account.user id goes
		// first and the viewed user's id second, and swapping them changes whose album is asked
		// for.
		albumInfo = AlbumConnector.getAlbumInfo(Config.snsUrl + "/userAlbum",
				Account.user.getId(), user.getId());
	}

	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void onDestory() {
	}

	@Override
	protected void doOk() {
		AlbumWindow albumWindow = new AlbumWindow();
		// albumInfo holds whatever questFire last stored; it is null if questFire never completed.
		albumWindow.guide(user, albumInfo);
		BaseStep.curtPopupUI.put("albumWindow", albumWindow);
		super.doOk();
	}
}
