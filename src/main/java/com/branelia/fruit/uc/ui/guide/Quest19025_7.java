/*
 * Finds the `Skill` with id 15 in the poke list and points an arrow at its row. A click on the row
 * opens a `PokeDetailWindow` for the stored user and that skill. It then posts a runnable that
 * scrolls the detail view to its bottom, plus `checkStop`. When `checkStop` reports that scrolling
 * has stopped, it calls `doClick` and removes both runnables. `onDestory` publishes the detail
 * window, user and skill for the later steps that read them.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.model.Skill;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.ui.window.PokeDetailWindow;
import com.branelia.fruit.uc.ui.window.PokeListWindow;

import java.util.ArrayList;

public class Quest19025_7 extends BaseQuest {

	PokeListWindow pokeListWindow;
	PokeDetailWindow pokeDetailWindow;
	ListView listView;
	Skill skill;
	User user;
	Runnable sRunnable;

	/**
	 * Stays 0 when no skill has id 15, so the first row is used.
	 */
	int index;

	@Override
	protected View getListerView() {
		return null;
	}

	@Override
	protected void onDestory() {
		BaseStep.curtPopupUI.put("pokeDetailWindow", pokeDetailWindow);
		BaseStep.curtPopupUI.put("user", user);
		BaseStep.curtPopupUI.put("skill", skill);
	}

	@Override
	protected void setTip() {
	}

	@Override
	protected void setUI() {
		pokeListWindow = (PokeListWindow) BaseStep.curtPopupUI
				.get("pokeListWindow");
		user = (User) BaseStep.curtPopupUI.get("user");

		// The adapter content is cast unchecked to a list of `Skill`.
		ArrayList<Skill> list = ((ArrayList<Skill>) pokeListWindow.getAdapter()
				.getContent());

		// position of the skill with id 15 in the list
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getId() == 15) {
				index = i;
				break;
			}
		}

		listView = (ListView) pokeListWindow.findViewById(R.id.listView);

		// `index` serves both as an adapter position and as a child position, and these match only
		// while the list shows its first row at the top. With no child at `index`, no arrow is
		// added and `skill` stays null.
		if (listView.getChildAt(index) != null) {
			skill = (Skill) pokeListWindow.getAdapter().getItem(index);

			selView = listView.getChildAt(index);
			selView = cpGameUI(selView);

			selView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// `openWindow` must run first, because it creates `sRunnable` and `checkStop`,
					// which are posted next.
					openWindow();

					handler.post(sRunnable);
					handler.post(checkStop);
				}
			});
			addArrow(selView, 3, 0, 0,
					getResString(R.string.quest19025_7_arrow_msg));

		}

	}

	protected void openWindow() {
		pokeDetailWindow = new PokeDetailWindow(user, skill);
		pokeDetailWindow.open();
		final ScrollView svResult = (ScrollView) pokeDetailWindow
				.findViewById(R.id.scrollView);
		sRunnable = new Runnable() {

			@Override
			public void run() {
				// The offset is the content height minus the viewport height, clamped at 0. For
				// example, content 900 and viewport 600 scroll to 300, while content 400 scrolls
				// to 0.
				int off = svResult.getChildAt(0).getMeasuredHeight()
						- svResult.getHeight();
				if (off < 0)
					off = 0;
				svResult.scrollTo(0, off);
			}
		};

		// `checkStop` is an inherited field that this step replaces on each click.
		checkStop = new CheckScrollViewStop(svResult.getChildAt(0), svResult,
				new CallBack() {

					@Override
					public void onCall() {
						doClick();

						// The callbacks are removed after `doClick`, so neither runnable runs
						// again once the step has advanced.
						handler.removeCallbacks(sRunnable);
						handler.removeCallbacks(checkStop);
					}
				});
	}
}
