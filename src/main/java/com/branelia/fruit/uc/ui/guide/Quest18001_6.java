/*
 * Guide step that reads the poke list window stored under "pokeListWindow", takes its first skill
 * and its adapter's user, and points at the first row. Tapping the row opens a poke detail window,
 * scrolls it to the bottom and advances once scrolling stops. It uses the same sRunnable and
 * checkStop pair as the building guide. onDestory passes user, skill and detail window on under
 * "user", "skill" and "pokeDetailWindow", which Quest18001_7 and Quest18001_8 read.
 */
package com.branelia.fruit.uc.ui.guide;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;
import android.widget.ScrollView;

import com.branelia.fruit.uc.R;
import com.branelia.fruit.uc.model.Skill;
import com.branelia.fruit.uc.model.User;
import com.branelia.fruit.uc.thread.CallBack;
import com.branelia.fruit.uc.ui.adapter.ObjectAdapter;
import com.branelia.fruit.uc.ui.adapter.PokeAdapter;
import com.branelia.fruit.uc.ui.window.PokeDetailWindow;
import com.branelia.fruit.uc.ui.window.PokeListWindow;

public class Quest18001_6 extends BaseQuest {
	PokeListWindow pokeListWindow;
	Skill skill;
	User user;
	ListView listView;
	PokeDetailWindow pokeDetailWindow;
	Runnable sRunnable;

	@Override
	protected View getListerView() {
		return null;
	}

	@Override
	protected void onDestory() {
		BaseStep.curtPopupUI.put("user" ,user);
		BaseStep.curtPopupUI.put("skill" , skill);
		BaseStep.curtPopupUI.put("pokeDetailWindow", pokeDetailWindow);
	}

	@Override
	protected void setTip() {
	}

	@Override
	protected void setUI() {
		pokeListWindow = (PokeListWindow)BaseStep.curtPopupUI.get("pokeListWindow");
		listView = (ListView)pokeListWindow.findViewById(R.id.listView);
		if(listView.getChildAt(0) != null){
			// Item 0 of the list adapter is cast to Skill. The window's adapter is cast to
			// PokeAdapter to get the user the list belongs to.
			skill = (Skill)listView.getAdapter().getItem(0);
			ObjectAdapter adapter = pokeListWindow.getAdapter();
			user = ((PokeAdapter)adapter).getUser();
			ListView listView = (ListView)pokeListWindow.findViewById(R.id.listView);
			if(listView.getChildAt(0) != null){
				selView = cpGameUI(listView.getChildAt(0));
				selView.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View v) {
						// openWindow must run first: it creates sRunnable and checkStop, which are
						// posted right after.
						openWindow();
						handler.post(sRunnable);
						handler.post(checkStop);
					}
				});
				addArrow(selView, 7, 0, 0, getResString(R.string.Quest18001_6_arrow));
			}
		}
	}
	protected void openWindow() {
		pokeDetailWindow = new PokeDetailWindow(user , skill);
		pokeDetailWindow.open();
		final ScrollView svResult = (ScrollView)pokeDetailWindow.findViewById(R.id.scrollView);
		// scroll the detail window to its bottom
		sRunnable = new Runnable(){
			@Override
			public void run() {
				// For example, content 1000 high in a 700 high viewport gives 300; content shorter
				// than the viewport gives a negative value, which is clamped to 0.
				int off = svResult.getChildAt(0).getMeasuredHeight() - svResult.getHeight();
				if(off < 0){
					off = 0;
				}
				svResult.scrollTo(0, off);
			}
		};
		// When scrolling stops, doClick advances the step and both callbacks are removed from the
		// handler.
		checkStop = new CheckScrollViewStop(svResult.getChildAt(0), svResult, new CallBack(){
			@Override
			public void onCall() {
				doClick();
				handler.removeCallbacks(sRunnable);
				handler.removeCallbacks(checkStop);
			}
		});
	}
}
