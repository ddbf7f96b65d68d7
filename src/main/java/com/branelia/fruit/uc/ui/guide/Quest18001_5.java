/*
 * Adds a button row to the first friend row, reads the user behind that row, and points at the
 * poke button. When the step ends it builds a poke list window for that user at index 0 with value
 * 1, and stores it under "pokeListWindow" for Quest18001_6.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.model.GuildUserData;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.ui.window.FriendListWindow;
import com.branelia.fruit.uc.ui.window.PokeListWindow;

public class Quest18001_5 extends  BaseQuest{
	FriendListWindow friendListWindow;
	ListView listView;
	View buttonGroup;
	User user;
	
	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void onDestory() {
		PokeListWindow pokeListWindow = new PokeListWindow();
		pokeListWindow.guide(user , 0 , (short)1);
		BaseStep.curtPopupUI.put("pokeListWindow",pokeListWindow);
	}

	@Override
	protected void setTip() {
		setTipGone();
	}

	@Override
	protected void setUI() {
		friendListWindow = (FriendListWindow)BaseStep.curtPopupUI.get("friendListWindow");
		listView = (ListView) friendListWindow.findViewById(R.id.listView);
		buttonGroup = ctr.inflate(R.layout.friend_bt_line);
		// The button row is attached only when a first row exists and the adapter has an item at
		// position 0.
		if(listView.getChildAt(0) != null && listView.getAdapter().getItem(0) != null){
			((ViewGroup) listView.getChildAt(0)).addView(buttonGroup);
		}
		if(listView.getChildAt(0) != null){
			// The user comes from the GuildUserData tag held on the row's chat view.
			user = ((GuildUserData)((ViewGroup)listView.getChildAt(0)).findViewById(R.id.chat).getTag()).getUser();
			// Posted to the handler, so the poke button lookup and arrow happen after setUI
			// returns rather than in the same pass.
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					selView = cpGameUI(friendListWindow.findViewById(R.id.poke));
					selView.setOnClickListener(sel_L);
					addArrow(selView, 6, 0, 0 ,getResString(R.string.Quest18001_5_arrow));
				}
			});
		}
	}

}
