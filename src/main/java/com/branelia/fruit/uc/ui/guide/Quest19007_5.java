/*
 * Hangs the friend button row on the first row of the friend list, then points at its info button.
 * questFire queries that friend's rich info through GameBiz. doOk turns the response into a
 * guide-mode OtherInfoMain, and onDestory saves the friend's User. Both go into curtPopupUI for
 * the later 19007 steps.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.biz.GameBiz;
import com.branelia.fruit.uc.exception.GameException;
import com.branelia.fruit.uc.message.QueryRichOtherUserInfoResp;
import com.branelia.fruit.uc.model.GuildUserData;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.ui.window.FriendListWindow;
import com.branelia.fruit.uc.ui.window.OtherInfoMain;

public class Quest19007_5 extends BaseQuest {

	/**
	 * Set only when setUI finds a first row; otherwise it stays null, and questFire's user.getId()
	 * would throw.
	 */
	private User user;
	private QueryRichOtherUserInfoResp resp;
	{
		// Runs during construction, before setUI, because it sits in the instance initializer.
		initQuestInvoker();
	}

	@Override
	protected void setUI() {
		FriendListWindow friendListWindow = (FriendListWindow) BaseStep.curtPopupUI
				.get("friendListWindow");
		final ListView listView = (ListView) friendListWindow
				.findViewById(R.id.listView);

		final View buttonGroup = ctr.inflate(R.layout.friend_bt_line);
		// The button row is attached, and user read, only when both the first row view and its
		// adapter item exist.
		if (listView.getChildAt(0) != null
				&& listView.getAdapter().getItem(0) != null) {
			((ViewGroup) listView.getChildAt(0)).addView(buttonGroup);
			// The friend is taken from the GuildUserData tag on the row's chat view, so the row
			// must carry that tag.
			user = ((GuildUserData) ((ViewGroup) listView.getChildAt(0))
					.findViewById(R.id.chat).getTag()).getUser();
		}
		// wait until the button row has been laid out before pointing at it
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Posted, so it runs after setUI returns and the added row can be laid out. More
				// than one child means the button row was attached; otherwise quit() ends the
				// step.
				if (listView.getChildAt(0) != null) {
					if (((ViewGroup) listView.getChildAt(0)).getChildCount() > 1) {
						selView = cpGameUI(buttonGroup.findViewById(R.id.info));
						selView.setOnClickListener(sel_L);
						addArrow(selView, 7, 0, 0,
								getResString(R.string.Quest19007_5_arrow));
					} else {
						quit();
					}
				}
			}
		});
	}

	@Override
	protected void questFire() throws GameException {
		// Reset first, so a failed query leaves null and not the response from an earlier call.
		resp = null;
		try {
			resp = GameBiz.getInstance().queryRichOtherUserInfo(user.getId(),
					1572993L);
		} catch (GameException e) {
			// A GameException is printed and passed on, so the QuestInvoker ends the guide.
			e.printStackTrace();
			throw e;
		}
	}

	@Override
	protected View getListerView() {
		return selView;
	}

	@Override
	protected void onDestory() {
		// Steps 6 and 8 read this user back under the "user" key.
		BaseStep.curtPopupUI.put("user", user);
	}

	@Override
	protected void doOk() {
		OtherInfoMain otherInfoMain = new OtherInfoMain();
		otherInfoMain.guide(resp);
		
		// Step 6 reads this window back under the "otherInfoMain" key to find its album button.
		BaseStep.curtPopupUI.put("otherInfoMain", otherInfoMain);
		super.doOk();
	}

}
