/*
 * Guide step that adds a button line to the first friend row, takes that row's user, and makes the
 * row's poke button the target. setUI runs first. questFire and doOk then drive the PokeListWindow
 * built in the constructor. onDestory passes the user and that window to Quest19024_6 through
 * curtPopupUI.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.model.GuildUserData;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.ui.window.FriendListWindow;
import com.branelia.fruit.uc.ui.window.PokeListWindow;
import com.branelia.fruit.uc.utils.ViewUtil;

public class Quest19024_5 extends BaseQuest{
	FriendListWindow friendListWindow;
	ListView listView;
	View buttonGroup;
	PokeListWindow pokeListWindow;
	private User user;

	public Quest19024_5(){
		super();
		this.initQuestInvoker();
		// Created up front so that questFire, doOk and onDestory all act on the same window
		// instance.
		pokeListWindow = new PokeListWindow();
	}
	
	@Override
	protected View getListerView() {
		return null;
	}

	@Override
	protected void onDestory(){
		curtPopupUI.put("user", user);
		curtPopupUI.put("pokeListWindow", pokeListWindow);
	}

	protected void setTip() {
		ViewUtil.setGone(guideTip);
	}

	@Override
	protected void questFire() throws GameException {
		// Passes 0 here, while Quest19024_6 calls the same method with 1.
		pokeListWindow.openGuide(user, 0);
	}
	
	protected void doOk(){
		pokeListWindow.doOpen();
		pokeListWindow.guideUpdate();
		super.doOk();
	}

	@Override
	protected void setUI(){
		friendListWindow = (FriendListWindow)curtPopupUI.get("friendListWindow");
		// Removing the entry ends the friend window's hand-off, which began in Quest19024_3.
		curtPopupUI.remove("friendListWindow");
		listView = (ListView)friendListWindow.findViewById(R.id.listView);
		buttonGroup = ctr.inflate(R.layout.friend_bt_line);
		// With an empty list or no first item, user stays null and no buttons are added.
		if(listView.getChildAt(0) != null && listView.getAdapter().getItem(0) != null){
			((ViewGroup)listView.getChildAt(0)).addView(buttonGroup);
			user = ((GuildUserData)((ViewGroup)listView.getChildAt(0)).findViewById(R.id.chat).getTag()).getUser();
		}
		// Arrow placement runs in a later handler message and checks the same condition again
		// before using buttonGroup.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if(listView.getChildAt(0) != null && listView.getAdapter().getItem(0) != null){
					selView = cpGameUI(buttonGroup.findViewById(R.id.poke));
					selView.setOnClickListener(sel_L);
					addArrow(selView, 5, 0, 0, getResString(R.string.quest19024_5_arrow_msg));
				}
			}
		});
	}
}
