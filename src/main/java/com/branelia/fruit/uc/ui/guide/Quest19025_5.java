/*
 * Adds a button row to the first entry of the stored friend list and points an arrow at its poke
 * button. `setUI` consumes "friendListWindow" and reads the row's user from a tag. `questFire`
 * opens the poke list for that user at stage 0, and `doOk` opens and updates it. `onDestory` then
 * publishes "user" and "pokeListWindow" for Quest19025_6 and Quest19025_7.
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

public class Quest19025_5 extends BaseQuest {

	FriendListWindow friendListWindow;
	PokeListWindow pokeListWindow;
	ListView listView;
	View buttonGroup;

	public Quest19025_5() {
		initQuestInvoker();
		// The window is created here so that `questFire`, `doOk` and `onDestory` always have an
		// instance to use.
		pokeListWindow = new PokeListWindow();
	}

	@Override
	protected View getListerView() {
		// No listened view is returned; the click is wired through `sel_L` on the poke button
		// instead.
		return null;
	}

	@Override
	protected void onDestory() {
		BaseStep.curtPopupUI.put("user", this.user);
		BaseStep.curtPopupUI.put("pokeListWindow", this.pokeListWindow);
	}

	@Override
	protected void setTip() {
		ViewUtil.setGone(guideTip);
	}

	@Override
	protected void questFire() throws GameException {
		pokeListWindow.openGuide(user, 0);
	}
	@Override
	protected void doOk() {
		// The window is opened and updated before the base class finishes the step.
		pokeListWindow.doOpen();
		pokeListWindow.guideUpdate();
		super.doOk();
	}

	private User user;

	@Override
	protected void setUI() {

		friendListWindow = (FriendListWindow) BaseStep.curtPopupUI
				.get("friendListWindow");
		// The key is removed, so only this step can read the friend window.
		BaseStep.curtPopupUI.remove("friendListWindow");
		listView = (ListView) friendListWindow.findViewById(R.id.listView);

		buttonGroup = ctr.inflate(R.layout.friend_bt_line);

		// If the list has no laid-out row or the adapter's first item is null, no buttons are
		// added and `user` stays null.
		if (listView.getChildAt(0) != null) {
			if (listView.getAdapter().getItem(0) != null) {
				((ViewGroup) listView.getChildAt(0)).addView(buttonGroup);
				// The row's `chat` view must carry a `GuildUserData` tag, which provides the user
				// passed to `openGuide` and published later.
				user = ((GuildUserData) ((ViewGroup) listView.getChildAt(0))
						.findViewById(R.id.chat).getTag()).getUser();
			}
		}

		// The runnable runs after `setUI` returns and repeats the same two checks, so no arrow
		// appears when the list was empty.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listView.getChildAt(0) != null) {
					if (listView.getAdapter().getItem(0) != null) {
						selView = cpGameUI(buttonGroup
								.findViewById(R.id.poke));
						selView.setOnClickListener(sel_L);
						addArrow(selView, 5, 0, 0,
								getResString(R.string.quest19025_5_arrow_msg));
					}
				}
			}
		});
	}
}
